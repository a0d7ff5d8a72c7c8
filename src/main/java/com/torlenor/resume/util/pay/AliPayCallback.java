/*
 * Receives the outcome of one Alipay payment as status, result and memo strings.
 */
package com.torlenor.resume.util.pay;

/**
 * Result of an Alipay payment: resultStatus "9000" paid, "6001" cancelled, anything else failed.
 */
public interface AliPayCallback {
    void onResult(String resultStatus, String result, String memo);
}
