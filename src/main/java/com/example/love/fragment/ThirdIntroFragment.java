/*
 * Loads one brand's introduction and shows it. onCreateView reads the "fid" extra from the host
 * activity's intent, then initViews binds the views and sets up the WebView, the progress dialog
 * and the image loader. getUrlWatchIntro then POSTs that id and fills the views from the first
 * parsed WatchBrandBean. initViews must run before the request, because every callback uses the
 * dialog and views it assigns. On failure the content layout gives way to a retry button that
 * repeats the request with the same id.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.bean.Response;
import com.example.love.bean.WatchBrandBean;
import com.example.love.builder.Watchbuilder;
import com.example.love.utils.Constant;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class ThirdIntroFragment extends BaseFragment {


    /**
     * One shared instance, created when the class loads; getFragment returns this object instead
     * of making a new fragment.
     */
    public static ThirdIntroFragment fragment = new ThirdIntroFragment();

    public static ThirdIntroFragment getFragment() {
        return fragment;
    }

    private MyProgressDialog progressDialog;
    private WebView mContent;// webview
    /**
     * HTML wrapper for the intro text: the "%@" marker is replaced with the brand content, and the
     * img rule sizes pictures to the page width.
     */
    private String content = "<html><head><style type=\"text/css\">img "
            + "{width: 100%%}</style></head><body><div style=\""
            + "font-size:16px;" + "text-align: justify\">" + "<span"
            + " style=\"text-align: justify\">%@</span>"
            + "</div><div style=\"font-size:16px;color:#888888\">"
            + "</div><br><span style=\"line-height:25px;text-align: justify\">"
            + "</span></body></html>";

    private TextView mChineseName, mEnglishName, mCreationTime, mCradle,
            mFounder, mBrand, mCompany;// 中文名称,英文名称，创建时间，发源地，创始人，品牌，经销商
    private LinearLayout mAll;// 整体布局

    private ImageView mTitle;// 图片标题

    private BitmapUtils bitmapUtils;


    private TextView tv_again;
    private Button bt_again;
    private LinearLayout ll;

    /**
     * Brand id from the host intent's "fid" extra; it stays null when the intent is null or has no
     * such extra, and the retry button reuses it.
     */
    private String id;
    private Intent intent;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.f_watch_intro, null);

        intent = getActivity().getIntent();
        if (intent != null)
            id = intent.getStringExtra("fid");


        // Views must be bound before the request starts, since its callbacks touch them.
        initViews();
        getUrlWatchIntro(id);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initViews() {
        tv_again = (TextView) view.findViewById(R.id.m_text_hint);
        bt_again = (Button) view.findViewById(R.id.f_recommend_agion);
        bt_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getUrlWatchIntro(id);
            }
        });

        ll = (LinearLayout) view.findViewById(R.id.ll);

        mCompany = (TextView) view
                .findViewById(R.id.f_watch_intro_company_name);
        mChineseName = (TextView) view
                .findViewById(R.id.f_watch_intro_chinese_name);
        mEnglishName = (TextView) view
                .findViewById(R.id.f_watch_intro_english_name);
        mCreationTime = (TextView) view
                .findViewById(R.id.f_watch_intro_creation_tiem);
        mCradle = (TextView) view.findViewById(R.id.f_watch_intro_cradle);
        mFounder = (TextView) view.findViewById(R.id.f_watch_intro_founder);
        mTitle = (ImageView) view.findViewById(R.id.f_watch_intro_title);
        mBrand = (TextView) view.findViewById(R.id.f_watch_intro_brand);
        mContent = (WebView) view.findViewById(R.id.f_watch_intro_content);
        mAll = (LinearLayout) view.findViewById(R.id.f_dealer_content_all);

        // JavaScript is on and network images are not blocked, so pictures inside the intro HTML
        // load.
        mContent.getSettings().setJavaScriptEnabled(true);
        mContent.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mContent.getSettings().setBlockNetworkImage(false);
        mContent.getSettings().setDefaultTextEncodingName("UTF -8");

        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        bitmapUtils = new BitmapUtils(getActivity());

        // The same drawable covers both loading and failed images. RGB_565 stores two bytes per
        // pixel with no alpha channel.
        bitmapUtils.configDefaultLoadingImage(R.drawable.img_i_xlistvew_watch);
        bitmapUtils
                .configDefaultLoadFailedImage(R.drawable.img_i_xlistvew_watch);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    private void getUrlWatchIntro(String id) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The id is sent as a POST body field named "fid".
        params.addBodyParameter("fid", id);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_BRAND_INTRO, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "网络不给力，请稍候重试", Toast.LENGTH_SHORT).show();
                        ll.setVisibility(View.GONE);
                        tv_again.setVisibility(View.VISIBLE);
                        bt_again.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Watchbuilder turns the raw body into a Response whose data is the list
                        // of brand records.
                        Response<List<WatchBrandBean>> data = Watchbuilder.getWatchInfro(responseInfo.result);
                        progressDialog.dismiss();

                        // The content area and retry controls switch back even when the data
                        // proves empty; only mAll is hidden in that case.
                        ll.setVisibility(View.VISIBLE);
                        tv_again.setVisibility(View.GONE);
                        bt_again.setVisibility(View.GONE);

                        // A null response, null data or an empty list all take the no-data branch.
                        if (data != null && data.getData()!=null && !data.getData().isEmpty()) {
                            // Only the first record is shown, even if the list holds more.
                            WatchBrandBean infoBean = data.getData().get(0);

                            // 品牌介绍
                            String str_content = infoBean.getContent().replaceAll("width:", "")
                                    .replace("height:", "").replace("width=", "");
                            // The "width:", "height:" and "width=" keys are stripped from the
                            // content first, then the text replaces "%@" in the template.
                            String html = content.replace("%@", str_content);
                            mContent.loadData(html, "text/html; charset=UTF-8", null);

                            // 中文名称
                            mChineseName.setText("中文名称：" + infoBean.getCname());
                            // 英文名称
                            mEnglishName.setText("英文名称：" + infoBean.getEname());
                            // 创建时间
                            mCreationTime.setText("创建时间：" + infoBean.getCtime());
                            // 发源地
                            mCradle.setText("发源地：" + infoBean.getFayuandi());
                            // 创始人
                            mFounder.setText("创始人：" + infoBean.getGuojia());
                            // 图片标题
                            bitmapUtils.display(mTitle, infoBean.getThumb());
                            // Logs the picture URL that was passed to bitmapUtils.
                            Log.i("经销商的图片链接：", infoBean.getThumb());
                            mAll.setVisibility(View.VISIBLE);
                        } else {
                            mAll.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onStart() {

                        // The dialog is shown here, and both onFailure and onSuccess dismiss it.
                        progressDialog.show();
                        super.onStart();
                    }


                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                    }

                });
    }
}
