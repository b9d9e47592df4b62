/*
 * Shows the brand list screen. onCreateView wires the filter, search, tier-label and retry
 * controls, then calls initData. initData fetches the brand JSON, hands the parsed list to a
 * ThirdItemAdapter and passes it to initLists. initLists sorts the brands into five groups by
 * their pinpaifenleiid value and keeps an unpadded copy in mListt for the filter screen. It then
 * rebuilds mList with each odd-sized group padded by one null, so every group fills whole two-item
 * rows. The per-group counts it leaves in num1 to num5 are what the scroll listener halves to pick
 * the tier label for the top visible row.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.ThirdSearchActivity;
import com.example.love.activity.WatchFirstListActivitry;
import com.example.love.adapter.ThirdItemAdapter;
import com.example.love.bean.ThirdItemBean;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌
 */
public class ThirdFragment extends BaseFragment {
    private ThirdItemAdapter adapter;
    private ListView lv;
    /**
     * Parsed brands from the last successful response; initLists clears this same object and
     * refills it in group order with null padding.
     */
    private List<ThirdItemBean> mList;
    /**
     * All grouped brands in group order without padding; onClick of the filter button builds its
     * name and id arrays from this list.
     */
    private List<ThirdItemBean> mListt;
    /**
     * One bucket for each accepted pinpaifenleiid value, "6" through "10" in that order; initLists
     * clears and refills them.
     */
    private List<ThirdItemBean> mList1;
    private List<ThirdItemBean> mList2;
    private List<ThirdItemBean> mList3;
    private List<ThirdItemBean> mList4;
    private List<ThirdItemBean> mList5;
    /**
     * Item counts per bucket, including any padding null, so each count divided by two is that
     * bucket's row count in the scroll listener.
     */
    private int num1, num2, num3, num4, num5;
    private TextView tv_shaixuan;
    private ImageView iv_search;
    private EditText et_search;
    private Button mAgain;
    private TextView mHint;
    private TextView tv_pinpai;
    private MyProgressDialog myProgressDialog;

    List<String> pinPai = new ArrayList<String>();
    List<String> pID = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /**
         * 等待对话框
         */
        myProgressDialog = new MyProgressDialog(getActivity());
        // Outside touches do not close the dialog, so it stays up until an initData callback
        // dismisses it.
        myProgressDialog.setCanceledOnTouchOutside(false);
        mList = new ArrayList<ThirdItemBean>();
        mListt = new ArrayList<ThirdItemBean>();
        mList1 = new ArrayList<ThirdItemBean>();
        mList2 = new ArrayList<ThirdItemBean>();
        mList3 = new ArrayList<ThirdItemBean>();
        mList4 = new ArrayList<ThirdItemBean>();
        mList5 = new ArrayList<ThirdItemBean>();

        View v = View.inflate(getActivity(), R.layout.third_fragment, null);


        /**
         * 筛选
         */
        tv_shaixuan = (TextView) v.findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds two parallel arrays from mListt, where index i of each describes the same
                // brand; an empty mListt sends two empty arrays.
                String[] pinPai = new String[mListt.size()];
                String[] pID = new String[mListt.size()];
                System.out.println(">>>>>>>>.............size: "+mListt.size());
                for (int i = 0; i < mListt.size(); i++) {
                    System.out.println(">>>>>>>>>>.........cname: "+i+": "+mListt.get(i).cname);
                    pinPai[i] = mListt.get(i).cname;

                }
                for (int i = 0; i < mListt.size(); i++) {
                    pID[i] = mListt.get(i).id;
                }
                Intent intent = new Intent(ThirdFragment.this.getActivity(),
                       WatchFirstListActivitry.class);
                // Both arrays travel under key constants that WatchFirstListActivitry declares, so
                // that activity reads them back with the same keys.
                intent.putExtra(WatchFirstListActivitry.pinPai, pinPai);
                intent.putExtra(WatchFirstListActivitry.pinPaiID, pID);
                startActivity(intent);

            }
        });

        /**
         * 搜索
         */
        iv_search = (ImageView) v.findViewById(R.id.iv_search);
        et_search = (EditText) v.findViewById(R.id.et_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast instead of opening the search screen.
                if (!et_search.getText().toString().equals("")) {
                    String search = et_search.getText().toString().trim();
                    Intent in = new Intent(getActivity(), ThirdSearchActivity.class);
                    // The query goes under the "fid" extra, and the box is cleared before the
                    // search activity starts.
                    in.putExtra("fid", search);
                    et_search.setText("");
                    getActivity().startActivity(in);
                } else {
                    Toast.makeText(getActivity(), "请输入查询内容", Toast.LENGTH_SHORT).show();
                }

            }
        });

        /**
         * 品牌分类
         */
        //品牌级别
        tv_pinpai = (TextView) v.findViewById(R.id.tv_pinpai);
        lv = (ListView) v.findViewById(R.id.lv);
        lv.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Treats firstVisibleItem as a row index with two brands per row, so each tier starts
            // at the running count divided by two. Example: num1 = 6 and num2 = 4 give rows 0 to 2
            // for the first label and rows 3 to 4 for the second, since (6 + 4) / 2 = 5. Before
            // any data loads all counts are 0, so no branch matches and the label is left as it
            // is.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 每行两项，按行号判断当前所在的品牌级别
                if (firstVisibleItem < (num1 / 2)) {
                    tv_pinpai.setText("顶级奢华");
                } else if (firstVisibleItem >= (num1 / 2)
                        && firstVisibleItem < ((num1 + num2) / 2)) {
                    tv_pinpai.setText("经典奢华");
                } else if (firstVisibleItem >= ((num1 + num2) / 2)
                        && firstVisibleItem < ((num1 + num2 + num3) / 2)) {
                    tv_pinpai.setText("经典豪华");
                } else if (firstVisibleItem >= ((num1 + num2 + num3) / 2)
                        && firstVisibleItem < ((num1 + num2 + num3 + num4) / 2)) {
                    tv_pinpai.setText("亲民传统");
                } else if (firstVisibleItem >= ((num1 + num2 + num3 + num4) / 2)
                        && firstVisibleItem < (num1 + num2 + num3 + num4 + num5) / 2) {
                    tv_pinpai.setText("时尚奢华");
                }
            }
        });

        /**
         * 刷新
         */
        mAgain = (Button) v.findViewById(R.id.f_recommend_agion);
        mHint = (TextView) v.findViewById(R.id.m_text_hint);
        mAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole request and list rebuild.
                initData();
            }
        });

        // First load as soon as the view exists; the callbacks rely on the views bound above.
        initData();


        return v;
    }

    /**
     * 将请求下来的数据存放到各个集合中
     */

    private void initLists(List<ThirdItemBean> mList) {
        // The caller passes the mList field itself, so the clear and refill below act on that
        // shared list object.
        mList1.clear();
        mList2.clear();
        mList3.clear();
        mList4.clear();
        mList5.clear();

        for (int i = 0; i < mList.size(); i++) {
            // "6".equals(...) is false for a null id, so brands with a null or unlisted
            // pinpaifenleiid land in no bucket and are dropped.
            if ("6".equals(mList.get(i).pinpaifenleiid)) {
                num1++;
                mList1.add(mList.get(i));
            } else if ("7".equals(mList.get(i).pinpaifenleiid)) {
                num2++;
                mList2.add(mList.get(i));
            } else if ("8".equals(mList.get(i).pinpaifenleiid)) {
                num3++;
                mList3.add(mList.get(i));
            } else if ("9".equals(mList.get(i).pinpaifenleiid)) {
                num4++;
                mList4.add(mList.get(i));
            } else if ("10".equals(mList.get(i).pinpaifenleiid)) {
                num5++;
                mList5.add(mList.get(i));
            }
        }
        // Every kept item is already in a bucket, so clearing the source here loses nothing that
        // is re-added below.
        mList.clear();

        // mListt is filled before padding, so it never holds the null placeholders.
        mListt.addAll(mList1);
        mListt.addAll(mList2);
        mListt.addAll(mList3);
        mListt.addAll(mList4);
        mListt.addAll(mList5);

        // Example: a first bucket of 5 brands gets a null added and num1 goes to 6. The group then
        // takes exactly 3 rows, and the next group starts on a fresh row, which the onScroll
        // boundaries depend on.
        if (mList1.size() % 2 == 1) {
            System.out.println(">>>>>>>>>......list1 size1 : " + mList1.size());
            //如果集合数为奇数的话，添加一个空对象使其变为偶数
            num1++;
            mList1.add(null);
        }
        // Buckets are appended in order 1 to 5, matching the order of the label ranges in
        // onScroll.
        mList.addAll(mList1);

        if (mList2.size() % 2 == 1) {
            System.out.println(">>>>>>>>>......list1 size2 : " + mList2.size());
            //如果集合数为奇数的话，添加一个空对象使其变为偶数
            num2++;
            mList2.add(null);
        }
        mList.addAll(mList2);


        if (mList3.size() % 2 == 1) {
            System.out.println(">>>>>>>>>......list1 size3 : " + mList3.size());
            //如果集合数为奇数的话，添加一个空对象使其变为偶数
            num3++;
            mList3.add(null);
        }
        mList.addAll(mList3);


        if (mList4.size() % 2 == 1) {
            System.out.println(">>>>>>>>>......list1 size4 : " + mList4.size());
            //如果集合数为奇数的话，添加一个空对象使其变为偶数
            num4++;
            mList4.add(null);
        }
        mList.addAll(mList4);


        if (mList5.size() % 2 == 1) {
            System.out.println(">>>>>>>>>......list1 size4 : " + mList5.size());
            //如果集合数为奇数的话，添加一个空对象使其变为偶数
            num5++;
            mList5.add(null);
        }

        // The last bucket is padded the same way, so its count also stays even.
        mList.addAll(mList5);

    }


    private void initData() {

        // Passes 16000 ms to HttpUtils as its timeout; each call, including a retry, builds a
        // fresh instance and request.
        HttpUtils httpUtils = new HttpUtils(16000);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.brandguide.example/json/iphone/json_watch.php?t=48", new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Showing only when not already visible keeps a retry during loading from stacking
                // dialogs.
                if (!myProgressDialog.isShowing())
                    myProgressDialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //关闭加载框
                if (myProgressDialog.isShowing())
                    myProgressDialog.dismiss();

                //关闭提示
                mAgain.setVisibility(View.GONE);
                // A success hides the retry button and hint that an earlier failure may have
                // shown.
                mHint.setVisibility(View.GONE);

                //显示品牌级别
                tv_pinpai.setVisibility(View.VISIBLE);

                String result = responseInfo.result;
                // An empty body or a parse failure leaves mList unchanged, which on the first load
                // is the empty list created in onCreateView.
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    JSONArray ja;
                    try {
                        JSONObject jo = new JSONObject(result);
                        // Expects a top-level object with a "data" array; a missing key or a wrong
                        // type throws and is caught below.
                        ja = (JSONArray) jo.get("data");
                        // Gson replaces the field with a new list, so the adapter and initLists
                        // below work on the freshly parsed objects.
                        mList = gson.fromJson(ja.toString(), new TypeToken<List<ThirdItemBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "json 解析出错", Toast.LENGTH_SHORT).show();
                    }
                }

                // A new adapter is set on each success, before initLists regroups and pads the
                // same list.
                adapter = new ThirdItemAdapter(getActivity(), mList);
                lv.setAdapter(adapter);
                lv.setVisibility(View.VISIBLE);


                initLists(mList);

                System.out.println(">>>>>>>>num1:" + num1);
                System.out.println(">>>>>>>>num2:" + num2);
                System.out.println(">>>>>>>>num3:" + num3);
                System.out.println(">>>>>>>>num4:" + num4);
                System.out.println(">>>>>>>>num5:" + num5);

            }

            // A failure hides the list and shows the retry button with its hint.
            @Override
            public void onFailure(HttpException error, String msg) {
                //错误提示
                Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();

                //关闭加载条
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                //弹出错误提示
                mAgain.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);

                //关闭列表视图
                lv.setVisibility(View.GONE);
            }
        });
    }

}
