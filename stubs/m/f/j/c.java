package m.f.j;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for RxHttp's response parser (RxHttp is not served by any registry), under the short
 * name the callers use: parses a JSON answer with Gson into the type its subclass gives as type
 * argument (e.g. PolicyInfoParser extends c<PolicyInfoModel>).
 */
public class c<T> {

    private final Type type;

    protected c() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T onParse(String body) {
        return new Gson().fromJson(body, type);
    }
}
