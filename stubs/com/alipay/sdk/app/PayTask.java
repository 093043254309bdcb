package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's pay SDK, a billing service that can't be reached here. Every payment
 * answers unpaid (4000, failed) unless a test's own call has set another status.
 */
public class PayTask {
    private static final String UNPAID = "4000";
    private static String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the status that the following payments answer; null returns to unpaid.
     */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? UNPAID : status;
    }

    /**
     * Ignores orderInfo and returns at once, unlike Alipay's payV2, which blocks while it pays
     * that order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
