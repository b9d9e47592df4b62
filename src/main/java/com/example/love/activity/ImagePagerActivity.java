package com.example.love.activity;

import android.app.Activity;

/**
 * 文章图片的浏览
 */
public class ImagePagerActivity extends Activity {
}
