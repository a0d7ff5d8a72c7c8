/*
 * Wires ChangePasswordActivity's views: the constructor looks up the top bar and the three
 * password fields by id, assigns them straight into the activity's package-private fields, then
 * routes clicks on the edit view to editAction.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'", EditText.class);
        target.password2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'password2'", EditText.class);
        // Debouncing listener, so a rapid double tap does not send two update requests.
        Utils.findRequiredView(source, R.id.edit, "method 'editAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editAction(p0);
            }
        });
    }

    /**
     * unbind is empty, so the bound fields and the listener are never cleared.
     */
    @Override
    public void unbind() {

    }
}
