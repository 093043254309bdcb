/*
 * A lazily created singleton that takes activity results meant for payment and writes their
 * request and result codes to the debug log, keeping nothing.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Intent;

import com.drateno.sdk.kit.YLog;

public class Yodo1PayHelper {
    private static Yodo1PayHelper instance;

    public static Yodo1PayHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1PayHelper();
        }
        return instance;
    }

    /**
     * No pay screen of this SDK answers with a result, so the result is only logged.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.d("Yodo1PayHelper, onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
    }
}
