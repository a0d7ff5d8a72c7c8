package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI arch's activity base (com.qmuiteam:arch, not served by any registry): an
 * AppCompatActivity whose back press runs doOnBackPressed().
 */
public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Runs on back; closes the page. Subclasses override it to handle back first.
     */
    protected void doOnBackPressed() {
        finish();
    }

    /**
     * Closes the page.
     */
    public void closePage() {
        finish();
    }
}
