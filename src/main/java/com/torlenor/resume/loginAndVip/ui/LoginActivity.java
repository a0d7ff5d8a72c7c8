/*
 * Account login screen. loginAction dispatches on the clicked view's id: the login button
 * validates input and calls doLogin, the two rule links open PrivacyActivity, and the agree row
 * toggles the consent checkbox. doLogin posts the username and MD5 password to api/dologin; on a
 * 200 reply it saves the user, returns RESULT_OK to the caller and, when started with isBuy true
 * for a user who is not VIP, opens VipActivity.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torlenor.resume.R;
import com.torlenor.resume.activity.PrivacyActivity;
import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.loginAndVip.model.ApiModel;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.util.Md5Util;
import com.torlenor.resume.util.UserManager;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.agree)
    ImageView agree;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    IWXAPI wxApi;
    /**
     * Copied from the isBuy extra in init; stays false when the screen is opened without that
     * extra.
     */
    private boolean isBuyFlow = false;

    private void onBackClicked(View view) {
        finish();
    }

    private void doLogin(String account, String psw) {
        // The same hash is sent and then stored on the saved user, so UserManager holds the hash
        // rather than the typed password.
        String md5password = Md5Util.md5(psw);
        RxHttpFormParam req = RxHttp.postForm("api/dologin");
        req.add("appid", "YOUR_APP_ID");
        req.add("username", account);
        req.add("pwd", md5password);
        req.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<ApiModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(ApiModel xResponse) {
                dismissTipDialog();
                if (xResponse.getCode() == 200) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    User user = xResponse.getObj();
                    user.setPassword(md5password);
                    UserManager.getInstance().saveUser(user);
                    // The result is set before finish, so a caller that used startForResult
                    // receives RESULT_OK for request code 100.
                    LoginActivity.this.setResult(RESULT_OK);
                    LoginActivity.this.finish();
                    // VipActivity is launched after finish from this activity's context; it opens
                    // only for a buy-flow login where isVip is exactly 0.
                    if (isBuyFlow && user.getIsVip() == 0) {
                        LoginActivity.this.startActivity(
                                new Intent(LoginActivity.this, VipActivity.class));
                    }
                } else if (TextUtils.isEmpty(xResponse.getMsg())) {
                    // An empty or null msg on a failed reply falls back to a generic network tip.
                    showErrorTip(topBar, "网络异常，请重试！");
                } else {
                    showErrorTip(topBar, xResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissTipDialog();
                showErrorTip(topBar, "登录失败");
            }
        });
    }

    /**
     * @param isBuy
     *            true:登录成功后若不是会员则打开会员页 false:登录后直接返回
     */
    public static void startForResult(Activity context, boolean isBuy) {
        // Starts this screen with request code 100, so the caller's onActivityResult can recognise
        // a finished login.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isBuy", isBuy);
        context.startActivityForResult(intent,100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_loginactivity;
    }

    @Override
    protected void init() {
        // Creates and registers the WeChat API client with its app id before wxApi is used
        // anywhere.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        isBuyFlow = getIntent().getBooleanExtra("isBuy",false);
        topBar.setTitle("账号登录");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener((view-> {
            onBackClicked(view);
        }));
    }

    @OnClick
    public void loginAction(View v) {
        // Each case handles one of the four ids wired in LoginActivity_ViewBinding; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.login:
                String username = account.getText().toString();
                String psw = password.getText().toString();
                if (username.isEmpty()) {
                    showErrorTip(v, "请输入账号");
                    return;
                }
                if (psw.isEmpty()) {
                    showErrorTip(v, "请输入密码");
                    return;
                }
                // The consent state lives only in the ImageView's selected flag, which starts
                // unselected, so the user must tap the agree row before logging in.
                if (!agree.isSelected()) {
                    showErrorTip(topBar, "请阅读并勾选用户协议");
                    return;
                }
                showLoadingTip("正在登录...");
                doLogin(username, psw);
                break;
            case R.id.userRule:
                // The user-rule link passes 1 and the private-rule link passes 0 to
                // PrivacyActivity.openPage.
                PrivacyActivity.openPage(this, 1);
                break;
            case R.id.privateRule:
                PrivacyActivity.openPage(this, 0);
                break;
            case R.id.agreeLayout:
                // Toggles the flag first, then picks the icon from the new state, so image and
                // flag stay in step.
                agree.setSelected(!agree.isSelected());
                agree.setImageResource(
                        agree.isSelected() ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
                break;
        }
    }
}
