// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project: only the members the app calls; it reaches no platform.
package com.umeng.socialize.bean;

/** The platforms a share goes to. */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QZONE, QQ, SINA
}
