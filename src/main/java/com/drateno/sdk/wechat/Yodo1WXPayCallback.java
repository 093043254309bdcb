/*
 * Receives a finished payment as one integer result code.
 */
package com.drateno.sdk.wechat;

public interface Yodo1WXPayCallback {

    /**
     * @param resultType 1 paid, 2 cancelled, anything else failed
     */
    void onResult(int resultType);
}
