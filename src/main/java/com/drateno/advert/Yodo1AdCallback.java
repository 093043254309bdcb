/*
 * Delivers an ad's numbered events or its error, each tagged with a network code.
 */
package com.drateno.advert;

public interface Yodo1AdCallback {

    /**
     * @param event 4 shown, 2 clicked, 0 closed, 5 video completed
     */
    void onEvent(int event, String advertCode);

    void onAdError(int errorCode, String errorMsg, String advertCode);
}
