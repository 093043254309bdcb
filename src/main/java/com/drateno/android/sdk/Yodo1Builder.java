/*
 * Keeps process-wide SDK state in a singleton made on first use: the application, the activity
 * kept current by lifecycle calls, two channel codes read in create, and a queue of local missed
 * orders. The channel getters return null until create has run. setApplication stores only the
 * application and reads no codes.
 */
package com.drateno.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1CommonUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Yodo1Builder gets the plugin/channel code, the current activity and the application.
 */
public class Yodo1Builder {
	/**
	 * Both flags are public and only read or written by callers; nothing in this class changes
	 * them.
	 */
	public boolean splashIsLaunch = false;//闪屏广告是否已经展示
	public boolean isLunchSplash = false;//闪屏广告是否是否正在展示
	private Activity mActivity;
	private Application mApplication;
	/**
	 * getLocalMissOrders returns this same queue, so every caller shares and changes one instance.
	 */
	private Queue<String> localMissOrders;

	public static Yodo1Builder instance;

	private Yodo1Builder() {
		localMissOrders = new LinkedList<String>();
	}

	public static Yodo1Builder getInstance() {
		if (instance == null)
			instance = new Yodo1Builder();
		return instance;
	}

	private String channelCode;
	private String publishChannelCode;

	public void setApplication(Application application) {
		this.mApplication = application;
	}

	public void create(Application application) {
		this.mApplication = application;
		// Manifest meta-data takes precedence; the config parameter is used only when it is null
		// or empty.
		String c = Yodo1CommonUtils.getMetedataStr(application,
				"Yodo1ChannelCode");
		if (TextUtils.isEmpty(c)) {
			c = Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH");
		}
		this.publishChannelCode = c;

		// The plain channel code is always read from config, independent of the publish code.
		c = Yodo1GameUtils.getConfigParameter("CHANNEL_CODE");
		channelCode = c;
		YLog.i("Yodo1Builder.ChannelCode==" + channelCode);

	}

	public Queue<String> getLocalMissOrders() {
		return localMissOrders;
	}

	/**
	 * Whichever activity was created or resumed last becomes the current one.
	 */
	public void onCreateActivity(Activity activty) {
		this.mActivity = activty;
	}

	public void onResumeActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void onDestroyActivity(Activity activity) {
		// Destroying the current activity leaves getActivity null until the next create or resume;
		// destroying another one leaves it as it is.
		if (this.mActivity == activity) {
			this.mActivity = null;
		}
	}

	public Activity getActivity() {
		return mActivity;
	}

	public Application getApplication() {
		return mApplication;
	}

	public String getChannelCode() {
		return this.channelCode;
	}

	public String getPublishChannelCode() {

		return publishChannelCode;
	}

}
