package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for QMUI arch's fragment base (com.qmuiteam:arch, not served by any registry), under the
 * short name the callers use: an androidx Fragment whose view comes from N() and which calls
 * Y(view) once that view is created.
 */
public abstract class c extends Fragment {

    /**
     * Creates the fragment's view.
     */
    protected abstract View N();

    /**
     * Called once the view from N() has been created.
     */
    protected void Y(View rootView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return N();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Y(view);
    }
}
