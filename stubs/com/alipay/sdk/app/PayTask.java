package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's pay task (com.alipay.sdk.app.PayTask), a billing stand-in that answers
 * unpaid. payV2 reads the order string (k=v pairs joined by &, values url-encoded, out_trade_no
 * and total_amount inside biz_content JSON or at the top level) and answers "9000" (paid) only
 * after a test called setPaidForTest(true); else resultStatus "4000" (failed) when the order
 * carries no sign, "6001" (cancelled by the user) when it does. The status is built at run time,
 * as a parsed answer would be. result is a JSON echoing the order's out_trade_no, memo says why.
 */
public class PayTask {

    private static boolean paidForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook: true makes orders answer paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Here payV2 ignores the activity and isShowPayLoading and returns at once from the parsed
     * order string; the real PayTask opens Alipay's payment flow from the activity, shows a
     * loading view when isShowPayLoading is true, and waits for the user to pay.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> order = parseOrder(orderInfo);
        String sign = order.get("sign");
        String resultStatus;
        String code;
        String memo;
        if (paidForTest) {
            resultStatus = String.valueOf(9000);
            code = "10000";
            memo = "";
        } else if (sign == null || sign.isEmpty()) {
            resultStatus = String.valueOf(4000);
            code = "40004";
            memo = "订单参数缺少sign";
        } else {
            resultStatus = String.valueOf(6001);
            code = "40004";
            memo = "用户中途取消";
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", buildResult(order, code, memo));
        answer.put("memo", memo);
        return answer;
    }

    private static Map<String, String> parseOrder(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        if (orderInfo == null) {
            return order;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        String bizContent = order.get("biz_content");
        if (bizContent != null) {
            try {
                JSONObject biz = new JSONObject(bizContent);
                if (!order.containsKey("out_trade_no")) {
                    order.put("out_trade_no", biz.optString("out_trade_no"));
                }
                if (!order.containsKey("total_amount")) {
                    order.put("total_amount", biz.optString("total_amount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return order;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    private static String buildResult(Map<String, String> order, String code, String memo) {
        try {
            JSONObject response = new JSONObject();
            response.put("code", code);
            response.put("msg", "10000".equals(code) ? "Success" : memo);
            response.put("app_id", order.get("app_id"));
            response.put("out_trade_no", order.get("out_trade_no"));
            response.put("total_amount", order.get("total_amount"));
            JSONObject result = new JSONObject();
            result.put("alipay_trade_app_pay_response", response);
            result.put("sign_type", order.get("sign_type"));
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
