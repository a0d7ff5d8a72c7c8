package g.a.a.a;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for AndroidPicker's option picker (OptionPicker, called d here): a single wheel of
 * strings, from a List or a String[].
 */
public class d extends e_2<String> {

    public d(Activity activity, List<String> items) {
        super(activity, items);
    }

    public d(Activity activity, String[] items) {
        super(activity, items);
    }
}
