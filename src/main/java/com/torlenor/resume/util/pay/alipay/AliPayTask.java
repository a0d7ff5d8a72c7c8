/*
 * Runs an Alipay payment for a prepared order string on a new background thread and hands the
 * outcome back on the activity's UI thread. Call setPayInfo, and optionally setPayCallback and
 * setShowLoading, before pay; the background thread reads these fields when it runs.
 */
package com.torlenor.resume.util.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.torlenor.resume.util.pay.AliPayCallback;

import java.util.Map;

/**
 * Pays a signed order string through Alipay off the main thread and reports the result on the
 * main thread.
 */
public class AliPayTask {
    private final Activity activity;
    private String payInfo;
    private AliPayCallback payCallback;
    private boolean showLoading;

    public AliPayTask(Activity activity) {
        this.activity = activity;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayCallback(AliPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Whether Alipay shows its own loading view while it pays.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void pay() {
        new Thread(() -> {
            // payV2 blocks until the payment ends, which is why it runs off the main thread; the
            // returned map carries resultStatus, result and memo.
            Map<String, String> result = new PayTask(activity).payV2(payInfo, showLoading);
            activity.runOnUiThread(() -> {
                // The callback field is read only when the result arrives, so it can still be set
                // or cleared while the payment is running.
                if (payCallback != null) {
                    payCallback.onResult(result.get("resultStatus"), result.get("result"), result.get("memo"));
                }
            });
        }).start();
    }
}
