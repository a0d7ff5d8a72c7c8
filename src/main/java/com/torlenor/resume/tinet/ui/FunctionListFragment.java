/*
 * Customizes the SDK session screen. Whatever function list arrives is emptied and refilled with
 * five fixed entries before being handed to the parent. Each time the screen resumes, the shared
 * SessionStatusListener is registered for online status changes.
 */
package com.torlenor.resume.tinet.ui;

import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.fragment.SessionFragment;
import com.tinet.oskit.model.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FunctionListFragment extends SessionFragment {

    /**
     * Emptied when the view is destroyed; clearCache does nothing while it is null.
     */
    private HashMap cache;

    public void clearCache() {
        HashMap map = this.cache;
        if(map != null) {
            map.clear();
        }

    }

    /**
     * Replaces the offered functions with a fixed set.
     */
    @Override
    public void funcList(List<Function> functionList) {
        // A null argument becomes a new list. Otherwise the caller's own list is cleared and
        // refilled in place, so the caller sees the fixed entries too.
        if (functionList == null) {
            functionList = new ArrayList<>();
        }
        functionList.clear();
        // The second arguments are added in the order 100, 101, 102, 104, 103, each paired with 1.
        functionList.add(new Function(1, 100));
        functionList.add(new Function(1, 101));
        functionList.add(new Function(1, 102));
        functionList.add(new Function(1, 104));
        functionList.add(new Function(1, 103));
        super.funcList(functionList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        TOSClientKit.setOnlineStatusListener(SessionStatusListener.instance);
    }
}
