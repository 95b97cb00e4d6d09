/*
 * Turns touch gestures into wheel movement. A drag scrolls the WheelView directly. A fling starts
 * the wheel's scroller and leaves the animation to its handler. A press while the wheel is moving
 * halts it. The fling shares its position with the handler through lastScrollY.
 */
package com.cybelor.easyparking.base.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    WheelGestureListener(WheelView wv) {
        wheelView = wv;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Only a press during movement is consumed; cancelling both the animation and its queued
        // messages keeps either from moving the wheel afterwards.
        if (wheelView.scrolling) {
        	wheelView.scroller.forceFinished(true);
            wheelView.removeScrollMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        wheelView.startScrolling();
        // distanceY is the previous Y minus the current Y, so negating it moves the content with
        // the finger.
        wheelView.scrollByPixels((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
    	// Absolute pixel position, e.g. item 3 with 40px items and offset 5 gives 125; the handler
    	// diffs scroller Y against it.
    	wheelView.lastScrollY = wheelView.currentItem*wheelView.getItemHeight() + wheelView.scrollOffset;
        // For example, a non-cyclic wheel of 20 items of 40px is bounded to 0..800.
        int maxY = wheelView.cyclic
                ? Integer.MAX_VALUE
                : wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
        int minY = wheelView.cyclic ? -maxY : 0;
        wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0,
                0, minY, maxY);
        // The idle message makes the handler justify to an item when the fling ends.
        wheelView.setNextMessage(wheelView.idleMessageWhat);
        return true;
    }
}
