package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for AndroidPicker's option picker: a single wheel of
 * strings, from a List or a String[].
 */
public class OptionPicker extends SinglePicker<String> {

    public OptionPicker(Activity activity, List<String> items) {
        super(activity, items);
    }

    public OptionPicker(Activity activity, String[] items) {
        super(activity, items);
    }
}
