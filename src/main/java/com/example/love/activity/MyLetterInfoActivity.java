/*
 * Shows one letter's title, sender name and body, read from Intent extras that startMe stores
 * under the three static keys; the back image closes the screen.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lovewatch.R;

public class MyLetterInfoActivity extends Activity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mContent;
    private TextView mName;

    private String title;
    /**
     * The extra keys are built from class names; Content and Name use MyLetterActivity's name,
     * which still matches because startMe and initViews both read these same fields.
     */
    public static String Title = MyLetterInfoActivity.class.getName() + ".title";
    private String content;
    public static String Content = MyLetterActivity.class.getName() + ".content";
    private String name;
    public static String Name = MyLetterActivity.class.getName() + ".name";

    /**
     * Launches this screen from any Context with the three strings; a missing value leaves that
     * TextView blank.
     */
    public static void startMe(Context context, String title, String content, String name) {
        Intent intent = new Intent(context, MyLetterInfoActivity.class);
        intent.putExtra(Title, title);
        intent.putExtra(Content, content);
        intent.putExtra(Name, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.m_letter_info);
        initViews();
    }

    private void initViews() {
        mTitle = (TextView) findViewById(R.id.m_letter_info_title);
        mName = (TextView) findViewById(R.id.m_letter_info_name);
        mContent = (TextView) findViewById(R.id.m_letter_info_content);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        // Each extra is read back under the key startMe wrote, so the text shows only when the
        // screen is launched through startMe or with these same keys.
        title = getIntent().getStringExtra(Title);
        content = getIntent().getStringExtra(Content);
        name = getIntent().getStringExtra(Name);
        mTitle.setText(title);
        mName.setText(name);
        mContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
