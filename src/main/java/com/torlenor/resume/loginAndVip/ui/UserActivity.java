/*
 * Shows the signed-in user's profile and membership state and handles four actions: logging out,
 * changing the password, buying a membership and deleting the account. The user data comes from
 * UserManager, and init fills both the account panel and the membership panel from it. Buying a
 * membership starts VipActivity with request code 100, and the matching result redraws only the
 * membership panel. Deleting the account first asks for confirmation in a dialog, then posts the
 * request and logs out locally only when the server replies with code 200.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.torlenor.resume.R;
import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.loginAndVip.model.AdConfigModel;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.util.UserManager;
import com.torlenor.resume.util.VipTypeUtil;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

@SuppressLint("NonConstantResourceId")
public class UserActivity extends BaseActivity {
    /**
     * UserActivity_ViewBinding fills these fields by view id, and the lookups it uses fail when a
     * view is missing from the layout.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.vipState)
    TextView vipState;
    @BindView(R.id.vipType)
    TextView vipType;
    @BindView(R.id.vipAvailableDays)
    TextView vipAvailableDays;
    /**
     * Shown only to users who are not members, since refreshVipInfo hides it for members.
     */
    @BindView(R.id.continueVip)
    TextView continueVip;
    @BindView(R.id.changePassword)
    View changePassword;
    /**
     * Toggled only for time-limited memberships; the long-term and non-member branches leave its
     * visibility unchanged.
     */
    @BindView(R.id.limitDayLayout)
    View limitDayLayout;
    @BindView(R.id.delAccount)
    ImageView delAccount;

    /**
     * The request carries the current user's username and password, and the loading tip is
     * dismissed on both the error path and the reply path. RxLife.toMain delivers the result on
     * the main thread and ties it to this activity's lifecycle.
     */
    private void deleteAccount() {
        showLoadingTip("");
        RxHttpFormParam request = RxHttp.postForm("api/delAccount");
        request.add("username", UserManager.getInstance().getUser().getUsername());
        request.add("appid", "YOUR_APP_ID");
        request.add("password", UserManager.getInstance().getUser().getPassword());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(context, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                dismissTipDialog();
            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                dismissTipDialog();
                // Only the response code is read. Any other code, for example 500, keeps the user
                // signed in and the screen open.
                if (adConfigModel.getCode() == 200) {
                    UserManager.getInstance().logout();
                    Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The dialog is closed before the request starts, so the loading tip is not stacked over it.
     */
    private void confirmDelete(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
        dialog.dismiss();
        //删除账号
        deleteAccount();
    }

    /**
     * This dialog is the only way into deleteAccount: "取消" just closes it and "注销" goes through
     * confirmDelete.
     */
    private void showDeleteDialog() {
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n3.因您注销账号造成的会员权益损失，由用户个人承担。");
        builder.addAction("取消", (com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int which) -> {
            dialog.dismiss();
        });
        builder.addAction("注销", (com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int which) -> {
            confirmDelete(dialog, which);
        });
        builder.show();
    }

    /**
     * For login type "1", the username fills both text fields and password change is offered. Any
     * other type, including null, shows the nickname and hides the password option.
     */
    private void refreshAccountInfo() {
        User user = UserManager.getInstance().getUser();
        if ("1".equals(user.getLoginType())) {
            username.setText(user.getUsername());
            nick.setText(user.getUsername());
            changePassword.setVisibility(View.VISIBLE);
        } else {
            username.setText(user.getNickName());
            nick.setText(user.getNickName());
            changePassword.setVisibility(View.GONE);
        }
    }

    /**
     * For a member with vipType "0", the days field reads "长期". With another type and an empty
     * vipDay, the days row is hidden. With vipDay "30", the row is shown with "30". A non-member
     * sees "0" and the purchase button.
     */
    private void refreshVipInfo() {
        User user = UserManager.getInstance().getUser();
        if (UserManager.getInstance().isVip()) {
            continueVip.setVisibility(View.GONE);
            vipState.setText("已开通会员");
            vipType.setText(VipTypeUtil.vipTypeName(user.getVipType()));
            String vipDay;
            if ("0".equals(user.getVipType())) {
                vipDay = "长期";
                vipAvailableDays.setText(vipDay);
            } else if (TextUtils.isEmpty(user.getVipDay())) {
                limitDayLayout.setVisibility(View.GONE);
            } else {
                limitDayLayout.setVisibility(View.VISIBLE);
                vipDay = user.getVipDay();
                vipAvailableDays.setText(vipDay);
            }
        } else {
            continueVip.setVisibility(View.VISIBLE);
            vipState.setText("未开通会员");
            vipType.setText("普通用户");
            vipAvailableDays.setText("0");
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 matches the request started from continueVip, so only a successful return from
        // VipActivity refreshes the membership text. The account panel is not redrawn.
        super.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                refreshVipInfo();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_userinfoactivity;
    }

    @OnClick({R.id.changePassword, R.id.continueVip, R.id.delAccount, R.id.loginOut})
    public void btnClick(View view) {
        // Each case ends with break so exactly one action runs per click.
        switch (view.getId()) {
            case R.id.loginOut: {
                // The local session is cleared before the activity closes.
                UserManager.getInstance().logout();
                finish();
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
            }
            break;

            case R.id.changePassword: {
                startActivity(new Intent(this, ChangePasswordActivity.class));
            }
            break;

            case R.id.continueVip: {
                // Code 100 is checked again in handleActivityResult to trigger a refresh.
                startActivityForResult(new Intent(this, VipActivity.class), 100);
            }
            break;
            case R.id.delAccount: {
                showDeleteDialog();
            }
            break;
        }
    }

    @Override
    protected void init() {
        // The back button only calls finish. Both panels are filled from whatever user UserManager
        // holds at this point.
        topBar.setTitle("个人中心");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        refreshAccountInfo();
        refreshVipInfo();
    }
}
