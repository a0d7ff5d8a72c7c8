package com.youth.banner.i;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for banner 1.x's image loader (ImageLoader, called i.a here). The app subclasses it;
 * the Banner calls h for each image with the path it was given and the ImageView to fill.
 */
public abstract class a {

    public abstract void h(Context context, Object path, ImageView imageView);
}
