/*
 * Sends one ad event, all of it inside the constructor, to up to two static methods that the
 * caller has already looked up by reflection. A null Method is skipped, and an Exception from
 * either call is logged rather than thrown.
 */
package cn.norrirex.api.game;

import android.app.Activity;

import cn.norrirex.api.game.update.LogUtil;

import java.lang.reflect.Method;

/**
 * Reports one ad event through each of the two optional methods that was found: the analytics
 * onEvent(event, value) and the ad log's saveAdLogInfo(context, event, value), both static.
 */
public class ClickEventReporter {

	public ClickEventReporter(Method eventMethod, Method saveLogMethod, Activity activity, String event, String value) {
		try {
			if (eventMethod != null) {
				eventMethod.invoke(null, event, value);
			}
			// The ad-log call runs only after the analytics call returned, so an exception from
			// the first skips the second.
			if (saveLogMethod != null) {
				saveLogMethod.invoke(null, activity, event, value);
			}
		} catch (Exception e) {
			LogUtil.logDebug("report " + event + " error = " + e.getMessage());
		}
	}
}
