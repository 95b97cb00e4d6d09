/*
 * Advances the pager by one page on the UI thread; ViewPager clamps past the last page, so a
 * non-looping pager stays there.
 */
package com.cybelor.easyparking.base.widget;

class UiScrollTask implements Runnable {

    final AutoScrollTask task;

    UiScrollTask(AutoScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.pager
                .setCurrentItem(task.pager.getCurrentItem() + 1);
    }
}
