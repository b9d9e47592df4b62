package com.example.love.activity;

import android.app.Activity;

/**
 * 发帖前的图片预览
 */
public class PreviewActivity extends Activity {
}
