package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for banner 1.x's page animations. Default is the plain animation:
 * pages slide with no extra effect.
 */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = Plain.class;

    public static class Plain implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // The pager's own slide is the whole animation.
        }
    }
}
