/*
 * Checks a list of permissions and runs the callback only when all of them are already held;
 * otherwise it starts a request and returns without running it. All-files access goes through the
 * system settings screen instead of the runtime dialog, and it takes precedence. When that access
 * is missing, the loop stops and no runtime request is made in the same call.
 */
package com.torlenor.resume.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：已全部授予时执行 onGranted，否则去申请。所有文件访问权限（MANAGE_EXTERNAL_STORAGE）
 * 跳转系统设置页，请求码 1025，返回时由 BaseActivity 交给 onPermissionBack。
 */
public class PermissionHelper {

    /**
     * 跳转系统权限设置页的请求码，BaseActivity 据此回调 onPermissionBack。
     */
    public static final int REQUEST_CODE_SETTINGS = 1025;

    public static void requestPermissions(Activity activity, Runnable onGranted, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Matching the string lets MANAGE_EXTERNAL_STORAGE be passed in the same list as
            // ordinary runtime permissions.
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                // All-files access exists from Android 11; before that this permission is not asked.
                // Checked for the primary storage, where App's directory lies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && !Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                    return;
                }
            } else if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Any denied runtime permission holds back onGranted. It is not stored for later, so it
        // does not run even if the user then grants, and the caller must call again.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE_SETTINGS);
            return;
        }
        // An empty permission list also reaches this line, so onGranted runs at once.
        onGranted.run();
    }
}
