package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

/**
 * Stand-in for RxHttp's entry class (RxHttp is not served by any registry): postForm(path) starts a
 * form POST to the base URL + path. init(client, baseUrl) sets the OkHttp client and base URL
 * (RxHttpInit calls it).
 */
public final class RxHttp {

    static OkHttpClient client;
    static String baseUrl;

    private RxHttp() {
    }

    public static void init(OkHttpClient okHttpClient, String url) {
        client = okHttpClient;
        baseUrl = url;
    }

    /**
     * A form POST to the base URL + path.
     */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(baseUrl + path);
    }
}
