/*
 * Keeps the picker's title and selected date in step with the time wheel.
 */
package com.cybelor.easyparking.base.wheeltime;

import com.cybelor.easyparking.base.wheel.OnWheelChangedListener;
import com.cybelor.easyparking.base.wheel.WheelView;
import com.cybelor.easyparking.bean.AvailableDataInfo;

import java.util.List;

class TimeChangeListener implements OnWheelChangedListener {
    final WheelTimePicker owner;

    final List<AvailableDataInfo> list;

    TimeChangeListener(WheelTimePicker owner, List<AvailableDataInfo> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The tag is the index of the date entry whose times the wheel shows: setData sets it to 0
        // and the date wheel's listener updates it. For example, tag 2 with newValue 3 shows entry
        // 2's date and its fourth time.
        Integer pos = (Integer) wheel.getTag();
        owner.titleView.setText(list.get(pos).getmDate()
                + " " + list.get(pos).getmAvailableTime().get(newValue));
        owner.selectedDate = list.get(pos).getmDate();
    }
}
