package com.chad.library.a.a.c;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's item click listener (not served by any registry),
 * under the short name the callers use: a(adapter, view, position) on a row tap.
 */
public interface d {
    void a(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
