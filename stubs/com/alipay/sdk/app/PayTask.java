// Stand-in for the Alipay SDK's PayTask (a billing service that no registry serves): payV2 always
// answers unpaid (resultStatus 6001, cancelled by the user) unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String sResultStatusForTest = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is ignored here; the real SDK pays that order.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatusForTest);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** Tests only: the resultStatus that payV2 answers from now on. */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatusForTest = resultStatus;
    }
}
