package com.cybelor.easyparking.base.widget;

import android.view.MotionEvent;
import android.view.View;

class ImageScrollTouchListener implements View.OnTouchListener {

    final MyImgScroll scroll;

    ImageScrollTouchListener(MyImgScroll scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any event other than UP stops the timer. CANCEL stops it too, so the timer is not
        // restarted after a cancelled touch.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            scroll.startAutoScroll();
        } else {
            scroll.stopAutoScroll();
        }
        // Returns false so the pager still handles swiping itself.
        return false;
    }

}
