/*
 * A lazily created singleton whose init and destroy calls each write one debug line and keep no
 * state, so they can be called in any order and more than once.
 */
package com.drateno.android.ops.net;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

/**
 * The SDK's HTTP client. The parts in this build make no request through it, so it only logs its
 * start and end.
 */
public class Yodo1HttpManage {
    private static Yodo1HttpManage instance;

    public static Yodo1HttpManage getInstance() {
        if (instance == null) {
            instance = new Yodo1HttpManage();
        }
        return instance;
    }

    public void initHttp(Context context) {
        YLog.d("Yodo1HttpManage, initHttp");
    }

    public void onDestroy() {
        YLog.d("Yodo1HttpManage, onDestroy");
    }
}
