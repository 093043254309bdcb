/*
 * Receives a payment's final outcome together with an error code and a message.
 */
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKCallback {

    /**
     * @param resultCode 1 paid, 2 cancelled, 0 failed
     */
    void onResult(int resultCode, int errorCode, String msg);
}
