/*
 * Shows a fixed list of nine watch filter categories, opens a second-level list when a row is
 * tapped, and gathers the chosen conditions into a results screen. The static handler is how the
 * second screen reports a choice: a message with what 1 carries a bean whose name picks the row to
 * update with its selected text and condition. The confirm button checks that some row has a
 * selection, then copies every non-empty condition into myCondition and sends that as a string
 * list extra. The brand names and IDs come from the pinPai and pinPaiID intent extras, which
 * startMe does not set.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.WatchFirstListAdapter;
import com.example.love.bean.WatchFirstListBean;
import com.example.lovewatch.R;
import com.example.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class WatchFirstListActivitry extends Activity implements
		View.OnClickListener, XListView.IXListViewListener {
	
	/**
	 * Assigned in each onCreate, so it points at the handler of the most recently created
	 * instance.
	 */
	public static Handler handler;
	private WatchFirstListAdapter adapter;
	private ListView mListView;
	private ImageView mBask;
	private Handler mHandler;
	private TextView mTitle, mSure;
	private List<WatchFirstListBean> list;
	/**
	 * Row labels; their order here is the order of the rows on screen.
	 */
	private String [] str={"品牌","价格","机芯型号","款式","表壳材质","表盘颜色","表盘形状","表盘直径","功能"};
	/**
	 * Extra keys are prefixed with the class name so they are unlikely to clash with other extras.
	 */
	public static String iTitle = WatchFirstListActivitry.class.getName()+ ".iTitle";
	public static String iId = WatchFirstListActivitry.class.getName()+ ".iId";
	public static String pinPai = WatchFirstListActivitry.class.getName()+ ".pinPai";
	public static String pinPaiID = WatchFirstListActivitry.class.getName()+ ".pinPaiID";
    private String [] pinpai ;//品牌
    private String [] pID ;//品牌ID
    private String title;//名字
	
	public static void startMe(Context context, String title) {
		Intent i = new Intent(context, WatchFirstListActivitry.class);
		i.putExtra(iTitle, title);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_watch_first_list);
		initViews();

		//第二个页面传过来的数据处理
		handler = new Handler() {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                if (msg.what == 1) {
                	WatchFirstListBean bean = (WatchFirstListBean) msg.obj;
                	// getData01 edits the same list object in place, so the adapter built on it
                	// sees the change.
                	list=getData01(bean.getName(),bean.getSelected(),bean.getCondition());
                    adapter.notifyDataSetChanged();
                }

                return false;
            }
        };
        
	}

	private void initViews() {
		mTitle = (TextView) findViewById(R.id.m_watch_first_list_title);
		mBask = (ImageView) findViewById(R.id.m_watch_first_list_back);
		mSure = (TextView) findViewById(R.id.m_watch_first_list_sure);
		mListView = (ListView) findViewById(R.id.m_watch_first_listview);
		mBask.setOnClickListener(this);
		mSure.setOnClickListener(this);
		
	
		mHandler = new Handler();
		list = new ArrayList<WatchFirstListBean>();
		pinpai = getIntent().getStringArrayExtra(pinPai);
		pID = getIntent().getStringArrayExtra(pinPaiID);


		// getData appends the nine rows to the empty list made above and returns that same list.
		list = getData();
		adapter = new WatchFirstListAdapter(this, list, true);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				title = adapter.getItem(position).getName();
				// The brand row opens the second list only when both brand arrays were supplied.
				// Every other row opens it even if those arrays are null.
				if (title.equals("品牌")) {
					if (pinpai!=null&&pID!=null){
						WatchTwoListActivity.startMe(WatchFirstListActivitry.this, title,pinpai,pID);
					}
				}else {
					WatchTwoListActivity.startMe(WatchFirstListActivitry.this, title,pinpai,pID);
				}
			}
			
		});
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_watch_first_list_back:
			finish();
			break;
		case R.id.m_watch_first_list_sure:
			if (hasSelection()) {
				// The return value is ignored; the call matters because it refills the myCondition
				// field used on the next line.
				getCondition();
				Intent intent=new Intent(this, WatchSelectedResultActivity.class);
				intent.putStringArrayListExtra(WatchSelectedResultActivity.condition, myCondition);
				startActivity(intent);
			}else {
				Toast.makeText(this, "未选择筛选条件", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	private boolean hasSelection(){
		for (int i = 0; i < list.size(); i++) {
			// Rows start with an empty selected string, so any other value means the user chose
			// something.
			if (!list.get(i).getSelected().equals("")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 获得第二个页面传过来的数据
	 */
	private List<WatchFirstListBean> getData01(String name,String selected,String condition){
		// If name or selected is null, the list is left unchanged.
		if(selected!=null&&name!=null){
			for (int i = 0; i < list.size(); i++) {
				if (name.equals(list.get(i).getName())) {
					list.get(i).setSelected(selected);
					list.get(i).setCondition(condition);
				}
			}
		}
		return list;
		
	}
	/**
	 * Shared across confirm presses and cleared at the start of each getCondition call.
	 */
	private ArrayList<String> myCondition=new ArrayList<String>();
	
	/**
	 * 得到第一个页面的数据
	 */
	private List<WatchFirstListBean> getData() {
		
		for (int i = 0; i < str.length; i++) {
			WatchFirstListBean bean = new WatchFirstListBean();
			bean.setName(str[i]);
			bean.setSelected("");
			bean.setCondition("");
			list.add(bean);
		}
		return list;
	}
	/**
	 * 获得筛选条件的值
	 */
	private List<String> getCondition(){
		String con;
		if (list!=null){
			 // Clearing first keeps repeated confirms from piling up stale conditions.
			 myCondition.clear();

			for (int i = 0; i < list.size(); i++) {
				if(!"".equals(list.get(i).getCondition())){
					con=list.get(i).getCondition();
					myCondition.add(con);
				}
			}
			Log.d("筛选条件的大小 ： ",String.valueOf(myCondition.size()));

		}
		return myCondition;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// After a 2000 ms delay, another full set of nine rows is appended. After one call the
		// list holds 18 rows.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
				adapter.notifyDataSetChanged();
			}
		}, 2000);
	}
}
