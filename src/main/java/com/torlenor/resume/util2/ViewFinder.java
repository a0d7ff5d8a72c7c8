/*
 * Looks up a child view by id once per row and then serves it from the row's own cache.
 */
package com.torlenor.resume.util2;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行内子控件的缓存查找：查到的控件存在行的 tag（SparseArray）里，复用行时不再 findViewById。
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static View findViewCached(View view, int id) {
        SparseArray<View> cache;
        // Any tag that is not a SparseArray is replaced, so the row's tag cannot hold other data.
        // A null lookup result is cached but reads back as null, so it is searched again next
        // time.
        if (view.getTag() instanceof SparseArray) {
            cache = (SparseArray<View>) view.getTag();
        } else {
            cache = new SparseArray<>();
            view.setTag(cache);
        }
        View child = cache.get(id);
        if (child == null) {
            child = view.findViewById(id);
            cache.put(id, child);
        }
        return child;
    }
}
