/*
 * Shows the signed-in user's forum replies in a paged XListView that grows when the user pulls up.
 * It follows the same flow as the posts screen: the stored user id and page are posted to the
 * forum JSON endpoint (t=6), and Watchbuilder parses the reply into UserPostsBean items. The
 * callback replaces or extends the shared list according to isRefresh. A failed request swaps the
 * list for a hint and retry button. Tapping a row opens ForumContentActivity for that thread.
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

//我的回复
public class UserReplyFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * Holds the inflated layout so onActivityCreated can find the list, hint and retry views.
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
     * Every page fetched so far. It is a plain instance field, so it survives view re-creation and
     * can be rebound without a request.
     */
    private List<UserPostsBean> list = new ArrayList<UserPostsBean>();

    private String uid;
    private TextView tv_again;
    private Button bt_again;
    /**
     * Mode flag for the callbacks: 0 means first load (dialog shown, list replaced), 2 means
     * load-more (no dialog, list appended). onLoadMore is the only code that changes it.
     */
    private int isRefresh = 0;
    private MyProgressDialog progressDialog;
    public static UserPostsFragment fragment = new UserPostsFragment();

    public static UserPostsFragment getFragment() {
        return fragment;
    }

    /**
     * Becomes true after the first onPause, telling onActivityCreated that cached replies may
     * already exist.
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
        // On the first creation, fetch the current page, or warn that the user is not logged in
        // when the stored id is empty.
        if (isThis == false) {
            if (!uid.equals("")) {
                getURlUserPosts(uid, page + "");
            } else {
                Toast.makeText(getActivity(), "未登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            // On a returning view, cached replies are rebound directly. With nothing cached, a
            // request is made only if an id exists, with no toast otherwise.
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
        // Pull-up load-more is enabled and pull-down refresh is disabled, which is why onRefresh
        // does nothing.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {

                // The clicked position is one ahead of the adapter index, so it is reduced by one
                // before the lookup.
                UserPostsBean bean = adapter.getItem(position - 1);

                String title = bean.getSubject();
                String tid = bean.getTid();
                // The reply's tid doubles as the fid passed to the content screen.
                String fid = tid;
                ForumContentActivity.startMe(getActivity(), title, fid, tid);
            }
        });

        tv_again = (TextView) view.findViewById(R.id.m_text_hint);
        bt_again = (Button) view.findViewById(R.id.f_recommend_agion);
        bt_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries with whatever page number is current, including one already advanced by
                // a failed load-more.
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
        // The id is sent as "fid" and the page as "p", both on the query string of the POST.
        params.addQueryStringParameter("fid", uid);
        params.addQueryStringParameter("p", page);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://forum.example/json/iphone/json.php?t=6", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog appears only in the initial mode. Load-more requests never
                        // show it.
                        if (isRefresh == 0) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stops handling the reply once the fragment has no activity, since toasts
                        // and the adapter need one.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.i("我发表的帖子返回 ：", responseInfo.result);
                        Response<List<UserPostsBean>> data = Watchbuilder.getUserPostsList(responseInfo.result);
                        // Stops whichever list animation, refresh or load-more, is still running.
                        onLoad();
                        progressDialog.dismiss();
                        tv_again.setVisibility(View.GONE);
                        bt_again.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (data != null && data.getData() != null) {
                            // Load-more appends. For example, page 3 with 5 replies added to 20
                            // gives 25 rows. Modes 0 and 1 clear the list and attach a fresh
                            // adapter.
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
                            // A null result gives "empty" on the first load and "no more" during
                            // load-more.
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
                        // The dialog is dismissed and the retry controls are shown in place of the
                        // list. The load-more indicator is left as is.
                        progressDialog.dismiss();
                        tv_again.setVisibility(View.VISIBLE);
                        bt_again.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Appends the fetched replies to the shared list in order and hands that list back.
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
        // Records the current local time as the list's last-update time.
        listView.setRefreshTime(Calendar.getInstance().getTime().toLocaleString());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Runs after 200 ms and reloads the stored id, so a signed-out user triggers no request.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                uid = SharedPreferencesUtils.readUserid(getActivity());
                // The page is incremented even when the id check then stops the request.
                page += 1;
                if (!uid.equals("")) {
                    isRefresh = 2;
                    getURlUserPosts(uid, page + "");
                }

            }
        }, 200);
    }


}
