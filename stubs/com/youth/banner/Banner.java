// Stand-in for youth Banner 1.4's Banner (not served by Maven Central): a frame showing one image
// of its list at a time through the ImageLoader; auto-play moves to the next every 3 s while
// started; a click reports the shown position. No indicator or page animation.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private ImageView imageView;
    private int position;

    /**
     * The fixed 3 s period differs from youth Banner, whose default is 2 s and can be changed with
     * setDelayTime. The real Banner also pauses auto-play while touched, which this stub does not.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!images.isEmpty()) {
                show((position + 1) % images.size());
            }
            handler.postDelayed(this, 3000);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        removeAllViews();
        imageView = imageLoader.createImageView(getContext());
        imageView.setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) {
                listener.OnBannerClick(position);
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        if (imageView != null) {
            handler.postDelayed(next, 3000);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(next);
    }

    /** The position shown. */
    public int getCurrentItem() {
        return position;
    }

    private void show(int index) {
        position = index;
        if (index < images.size()) {
            imageLoader.displayImage(getContext(), images.get(index), imageView);
        }
    }
}
