package cn.norrirex.api.game.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.norrirex.api.game.update.LogUtil;

/**
 * Stand-in for the ad networks' SDKs behind the splash (the SDK path), which can't be reached
 * here. A splash request tells the handler at once the answer that a test's own call set (3 shown,
 * 4 no ad, 5 failed, 6 clicked); by default there is no ad.
 */
public class Tool {
	public static final int NO_AD = 4;
	private static int answer = NO_AD;

	/** For tests only: the answer to the following splash requests. */
	public static void setAnswer(int what) {
		answer = what;
	}

	public static void initMethod(Activity activity) {
		LogUtil.logDebug("Tool stand-in: no ad network to initialise");
	}

	/**
	 * @return whether an ad started, that is, whether the answer is other than no ad
	 */
	public static boolean adSplashShow(Activity activity, Class splashClass, Class nextClass, Handler handler) {
		return answer(handler, answer, "sdk");
	}

	static boolean answer(Handler handler, int what, String source) {
		handler.dispatchMessage(Message.obtain(handler, what, source));
		return what != NO_AD;
	}
}
