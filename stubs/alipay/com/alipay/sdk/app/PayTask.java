// Stand-in for the Alipay SDK's PayTask (billing): no payment can happen here, so every payment
// answers "6001" (the user cancelled); nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus every payV2 answers with: cancelled by the user. */
    private static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
