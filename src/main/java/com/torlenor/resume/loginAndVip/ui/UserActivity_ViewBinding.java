/*
 * Connects the views in UserActivity's layout to its fields and routes clicks on the continueVip,
 * changePassword, delAccount and loginOut ids to UserActivity.btnClick. The constructor does all
 * the work in one pass, so every field is set once it returns.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;

public class UserActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup is done against source, and the description string names the field or method it
     * serves, so a missing or mistyped view fails with a message that identifies it.
     */
    public UserActivity_ViewBinding(final UserActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
        target.vipState = Utils.findRequiredViewAsType(source, R.id.vipState, "field 'vipState'", TextView.class);
        target.vipType = Utils.findRequiredViewAsType(source, R.id.vipType, "field 'vipType'", TextView.class);
        target.vipAvailableDays = Utils.findRequiredViewAsType(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);
        // The view is looked up once as a plain View so that the same instance is both cast into
        // the field and given the click listener.
        View view = Utils.findRequiredView(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
        target.continueVip = Utils.castView(view, R.id.continueVip, "field 'continueVip'", TextView.class);
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap cannot, for example, start VipActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'btnClick'");
        // The field is declared as View, so it is assigned directly without a cast.
        target.changePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
        // Only the field is set here; this view has no click handler.
        target.limitDayLayout = Utils.findRequiredView(source, R.id.limitDayLayout, "field 'limitDayLayout'");
        view = Utils.findRequiredView(source, R.id.delAccount, "field 'delAccount' and method 'btnClick'");
        target.delAccount = Utils.castView(view, R.id.delAccount, "field 'delAccount'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
        // loginOut has no matching field, so only its click listener is attached. btnClick tells
        // it apart from the others by its id.
        view = Utils.findRequiredView(source, R.id.loginOut, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
