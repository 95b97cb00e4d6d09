package com.cybelor.easyparking.base.wheeltime;

import com.cybelor.easyparking.base.wheel.OnWheelChangedListener;
import com.cybelor.easyparking.base.wheel.WheelView;
import com.cybelor.easyparking.bean.AvailableDataInfo;

import java.util.List;

class DateChangeListener implements OnWheelChangedListener {
    final WheelTimePicker owner;
    final List list;

    DateChangeListener(WheelTimePicker owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The minute wheel switches to the new entry's times. Its tag is updated so
        // MinuteChangeListener reads the same entry. The entry's time list must not be empty.
        owner.minuteWheel.setAdapter(new StringWheelAdapter(((AvailableDataInfo) list.get(newValue))
                .getmAvailableTime()));
        owner.minuteWheel.setTag(Integer.valueOf(newValue));
        owner.minuteWheel.setCurrentItem(0);
        owner.titleView.setText(((AvailableDataInfo) list.get(newValue)).getmDate()
                + " " + ((String) ((AvailableDataInfo) list
                        .get(newValue)).getmAvailableTime().get(0)));
        // selectedDate always follows the entry now shown.
        owner.selectedDate = ((AvailableDataInfo) list.get(newValue)).getmDate();
    }
}
