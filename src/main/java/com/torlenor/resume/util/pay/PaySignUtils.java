/*
 * Assembles the parameters of an Alipay app-payment order and turns them into the string the
 * payment client takes. buildOrderParamMap fills a sorted map. buildOrderParam and getSign both
 * read that same map, so the caller joins them as the order string, "&" and the sign part. The
 * signature covers the unencoded pairs, so the map must not change between the two calls. The rsa2
 * flag passed to getSign must match the one that set sign_type in the map.
 */
package com.torlenor.resume.util.pay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds and signs an Alipay app-payment order string.
 */
public class PaySignUtils {

    /**
     * The order parameters, sorted by name.
     *
     * @param rsa2 true: sign_type RSA2 (SHA256withRSA); false: RSA (SHA1withRSA)
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String body, String totalAmount,
                                                         String subject, String outTradeNo) {
        // A TreeMap keeps the keys in name order, and both the order string and the signed content
        // depend on that order.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", appId);
        // biz_content is a JSON object built by string concatenation, with fixed timeout_express
        // and product_code values and the caller's strings placed between the quotes as given.
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + totalAmount + "\",\"subject\":\"" + subject + "\",\"body\":\"" + body + "\",\"out_trade_no\":\""
                + outTradeNo + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The timestamp is the device's local time, formatted anew on each call, so maps built at
        // different seconds differ.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * The order string: key=value pairs in name order, values URL-encoded, joined by "&".
     */
    public static String buildOrderParam(Map<String, String> params) {
        StringBuilder order = new StringBuilder();
        // Copying into a TreeMap sorts whatever map the caller passes; for example {version=1.0,
        // app_id=x} becomes app_id=x&version=1.0.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (order.length() > 0) {
                order.append('&');
            }
            // Only values are encoded and keys go in as they are; URLEncoder writes a value of "a
            // b" as a+b.
            order.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return order.toString();
    }

    /**
     * "sign=" and the URL-encoded signature of the sorted, unencoded "key=value&..." pairs. A key
     * that is no PKCS8 RSA private key gives no signature, so the value stays empty.
     */
    public static String getSign(Map<String, String> params, String privateKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        // Same name order as buildOrderParam, but the values are signed in their unencoded form.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String sign = sign(content.toString(), privateKey, rsa2);
        // The Base64 signature can contain +, / and =, so it is URL-encoded before it goes into
        // the order string.
        return "sign=" + (sign == null ? "" : encode(sign));
    }

    /**
     * Base64 signature of content with the base64 PKCS8 RSA key, or null when the key is unusable.
     */
    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The key is expected as Base64 text of PKCS8 bytes; bad Base64 or a key that is not
            // RSA throws and lands in the catch.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            // rsa2 selects SHA256withRSA and otherwise SHA1withRSA, matching the RSA2 or RSA
            // sign_type put in the map.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line, so it carries no line breaks into the order
            // string.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, from key parsing to signing, is printed and reported as null.
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset in Java, so this branch exists only to satisfy the
            // checked exception.
            return value;
        }
    }
}
