package com.bralato.perfect.me.body.shape.editor.newcode.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Custom ViewPager whose swipe gestures can be switched off.
 */

public class NonSwipeableViewPager extends ViewPager {

    /**
     * The code constructor leaves this false and the XML constructor sets it true. Pagers built in
     * code therefore start non-swipeable.
     */
    private boolean swipeable;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeable) {
            return super.onTouchEvent(event);
        }

        // Never allow swipe to switch between pages
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here also leaves touches to the child pages. Pages can still be changed
        // with setCurrentItem.
        if (swipeable) {
            return super.onInterceptTouchEvent(event);
        }

        // Never allow swipe to switch between pages
        return false;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

}
