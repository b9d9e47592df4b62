package com.example.love.activity;

import android.app.Activity;

/**
 * 经销商详情
 */
public class WatchDealerIntroActivity extends Activity {
}
