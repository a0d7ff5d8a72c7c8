package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import cn.qqtheme.framework.popup.ConfirmPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndroidPicker's single-wheel picker: one wheel over the items' text; confirm calls
 * the listener set by setOnItemPickListener with the chosen index and item.
 */
public class SinglePicker<T> extends ConfirmPopup {

    /**
     * Told the chosen index and item on confirm.
     */
    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final List<T> items;
    private OnItemPickListener<T> listener;
    private NumberPicker wheel;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public SinglePicker(Activity activity, T[] items) {
        this(activity, new ArrayList<>(Arrays.asList(items)));
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(String.valueOf(item));
        }
        wheel = makeWheel(labels);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getValue();
        if (listener != null && index < items.size()) {
            listener.onItemPicked(index, items.get(index));
        }
    }
}
