/*
 * Immutable holder for one WeChat Pay order. WechatPayTools.wechatPayUnifyOrder copies its fields
 * into the signed request. Every value is kept as a string and sent exactly as given.
 */
package com.torlenor.resume.loginAndVip.wechatpay;

/**
 * One WeChat Pay order as VipActivity builds it.
 */
public class WechatModel {
    //商户订单号
    private final String outTradeNo;
    //金额，单位分
    private final String totalFee;
    //商品描述
    private final String body;
    //附加数据，此处为 App 包名，支付通知中原样带回
    private final String attach;
    //支付结果通知地址
    private final String notifyUrl;

    public WechatModel(String outTradeNo, String totalFee, String body, String attach, String notifyUrl) {
        this.outTradeNo = outTradeNo;
        // The amount is text counted in fen, so 9.9 yuan is passed as "990", with no decimal
        // point.
        this.totalFee = totalFee;
        this.body = body;
        this.attach = attach;
        this.notifyUrl = notifyUrl;
    }

    public String getAttach() {
        return attach;
    }

    public String getBody() {
        return body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTotalFee() {
        return totalFee;
    }
}
