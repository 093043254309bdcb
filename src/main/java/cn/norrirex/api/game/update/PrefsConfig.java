/*
 * Provides key names and thin typed accessors over one private SharedPreferences file that holds
 * the ad settings and the rotation state for each ad type. Every accessor reopens the file through
 * prefs(context), so callers need no setup step and may pass any Context of the app. Callers build
 * the per-slot keys from the prefixes. Values written by putInt are seen at once by later reads in
 * the process.
 */
package cn.norrirex.api.game.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings and the ad-slot rotation state, in one preferences file.
 *
 * For each ad type: the slot index, the shows counted in that slot, the number of slots (max),
 * and per slot its ad type (type prefix + index * 2) and its show limit (show-max prefix +
 * index * 2 + "1").
 */
public class PrefsConfig {
	/**
	 * Every key below lives in this one file, opened in private mode.
	 */
	private static final String PREFS_NAME = "norrirex_ad_config";

	/** -1 or missing: not known yet; 0: splash ad off; anything else: on. */
	public static final String KEY_AD_OPEN = "ad_open";
	/** The class whose saveAdLogInfo records ad events. */
	public static final String KEY_LOG_CLASS = "log_class";

	/**
	 * Banner rotation: the current slot, the shows counted in it, and the number of slots. Every
	 * ad type below repeats this group of five keys.
	 */
	public static final String BANNER_INDEX = "banner_index";
	public static final String BANNER_SHOW_COUNT = "banner_show_count";
	public static final String BANNER_MAX = "banner_max";
	public static final String BANNER_SHOW_MAX_PREFIX = "banner_show_max_";
	/**
	 * Example: banner slot 2 stores its type under "banner_type_4" and its show limit under
	 * "banner_show_max_41", since 2 * 2 = 4 and the limit key appends "1".
	 */
	public static final String BANNER_TYPE_PREFIX = "banner_type_";

	public static final String KAIPING_INDEX = "kaiping_index";
	public static final String KAIPING_SHOW_COUNT = "kaiping_show_count";
	public static final String KAIPING_MAX = "kaiping_max";
	public static final String KAIPING_SHOW_MAX_PREFIX = "kaiping_show_max_";
	public static final String KAIPING_TYPE_PREFIX = "kaiping_type_";

	public static final String CHAPING_INDEX = "chaping_index";
	public static final String CHAPING_SHOW_COUNT = "chaping_show_count";
	public static final String CHAPING_MAX = "chaping_max";
	public static final String CHAPING_SHOW_MAX_PREFIX = "chaping_show_max_";
	public static final String CHAPING_TYPE_PREFIX = "chaping_type_";

	public static final String NATIVE_INDEX = "native_index";
	public static final String NATIVE_SHOW_COUNT = "native_show_count";
	public static final String NATIVE_MAX = "native_max";
	public static final String NATIVE_SHOW_MAX_PREFIX = "native_show_max_";
	public static final String NATIVE_TYPE_PREFIX = "native_type_";

	public static final String FLOATWIN_INDEX = "floatwin_index";
	public static final String FLOATWIN_SHOW_COUNT = "floatwin_show_count";
	public static final String FLOATWIN_MAX = "floatwin_max";
	public static final String FLOATWIN_SHOW_MAX_PREFIX = "floatwin_show_max_";
	public static final String FLOATWIN_TYPE_PREFIX = "floatwin_type_";

	public static final String VIDEO_INDEX = "video_index";
	public static final String VIDEO_SHOW_COUNT = "video_show_count";
	public static final String VIDEO_MAX = "video_max";
	public static final String VIDEO_SHOW_MAX_PREFIX = "video_show_max_";
	public static final String VIDEO_TYPE_PREFIX = "video_type_";

	/**
	 * The same name always resolves to the same file, whichever Context of the app is passed.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns defValue when the key is missing. A key stored as another type makes the read throw
	 * ClassCastException, and the same holds for getInt.
	 */
	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	/**
	 * apply() updates memory at once and writes to disk in the background, so a following getInt
	 * sees the value even before the write finishes.
	 */
	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}
}
