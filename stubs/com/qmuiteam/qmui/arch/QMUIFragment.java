package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for QMUI arch's fragment base (com.qmuiteam:arch, not served by any registry): an
 * androidx Fragment whose view comes from onCreateView() and which calls onViewCreated(view) once
 * that view is created. Like the library, it keeps that view: when the fragment's view is created
 * again (a pager page coming back), the kept view is returned and onViewCreated(view) is not called
 * again.
 */
public abstract class QMUIFragment extends Fragment {

    /**
     * Creates the fragment's view.
     */
    protected abstract View onCreateView();

    /**
     * Called once the view from onCreateView() has been created.
     */
    protected void onViewCreated(View rootView) {
    }

    private View cacheRootView;
    private boolean rootViewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cacheRootView == null) {
            cacheRootView = onCreateView();
        } else if (cacheRootView.getParent() != null) {
            ((ViewGroup) cacheRootView.getParent()).removeView(cacheRootView);
        }
        return cacheRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!rootViewCreated) {
            rootViewCreated = true;
            onViewCreated(view);
        }
    }
}
