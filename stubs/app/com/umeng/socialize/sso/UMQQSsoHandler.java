// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project: only the members the app calls; it reaches no platform.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
