/*
 * Tests AdController's per-type slot bookkeeping on Robolectric for six ad types. Each PrefsConfig
 * key is found by reflection from the upper-cased type name, so every type needs public MAX,
 * INDEX, SHOW_COUNT and SHOW_MAX_PREFIX constants.
 */
package cn.norrirex.api.game.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private static final String[] TYPES = {"banner", "kaiping", "chaping", "native", "floatwin", "video"};

    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final AdController controller = new AdController();

    private void put(String key, int value) {
        PrefsConfig.putInt(activity, key, value);
    }

    private int get(String key) {
        // The default of -1 tells an unwritten key apart from one written as 0.
        return PrefsConfig.getInt(activity, key, -1);
    }

    private static String key(String type, String name) throws Exception {
        // For "video" and "MAX" this reads the static field VIDEO_MAX; getField sees only public
        // fields and throws if the name is absent.
        return (String) PrefsConfig.class.getField(type.toUpperCase() + "_" + name).get(null);
    }

    @Test
    public void canShowTurnsTrueOnlyPastTheSlotsLimitAndChangesNothing() throws Exception {
        for (String type : TYPES) {
            put(key(type, "MAX"), 2);
            put(key(type, "INDEX"), 1);
            put(key(type, "SHOW_MAX_PREFIX") + "21", 2);
            put(key(type, "SHOW_COUNT"), 1);
            // On slot 1 of 2, canShow is expected false at count 1 and true at count 2, and it
            // leaves both index and count unchanged.
            assertFalse(type, controller.canShow(activity, type));
            put(key(type, "SHOW_COUNT"), 2);
            assertTrue(type, controller.canShow(activity, type));
            assertEquals(1, get(key(type, "INDEX")));
            assertEquals(2, get(key(type, "SHOW_COUNT")));
        }
    }

    @Test
    public void canShowIsTrueForAnIndexOutsideTheSlotsAndFalseForAnUnknownType() {
        put(PrefsConfig.KAIPING_MAX, 2);
        put(PrefsConfig.KAIPING_INDEX, 2);
        // Index 2 with MAX 2 is outside the slots, so the result is true; the padded mixed-case
        // name shows the type is trimmed and case-folded, and an unknown type gives false.
        assertTrue(controller.canShow(activity, " Kaiping "));
        assertFalse(controller.canShow(activity, "popup"));
    }

    @Test
    public void recordShowAddsOneShow() throws Exception {
        for (String type : TYPES) {
            put(key(type, "SHOW_COUNT"), 4);
            // recordShow is expected to return false and raise the count from 4 to 5.
            assertFalse(controller.recordShow(activity, type));
            assertEquals(type, 5, get(key(type, "SHOW_COUNT")));
        }
    }

    @Test
    public void advanceIndexWrapsAfterTheLastSlotAndResetsTheCount() throws Exception {
        for (String type : TYPES) {
            put(key(type, "MAX"), 2);
            put(key(type, "SHOW_COUNT"), 3);
            // With MAX 2 and no index stored, the first advance goes to 1 and clears the count of
            // 3 to 0; the second advance wraps back to 0.
            controller.advanceIndex(activity, type);
            assertEquals(type, 1, get(key(type, "INDEX")));
            assertEquals(0, get(key(type, "SHOW_COUNT")));
            controller.advanceIndex(activity, type);
            assertEquals(type, 0, get(key(type, "INDEX")));
        }
    }
}
