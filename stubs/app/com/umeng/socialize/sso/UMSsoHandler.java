// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project: only the members the app calls; it reaches no platform.
package com.umeng.socialize.sso;

import android.content.Intent;

/** A platform's sign-in handler. */
public class UMSsoHandler {

	/** Registers the platform; nothing to register here. */
	public void addToSocialSDK() {
	}

	/** Hands a sign-in result back to the platform; there is no platform here. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
