/*
 * Keeps only the resultStatus entry of the raw payment map; a null map, or a map without that key,
 * leaves the status null.
 */
package com.drateno.sdk.pay;

import java.util.Map;

/**
 * Alipay's answer to a payment.
 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
