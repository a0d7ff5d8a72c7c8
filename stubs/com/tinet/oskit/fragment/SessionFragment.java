package com.tinet.oskit.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.model.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tinet chat SDK's session screen (com.tinet.oskit.fragment.SessionFragment).
 * It shows the connection state and the functions handed to funcList (their titles, one a row).
 * Once resumed it connects: TOSClientKit opens a session and reports it; destroying the view
 * closes it.
 */
public class SessionFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> functionTitles = new ArrayList<>();
    private ArrayAdapter<String> functionAdapter;
    private TextView statusView;
    private boolean connected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(inflater.getContext());
        statusView.setPadding(30, 30, 30, 30);
        statusView.setText("正在连接...");
        root.addView(statusView);
        ListView functionList = new ListView(inflater.getContext());
        functionAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, functionTitles);
        functionList.setAdapter(functionAdapter);
        root.addView(functionList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No service offers functions here, so the screen starts from an empty offer.
        funcList(new ArrayList<>());
    }

    /**
     * Shows the given functions.
     */
    public void funcList(List<Function> functionList) {
        functionTitles.clear();
        for (Function function : functionList) {
            functionTitles.add(function.getTitle());
        }
        if (functionAdapter != null) {
            functionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Connects after the resume has finished, so a listener set in a subclass's onResume hears
     * the session.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!connected) {
            connected = true;
            handler.post(() -> {
                TOSClientKit.connectSession();
                if (statusView != null) {
                    statusView.setText(TOSClientKit.getCurrentSessionInfo() != null ? "已连接在线客服" : "连接失败");
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        if (connected) {
            connected = false;
            TOSClientKit.disconnectSession();
        }
        statusView = null;
        functionAdapter = null;
        super.onDestroyView();
    }
}
