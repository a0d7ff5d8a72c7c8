package m.f.i;

import okhttp3.OkHttpClient;

/**
 * Stand-in for RxHttp's entry class (RxHttp is not served by any registry), under the short name
 * the callers use: o(path) starts a form POST to the base URL + path. init(client, baseUrl) sets
 * the OkHttp client and base URL (RxHttpInit calls it).
 */
public final class r {

    static OkHttpClient client;
    static String baseUrl;

    private r() {
    }

    public static void init(OkHttpClient okHttpClient, String url) {
        client = okHttpClient;
        baseUrl = url;
    }

    /**
     * A form POST to the base URL + path.
     */
    public static t o(String path) {
        return new t(baseUrl + path);
    }
}
