/*
 * Shows the online customer-service screen. It titles the top bar, makes the back button close the
 * page, and puts a FunctionListFragment into the fl container.
 */
package com.torlenor.resume.tinet.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.base.BaseActivity;

@SuppressLint("NonConstantResourceId")
public class OnlineServerActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_server;
    }

    @Override
    protected void init() {
        topBar.setTitle("在线客服");
        // The left back button's clicks go to onRightButtonClick, which calls closePage.
        topBar.addLeftBackImageButton().setOnClickListener(this::onRightButtonClick);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl, new FunctionListFragment());
        // Allowing state loss lets the commit run after the activity has saved its state instead
        // of throwing, but the transaction can be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void onRightButtonClick(View view) {
        closePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
