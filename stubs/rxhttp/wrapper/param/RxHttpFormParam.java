package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * Stand-in for RxHttp's form POST request (RxHttp is not served by any registry): add(key, value)
 * adds a form field; asClass(Class) and asParser(parser) give an Observable that posts the form on
 * OkHttp off the main thread and parses the JSON answer with Gson. Disposing it cancels the call.
 */
public final class RxHttpFormParam {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    /**
     * Adds a form field; the value is sent as its text.
     */
    public RxHttpFormParam add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    /**
     * The answer parsed into type.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return post(body -> new Gson().fromJson(body, type));
    }

    /**
     * The answer parsed by parser.
     */
    public <T> Observable<T> asParser(SimpleParser<T> parser) {
        return post(parser::onParse);
    }

    private <T> Observable<T> post(Function<String, T> parse) {
        return Observable.<T>create(emitter -> {
            Call call = RxHttp.client.newCall(new Request.Builder().url(url).post(form.build()).build());
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                emitter.onNext(parse.apply(response.body().string()));
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
