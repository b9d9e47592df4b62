// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project: only the members the app calls; it reaches no platform.
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

/**
 * The share controller. setShareMedia keeps each content for its platform; postShare records what
 * would be sent in {@link #shares} (for tests to read) and reports {@link #status} on the main thread.
 */
public class UMSocialService {

	/** One share as it would have been posted. */
	public static class Share {
		public final SHARE_MEDIA platform;
		public final String title;
		public final String text;
		public final String targetUrl;
		public final String imageUrl;

		Share(SHARE_MEDIA platform, BaseShareContent content) {
			this.platform = platform;
			this.title = content == null ? null : content.getTitle();
			this.text = content == null ? null : content.getShareContent();
			this.targetUrl = content == null ? null : content.getTargetUrl();
			this.imageUrl = content == null || content.getShareImage() == null ? null
					: content.getShareImage().getUrl();
		}
	}

	/** Every share posted in this process, oldest first. */
	public static final List<Share> shares = new ArrayList<Share>();

	/** The status code postShare reports (200 = shared); a test may set another to take the failure path. */
	public static int status = 200;

	private final Map<SHARE_MEDIA, BaseShareContent> media = new HashMap<SHARE_MEDIA, BaseShareContent>();
	private final SocializeConfig config = new SocializeConfig();

	public UMSocialService() {
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(content.getTargetPlatform(), content);
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		shares.add(new Share(platform, media.get(platform)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, status, new SocializeEntity());
			}
		});
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
