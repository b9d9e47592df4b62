/*
 * Shows the signed-in user's own forum posts in a paged XListView that loads more pages when the
 * user pulls up. The user id comes from SharedPreferencesUtils, and getURlUserPosts posts it with
 * a page number to the forum JSON endpoint. Watchbuilder parses the reply, and the callback either
 * replaces the shared list or appends to it, depending on isRefresh. If the request fails, the
 * list is hidden and a hint and retry button are shown. Tapping a row opens ForumContentActivity
 * for that post.
 */
package com.example.love.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.ForumContentActivity;
import com.example.love.adapter.UserPostsAdapter;
import com.example.love.bean.Response;
import com.example.love.bean.UserPostsBean;
import com.example.love.builder.Watchbuilder;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.xlistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//我发表的帖子
public class UserPostsFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * Kept from onCreateView because onActivityCreated looks up the list, hint and retry views
     * inside it.
     */
    private View view;
    private XListView listView;
    /**
     * 页数
     */
    private int page = 1;
    private UserPostsAdapter adapter;
    private Handler mHandler;
    /**
     * Instance field that holds every page loaded so far, so it outlives a destroyed view and can
     * be shown again without a new request.
     */
    private List<UserPostsBean> list = new ArrayList<UserPostsBean>();

    private String uid;
    private TextView tv_again;
    private Button bt_again;
    /**
     * Request mode read by the callbacks: 0 for the first load (with dialog, replace list), 2 for
     * load-more (no dialog, append). Only onLoadMore changes it, to 2.
     */
    private int isRefresh = 0;
    private MyProgressDialog progressDialog;
    public static UserPostsFragment fragment = new UserPostsFragment();

    public static UserPostsFragment getFragment() {
        return fragment;
    }

    /**
     * Set in onPause so that when the view is rebuilt, onActivityCreated reuses the cached list
     * instead of fetching page 1 again.
     */
    private boolean isThis = false;

    @Override
    public void onPause() {
        isThis = true;
        super.onPause();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_user_posts_publish_huifu, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (XListView) view.findViewById(R.id.f_user_posts_listView);
        uid = SharedPreferencesUtils.readUserid(getActivity());
        // The first time the view is created, fetch the current page, or show a not-logged-in
        // toast when the stored id is empty.
        if (isThis == false) {
            if (!uid.equals("")) {
                getURlUserPosts(uid, page + "");
            } else {
                Toast.makeText(getActivity(), "未登录", Toast.LENGTH_SHORT).show();
            }
        } else {

            // When the view returns with posts already cached, they are rebound at once. An empty
            // cache falls back to a request, which is skipped silently when there is no id.
            if (list != null && list.size() > 0) {
                onLoad();

                adapter = new UserPostsAdapter(getActivity(), list);
                listView.setAdapter(adapter);
            } else {
                if (!uid.equals("")) {
                    getURlUserPosts(uid, page + "");
                }
            }
        }

        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        mHandler = new Handler();
        // Only pull-up load-more is turned on. Pull-down refresh is off, so onRefresh is left
        // empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {

                // List positions are one greater than adapter indexes here, so position 1 maps to
                // item 0.
                UserPostsBean bean = adapter.getItem(position - 1);

                String title = bean.getSubject();
                String tid = bean.getTid();
                // The post's tid is passed as both the fid and tid arguments.
                String fid = tid;
                ForumContentActivity.startMe(getActivity(), title, fid, tid);
            }
        });

        tv_again = (TextView) view.findViewById(R.id.m_text_hint);
        bt_again = (Button) view.findViewById(R.id.f_recommend_agion);
        bt_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button requests the current page value. If a load-more attempt failed,
                // that page was already incremented, so the same page is tried again.
                getURlUserPosts(uid, page + "");
            }
        });
    }

    /**
     * 请求地址
     *
     * @param uid
     * @param page
     */
    private void getURlUserPosts(final String uid, final String page) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The user id travels under the key "fid" and the page number under "p". Both are
        // query-string parameters, even on a POST.
        params.addQueryStringParameter("fid", uid);
        params.addQueryStringParameter("p", page);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://forum.example/json/iphone/json.php?t=5", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the first-load mode shows the blocking dialog. Load-more requests
                        // (mode 2) run without it.
                        if (isRefresh == 0) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The fragment may have been detached while the request was in flight.
                        // Without getActivity() the adapter and toasts cannot be built, so the
                        // reply is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.i("我发表的帖子返回 ：", responseInfo.result);
                        Response<List<UserPostsBean>> data = Watchbuilder.getUserPostsList(responseInfo.result);
                        // Ends both the refresh and the load-more animations, whichever started
                        // the request.
                        onLoad();
                        progressDialog.dismiss();
                        tv_again.setVisibility(View.GONE);
                        bt_again.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (data != null && data.getData() != null) {
                            // In load-more mode the page is appended. For example, 10 posts plus a
                            // 10-post page 2 gives 20 rows under the same adapter. Modes 0 and 1
                            // clear the list first and bind a new adapter.
                            if (isRefresh == 2) {
                                getData(data.getData());
                                adapter.notifyDataSetChanged();
                            } else if (isRefresh == 1 || isRefresh == 0) {
                                list.clear();
                                getData(data.getData());
                                adapter = new UserPostsAdapter(getActivity(), list);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            // A missing result on the first load means the user has no posts.
                            // During load-more it means the pages have run out.
                            if (isRefresh == 1 || isRefresh == 0) {
                                Toast.makeText(getActivity(), "数据为空", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            }
                        }


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // On failure the list is hidden and the hint and retry button are shown.
                        // The list's loading indicator is not stopped here.
                        progressDialog.dismiss();
                        tv_again.setVisibility(View.VISIBLE);
                        bt_again.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds each fetched bean to the shared list in order and returns that same list.
     */
    private List<UserPostsBean> getData(List<UserPostsBean> datas) {
        for (int i = 0, size = datas.size(); i < size; i++) {
            UserPostsBean bean = datas.get(i);
            list.add(bean);
        }
        return list;
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the list header with the current local time as the last-update time.
        listView.setRefreshTime(Calendar.getInstance().getTime().toLocaleString());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Waits 200 ms, then reads the stored id again in case the user signed out meanwhile.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                uid = SharedPreferencesUtils.readUserid(getActivity());
                // The page counter advances before the id check, so it also moves forward when no
                // request is sent.
                page += 1;
                if (!uid.equals("")) {
                    isRefresh = 2;
                    getURlUserPosts(uid, page + "");
                }

            }
        }, 200);
    }

}
