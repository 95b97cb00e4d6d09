/*
 * Confirm handler for WheelTimePicker: it closes the dialog, then, if a listener is set, reports
 * the title text, the selected date and the index given to setData.
 */
package com.cybelor.easyparking.base.wheeltime;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final WheelTimePicker owner;

    ConfirmClickListener(WheelTimePicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
        if (owner.listener != null) {
            owner.listener.onTimeSelected(owner.titleView.getText().toString(),owner.selectedDate, owner.selectedIndex);
        }
    }
}
