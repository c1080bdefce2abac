/*
 * A FrameLayout whose touch interception can be taken over by a listener set from outside.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import touch.TouchInterceptor;

/** A frame that shows each touch to its listener before its children get it. */
public class FrameLayoutInterceptingTouches extends FrameLayout {
    private TouchInterceptor interceptTouchListener;

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(TouchInterceptor listener) {
        this.interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // && binds tighter than ||, so a set listener is asked first; if it returns true the frame
        // takes the gesture and FrameLayout's own check is skipped, otherwise FrameLayout decides,
        // as it does alone when no listener is set.
        return interceptTouchListener != null && interceptTouchListener.onTouch(event) || super.onInterceptTouchEvent(event);
    }
}
