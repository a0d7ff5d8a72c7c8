/*
 * Builds a WeChat Pay unified-order request from a WechatModel, signs it and posts it with a
 * shared OkHttpClient, then hands the answer's code and message back on the UI thread. The
 * parameters sit in a key-sorted map and are signed over their non-empty values. The same
 * non-empty filter decides which fields go into the form, so the signed text matches the posted
 * fields. Network errors, and answers that are not JSON with a numeric code, both become code -1.
 */
package com.torlenor.resume.loginAndVip.wechatpay;

import android.app.Activity;
import android.text.TextUtils;

import com.torlenor.resume.R;
import com.torlenor.resume.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Places an APP order with WeChat Pay's unified-order endpoint (the wechat_pay_url setting) and
 * reports the answer.
 */
public class WechatPayTools {

    /**
     * Result of an order: code 0 is paid; any other code comes with the answer's message.
     */
    public interface OnPayResultListener {
        void onResult(int code, String message);
    }

    /**
     * One client serves all orders, so calls share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the order, signed with apiKey, off the main thread and calls listener on the main
     * thread.
     */
    public static void wechatPayUnifyOrder(final Activity activity, String appId, String mchId, String apiKey,
                                           WechatModel model, final OnPayResultListener listener) {
        // TreeMap keeps the keys in ascending order, which the signature text depends on.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", appId);
        params.put("mch_id", mchId);
        // A fresh 32-character nonce per order: a random UUID with its four dashes removed.
        params.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        params.put("body", model.getBody());
        params.put("attach", model.getAttach());
        params.put("out_trade_no", model.getOutTradeNo());
        params.put("total_fee", model.getTotalFee());
        params.put("spbill_create_ip", localIp());
        params.put("notify_url", model.getNotifyUrl());
        params.put("trade_type", "APP");
        // Added last so that sign covers every other field but not itself; the TreeMap then places
        // sign among the other keys in the form.
        params.put("sign", sign(params, apiKey));

        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Empty values, such as an empty attach, are left out here just as sign leaves them
            // out.
            if (!TextUtils.isEmpty(entry.getValue())) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // The setting is a base to which "unifiedorder" is appended directly, so it has to end
        // with its trailing slash.
        Request request = new Request.Builder()
                .url(activity.getString(R.string.wechat_pay_url) + "unifiedorder")
                .post(form.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(activity, listener, -1, "支付请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                try {
                    JSONObject answer = new JSONObject(text);
                    // getInt throws when code is missing or not a number, which lands in the catch
                    // as -1; a missing msg becomes "" through optString.
                    report(activity, listener, answer.getInt("code"), answer.optString("msg"));
                } catch (JSONException e) {
                    report(activity, listener, -1, "支付请求失败");
                }
            }
        });
    }

    private static void report(Activity activity, final OnPayResultListener listener, final int code, final String message) {
        // OkHttp calls back on its own threads, so the result is moved to the UI thread before the
        // listener runs.
        activity.runOnUiThread(() -> listener.onResult(code, message));
    }

    /**
     * Uppercase hex MD5 of "k1=v1&k2=v2&...&key=apiKey" over the non-empty fields of the sorted
     * map.
     */
    private static String sign(TreeMap<String, String> params, String apiKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                // Example: appid A, body B and an empty attach give the text
                // "appid=A&body=B&key=K" when apiKey is K.
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(apiKey);
        return Md5Util.md5(text.toString());
    }

    /**
     * The device's first non-loopback IPv4 address, the payer's address WeChat Pay asks for;
     * 127.0.0.1 when there is none.
     */
    private static String localIp() {
        try {
            // Returns the first match in interface and address enumeration order; a
            // SocketException falls back to the loopback text.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
