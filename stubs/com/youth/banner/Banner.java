package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for banner 1.x's Banner view (com.youth.banner.Banner). setImages sets the images,
 * setImageLoader the loader that fills each page, setBannerTitles the titles, setDelayTime the page
 * time, isAutoPlay turning on or off, setIndicatorGravity where the indicator sits,
 * setBannerAnimation the page animation, setBannerStyle the indicator style (0 none), start() shows
 * them. With autoplay on, a
 * Handler turns to the next page every delay ms.
 */
public class Banner extends FrameLayout {

    /** Indicator positions as banner 1.x numbers them. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final ViewPager viewPager;
    private final TextView indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> pages = new ArrayList<>();

    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private com.youth.banner.loader.ImageLoader imageLoader;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private int style = 1;
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // The modulo jumps from the last page straight back to page 0, and a swipe can't
                // go past either end. Banner 1.x instead pads its pages so that turning wraps
                // round seamlessly.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new TextView(context);
        indicatorView.setPadding(16, 8, 16, 8);
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        this.images = imageUrls;
        return this;
    }

    public Banner setImageLoader(com.youth.banner.loader.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        int horizontal = type == LEFT ? Gravity.START : type == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
        params.gravity = Gravity.BOTTOM | horizontal;
        indicatorView.setLayoutParams(params);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.style = bannerStyle;
        return this;
    }

    /**
     * Makes one page per image, each filled by the loader, and starts turning when autoplay is
     * on and there is more than one page.
     */
    public Banner start() {
        pages.clear();
        for (Object path : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), path, imageView);
            }
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
        started = true;
        startTurning();
        return this;
    }

    /**
     * Style 0 shows no indicator; other styles show the page number, with the page's title when
     * one is set.
     */
    private void showIndicator(int position) {
        // Every style other than 0 shows the same page-number text here. Banner 1.x styles also
        // draw circle indicators and choose whether the title is shown.
        if (style == 0 || pages.isEmpty()) {
            indicatorView.setVisibility(GONE);
            return;
        }
        String text = (position + 1) + "/" + pages.size();
        if (titles != null && position < titles.size() && titles.get(position) != null
                && titles.get(position).length() > 0) {
            text = titles.get(position) + "  " + text;
        }
        indicatorView.setText(text);
        indicatorView.setVisibility(VISIBLE);
    }

    /**
     * Autoplay here never pauses while the user touches the pager. Banner 1.x stops turning on
     * touch down and starts again on release.
     */
    private void startTurning() {
        handler.removeCallbacks(turnPage);
        if (started && autoPlay && pages.size() > 1) {
            handler.postDelayed(turnPage, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
