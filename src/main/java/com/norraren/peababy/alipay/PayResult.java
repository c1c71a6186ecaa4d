/*
 * Keeps only the resultStatus of an Alipay pay answer map, or null when that key is missing.
 */
package com.norraren.peababy.alipay;

import java.util.Map;

/**
 * The answer of PayTask.payV2; resultStatus "9000" means paid.
 */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
