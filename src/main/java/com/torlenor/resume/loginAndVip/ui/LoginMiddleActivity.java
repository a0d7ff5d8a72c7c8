/*
 * Acts as a relay for the login. onCreate starts LoginActivity for a result, and onActivityResult
 * copies that result code and data onto this activity, then finishes it. A caller that started
 * this activity for a result therefore receives LoginActivity's answer.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens LoginActivity for a result and closes with that result, so that callers without an
 * Activity result of their own can start the login.
 */
public class LoginMiddleActivity extends Activity {

    /**
     * @param isBuy true: after the login a non-member goes on to the VIP page; false: back
     *              after the login
     */
    public static void start(Context context, boolean isBuy) {
        Intent intent = new Intent(context, LoginMiddleActivity.class);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; after a recreation the login is already open and would
        // otherwise be started twice.
        if (savedInstanceState == null) {
            LoginActivity.startForResult(this, getIntent().getBooleanExtra("isBuy", false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
