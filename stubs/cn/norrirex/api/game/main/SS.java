package cn.norrirex.api.game.main;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.norrirex.api.game.update.LogUtil;

/**
 * Stand-in for the ad service behind the splash's API path, which can't be reached here. It runs
 * as a started service and answers a splash request like Tool: the answer a test's own call set,
 * no ad by default.
 */
public class SS extends Service {
	private static int answer = Tool.NO_AD;

	/** For tests only: the answer to the following splash requests. */
	public static void setAnswer(int what) {
		answer = what;
	}

	public static boolean ad_adSplashShow(Activity activity, Class splashClass, Class nextClass, Handler handler) {
		return Tool.answer(handler, answer, "api");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.logDebug("SS stand-in started, restart = " + (intent == null ? null : intent.getStringExtra("restart")));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
