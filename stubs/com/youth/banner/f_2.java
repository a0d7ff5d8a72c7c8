package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for banner 1.x's page animations (Transformer, called f_2 here). a is the plain
 * animation: pages slide with no extra effect.
 */
public class f_2 {

    public static final Class<? extends ViewPager.PageTransformer> a = Plain.class;

    public static class Plain implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // The pager's own slide is the whole animation.
        }
    }
}
