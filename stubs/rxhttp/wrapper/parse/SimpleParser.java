package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for RxHttp's response parser (RxHttp is not served by any registry): parses a JSON answer
 * with Gson into the type its subclass gives as type argument (e.g. PolicyInfoParser extends
 * SimpleParser<PolicyInfoModel>).
 */
public class SimpleParser<T> {

    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T onParse(String body) {
        return new Gson().fromJson(body, type);
    }
}
