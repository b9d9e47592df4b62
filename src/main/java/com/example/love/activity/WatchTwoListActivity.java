/*
 * Lists the choices for one watch filter category, picked by the title passed in the intent, and
 * hands the chosen one back to the filter screen. Each choice pairs a display name with a
 * condition fragment such as "guoneijia < 3000". Fixed arrays cover most categories, while brand
 * names and ids come in the intent. Tapping a row sends a WatchFirstListBean with the category
 * title, the chosen name and its condition to WatchFirstListActivitry.handler as message what 1,
 * then closes the screen. A title that matches no category gives an empty list.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.love.adapter.WatchFirstListAdapter;
import com.example.love.bean.WatchFirstListBean;
import com.example.lovewatch.R;

import java.util.ArrayList;
import java.util.List;

public class WatchTwoListActivity extends Activity implements View.OnClickListener {

	private TextView mTitle;
	private ImageView mBask;
	private TextView mSure;

	private ListView mListView;

	private WatchFirstListAdapter adapter;

	private String title;
	private String typeName;
	private String condition;

	private String[] str_pinPai;
	private String myPID[];

	private String[] str_pID;

	/**
	 * Intent extra keys that startMe writes and initViews reads back.
	 */
	public static String iTitle = WatchTwoListActivity.class.getName()
			+ ".iTitle";
	public static String iId = WatchTwoListActivity.class.getName() + ".iId";
	public static String pinPai = WatchTwoListActivity.class.getName()
			+ ".pinPai";
	public static String pinPaiID = WatchTwoListActivity.class.getName()
			+ ".pinPaiID";

	private String[] str = { "不限", "百达翡丽", "朗格", "江诗丹顿", "积家", "宝玑", "卡地亚" };

	/**
	 * Each name array is paired index by index with its _id array, which holds the condition
	 * fragment for that choice; the first entry, "不限", has an empty condition.
	 */
	private String[] str_01 = { "不限", "3000", "3000-8000", "8000-15,000",
			"15,000-50,000", "50,000-100,000", "100,000-150,000", "150,000以上" };
	private String[] str_01_id = { "", "guoneijia < 3000",
			"guoneijia >= 3000 and guoneijia < 8000",
			"guoneijia >= 8000 and guoneijia < 15000",
			"guoneijia >= 15000 and guoneijia < 50000",
			"guoneijia >= 50000 and guoneijia < 100000",
			"guoneijia >= 100000 and guoneijia < 150000", "guoneijia >= 150000" };
	private String[] str_02 = { "不限", "自动机械", "手动机械", "石英" };
	private String[] str_02_id = { "", "jxleixing = '自动机械'", "jxleixing = '手动机械'",
			"jxleixing = '石英'" };
	private String[] str_03 = { "不限", "男表", "女表", "情侣表" };
	private String[] str_03_id = { "", "kuanshiid = '男表'", "kuanshiid = '女表'",
			"kuanshiid = '情侣表'" };
	private String[] str_04 = { "不限", "精钢", "18K黄金", "玫瑰金", "PVD镀金", "白金", "铂金",
			"钛合金", "陶瓷" };
	private String[] str_04_id = { "", "bkcaizhi = '精钢'", "bkcaizhi = '18K黄金'",
			"bkcaizhi = '玫瑰金'", " bkcaizhi = 'PVD镀金'", " bkcaizhi = '白金'"
			, "bkcaizhi = '铂金'", "bkcaizhi = '钛合金'", "bkcaizhi = '陶瓷'" };
	private String[] str_05 = { "不限", "黑色", "白色", "银色", "灰色", "棕色", "金色",
			"银白色" };
	private String[] str_05_id = { "", "bpyanse = '黑色'", "bpyanse = '白色'",
			" bpyanse = '银色'", " bpyanse = '灰色'", " bpyanse = '棕色'"
			, " bpyanse = '金色'", " bpyanse = '银白色'" };
	private String[] str_06 = { "不限", "圆形", "方形", "椭圆形", "酒桶型" };
	private String[] str_06_id = { "", "bpxingzhuang = '圆形'", "bpxingzhuang = '方形'",
			" bpxingzhuang = '椭圆形'", "bpxingzhuang = '酒桶型'" };
	private String[] str_07 = { "不限", "36mm以下", "36-39mm", "39-42mm",
			"42mm-45mm", "45mm及以上" };
	private String[] str_07_id = { "", "biaojing < 36", "biaojing >= 36 and biaojing < 39",
			"biaojing >= 39 and biaojing < 42", "biaojing >= 42 and biaojing <45",
			"biaojing >= 45" };
	private String[] str_08 = { "不限", "日期显示", "星期显示", "月份显示", "年历显示", "大日历",
			"万年历", "月相", "世界时", "计时", "动力储备显示", "长动力", "飞返", "逆跳", "防磁",
			"陀飞轮", "气压", "海拔", "湿度", "全镂空", "闹表", "测速", "夜光", "防水", "其他功能" };
	/**
	 * getData reads str_id[i] for each name, so every _id array must be at least as long as its
	 * name array.
	 */
	private String[] str_08_id = { "", "rqxianshi = '是'", "xqxianshi = '是'", "yfxianshi = '是'",
			"nianli = '是'", "darili = '是'", "wannianli = '是'", "yuexiang = '是'",
			"shijieshi = '是'", "jishi = '是'", "dlcbxianshi = '是'", "cdongli = '是'",
			"feifan = '是'", "nitiao = '是'", "fangci = '是'", "tuofeilun = '是'",
			"qiya = '是'", "haiba = '是'", "shidu =  '是'", "loukong = '是'", "naobiao =  '是'",
			"cesu = '是'", "yeguang = '是'", "fangshui = '是'", "qita = '是'" };

	private List<WatchFirstListBean> list;

	/**
	 * Packs the category title and the parallel brand name and id arrays into the intent;
	 * initViews reads the arrays only when the title is "品牌".
	 */
	public static void startMe(Context context, String title, String[] pinpai,
			String[] pID) {
		Intent intent = new Intent(context, WatchTwoListActivity.class);
		intent.putExtra(iTitle, title);
		intent.putExtra(pinPai, pinpai);
		intent.putExtra(pinPaiID, pID);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_watch_first_list);

		initViews();
	}

	private void initViews() {
		mTitle = (TextView) findViewById(R.id.m_watch_first_list_title);
		mBask = (ImageView) findViewById(R.id.m_watch_first_list_back);
		mSure = (TextView) findViewById(R.id.m_watch_first_list_sure);
		mListView = (ListView) findViewById(R.id.m_watch_first_listview);

		mBask.setOnClickListener(this);
		mSure.setVisibility(View.GONE);

		title = getIntent().getStringExtra(iTitle);
		str_pinPai = getIntent().getStringArrayExtra(pinPai);
		str_pID = getIntent().getStringArrayExtra(pinPaiID);

		mTitle.setText(title);

		// The list starts empty because getData appends to this field instead of building a new
		// list.
		list = new ArrayList<WatchFirstListBean>();

		// Titles are matched exactly against the category labels. For "品牌", the raw ids are first
		// turned into conditions in myPID, which getData then pairs with the brand names.
		if (title.equals("品牌")) {

			getMyid(str_pID);
			list = getData(str_pinPai, myPID);

		} else if (title.equals("价格")) {
			list = getData(str_01, str_01_id);
		} else if (title.equals("机芯型号")) {
			list = getData(str_02, str_02_id);
		} else if (title.equals("款式")) {
			list = getData(str_03, str_03_id);
		} else if (title.equals("表壳材质")) {
			list = getData(str_04, str_04_id);
		} else if (title.equals("表盘颜色")) {
			list = getData(str_05, str_05_id);
		} else if (title.equals("表盘形状")) {
			list = getData(str_06, str_06_id);
		} else if (title.equals("表盘直径")) {
			list = getData(str_07, str_07_id);
		} else if (title.equals("功能")) {
			list = getData(str_08, str_08_id);
		}

		adapter = new WatchFirstListAdapter(this, list, false);

		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// There is no header row here, so position indexes the adapter directly.
				typeName = adapter.getItem(position).getName();
				condition = adapter.getItem(position).getCondition();

				Message msg = new Message();
				WatchFirstListBean bean = new WatchFirstListBean();
				bean.setName(title);
				bean.setSelected(typeName);
				bean.setCondition(condition);
				msg.what = 1;
				msg.obj = bean;

				// The result goes back as a message on the static handler, sent before finish()
				// closes this screen.
				WatchFirstListActivitry.handler.sendMessage(msg);
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_watch_first_list_back:
			finish();
			break;

		}
	}

	private List<WatchFirstListBean> getData(String[] str, String[] str_id) {
		for (int i = 0; i < str.length; i++) {
			WatchFirstListBean bean = new WatchFirstListBean();
			bean.setName(str[i]);
			bean.setSelected("");
			bean.setCondition(str_id[i]);
			list.add(bean);
		}
		
		// For brands only, an extra "不限" row with an empty condition is inserted at index 0, so
		// two brand names give three rows.
		if(title.equals("品牌") ){
			WatchFirstListBean bean = new WatchFirstListBean();
			bean.setName("不限");
			bean.setSelected("");
			bean.setCondition("");
			list.add(0,bean);
		}
		
		return list;
	}

	/**
	 * Prefixes each brand id, so "12" becomes "pinpaiid = 12". myPID is newly allocated, so each
	 * slot is null when compared and every id gets the prefix. The result must line up index by
	 * index with the brand names.
	 */
	private String[] getMyid(String[] str_pid) {

		myPID = new String[str_pid.length];
		for (int i = 0; i < str_pid.length; i++) {

			if (!str_pid[i].equals(myPID[i])) {
				myPID[i] ="pinpaiid = "+str_pid[i];
			}
		}

		return myPID;
	}
}
