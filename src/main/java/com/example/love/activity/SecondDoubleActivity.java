package com.example.love.activity;

import android.app.Activity;

/**
 * 推荐文章列表
 */
public class SecondDoubleActivity extends Activity {
}
