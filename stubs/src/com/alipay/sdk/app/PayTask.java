// Stand-in for the unserved Alipay SDK (com.alipay.sdk.app): no payment can be made here, so every
// payment ends as cancelled by the user (resultStatus "6001"); it never reports success.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers {resultStatus: "6001", memo: "用户取消", result: ""}. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
