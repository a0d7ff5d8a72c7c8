package g.a.a.a;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndroidPicker's single-wheel picker (SinglePicker, called e_2 here): one wheel
 * over the items' text; confirm calls the listener set by z with the chosen index and item.
 */
public class e_2<T> extends g.a.a.b.a {

    /**
     * Told the chosen index and item on confirm.
     */
    public interface b<T> {
        void a(int index, T item);
    }

    private final List<T> items;
    private b<T> listener;
    private NumberPicker wheel;

    public e_2(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public e_2(Activity activity, T[] items) {
        this(activity, new ArrayList<>(Arrays.asList(items)));
    }

    public void z(b<T> listener) {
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
            listener.a(index, items.get(index));
        }
    }
}
