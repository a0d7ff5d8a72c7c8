/*
 * Builds and shows a modal QMUI message dialog that stands before an ad-gated feature, and hands
 * the user's choice back through AdTipListener. Back and outside touches cannot dismiss the
 * dialog, so it closes only by a button. Every button dismisses the dialog before it acts.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.torlenor.resume.util.UserManager;

/**
 * Tells the user that an ad comes before the feature. Close reports onClose, watch reports
 * onShowAd. With requireVip the dialog also offers the membership page, routed as
 * requireLoginOrVip routes in VIP mode: a logged-out user goes to login first, anyone else to the
 * VIP page; that choice reports nothing to the listener.
 */
public class AdTipDialog {

    public static void show(final Activity activity, final AdTipListener listener, boolean requireVip) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("观看一段广告后即可使用该功能")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        builder.addAction("关闭", (dialog, index) -> {
            dialog.dismiss();
            listener.onClose();
        });
        // The membership action is added between close and watch, so with requireVip false the
        // dialog shows only those two buttons.
        if (requireVip) {
            builder.addAction("开通会员", (dialog, index) -> {
                dialog.dismiss();
                if (!UserManager.getInstance().isLogin()) {
                    LoginMiddleActivity.start(activity, true);
                } else {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
            });
        }
        builder.addAction("观看广告", (dialog, index) -> {
            dialog.dismiss();
            listener.onShowAd();
        });
        builder.show();
    }
}
