// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project: only the members the app calls; it reaches no platform.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** The SSO handlers set on the controller. */
public class SocializeConfig {

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/** No sign-in activity is ever started here, so no activity result is a handler's. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
