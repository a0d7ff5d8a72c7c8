/*
 * Screen where a logged-in user changes their password. editAction checks the three fields, posts
 * the MD5 of the old and new passwords with the stored username to api/updatePsw, and on a 200
 * reply saves the returned user with the new hash before closing. The fields are assigned by
 * ChangePasswordActivity_ViewBinding, so they are set before init and any click runs.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.torlenor.resume.R;
import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.loginAndVip.model.ApiModel;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.util.Md5Util;
import com.torlenor.resume.util.UserManager;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

@SuppressLint("NonConstantResourceId")
public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;
    @BindView(R.id.et_pass2)
    EditText password2;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_changepasswordactivity;
    }

    @OnClick
    public void editAction(View v) {
        // Checks run in this order and stop at the first failure, each tip anchored to the clicked
        // view; for example old "a", new "abc", confirm "abc" fails the length check before the
        // match is tested.
        String oldPassword = password.getText().toString();
        String newPassword = password1.getText().toString();
        String confirmPassword = password2.getText().toString();
        if (oldPassword.isEmpty()) {
            showErrorTip(v, "请输入旧密码");
            return;
        }
        if (newPassword.isEmpty()) {
            showErrorTip(v, "请输入新密码");
            return;
        }
        // Length counts characters of the raw input, so "12345" is rejected and "123456" passes.
        if (newPassword.length() < 6) {
            showErrorTip(v, "新密码的长度不能少于6个字符");
            return;
        }
        if (!confirmPassword.equals(newPassword)) {
            showErrorTip(v, "密码不一致");
            return;
        }
        showLoadingTip("请稍后...");
        // Hashed once here and captured by the observer, so the saved user gets the same hash that
        // was sent as newPsw.
        String mdNewPassword = Md5Util.md5(newPassword);
        RxHttpFormParam req = RxHttp.postForm("api/updatePsw");
        req.add("appid", "YOUR_APP_ID");
        // Needs a user already saved in UserManager; the username comes from there, not from any
        // field on this screen.
        req.add("username", UserManager.getInstance().getUser().getUsername());
        req.add("oldPsw", Md5Util.md5(oldPassword));
        req.add("newPsw", mdNewPassword);
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        req.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<ApiModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(ApiModel xResponse) {
                dismissTipDialog();
                if (xResponse.getCode() == 200) {
                    Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
                    User user = xResponse.getObj();
                    user.setPassword(mdNewPassword);
                    UserManager.getInstance().saveUser(user);
                    ChangePasswordActivity.this.finish();
                } else if (TextUtils.isEmpty(xResponse.getMsg())) {
                    showErrorTip(topBar, "网络异常，请重试！");
                } else {
                    showErrorTip(topBar, xResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request or parse failures land here, and the loading dialog is dismissed just as
                // on the onNext path.
                dismissTipDialog();
                showErrorTip(v, "密码修改失败");
            }
        });
    }

    @Override
    protected void init() {
        topBar.setTitle("修改密码");
        topBar.addLeftBackImageButton().setOnClickListener((view-> {
            onBackClicked(view);
        }));
    }
}
