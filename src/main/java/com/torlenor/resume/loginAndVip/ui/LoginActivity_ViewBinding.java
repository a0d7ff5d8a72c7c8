/*
 * Binds LoginActivity's views: the constructor assigns the top bar, account and password fields
 * and the agree image into the activity's package-private fields, then attaches debouncing click
 * listeners. All four clickable ids forward to the single loginAction, which switches on the view
 * id, so a new clickable view needs both a listener here and a case there.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // findRequiredViewAsType fails at bind time when the id is missing from the layout or has
        // another type, rather than leaving a null field.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", ImageView.class);
        // Debouncing listeners keep a rapid double tap from starting two logins or opening a page
        // twice.
        Utils.findRequiredView(source, R.id.login, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAction(p0);
            }
        });
        Utils.findRequiredView(source, R.id.userRule, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAction(p0);
            }
        });
        Utils.findRequiredView(source, R.id.privateRule, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAction(p0);
            }
        });
        Utils.findRequiredView(source, R.id.agreeLayout, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAction(p0);
            }
        });
    }

    /**
     * unbind is empty, so bound fields and listeners are never cleared.
     */
    @Override
    public void unbind() {

    }
}
