/*
 * Reports whether an ad reload worked or, if not, gives an error code, a second sdkCode and a
 * message.
 */
package com.drateno.advert;

public interface Yodo1ReloadCallback {

    void onReloadSuccess(String advertCode);

    /**
     * @param errorCode 5 no ad unit id, 6 the network could not load
     */
    void onReloadFailed(int errorCode, int sdkCode, String errorMsg, String advertCode);
}
