// Stand-in for Alipay's PayTask (billing, not rebuilt here). No payment is ever made: pay answers
// "unpaid" (resultStatus 6001, the user left the payment) in the SDK's result-string form
//   resultStatus={6001};memo={...};result={}
// Only a test may make it answer paid (9000) or pending (8000), through answerForTests.
package com.alipay.sdk.app;

import android.app.Activity;

public final class PayTask {

    private static final String UNPAID = "6001";

    private static volatile String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: sets the resultStatus every later pay answers; null restores 6001. */
    public static void answerForTests(String resultStatus) {
        answer = resultStatus != null ? resultStatus : UNPAID;
    }

    /** Answers at once with the result string; for 9000 the result part echoes the order. */
    public String pay(String payInfo) {
        // Answers at once with no payment screen; the SDK's pay shows one and blocks.
        String status = answer;
        String memo;
        String result = "";
        if ("9000".equals(status)) {
            memo = "";
            result = (payInfo != null ? payInfo : "") + "&success=\"true\"";
        } else if ("8000".equals(status)) {
            memo = "Payment is being processed";
        } else if (UNPAID.equals(status)) {
            memo = "Payment was not made (no payment service in this build)";
        } else {
            memo = "Payment failed";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
