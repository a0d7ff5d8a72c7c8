/*
 * Talks to an object-storage service over HTTP through a lazily built singleton. listObjects
 * fetches and parses a directory listing, while getSignedUrl builds a download link without
 * sending any request. Both sign a newline-joined text of action, bucket, path and expiry with
 * HMAC-SHA1 keyed by the access key secret. They put the key id, the expiry and the signature into
 * the query. The settings are read once, on the first getInstance call.
 */
package com.torlenor.resume.util.oss;

import android.os.Handler;
import android.os.Looper;

import com.torlenor.resume.App;
import com.torlenor.resume.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 对象存储：列举目录下的文件、生成有时效的签名地址。地址、bucket 与密钥取自设置
 * （oss_endpoint、oss_bucket、oss_access_key_id、oss_access_key_secret）。
 */
public class OssManager {

    /**
     * Seconds a signed request stays valid.
     */
    private static final long EXPIRE_SECONDS = 3600;

    private final String endpoint;
    private final String bucket;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the JVM builds the instance when Holder is first touched, which is the first
     * getInstance call, and class initialisation makes this thread-safe without locks.
     */
    private static final class Holder {
        private static OssManager instance = new OssManager();
    }

    /**
     * Needs App.getInstance() to return the running application, since every setting is read here.
     */
    private OssManager() {
        App app = App.getInstance();
        endpoint = app.getString(R.string.oss_endpoint);
        bucket = app.getString(R.string.oss_bucket);
        accessKeyId = app.getString(R.string.oss_access_key_id);
        accessKeySecret = app.getString(R.string.oss_access_key_secret);
    }

    public static OssManager getInstance() {
        return OssManager.Holder.instance;
    }

    /**
     * 列举 prefix 下的文件。请求在 OkHttp 的线程上进行，结果在主线程回调；失败时回调 null。
     */
    public void listObjects(String prefix, OssFileListCallback callback) {
        // The expiry is an absolute Unix time in seconds, e.g. a request made at 1000 s gets
        // expires 4600.
        long expires = System.currentTimeMillis() / 1000 + EXPIRE_SECONDS;
        HttpUrl url = HttpUrl.get(endpoint).newBuilder()
                .addPathSegment("list")
                .addQueryParameter("bucket", bucket)
                .addQueryParameter("prefix", prefix)
                .addQueryParameter("accessKeyId", accessKeyId)
                .addQueryParameter("expires", String.valueOf(expires))
                .addQueryParameter("signature", sign("LIST\n" + bucket + "\n" + prefix + "\n" + expires))
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mainHandler.post(() -> callback.onFilesLoaded(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                List<OssFile> files = null;
                // try-with-resources closes the response and releases its connection whether or
                // not parsing succeeds; a non-2xx status leaves files null.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        files = parseFiles(r.body().string());
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Copied to a final local because the lambda can capture only effectively final
                // variables, and files is reassigned above.
                List<OssFile> result = files;
                mainHandler.post(() -> callback.onFilesLoaded(result));
            }
        });
    }

    /**
     * 文件的签名地址，EXPIRE_SECONDS 秒内有效。
     */
    public String getSignedUrl(String fileId) {
        long expires = System.currentTimeMillis() / 1000 + EXPIRE_SECONDS;
        return HttpUrl.get(endpoint).newBuilder()
                .addPathSegment("object")
                .addPathSegment(bucket)
                .addPathSegments(fileId)
                .addQueryParameter("accessKeyId", accessKeyId)
                .addQueryParameter("expires", String.valueOf(expires))
                .addQueryParameter("signature", sign("GET\n" + bucket + "\n" + fileId + "\n" + expires))
                .build()
                .toString();
    }

    /**
     * The listing is a JSON array of {"key": ..., "size": ...}; each key becomes one OssFile.
     */
    private static List<OssFile> parseFiles(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<OssFile> files = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String key = array.getJSONObject(i).getString("key");
            // Example: key "video/1.自我介绍.mp4" gives fileName "1.自我介绍.mp4". A key with no '/' is
            // kept whole, since lastIndexOf returns -1 and the substring then starts at 0.
            String fileName = key.substring(key.lastIndexOf('/') + 1);
            int dot = fileName.lastIndexOf('.');
            // The name is cut at its last dot only when that dot is not the first character. So
            // ".mp4" stays whole, and "1.自我介绍.mp4" gives "1.自我介绍".
            String baseName = dot > 0 ? fileName.substring(0, dot) : fileName;
            files.add(new OssFile(fileName, baseName, key));
        }
        return files;
    }

    /**
     * Lowercase hex HMAC-SHA1 of text with the access key secret.
     */
    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from printing as ffffff.., so each byte
                // becomes exactly two hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
