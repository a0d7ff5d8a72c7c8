/*
 * Static helpers for screens: read a text asset, hide the soft keyboard, convert dp to pixels,
 * render a view's whole content into a bitmap and write a bitmap as a PNG file. They share no
 * state. captureView's bitmap is the kind of input saveImage expects.
 */
package com.torlenor.resume.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torlenor.resume.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 杂项工具：读取 assets 文本、隐藏软键盘、dp 转 px、截取控件完整内容、保存图片。
 */
public class AssetUtils {

    /**
     * 读取 assets 下文件的全部文本（UTF-8），读取失败返回 null。
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        // try-with-resources closes the asset stream even when reading fails partway; the partial
        // text is then dropped and null returned.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return text.toString();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view the decor view supplies the window token, so the keyboard is
            // hidden for the window either way.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest value before the cast truncates: 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 截取控件的完整内容。对滚动控件（如 NestedScrollView）截取其子控件的全部高度，而不只是可见部分。
     */
    public static Bitmap captureView(View view) {
        View content = view;
        // For a scroll container the first child holds the whole content; a plain view, or a
        // ViewGroup with no children, is drawn itself.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            content = ((ViewGroup) view).getChildAt(0);
        }
        // The bitmap takes the content's laid-out size, so the view must already be laid out; a
        // width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A transparent layout background would turn black in many image viewers.
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }

    /**
     * 将图片保存为 PNG 到 App 目录下，返回文件路径；保存失败返回 null。
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        File dir = new File(App.getInstance().getAppDirectory());
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the directory cannot be made, opening the
            // stream fails and null is returned.
            dir.mkdirs();
        }
        // A millisecond timestamp in the name keeps successive saves from overwriting each other.
        File file = new File(dir, "resume_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
