// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (no registry serves it). Payment is a
// service that is not rebuilt: payV2 answers that the payment was not made (resultStatus "6001",
// the user cancelled). Only a test may change this, through answerPaidForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** Returns "resultStatus", "result" and "memo" for the order; see the class comment. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }

    /**
     * FOR TESTS ONLY: no main code and no stand-in may call this. With true, payV2 answers paid
     * ("9000") until a test calls it again with false.
     */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }
}
