package com.example.love.activity;

import android.app.Activity;

/**
 * 经销商的地图位置
 */
public class BaiActivity extends Activity {
}
