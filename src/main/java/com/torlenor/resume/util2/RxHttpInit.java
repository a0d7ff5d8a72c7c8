/*
 * Sets up the shared RxHttp client once at application start: an OkHttp client with 10-second
 * connect, read and write timeouts, and the base URL from the server_url string resource.
 */
package com.torlenor.resume.util2;

import android.app.Application;

import com.torlenor.resume.R;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;
import okhttp3.OkHttpClient;

/**
 * RxHttp 初始化：OkHttp 客户端与服务器地址（设置 server_url）。
 */
public class RxHttpInit {

    public static void init(Application app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, app.getString(R.string.server_url));
    }
}
