package com.example.love;

import android.app.Application;

import com.umeng.socialize.controller.UMSocialService;

/**
 * The application: holds the share controller the article screens share through.
 */
public class MyApplication extends Application {

	public UMSocialService mController = new UMSocialService();
}
