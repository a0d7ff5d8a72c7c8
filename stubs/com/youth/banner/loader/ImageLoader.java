package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for banner 1.x's image loader. The app subclasses it; the Banner
 * calls displayImage for each image with the path it was given and the ImageView to fill.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
