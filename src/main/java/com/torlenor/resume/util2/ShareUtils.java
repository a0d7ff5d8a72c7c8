/*
 * Opens the system chooser to share one saved image file.
 */
package com.torlenor.resume.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 通过系统分享面板分享图片文件。文件经 FileProvider（授权 包名.fileprovider）以 content Uri 交出。
 */
public class ShareUtils {

    public static void share(Context context, String path) {
        // getUriForFile throws if the path lies outside the directories the provider declares, so
        // only files there can be shared.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content Uri without storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
