/*
 * ViewPager that ignores all touch input, so pages change only when code changes them. On
 * construction it swaps its private scroller, by reflection, for one that runs every page
 * animation over a fixed 350 ms with deceleration.
 */
package com.learning.cricketfastline.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
        // Runs after super so the ViewPager field already exists to overwrite. Both constructors
        // do this, including the one used for XML inflation.
        this.replaceScroller();
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.replaceScroller();
    }

    /**
     * Overwrites the private field "mScroller" by reflection; on failure the error is printed and the
     * default scroller stays.
     */
    public final void replaceScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // FixedScroller is an inner class, so it is created through this instance.
            NonSwipeableViewPager.FixedScroller scroller = new NonSwipeableViewPager.FixedScroller(this.getContext());
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returning false here and in onTouchEvent means the pager never intercepts or consumes
     * touches, so swipes cannot change pages.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public class FixedScroller extends Scroller {

        public FixedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored. For example, setCurrentItem(3, true) from page 0
            // still animates over 350 ms.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
