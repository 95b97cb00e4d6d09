/*
 * Runs on the auto-scroll Timer thread and only hands the page advance to the UI thread, where the
 * pager must be changed.
 */
package com.cybelor.easyparking.base.widget;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final MyImgScroll pager;

    AutoScrollTask(MyImgScroll pager) {
        this.pager = pager;
    }

    @Override
    public void run() {

        pager.activity.runOnUiThread(new UiScrollTask(this));
    }
}
