/*
 * Keeps per-ad-type rotation state in PrefsConfig and decides when the current slot for a type has
 * used up its show quota. Each of the six types (banner, kaiping, chaping, native, floatwin,
 * video) has four stored values: an index into its slots, a show count, a slot count under a *_MAX
 * key, and a per-slot show limit whose key is built from the index. recordShow raises the stored
 * count. canShow compares that count plus one with the current slot's limit and writes nothing.
 * advanceIndex moves to the next slot with wrap-around and zeroes the count. Every method
 * lower-cases and trims the type first; an unrecognised type matches no branch and changes
 * nothing, while a null type throws NullPointerException.
 */
package cn.norrirex.api.game.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

/**
 * ad check controller
 *
 */
public class AdController {

	/**
	 * @param context
	 * @param type
	 *            ad type banner,chaping,kaiping,native,floatwin,video
	 * @return true when the index of the type needs to change
	 */
	public boolean canShow(Context context, String type) {
		// Reads the stored state for all six types on every call but acts only on the requested
		// one. Each increment, reset and wrap below changes local copies only, and nothing in this
		// method calls PrefsConfig.putInt, so the returned flag is its sole result. The flag
		// starts false, so an unknown type returns false.
		boolean isNeedChangeIndex = false;
		// cur type index
		int index_banner = 0;
		int index_kaiping = 0;
		int index_chaping = 0;
		int index_native = 0;
		int index_floatwin = 0;
		int index_video = 0;

		// cur type show count
		int show_count_banner = 0;
		int show_count_kaiping = 0;
		int show_count_chaping = 0;
		int show_count_native = 0;
		int show_count_floatwin = 0;
		int show_count_video = 0;

		// cur type config
		int banner_show_max = 0;
		int kaiping_show_max = 0;
		int chaping_show_max = 0;
		int native_show_max = 0;
		int floatwin_show_max = 0;
		int video_show_max = 0;
		int banner_max = 0;
		int kaiping_max = 0;
		int chaping_max = 0;
		int native_max = 0;
		int floatwin_max = 0;
		int video_max = 0;

		// load type index
		index_banner = PrefsConfig.getInt(context, PrefsConfig.BANNER_INDEX,
				0);
		index_kaiping = PrefsConfig.getInt(context, PrefsConfig.KAIPING_INDEX,
				0);
		index_chaping = PrefsConfig.getInt(context, PrefsConfig.CHAPING_INDEX,
				0);
		// Every read in this method passes 0 as the default, so a type with no stored values
		// starts at index 0 with a count of 0.
		index_native = PrefsConfig.getInt(context, PrefsConfig.NATIVE_INDEX, 0);
		index_floatwin = PrefsConfig.getInt(context,
				PrefsConfig.FLOATWIN_INDEX, 0);
		index_video = PrefsConfig.getInt(context, PrefsConfig.VIDEO_INDEX, 0);

		// load type show count
		show_count_banner = PrefsConfig.getInt(context,
				PrefsConfig.BANNER_SHOW_COUNT, 0);
		show_count_kaiping = PrefsConfig.getInt(context,
				PrefsConfig.KAIPING_SHOW_COUNT, 0);
		show_count_chaping = PrefsConfig.getInt(context,
				PrefsConfig.CHAPING_SHOW_COUNT, 0);
		show_count_native = PrefsConfig.getInt(context,
				PrefsConfig.NATIVE_SHOW_COUNT, 0);
		show_count_floatwin = PrefsConfig.getInt(context,
				PrefsConfig.FLOATWIN_SHOW_COUNT, 0);
		show_count_video = PrefsConfig.getInt(context,
				PrefsConfig.VIDEO_SHOW_COUNT, 0);

		// load type ad config
		banner_show_max = PrefsConfig.getInt(context, PrefsConfig.BANNER_SHOW_MAX_PREFIX
				+ index_banner * 2 + "1", 0);
		// Each per-slot limit key is the prefix followed by index * 2 and then a literal "1".
		// Multiplication binds before string concatenation, so index 2 gives prefix + "4" + "1",
		// that is prefix + "41", and index 0 gives prefix + "01". The limit therefore follows
		// whichever slot the stored index points at.
		kaiping_show_max = PrefsConfig.getInt(context, PrefsConfig.KAIPING_SHOW_MAX_PREFIX
				+ index_kaiping * 2 + "1", 0);
		chaping_show_max = PrefsConfig.getInt(context, PrefsConfig.CHAPING_SHOW_MAX_PREFIX
				+ index_chaping * 2 + "1", 0);
		native_show_max = PrefsConfig.getInt(context, PrefsConfig.NATIVE_SHOW_MAX_PREFIX
				+ index_native * 2 + "1", 0);
		floatwin_show_max = PrefsConfig.getInt(context, PrefsConfig.FLOATWIN_SHOW_MAX_PREFIX
				+ index_floatwin * 2 + "1", 0);

		video_show_max = PrefsConfig.getInt(context, PrefsConfig.VIDEO_SHOW_MAX_PREFIX
				+ index_video * 2 + "1", 0);

		// Slot counts per type. With the default of 0, the test index <= max - 1 is false for any
		// non-negative index (0 <= -1 fails), so every branch below reports a change on each call
		// until a slot count is stored.
		banner_max = PrefsConfig.getInt(context, PrefsConfig.BANNER_MAX, 0);
		kaiping_max = PrefsConfig.getInt(context, PrefsConfig.KAIPING_MAX, 0);
		chaping_max = PrefsConfig.getInt(context, PrefsConfig.CHAPING_MAX, 0);
		native_max = PrefsConfig.getInt(context, PrefsConfig.NATIVE_MAX, 0);
		floatwin_max = PrefsConfig.getInt(context, PrefsConfig.FLOATWIN_MAX, 0);
		video_max = PrefsConfig.getInt(context, PrefsConfig.VIDEO_MAX, 0);

		// toLowerCase uses the default locale. A null type throws here, after all the reads above
		// have run.
		type = type.toLowerCase().trim();
		if (type.equals("banner")) {
			LogUtil.logDebug("adCheck----banner original");
			LogUtil.logDebug("bn_index = " + index_banner + " bn_max="
					+ banner_max + " bn_show_max=" + banner_show_max
					+ " bn_show_cur=" + show_count_banner);
			LogUtil.logDebug("adCheck----over");

			// Counts the show about to happen, so the limit test below compares stored count + 1
			// with the limit. With a limit of 3, a stored count of 3 becomes 4 and reports a
			// change, while 2 becomes 3 and does not. With the default limit of 0, the first check
			// already reports a change.
			show_count_banner++;

			// In-range test, equivalent to index < max; an index at or beyond the slot count goes
			// to the else branch.
			if (index_banner <= banner_max - 1) {
				if (show_count_banner > banner_show_max) {
					isNeedChangeIndex = true;
					// Local rotation with the same arithmetic as advanceIndex: the count returns
					// to 0 and the index moves on, wrapping to 0 past the last slot (max 3: index
					// 2 becomes 3, then 0). These values only feed the log lines below.
					show_count_banner = 0;
					index_banner++;

					if (index_banner > banner_max - 1) {
						index_banner = 0;
					}
				}
			} else {
				// An index that is out of range is reset locally to slot 0 and reported as a
				// change.
				index_banner = 0;
				show_count_banner = 0;
				isNeedChangeIndex = true;
			}
			LogUtil.logDebug("adCheck----banner");
			LogUtil.logDebug("bn_index = " + index_banner + " bn_max="
					+ banner_max + " bn_show_max=" + banner_show_max
					+ " bn_show_cur=" + show_count_banner);
			LogUtil.logDebug("adCheck----over");

		} else if (type.equals("kaiping")) {
			LogUtil.logDebug("adCheck----kaiping original");
			LogUtil.logDebug("kp_index = " + index_kaiping + " kp_max="
					+ kaiping_max + " kp_show_max=" + kaiping_show_max
					+ " kp_show_cur=" + show_count_kaiping);
			LogUtil.logDebug("adCheck----over");

			show_count_kaiping++;

			// Same rule as the banner branch, applied to the kaiping keys.
			if (index_kaiping <= kaiping_max - 1) {
				if (show_count_kaiping > kaiping_show_max) {
					isNeedChangeIndex = true;
					show_count_kaiping = 0;
					index_kaiping++;

					if (index_kaiping > kaiping_max - 1) {
						index_kaiping = 0;
					}
				}
			} else {
				index_kaiping = 0;
				show_count_kaiping = 0;
				isNeedChangeIndex = true;
			}
			LogUtil.logDebug("adCheck----kaiping");
			LogUtil.logDebug("kp_index = " + index_kaiping + " kp_max="
					+ kaiping_max + " kp_show_max=" + kaiping_show_max
					+ " kp_show_cur=" + show_count_kaiping);
			LogUtil.logDebug("adCheck----over");

		} else if (type.equals("chaping")) {

			// Unlike the banner branch, this one has no log lines, no count reset and no wrap of
			// the local index. The returned flag follows the same rule, and that flag is all that
			// leaves the method.
			show_count_chaping++;

			if (index_chaping <= chaping_max - 1) {
				if (show_count_chaping > chaping_show_max) {
					isNeedChangeIndex = true;

					index_chaping++;
				}
			} else {
				isNeedChangeIndex = true;
			}

		} else if (type.equals("video")) {
			// Only computes the flag; the index and count are not moved, even locally.
			show_count_video++;

			if (index_video <= video_max - 1) {
				if (show_count_video > video_show_max) {
					isNeedChangeIndex = true;
				}
			} else {
				isNeedChangeIndex = true;
			}
		} else if (type.equals("native")) {
			LogUtil.logDebug("adCheck----native original");
			LogUtil.logDebug("native_index = " + index_native + " native_max="
					+ native_max + " native_show_max=" + native_show_max
					+ " native_show_cur=" + show_count_native);
			LogUtil.logDebug("adCheck----over");

			show_count_native++;

			// Same rule and local rotation as the banner branch, applied to the native keys.
			if (index_native <= native_max - 1) {
				if (show_count_native > native_show_max) {
					isNeedChangeIndex = true;
					show_count_native = 0;
					index_native++;

					if (index_native > native_max - 1) {
						index_native = 0;
					}
				}
			} else {
				index_native = 0;
				show_count_native = 0;

				isNeedChangeIndex = true;
			}

			LogUtil.logDebug("adCheck----native");
			LogUtil.logDebug("native_index = " + index_native + " native_max="
					+ native_max + " native_show_max=" + native_show_max
					+ " native_show_cur=" + show_count_native);
			LogUtil.logDebug("adCheck----over");

		} else if (type.equals("floatwin")) {
			LogUtil.logDebug("adCheck----floatwin original");
			LogUtil.logDebug("floatwin_index = " + index_floatwin
					+ " floatwin_max=" + floatwin_max + " floatwin_show_max="
					+ floatwin_show_max + " floatwin_show_cur="
					+ show_count_floatwin);
			LogUtil.logDebug("adCheck----over");

			show_count_floatwin++;

			// Same rule and local rotation as the banner branch, applied to the floatwin keys.
			if (index_floatwin <= floatwin_max - 1) {
				if (show_count_floatwin > floatwin_show_max) {
					isNeedChangeIndex = true;
					show_count_floatwin = 0;
					index_floatwin++;

					if (index_floatwin > floatwin_max - 1) {
						index_floatwin = 0;
					}
				}
			} else {
				index_floatwin = 0;
				show_count_floatwin = 0;

				isNeedChangeIndex = true;
			}
			LogUtil.logDebug("adCheck----floatwin");
			LogUtil.logDebug("floatwin_index = " + index_floatwin
					+ " floatwin_max=" + floatwin_max + " floatwin_show_max="
					+ floatwin_show_max + " floatwin_show_cur="
					+ show_count_floatwin);
			LogUtil.logDebug("adCheck----over");
		}

		// true means the current slot's limit is used up or its index is out of range. false also
		// covers unknown types.
		return isNeedChangeIndex;
	}

	/**
	 * @param context
	 * @param type
	 *            ad type banner,chaping,kaiping,native,floatwin,video
	 * @return always false
	 */
	@SuppressLint("DefaultLocale")
	public boolean recordShow(Activity context, String type) {

		// cur type index
		int index_banner = 0;
		// Loads the same state as canShow, but only the requested type's show count is written
		// back. The indices and limits are read only for the log lines, and the chaping branch
		// does not log at all.
		int index_kaiping = 0;
		int index_chaping = 0;
		int index_native = 0;
		int index_floatwin = 0;
		int index_video = 0;

		// cur type show count
		int show_count_banner = 0;
		int show_count_kaiping = 0;
		int show_count_chaping = 0;
		int show_count_native = 0;
		int show_count_floatwin = 0;
		int show_count_video = 0;

		// cur type config
		int banner_show_max = 0;
		int kaiping_show_max = 0;
		int chaping_show_max = 0;
		int native_show_max = 0;
		int floatwin_show_max = 0;
		int video_show_max = 0;
		int banner_max = 0;
		int kaiping_max = 0;
		int chaping_max = 0;
		int native_max = 0;
		int floatwin_max = 0;
		int video_max = 0;

		// load type index
		index_banner = PrefsConfig.getInt(context, PrefsConfig.BANNER_INDEX,
				0);
		index_kaiping = PrefsConfig.getInt(context, PrefsConfig.KAIPING_INDEX,
				0);
		index_chaping = PrefsConfig.getInt(context, PrefsConfig.CHAPING_INDEX,
				0);
		index_native = PrefsConfig.getInt(context, PrefsConfig.NATIVE_INDEX, 0);
		index_floatwin = PrefsConfig.getInt(context,
				PrefsConfig.FLOATWIN_INDEX, 0);
		index_video = PrefsConfig.getInt(context, PrefsConfig.VIDEO_INDEX, 0);

		// load type show count
		show_count_banner = PrefsConfig.getInt(context,
				PrefsConfig.BANNER_SHOW_COUNT, 0);
		show_count_kaiping = PrefsConfig.getInt(context,
				PrefsConfig.KAIPING_SHOW_COUNT, 0);
		show_count_chaping = PrefsConfig.getInt(context,
				PrefsConfig.CHAPING_SHOW_COUNT, 0);
		show_count_native = PrefsConfig.getInt(context,
				PrefsConfig.NATIVE_SHOW_COUNT, 0);
		show_count_floatwin = PrefsConfig.getInt(context,
				PrefsConfig.FLOATWIN_SHOW_COUNT, 0);
		show_count_video = PrefsConfig.getInt(context,
				PrefsConfig.VIDEO_SHOW_COUNT, 0);

		// load type ad config
		banner_show_max = PrefsConfig.getInt(context, PrefsConfig.BANNER_SHOW_MAX_PREFIX
				+ index_banner * 2 + "1", 0);
		kaiping_show_max = PrefsConfig.getInt(context, PrefsConfig.KAIPING_SHOW_MAX_PREFIX
				+ index_kaiping * 2 + "1", 0);
		chaping_show_max = PrefsConfig.getInt(context, PrefsConfig.CHAPING_SHOW_MAX_PREFIX
				+ index_chaping * 2 + "1", 0);
		native_show_max = PrefsConfig.getInt(context, PrefsConfig.NATIVE_SHOW_MAX_PREFIX
				+ index_native * 2 + "1", 0);
		floatwin_show_max = PrefsConfig.getInt(context, PrefsConfig.FLOATWIN_SHOW_MAX_PREFIX
				+ index_floatwin * 2 + "1", 0);

		video_show_max = PrefsConfig.getInt(context, PrefsConfig.VIDEO_SHOW_MAX_PREFIX
				+ index_video * 2 + "1", 0);

		banner_max = PrefsConfig.getInt(context, PrefsConfig.BANNER_MAX, 0);
		kaiping_max = PrefsConfig.getInt(context, PrefsConfig.KAIPING_MAX, 0);
		chaping_max = PrefsConfig.getInt(context, PrefsConfig.CHAPING_MAX, 0);
		native_max = PrefsConfig.getInt(context, PrefsConfig.NATIVE_MAX, 0);
		floatwin_max = PrefsConfig.getInt(context, PrefsConfig.FLOATWIN_MAX, 0);
		video_max = PrefsConfig.getInt(context, PrefsConfig.VIDEO_MAX, 0);

		// Lower-cased with the default locale; the DefaultLocale lint warning is suppressed on
		// this method for this call.
		type = type.toLowerCase().trim();
		// Nothing below sets this to true, so the method returns false for every type.
		boolean isNeedChangeIndex = false;
		if (type.equals("banner")) {
			LogUtil.logDebug("adShow----banner original");
			LogUtil.logDebug("bn_index = " + index_banner + " bn_max="
					+ banner_max + " bn_show_max=" + banner_show_max
					+ " bn_show_cur=" + show_count_banner);
			LogUtil.logDebug("adShow----over");

			// Stores count + 1. canShow later compares this value plus one with the slot limit, so
			// once the limit's number of shows has been recorded, the next canShow returns true
			// (limit 2: counts 1 and 2 are stored, and the next check sees 3 > 2). The count is
			// never capped here; only advanceIndex sets it back to 0.
			show_count_banner++;

			PrefsConfig.putInt(context, PrefsConfig.BANNER_SHOW_COUNT,
					show_count_banner);

			LogUtil.logDebug("adShow----banner");
			LogUtil.logDebug("bn_index = " + index_banner + " bn_max="
					+ banner_max + " bn_show_max=" + banner_show_max
					+ " bn_show_cur=" + show_count_banner);
			LogUtil.logDebug("adShow----over");

		} else if (type.equals("kaiping")) {
			LogUtil.logDebug("adCheck----kaiping original");
			LogUtil.logDebug("kp_index = " + index_kaiping + " kp_max="
					+ kaiping_max + " kp_show_max=" + kaiping_show_max
					+ " kp_show_cur=" + show_count_kaiping);
			LogUtil.logDebug("adCheck----over");

			// Same increment and store as the banner branch, applied to the kaiping keys.
			show_count_kaiping++;
			PrefsConfig.putInt(context, PrefsConfig.KAIPING_SHOW_COUNT,
					show_count_kaiping);

			LogUtil.logDebug("adCheck----kaiping");
			LogUtil.logDebug("kp_index = " + index_kaiping + " kp_max="
					+ kaiping_max + " kp_show_max=" + kaiping_show_max
					+ " kp_show_cur=" + show_count_kaiping);
			LogUtil.logDebug("adCheck----over");

		} else if (type.equals("chaping")) {
			// Chaping increments and stores its count without logging the state before or after.
			show_count_chaping++;
			PrefsConfig.putInt(context, PrefsConfig.CHAPING_SHOW_COUNT,
					show_count_chaping);
		} else if (type.equals("video")) {
			// Same increment and store for video, so its count can keep growing until advanceIndex
			// zeroes it.
			show_count_video++;
			PrefsConfig.putInt(context, PrefsConfig.VIDEO_SHOW_COUNT,
					show_count_video);
			LogUtil.logDebug("adCheck----floatwin");

		} else if (type.equals("native")) {
			LogUtil.logDebug("adCheck----native original");
			LogUtil.logDebug("native_index = " + index_native + " native_max="
					+ native_max + " native_show_max=" + native_show_max
					+ " native_show_cur=" + show_count_native);
			LogUtil.logDebug("adCheck----over");

			// Same increment and store as the banner branch, applied to the native keys.
			show_count_native++;
			PrefsConfig.putInt(context, PrefsConfig.NATIVE_SHOW_COUNT,
					show_count_native);

			LogUtil.logDebug("adCheck----native");
			LogUtil.logDebug("native_index = " + index_native + " native_max="
					+ native_max + " native_show_max=" + native_show_max
					+ " native_show_cur=" + show_count_native);
			LogUtil.logDebug("adCheck----over");

		} else if (type.equals("floatwin")) {

			LogUtil.logDebug("adCheck----floatwin original");
			LogUtil.logDebug("floatwin_index = " + index_floatwin
					+ " floatwin_max=" + floatwin_max + " floatwin_show_max="
					+ floatwin_show_max + " floatwin_show_cur="
					+ show_count_floatwin);
			LogUtil.logDebug("adCheck----over");
			// Same increment and store as the banner branch, applied to the floatwin keys.
			show_count_floatwin++;
			PrefsConfig.putInt(context, PrefsConfig.FLOATWIN_SHOW_COUNT,
					show_count_floatwin);

			LogUtil.logDebug("adCheck----floatwin");
			LogUtil.logDebug("floatwin_index = " + index_floatwin
					+ " floatwin_max=" + floatwin_max + " floatwin_show_max="
					+ floatwin_show_max + " floatwin_show_cur="
					+ show_count_floatwin);
			LogUtil.logDebug("adCheck----over");
		}
		return isNeedChangeIndex;
	}

	/**
	 * @param context
	 * @param type
	 *            ad type banner,chaping,kaiping,native,floatwin,video
	 */
	public void advanceIndex(Activity context, String type) {
		// Reads no show counts and does not check the limit. It unconditionally writes a new index
		// and a zero count for the requested type, and it reads the per-slot limit only so the log
		// can show it.
		LogUtil.logDebug("----UtilTools----API----");
		// cur type index
		int index_banner = 0;
		int index_kaiping = 0;
		int index_chaping = 0;
		int index_native = 0;
		int index_floatwin = 0;
		int index_video = 0;

		// cur type config
		int banner_show_max = 0;
		int kaiping_show_max = 0;
		int chaping_show_max = 0;
		int native_show_max = 0;
		int floatwin_show_max = 0;
		int video_show_max = 0;
		int banner_max = 0;
		int kaiping_max = 0;
		int chaping_max = 0;
		int native_max = 0;
		int floatwin_max = 0;
		int video_max = 0;

		// load type index
		index_banner = PrefsConfig.getInt(context, PrefsConfig.BANNER_INDEX,
				0);
		index_kaiping = PrefsConfig.getInt(context, PrefsConfig.KAIPING_INDEX,
				0);
		index_chaping = PrefsConfig.getInt(context, PrefsConfig.CHAPING_INDEX,
				0);
		index_native = PrefsConfig.getInt(context, PrefsConfig.NATIVE_INDEX, 0);
		index_floatwin = PrefsConfig.getInt(context,
				PrefsConfig.FLOATWIN_INDEX, 0);
		index_video = PrefsConfig.getInt(context, PrefsConfig.VIDEO_INDEX, 0);

		// load type ad config
		banner_show_max = PrefsConfig.getInt(context, PrefsConfig.BANNER_SHOW_MAX_PREFIX
				+ index_banner * 2 + "1", 0);
		kaiping_show_max = PrefsConfig.getInt(context, PrefsConfig.KAIPING_SHOW_MAX_PREFIX
				+ index_kaiping * 2 + "1", 0);
		chaping_show_max = PrefsConfig.getInt(context, PrefsConfig.CHAPING_SHOW_MAX_PREFIX
				+ index_chaping * 2 + "1", 0);
		// The limit key is built from the old index, so the logged limit belongs to the slot being
		// left, not the one moved to.
		native_show_max = PrefsConfig.getInt(context, PrefsConfig.NATIVE_SHOW_MAX_PREFIX
				+ index_native * 2 + "1", 0);
		floatwin_show_max = PrefsConfig.getInt(context, PrefsConfig.FLOATWIN_SHOW_MAX_PREFIX
				+ index_floatwin * 2 + "1", 0);

		video_show_max = PrefsConfig.getInt(context, PrefsConfig.VIDEO_SHOW_MAX_PREFIX
				+ index_video * 2 + "1", 0);

		banner_max = PrefsConfig.getInt(context, PrefsConfig.BANNER_MAX, 0);
		kaiping_max = PrefsConfig.getInt(context, PrefsConfig.KAIPING_MAX, 0);
		chaping_max = PrefsConfig.getInt(context, PrefsConfig.CHAPING_MAX, 0);
		native_max = PrefsConfig.getInt(context, PrefsConfig.NATIVE_MAX, 0);
		floatwin_max = PrefsConfig.getInt(context, PrefsConfig.FLOATWIN_MAX, 0);
		video_max = PrefsConfig.getInt(context, PrefsConfig.VIDEO_MAX, 0);

		// Same normalisation as the other methods; a null type throws before anything is written.
		type = type.toLowerCase().trim();
		if (type.equals("banner")) {

			// Moves to the next slot and wraps to 0 once past the last. With max 3, index 2
			// becomes 3, which is greater than 2, so it becomes 0. With max 0 or 1, any
			// non-negative stored index lands on 0.
			index_banner++;
			if (index_banner > banner_max - 1) {
				index_banner = 0;
			}
			// The index and count are written in two separate putInt calls. Zeroing the count
			// makes the new slot's quota start fresh, and the next canShow reads both the new
			// index and the limit key derived from it.
			PrefsConfig.putInt(context, PrefsConfig.BANNER_INDEX,
					index_banner);
			PrefsConfig.putInt(context, PrefsConfig.BANNER_SHOW_COUNT, 0);

			LogUtil.logDebug("adNext----banner");
			LogUtil.logDebug("bn_index = " + index_banner + " bn_max="
					+ banner_max + " bn_show_max=" + banner_show_max
					+ " bn_show=0");
			LogUtil.logDebug("adNext----over");

		} else if (type.equals("kaiping")) {
			// Same wrap, store and count reset as the banner branch, applied to the kaiping keys.
			index_kaiping++;

			if (index_kaiping > kaiping_max - 1) {
				index_kaiping = 0;
			}
			PrefsConfig.putInt(context, PrefsConfig.KAIPING_INDEX,
					index_kaiping);
			PrefsConfig.putInt(context, PrefsConfig.KAIPING_SHOW_COUNT, 0);

			LogUtil.logDebug("adNext----kaiping");
			LogUtil.logDebug("kp_index = " + index_kaiping + " kp_max="
					+ kaiping_max + " kp_show_max=" + kaiping_show_max
					+ " kp_show=0");
			LogUtil.logDebug("adNext----over");

		} else if (type.equals("chaping")) {
			// Same wrap, store and count reset as the banner branch. For chaping this is the only
			// place its stored index and count go back down.
			index_chaping++;

			if (index_chaping > chaping_max - 1) {
				index_chaping = 0;
			}
			PrefsConfig.putInt(context, PrefsConfig.CHAPING_INDEX,
					index_chaping);
			PrefsConfig.putInt(context, PrefsConfig.CHAPING_SHOW_COUNT, 0);

			LogUtil.logDebug("adNext----chaping");
			LogUtil.logDebug("cp_index = " + index_chaping + " cp_max="
					+ chaping_max + " cp_show_max=" + chaping_show_max
					+ " cp_show=0");
			LogUtil.logDebug("adNext----over");

		} else if (type.equals("video")) {
			// The video index changes only here, because canShow's video branch never moves it,
			// even locally.
			index_video++;

			if (index_video > video_max - 1) {
				index_video = 0;
			}
			PrefsConfig.putInt(context, PrefsConfig.VIDEO_INDEX, index_video);
			PrefsConfig.putInt(context, PrefsConfig.VIDEO_SHOW_COUNT, 0);

			LogUtil.logDebug("adNext----video");
			LogUtil.logDebug("video_index = " + index_video + " video_max="
					+ video_max + " video_show_max=" + video_show_max
					+ " video_show=0");
			LogUtil.logDebug("adNext----over");

		} else if (type.equals("native")) {
			// Same wrap, store and count reset as the banner branch, applied to the native keys.
			index_native++;

			if (index_native > native_max - 1) {
				index_native = 0;
			}
			PrefsConfig.putInt(context, PrefsConfig.NATIVE_INDEX, index_native);
			PrefsConfig.putInt(context, PrefsConfig.NATIVE_SHOW_COUNT, 0);

			LogUtil.logDebug("adNext----native");
			LogUtil.logDebug("native_index = " + index_native + " native_max="
					+ native_max + " native_show_max=" + native_show_max
					+ " native_show=0");
			LogUtil.logDebug("adNext----over");

		} else if (type.equals("floatwin")) {
			// Same wrap, store and count reset as the banner branch, applied to the floatwin keys.
			index_floatwin++;

			if (index_floatwin > floatwin_max - 1) {
				index_floatwin = 0;
			}
			// 设置index
			PrefsConfig.putInt(context, PrefsConfig.FLOATWIN_INDEX, index_floatwin);

			// 重置ad展示次数
			PrefsConfig.putInt(context, PrefsConfig.FLOATWIN_SHOW_COUNT, 0);

			LogUtil.logDebug("adNext----floatwin");
			LogUtil.logDebug("floatwin_index = " + index_floatwin
					+ " floatwin_max=" + floatwin_max + " floatwin_show_max="
					+ floatwin_show_max + " floatwin_show=0");
			LogUtil.logDebug("adNext----over");

		}
	}

}
