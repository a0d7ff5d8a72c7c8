/*
 * Runs under Robolectric like a test but checks nothing. It starts StubServer, builds
 * StartActivity, runs the main looper's pending work, and prints the activity name and the texts
 * of any dialog showing. The server is stopped in a finally block, so it is released even if
 * building the activity throws.
 */
package com.torlenor.resume;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlenor.resume.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command. Does the host's part only: starts the API-server stand-in,
 * launches StartActivity (App is its Application) and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The server starts before the activity is built, so requests made during setup can reach
        // it.
        StubServer server = StubServer.start(18080);
        try {
            Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // idle runs work posted during setup, such as a dialog shown after onCreate, before
            // anything is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Activity: " + activity.getClass().getSimpleName());
            // getLatestDialog returns null when no dialog was created, hence the null check.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog showing:");
                print(dialog.getWindow().getDecorView());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * A depth-first walk that prints non-empty TextView texts in child order; an invisible view
     * skips its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
