/*
 * Gates app entry on privacy-policy consent. init asks PolicyDialogs whether a dialog is needed.
 * Entry happens either right away or from the agree callback, and disagreeing closes the screen.
 */
package com.torlenor.resume.activity;

import com.umeng.commonsdk.UMConfigure;
import com.torlenor.resume.App;
import com.torlenor.resume.R;
import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.view.PolicyDialogs;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 开始Activity
 */
public final class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        if (!PolicyDialogs.showIfNeeded(this, new PolicyDialogs.PolicyListener() {
            @Override
            public void onAgree() {
                // 用户同意隐私政策
                agreePolicyAndEnter();
            }

            @Override
            public void onDisagree() {
                // 用户不同意隐私政策，关闭页面
                finish();
            }
        })) {
            // 无需弹出隐私政策对话框时直接进入
            agreePolicyAndEnter();
        }
    }

    /**
     * Reached either when no dialog was needed or from onAgree. It reports a granted result to
     * UMConfigure before opening LauncherActivity with no extras.
     */
    private void agreePolicyAndEnter() {
        // 提交隐私政策授权结果
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true);
        AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
        // Finishing removes this screen from the back stack, so pressing back in LauncherActivity
        // does not return here.
        finish();
    }
}
