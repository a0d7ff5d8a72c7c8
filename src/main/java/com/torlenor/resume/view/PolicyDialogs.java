/*
 * Shows a consent dialog that cannot be cancelled, at every launch until the user agrees. Two
 * tappable spans in its message open PrivacyActivity pages. The flag lives in the private "policy"
 * preferences and only the agree button sets it, so disagreeing brings the dialog back next time.
 * The return value tells the caller whether to wait for a choice, and PolicyListener delivers that
 * choice.
 */
package com.torlenor.resume.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torlenor.resume.activity.PrivacyActivity;

/**
 * 隐私政策授权弹窗：用户同意之前每次启动都弹出，文中可打开《用户协议》与《隐私政策》。
 * 同意后记录在 SharedPreferences 中，之后不再弹出。
 */
public class PolicyDialogs {

    public interface PolicyListener {
        void onAgree();

        void onDisagree();
    }

    private static final String PREF_NAME = "policy";
    private static final String KEY_AGREED = "agreed";

    /**
     * 尚未同意时弹出授权弹窗并返回 true；已同意过返回 false，不弹窗。
     */
    public static boolean showIfNeeded(Activity activity, PolicyListener listener) {
        SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing flag reads as false, so the dialog appears until agreement has been stored.
        if (pref.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        String agreement = "《用户协议》";
        String privacy = "《隐私政策》";
        String text = "欢迎使用本应用！我们重视您的个人信息与隐私保护。使用前请您阅读" + agreement + "和" + privacy
                + "，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述内容。";
        SpannableString message = new SpannableString(text);
        // Type 1 opens the user agreement, type 0 the privacy policy.
        setLink(message, text.indexOf(agreement), agreement.length(), activity, 1);
        setLink(message, text.indexOf(privacy), privacy.length(), activity, 0);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    // apply writes in the background but updates the in-memory preferences at
                    // once, so a later call in this process already sees the flag.
                    pref.edit().putBoolean(KEY_AGREED, true).apply();
                    d.dismiss();
                    listener.onAgree();
                })
                .setNegativeButton("不同意", (d, which) -> {
                    d.dismiss();
                    listener.onDisagree();
                })
                .create();
        // show must come first, because the message TextView exists only once the dialog is shown;
        // findViewById before it would return null.
        dialog.show();
        // The links react to taps only with a link movement method on the message view.
        TextView messageView = dialog.findViewById(android.R.id.message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    private static void setLink(SpannableString message, int start, int length, Activity activity, int type) {
        // The span covers the bracketed title found by indexOf. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either end out of the link.
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.openPage(activity, type);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
