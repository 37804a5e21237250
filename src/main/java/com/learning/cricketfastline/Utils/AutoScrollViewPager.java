/*
 * Drives page changes from a main-looper Handler. startAutoScroll posts nextPage after interval
 * milliseconds, and nextPage advances one page and reposts itself, so paging continues until the
 * view is detached. interval is read at every post, so a later setInterval takes effect on the
 * next turn.
 */
package com.learning.cricketfastline.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, turns to the next page every interval and wraps from the last
 * page to the first.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                // Wrap example: with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposts even when there is no adapter or no page, so the loop keeps going until its
            // callbacks are removed.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Restarts the count, so a second call does not add a second timer.
     */
    public void startAutoScroll() {
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the self-reposting runnable, so it stops turning pages once the view is off
        // screen.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
