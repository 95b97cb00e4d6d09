/*
 * Each message advances the wheel's scroller one step and moves the WheelView by the change in Y.
 * It then re-posts itself until the scroller finishes, and ends or stops the scroll depending on
 * the message code.
 */
package com.cybelor.easyparking.base.wheel;

import android.os.Handler;
import android.os.Message;

class WheelHandler extends Handler {
    final WheelView wheelView;

    WheelHandler(WheelView wv) {
        wheelView = wv;
    }

    @Override
    public void handleMessage(Message msg) {
    	wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        // lastScrollY is shared with the gesture listener; e.g. 400 followed by 380 gives a delta
        // of 20.
        int delta = wheelView.lastScrollY - currY;
        wheelView.lastScrollY = currY;
        if (delta != 0) {
            wheelView.scrollByPixels(delta);
        }
        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
            wheelView.scroller.forceFinished(true);
        }
        if (!wheelView.scroller.isFinished()) {
            // Re-posting the same code keeps both the loop and its idle-or-not meaning.
            wheelView.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == wheelView.idleMessageWhat) {
            // Only the idle code justifies through finishScrolling; any other code ends with
            // stopScrolling.
            wheelView.finishScrolling();
        } else {
            wheelView.stopScrolling();
        }
    }
}
