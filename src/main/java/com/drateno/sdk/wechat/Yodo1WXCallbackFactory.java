/*
 * Keeps one lazily made instance that holds a single pay callback; each setPayCallback replaces
 * the callback before it, and passing null clears it.
 */
package com.drateno.sdk.wechat;

/**
 * Holds the callback that turns WeChat's pay answers into pay results.
 */
public class Yodo1WXCallbackFactory {
    private static Yodo1WXCallbackFactory instance;
    private Yodo1WXPayCallback payCallback;

    public static Yodo1WXCallbackFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1WXCallbackFactory();
        }
        return instance;
    }

    public void setPayCallback(Yodo1WXPayCallback payCallback) {
        this.payCallback = payCallback;
    }
}
