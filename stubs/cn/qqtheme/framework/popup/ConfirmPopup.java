package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for AndroidPicker's base popup: a dialog at the
 * bottom of the screen with a cancel and a confirm action over the picker's wheels. show() shows it.
 */
public abstract class ConfirmPopup {

    protected final Activity activity;
    private Dialog dialog;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * The wheels, made once when the dialog is first shown.
     */
    protected abstract View makeCenterView();

    /**
     * Called by the confirm action, before the dialog closes.
     */
    protected abstract void onSubmit();

    /**
     * Shows the dialog.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(makeContentView());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        // The action texts are fixed here; the real ConfirmPopup lets callers change them with
        // setCancelText and setSubmitText.
        TextView cancel = makeAction("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = makeAction("确定");
        submit.setGravity(Gravity.END);
        submit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        top.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(top);
        root.addView(makeCenterView());
        return root;
    }

    private TextView makeAction(String text) {
        TextView action = new TextView(activity);
        action.setText(text);
        action.setTextSize(16);
        action.setPadding(40, 30, 40, 30);
        return action;
    }

    /**
     * A wheel over the given labels.
     */
    protected NumberPicker makeWheel(List<String> labels) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        fillWheel(wheel, labels);
        return wheel;
    }

    /**
     * Puts the labels on the wheel; an empty list shows one blank row.
     */
    protected static void fillWheel(NumberPicker wheel, List<String> labels) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.size() - 1));
        wheel.setDisplayedValues(labels.isEmpty() ? new String[]{""} : labels.toArray(new String[0]));
        wheel.setWrapSelectorWheel(false);
    }
}
