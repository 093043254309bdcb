/*
 * Drives a splash screen that waits for a stored ad-open state, then either moves straight to the
 * next activity or picks the current splash ad source and hands display to an SDK or API path.
 * showSplash or startSplashCheck records the activity and start time and posts message 1 to one of
 * two handlers, which poll the stored state every 100 ms for up to 5000 ms. Once the state is
 * known, the handler reads per-slot rotation indexes and limits from PrefsConfig, wraps
 * out-of-range indexes to 0, and reports each setting through logAdEvent. Display outcomes come
 * back as messages to callbackHandler, which advances the splash rotation or triggers skipSplash.
 * All state lives in static fields shared by these handlers.
 */
package cn.norrirex.api.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.norrirex.api.game.config.ClassNameConfig;
import cn.norrirex.api.game.util.net.NetworkChecker;
import cn.norrirex.api.game.main.SS;
import cn.norrirex.api.game.main.Tool;
import cn.norrirex.api.game.update.AdController;
import cn.norrirex.api.game.update.LogUtil;
import cn.norrirex.api.game.update.PrefsConfig;

import java.lang.reflect.Method;

/**
 * Every member is static, so only one splash flow runs at a time; calling showSplash again
 * overwrites the activity and classes of any flow that is still polling.
 */
public class SplashAdController {

	/**
	 * Set by showSplash: splashClass is the target of skipSplash and is passed to the show calls,
	 * while nextActivity is where the splash goes when it is done; checkHandler only navigates
	 * when nextActivity is non-null.
	 */
	static Class splashClass = null;
	static Class nextActivity = null;

	/**
	 * Ad type id per slot, read from PrefsConfig in checkHandler's non-zero-state branch and
	 * forced to 0 when that slot's max is 0 or less; kaipingType is public and also steers
	 * callbackHandler cases 5 and 6.
	 */
	static int bannerType = 0;
	public static int kaipingType = 0;
	static int chapingType = 0;
	static int nativeType = 0;
	static int floatwinType = 0;
	static int videoType = 0;

	/**
	 * Current rotation position per slot, read from PrefsConfig and reset to 0, together with its
	 * show count, when it falls outside 0..max-1.
	 */
	static int bannerIndex = 0;
	static int kaipingIndex = 0;
	static int chapingIndex = 0;
	static int videoIndex = 0;
	static int nativeIndex = 0;
	static int floatwinIndex = 0;

	/**
	 * Number of configured sources per slot; a max of 0 makes every index invalid, so the index
	 * resets to 0 and the slot's type is cleared.
	 */
	static int bannerMax = 0;
	static int kaipingMax = 0;
	static int chapingMax = 0;
	static int nativeMax = 0;
	static int floatwinMax = 0;
	static int videoMax = 0;

	// Ad type id ranges; each range maps to the name at the same position in typeNames
	static final int[][] typeRanges = {
		{1, 99}, {101, 199}, {201, 299}, {301, 399}, {401, 499}, {501, 599}, {601, 699},
		{701, 799}, {801, 899}, {901, 999}, {1001, 1099}, {1101, 1199}, {1201, 1299},
		{1301, 1399}, {1401, 1499}, {1501, 1599}, {1601, 1699}, {1701, 1799}
	};
	/**
	 * Must keep the same length and order as typeRanges, since getTypeName returns typeNames[i]
	 * for the matching range i; the _SDK or _API suffix later decides the show path.
	 */
	static final String[] typeNames = {
		"BANNER_SDK", "BANNER_API", "CHAPING_SDK", "CHAPING_API", "KAIPING_SDK", "KAIPING_API",
		"RESERVED1_SDK", "RESERVED1_API", "RESERVED2_SDK", "RESERVED2_API", "RESERVED3_SDK", "RESERVED3_API",
		"RESERVED4_SDK", "RESERVED4_API", "RESERVED5_SDK", "RESERVED5_API", "RESERVED6_SDK", "RESERVED6_API"
	};

	/**
	 * Shared with callbackHandler: case 6 sets it for kaipingType 405, so the next skipSplash call
	 * leaves at once instead of only marking the request.
	 */
	public static boolean skipRequested = false;

	// Leaves the splash on the second request; the first one only marks it
	public static void skipSplash() {
		if (skipRequested) {
			// The started class is splashClass, the first class given to showSplash, not
			// nextActivity.
			currentActivity.startActivity(new Intent(currentActivity, splashClass));
			currentActivity.finish();
		} else {
			skipRequested = true;
		}
	}

	/**
	 * Linear scan of inclusive ranges; for example 405 falls in {401, 499} at position 4, giving
	 * KAIPING_SDK, and 1250 falls in {1201, 1299}, giving RESERVED4_SDK.
	 */
	public static String getTypeName(int type) {
		for (int i = 0; i < typeRanges.length; i++) {
			if (type >= typeRanges[i][0] && type <= typeRanges[i][1]) {
				return typeNames[i];
			}
		}
		// Ids in the gaps between ranges (0, 100, 200 and so on), negative ids and ids above 1799
		// match nothing and get the empty string, which contains neither suffix the handler
		// checks.
		return "";
	}

	/**
	 * Reflection handles cached after the first successful lookup in logAdEvent, so later events
	 * skip the class and method lookups.
	 */
	static Class lotuseedClass = null;
	static Method lotuseedEventMethod = null;
	static Class logClass = null;
	static Method saveLogMethod = null;

	/**
	 * Records the activity as lastActivity, which getAdOpenState and getCurrentActivity try before
	 * any other stored activity, then starts SS as a service with a restart extra; any failure,
	 * including a missing class, is swallowed.
	 */
	public static void startSsService(Activity activity) {
		lastActivity = activity;
		try {
			Class ssClass = Class.forName("cn.norrirex.api.game.main.SS");
			if (ssClass != null) {
				Intent intent = new Intent(activity, ssClass);
				intent.putExtra("restart", "1");
				activity.startService(intent);
				LogUtil.logDebug("start11.....................ss...............ing.......");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Candidate activities tried in the order last, first, current, second, third, fourth by
	 * getAdOpenState and getCurrentActivity.
	 */
	private static Activity firstActivity = null;
	private static Activity currentActivity = null;
	private static Activity secondActivity = null;
	private static Activity thirdActivity = null;
	private static Activity fourthActivity = null;
	private static Activity lastActivity = null;

	/**
	 * Holds the log class name last read in logAdEvent; it is only read while logClass is still
	 * unresolved.
	 */
	private static String logClassName = "";

	/**
	 * class1 becomes splashClass and class2 becomes nextActivity; the start time set here is the
	 * base for the 5000 ms timeout that checkHandler checks.
	 */
	public static void showSplash(Activity activity, Class class1, Class class2) {
		currentActivity = activity;
		splashClass = class1;
		nextActivity = class2;
		checkStartTime = System.currentTimeMillis();
		adReady = false;
		adFailed = false;
		// Posting instead of calling handleMessage runs the first check on the handler's looper
		// thread after this method returns.
		checkHandler.sendEmptyMessage(1);
		LogUtil.logDebug("--------------------main hander_kaiping start------------------");
	}

	/**
	 * Same start as showSplash but leaves splashClass and nextActivity unchanged and runs
	 * fallbackHandler, which never starts or finishes an activity.
	 */
	public static void startSplashCheck(Activity activity) {
		currentActivity = activity;
		checkStartTime = System.currentTimeMillis();
		adReady = false;
		adFailed = false;
		fallbackHandler.sendEmptyMessage(1);
		LogUtil.logDebug("--------------------main hander_kaiping start------------------");
	}

	// Resolves the optional analytics and log classes by reflection, then reports the event
	private static void logAdEvent(Activity activity, String event, String value) {
		try {
			// Each lookup runs only while its cached value is null; after a failure the handle
			// stays null and the next call tries again.
			if (lotuseedClass == null) {
				lotuseedClass = Class.forName("com.lotuseed.android.Lotuseed");
			}
			if (lotuseedEventMethod == null && lotuseedClass != null) {
				lotuseedEventMethod = lotuseedClass.getMethod("onEvent", String.class, String.class);
			}
		} catch (Exception e) {
			LogUtil.logDebug("TT tgEvent error = " + e.getMessage());
		}

		try {
			if (logClass == null) {
				// The class name comes from PrefsConfig with ClassNameConfig.DEFAULT_LOG_CLASS as
				// the default, and it is loaded through the application's class loader rather than
				// Class.forName.
				logClassName = PrefsConfig.getString(activity, PrefsConfig.KEY_LOG_CLASS, ClassNameConfig.DEFAULT_LOG_CLASS);
				logClass = activity.getApplication().getClassLoader().loadClass(logClassName);
			}
			if (saveLogMethod == null) {
				saveLogMethod = logClass.getMethod("saveAdLogInfo", Context.class, String.class, String.class);
			}
		} catch (Exception e) {
			LogUtil.logDebug("TT MySendLogClass error = " + e.getMessage());
		}

		// Passes both handles, either of which may still be null after a failed lookup, to
		// ClickEventReporter along with the event name and value.
		new ClickEventReporter(lotuseedEventMethod, saveLogMethod, activity, event, value);
	}

	/**
	 * Calls the static init(Context) of HDTool by reflection; failures, including a missing class,
	 * are only logged, so the splash flow goes on without it.
	 */
	private static void initHdTool(Context ctx) {
		try {
			Class hdToolClass = Class.forName("cn.norrirex.api.game.main.HDTool");
			if (hdToolClass != null) {
				Method initMethod = hdToolClass.getMethod("init", Context.class);
				initMethod.invoke(null, ctx);
			}
		} catch (Exception e) {
			LogUtil.logDebug("TT HDTool_init error:" + e.getMessage());
		}
	}

	/**
	 * Last value read by getAdOpenState: -1 while unknown, 0 for the no-ad path, and anything else
	 * for the ad rotation path; stateActivity is the activity found alongside it.
	 */
	private static int kaipingState = -1;
	private static Activity stateActivity = null;

	// Returns the stored ad open state, or -1 while it is not known yet
	private static int getAdOpenState() {
		int state = -1;
		try {
			// Stores the first non-null candidate into lastActivity, so later calls keep using
			// that activity even after the other fields change.
			if (lastActivity == null) lastActivity = firstActivity;
			if (lastActivity == null) lastActivity = currentActivity;
			if (lastActivity == null) lastActivity = secondActivity;
			if (lastActivity == null) lastActivity = thirdActivity;
			if (lastActivity == null) lastActivity = fourthActivity;
			if (lastActivity != null) {
				// A missing preference gives -1, which the handlers treat as not known yet and
				// keep polling.
				state = PrefsConfig.getInt(lastActivity, PrefsConfig.KEY_AD_OPEN, -1);
			}
		} catch (Exception e) {
			LogUtil.logDebug("checkAdOpen error:" + e.getMessage());
		}
		return state;
	}

	/**
	 * Same fallback chain as getAdOpenState without the preference read; both write the chosen
	 * activity back into lastActivity.
	 */
	private static Activity getCurrentActivity() {
		LogUtil.logDebug("----hhad--getCurActivity-");
		try {
			if (lastActivity == null) lastActivity = firstActivity;
			if (lastActivity == null) lastActivity = currentActivity;
			if (lastActivity == null) lastActivity = secondActivity;
			if (lastActivity == null) lastActivity = thirdActivity;
			if (lastActivity == null) lastActivity = fourthActivity;
			return lastActivity;
		} catch (Exception e) {
		}
		return null;
	}

	private static boolean adReady = false;
	private static boolean adFailed = false;
	private static long checkStartTime = 0L;
	/**
	 * Polling limit: with the 100 ms repost delay, a state that stays -1 is checked about 50 times
	 * before the timeout branch runs.
	 */
	private static long timeoutMillis = 5000L;

	/**
	 * Created during class initialisation with the no-argument Handler constructor, so it binds to
	 * the Looper of the thread that first loads this class, and that thread must have a Looper.
	 */
	private static Handler checkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean isSucess = false;
			switch (msg.what) {
			case 1:
				kaipingState = getAdOpenState();
				stateActivity = getCurrentActivity();
				LogUtil.logDebug("----checkAdKaipingState---------=" + kaipingState);
				// -1 means the state is not stored yet: repost every 100 ms until the time since
				// showSplash exceeds timeoutMillis.
				if (kaipingState == -1) {
					if (System.currentTimeMillis() - checkStartTime > timeoutMillis) {
						if (nextActivity != null) {
							// The timeout is reported as overtime_nonet when an activity is known
							// and has no network, and as overtime_my otherwise, including when
							// stateActivity is null.
							if (stateActivity != null && !NetworkChecker.isNetworkAvailable(stateActivity)) {
								logAdEvent(stateActivity, "ad_server", "overtime_nonet");
							} else {
								logAdEvent(stateActivity, "ad_server", "overtime_my");
							}
							// After the timeout the splash leaves without an ad, but only when
							// nextActivity was given; without it polling stops and the activity
							// stays open.
							initHdTool(currentActivity.getApplicationContext());
							Intent intent = new Intent(currentActivity, nextActivity);
							currentActivity.startActivity(intent);
							currentActivity.finish();
							// Clearing currentActivity and firstActivity stops later fallback
							// lookups from picking the finished splash.
							currentActivity = null;
							firstActivity = null;
							LogUtil.logDebug("splash overtime_my -----");
						}
					} else {
						checkHandler.sendEmptyMessageDelayed(1, 100L);
					}
				} else if (kaipingState == 0) {
					if (nextActivity != null) {
						bannerIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.BANNER_INDEX, 0);
						kaipingIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.KAIPING_INDEX, 0);
						chapingIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.CHAPING_INDEX, 0);
						nativeIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.NATIVE_INDEX, 0);
						floatwinIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.FLOATWIN_INDEX, 0);
						videoIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.VIDEO_INDEX, 0);
						logAdEvent(currentActivity, "ad_server", "open");
						logAdEvent(currentActivity, "ad_setting", String.valueOf(kaipingState));
						logAdEvent(currentActivity, "kaiping_setting", String.valueOf(kaipingType));
						logAdEvent(currentActivity, "chaping_setting", String.valueOf(chapingType));
						logAdEvent(currentActivity, "banner_setting", String.valueOf(bannerType));
						logAdEvent(currentActivity, "native_setting", String.valueOf(nativeType));
						logAdEvent(currentActivity, "floatwin_setting", String.valueOf(floatwinType));
						logAdEvent(currentActivity, "video_setting", String.valueOf(videoType));
						initHdTool(currentActivity.getApplicationContext());
						Intent intent = new Intent(currentActivity, nextActivity);
						currentActivity.startActivity(intent);
						currentActivity.finish();
						currentActivity = null;
						firstActivity = null;
					}
					LogUtil.logDebug("splash close -----");
				} else {
					// Any other state loads the full rotation for all six slots and tries to show
					// a splash ad.
					bannerIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.BANNER_INDEX, 0);
					kaipingIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.KAIPING_INDEX, 0);
					chapingIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.CHAPING_INDEX, 0);
					nativeIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.NATIVE_INDEX, 0);
					floatwinIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.FLOATWIN_INDEX, 0);
					videoIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.VIDEO_INDEX, 0);
					bannerMax = PrefsConfig.getInt(currentActivity, PrefsConfig.BANNER_MAX, 0);
					kaipingMax = PrefsConfig.getInt(currentActivity, PrefsConfig.KAIPING_MAX, 0);
					chapingMax = PrefsConfig.getInt(currentActivity, PrefsConfig.CHAPING_MAX, 0);
					nativeMax = PrefsConfig.getInt(currentActivity, PrefsConfig.NATIVE_MAX, 0);
					floatwinMax = PrefsConfig.getInt(currentActivity, PrefsConfig.FLOATWIN_MAX, 0);
					videoMax = PrefsConfig.getInt(currentActivity, PrefsConfig.VIDEO_MAX, 0);
					LogUtil.logDebug("bn_max---------------------------- = " + bannerMax);
					LogUtil.logDebug("kp_max---------------------------- = " + kaipingMax);
					LogUtil.logDebug("cp_max---------------------------- = " + chapingMax);
					LogUtil.logDebug("native_max---------------------------- = " + nativeMax);
					LogUtil.logDebug("floatwin_max---------------------------- = " + floatwinMax);
					// Wrap rule: an index outside 0..max-1 restarts at 0 and its show count is
					// cleared; for example bannerIndex 3 with bannerMax 3 becomes 0, and any index
					// with max 0 also becomes 0.
					if (bannerIndex < 0 || bannerIndex >= bannerMax) {
						bannerIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.BANNER_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.BANNER_SHOW_COUNT, 0);
					}
					if (kaipingIndex < 0 || kaipingIndex >= kaipingMax) {
						kaipingIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.KAIPING_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.KAIPING_SHOW_COUNT, 0);
					}
					if (chapingIndex < 0 || chapingIndex >= chapingMax) {
						chapingIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.CHAPING_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.CHAPING_SHOW_COUNT, 0);
					}
					if (videoIndex < 0 || videoIndex >= videoMax) {
						videoIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.VIDEO_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.VIDEO_SHOW_COUNT, 0);
					}
					if (nativeIndex < 0 || nativeIndex >= nativeMax) {
						nativeIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.NATIVE_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.NATIVE_SHOW_COUNT, 0);
					}
					if (floatwinIndex < 0 || floatwinIndex >= floatwinMax) {
						floatwinIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.FLOATWIN_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.FLOATWIN_SHOW_COUNT, 0);
					}
					// Each type is read from a key built from the slot prefix and twice the index,
					// so index 2 uses the key for position 4; a missing entry gives 0.
					bannerType = PrefsConfig.getInt(currentActivity, PrefsConfig.BANNER_TYPE_PREFIX + bannerIndex * 2, 0);
					kaipingType = PrefsConfig.getInt(currentActivity, PrefsConfig.KAIPING_TYPE_PREFIX + kaipingIndex * 2, 0);
					chapingType = PrefsConfig.getInt(currentActivity, PrefsConfig.CHAPING_TYPE_PREFIX + chapingIndex * 2, 0);
					nativeType = PrefsConfig.getInt(currentActivity, PrefsConfig.NATIVE_TYPE_PREFIX + nativeIndex * 2, 0);
					floatwinType = PrefsConfig.getInt(currentActivity, PrefsConfig.FLOATWIN_TYPE_PREFIX + floatwinIndex * 2, 0);
					videoType = PrefsConfig.getInt(currentActivity, PrefsConfig.VIDEO_TYPE_PREFIX + videoIndex * 2, 0);
					// A slot with no sources is disabled by forcing its type to 0, whatever the
					// stored entry held.
					if (bannerMax <= 0) bannerType = 0;
					if (kaipingMax <= 0) kaipingType = 0;
					if (chapingMax <= 0) chapingType = 0;
					if (videoMax <= 0) videoType = 0;
					if (nativeMax <= 0) nativeType = 0;
					if (floatwinMax <= 0) floatwinType = 0;
					LogUtil.logDebug("bn_index---------------------------- = " + bannerIndex);
					LogUtil.logDebug("kp_index---------------------------- = " + kaipingIndex);
					LogUtil.logDebug("cp_index---------------------------- = " + chapingIndex);
					LogUtil.logDebug("native_index---------------------------- = " + nativeIndex);
					LogUtil.logDebug("floatwin_index---------------------------- = " + floatwinIndex);
					LogUtil.logDebug("bn_max---------------------------- = " + bannerMax);
					LogUtil.logDebug("kp_max---------------------------- = " + kaipingMax);
					LogUtil.logDebug("cp_max---------------------------- = " + chapingMax);
					LogUtil.logDebug("native_max---------------------------- = " + nativeMax);
					LogUtil.logDebug("floatwin_max---------------------------- = " + floatwinMax);
					LogUtil.logDebug("bn_type---------------------------- = " + bannerType);
					LogUtil.logDebug("kp_type---------------------------- = " + kaipingType);
					LogUtil.logDebug("cp_type---------------------------- = " + chapingType);
					LogUtil.logDebug("native_type---------------------------- = " + nativeType);
					LogUtil.logDebug("floatwin_type---------------------------- = " + floatwinType);
					logAdEvent(currentActivity, "ad_server", "open");
					logAdEvent(currentActivity, "ad_setting", String.valueOf(kaipingState));
					logAdEvent(currentActivity, "kaiping_setting", String.valueOf(kaipingType));
					logAdEvent(currentActivity, "chaping_setting", String.valueOf(chapingType));
					logAdEvent(currentActivity, "banner_setting", String.valueOf(bannerType));
					logAdEvent(currentActivity, "native_setting", String.valueOf(nativeType));
					logAdEvent(currentActivity, "floatwin_setting", String.valueOf(floatwinType));
					logAdEvent(currentActivity, "video_setting", String.valueOf(videoType));
					// The type name picks the show path: a name containing _SDK goes through
					// Tool.adSplashShow and one containing _API through SS.ad_adSplashShow; both
					// get callbackHandler for the outcome messages.
					String kp_type_s = getTypeName(kaipingType);
					Tool.initMethod(currentActivity);
					LogUtil.logDebug("------kaiping kp_type_s=" + kp_type_s);
					if (kp_type_s.contains("_SDK")) {
						LogUtil.logDebug("-----------------SDK--------------------------");
						isSucess = Tool.adSplashShow(currentActivity, splashClass, nextActivity, callbackHandler);
					} else if (kp_type_s.contains("_API")) {
						LogUtil.logDebug("-----------------API--------------------------");
						isSucess = SS.ad_adSplashShow(currentActivity, splashClass, nextActivity, callbackHandler);
					}
					LogUtil.logDebug("-----------------isSucess-----=" + isSucess);
					// If no path ran, as with an empty type name from kaipingType 0 or 100, or the
					// chosen call returned false, the splash moves straight to nextActivity; on
					// success the splash activity stays open.
					if (!isSucess && nextActivity != null) {
						initHdTool(currentActivity.getApplicationContext());
						Intent intent = new Intent(currentActivity, nextActivity);
						currentActivity.startActivity(intent);
						currentActivity.finish();
						currentActivity = null;
					}
				}
				break;
			}
		}
	};

	/**
	 * Receives outcome messages from the show calls, labelled in the logs as present (3), click
	 * (6), no ad (4) and failed (5); other codes are ignored.
	 */
	private static Handler callbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is cast to String; a null obj is logged as the text null.
			String message = "null";
			if (msg.obj != null) message = (String) msg.obj;
			switch (msg.what) {
			// On present: record one kaiping show, then advance the rotation only if
			// AdController.canShow returns true afterwards; each call uses a new AdController.
			case 3:
				LogUtil.logDebug("splashActivity=" + currentActivity);
				if (currentActivity != null) {
					new AdController().recordShow(currentActivity, "kaiping");
					boolean isNext = new AdController().canShow(currentActivity, "kaiping");
					LogUtil.logDebug("splash V_onAdPresent msg=" + message + " isNext=" + isNext);
					if (isNext) {
						new AdController().advanceIndex(currentActivity, "kaiping");
					}
				}
				break;
			// A click only marks skipRequested when kaipingType is 405, so the next skipSplash
			// call leaves the splash.
			case 6:
				LogUtil.logDebug("splash V_onAdClick msg=" + message);
				if (kaipingType == 405) {
					skipRequested = true;
				}
				break;
			// No ad: asks AdController to advance the kaiping index, as long as the splash
			// activity is still held.
			case 4:
				if (currentActivity != null) {
					LogUtil.logDebug("splash V_onAdNoAd msg=" + message);
					new AdController().advanceIndex(currentActivity, "kaiping");
				}
				break;
			// A failure calls skipSplash only when kaipingType is 401; with skipRequested still
			// false, that first call only sets the flag.
			case 5:
				LogUtil.logDebug("splash V_onAdFailed msg=" + message);
				if (kaipingType == 401) {
					skipSplash();
				}
				break;
			}
		}
	};

	/**
	 * Check loop for startSplashCheck: it polls and reads the rotation like checkHandler, but it
	 * never starts nextActivity, never finishes the current activity and never calls a show
	 * method.
	 */
	private static Handler fallbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				kaipingState = getAdOpenState();
				stateActivity = getCurrentActivity();
				LogUtil.logDebug("----checkAdKaipingState---------=" + kaipingState);
				// On timeout this branch logs and initialises HDTool, then stops polling without
				// navigating.
				if (kaipingState == -1) {
					if (System.currentTimeMillis() - checkStartTime > timeoutMillis) {
						if (stateActivity != null && !NetworkChecker.isNetworkAvailable(stateActivity)) {
							logAdEvent(stateActivity, "ad_server", "overtime_nonet");
						} else {
							logAdEvent(stateActivity, "ad_server", "overtime_my");
						}
						initHdTool(currentActivity.getApplicationContext());
						LogUtil.logDebug("splash overtime_my -----");
					} else {
						fallbackHandler.sendEmptyMessageDelayed(1, 100L);
					}
				} else if (kaipingState == 0) {
					bannerIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.BANNER_INDEX, 0);
					kaipingIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.KAIPING_INDEX, 0);
					chapingIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.CHAPING_INDEX, 0);
					nativeIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.NATIVE_INDEX, 0);
					floatwinIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.FLOATWIN_INDEX, 0);
					videoIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.VIDEO_INDEX, 0);
					logAdEvent(currentActivity, "ad_server", "open");
					logAdEvent(currentActivity, "ad_setting", String.valueOf(kaipingState));
					logAdEvent(currentActivity, "kaiping_setting", String.valueOf(kaipingType));
					logAdEvent(currentActivity, "chaping_setting", String.valueOf(chapingType));
					logAdEvent(currentActivity, "banner_setting", String.valueOf(bannerType));
					logAdEvent(currentActivity, "native_setting", String.valueOf(nativeType));
					logAdEvent(currentActivity, "floatwin_setting", String.valueOf(floatwinType));
					logAdEvent(currentActivity, "video_setting", String.valueOf(videoType));
					initHdTool(currentActivity.getApplicationContext());
					LogUtil.logDebug("splash close -----");
				} else {
					// A non-zero state wraps the indexes and clears disabled types like
					// checkHandler does, but it never reads the per-index type keys, so the
					// reported types are whatever the fields already held.
					bannerIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.BANNER_INDEX, 0);
					kaipingIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.KAIPING_INDEX, 0);
					chapingIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.CHAPING_INDEX, 0);
					nativeIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.NATIVE_INDEX, 0);
					floatwinIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.FLOATWIN_INDEX, 0);
					videoIndex = PrefsConfig.getInt(currentActivity, PrefsConfig.VIDEO_INDEX, 0);
					bannerMax = PrefsConfig.getInt(currentActivity, PrefsConfig.BANNER_MAX, 0);
					kaipingMax = PrefsConfig.getInt(currentActivity, PrefsConfig.KAIPING_MAX, 0);
					chapingMax = PrefsConfig.getInt(currentActivity, PrefsConfig.CHAPING_MAX, 0);
					nativeMax = PrefsConfig.getInt(currentActivity, PrefsConfig.NATIVE_MAX, 0);
					floatwinMax = PrefsConfig.getInt(currentActivity, PrefsConfig.FLOATWIN_MAX, 0);
					videoMax = PrefsConfig.getInt(currentActivity, PrefsConfig.VIDEO_MAX, 0);
					if (bannerIndex < 0 || bannerIndex >= bannerMax) {
						bannerIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.BANNER_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.BANNER_SHOW_COUNT, 0);
					}
					if (kaipingIndex < 0 || kaipingIndex >= kaipingMax) {
						kaipingIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.KAIPING_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.KAIPING_SHOW_COUNT, 0);
					}
					if (chapingIndex < 0 || chapingIndex >= chapingMax) {
						chapingIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.CHAPING_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.CHAPING_SHOW_COUNT, 0);
					}
					if (videoIndex < 0 || videoIndex >= videoMax) {
						videoIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.VIDEO_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.VIDEO_SHOW_COUNT, 0);
					}
					if (nativeIndex < 0 || nativeIndex >= nativeMax) {
						nativeIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.NATIVE_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.NATIVE_SHOW_COUNT, 0);
					}
					if (floatwinIndex < 0 || floatwinIndex >= floatwinMax) {
						floatwinIndex = 0;
						PrefsConfig.putInt(currentActivity, PrefsConfig.FLOATWIN_INDEX, 0);
						PrefsConfig.putInt(currentActivity, PrefsConfig.FLOATWIN_SHOW_COUNT, 0);
					}
					if (bannerMax <= 0) bannerType = 0;
					if (kaipingMax <= 0) kaipingType = 0;
					if (chapingMax <= 0) chapingType = 0;
					if (nativeMax <= 0) nativeType = 0;
					if (videoMax <= 0) videoType = 0;
					if (floatwinMax <= 0) floatwinType = 0;
					LogUtil.logDebug("bn_index---------------------------- = " + bannerIndex);
					LogUtil.logDebug("kp_index---------------------------- = " + kaipingIndex);
					LogUtil.logDebug("cp_index---------------------------- = " + chapingIndex);
					LogUtil.logDebug("native_index---------------------------- = " + nativeIndex);
					LogUtil.logDebug("floatwin_index---------------------------- = " + floatwinIndex);
					LogUtil.logDebug("bn_max---------------------------- = " + bannerMax);
					LogUtil.logDebug("kp_max---------------------------- = " + kaipingMax);
					LogUtil.logDebug("cp_max---------------------------- = " + chapingMax);
					LogUtil.logDebug("native_max---------------------------- = " + nativeMax);
					LogUtil.logDebug("floatwin_max---------------------------- = " + floatwinMax);
					LogUtil.logDebug("bn_type---------------------------- = " + bannerType);
					LogUtil.logDebug("kp_type---------------------------- = " + kaipingType);
					LogUtil.logDebug("cp_type---------------------------- = " + chapingType);
					LogUtil.logDebug("native_type---------------------------- = " + nativeType);
					LogUtil.logDebug("floatwin_type---------------------------- = " + floatwinType);
					logAdEvent(currentActivity, "ad_server", "open");
					logAdEvent(currentActivity, "ad_setting", String.valueOf(kaipingState));
					logAdEvent(currentActivity, "kaiping_setting", String.valueOf(kaipingType));
					logAdEvent(currentActivity, "chaping_setting", String.valueOf(chapingType));
					logAdEvent(currentActivity, "banner_setting", String.valueOf(bannerType));
					logAdEvent(currentActivity, "native_setting", String.valueOf(nativeType));
					logAdEvent(currentActivity, "floatwin_setting", String.valueOf(floatwinType));
					logAdEvent(currentActivity, "video_setting", String.valueOf(videoType));
					// The type name result is discarded; only Tool.initMethod and initHdTool
					// follow, with no show call.
					getTypeName(kaipingType);
					Tool.initMethod(currentActivity);
					initHdTool(currentActivity.getApplicationContext());
				}
				break;
			}
		}
	};
}
