/*
 * Writes debug messages to logcat under one fixed tag.
 */
package cn.norrirex.api.game.update;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "norrirex";

	public static void logDebug(String msg) {
		Log.d(TAG, msg);
	}
}
