package com.cybelor.easyparking.base.wheeltime;

import com.cybelor.easyparking.base.wheel.OnWheelChangedListener;
import com.cybelor.easyparking.base.wheel.WheelView;
import com.cybelor.easyparking.bean.AvailableDataInfo;

import java.util.List;

class DateChangeListener implements OnWheelChangedListener {
    final WheelTimePicker owner;
    final List<AvailableDataInfo> list;

    DateChangeListener(WheelTimePicker owner, List<AvailableDataInfo> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The time wheel switches to the new entry's times. Its tag is updated so
        // TimeChangeListener reads the same entry. The entry's time list must not be empty.
        owner.timeWheel.setAdapter(new StringWheelAdapter(list.get(newValue).getmAvailableTime()));
        owner.timeWheel.setTag(Integer.valueOf(newValue));
        owner.timeWheel.setCurrentItem(0);
        owner.titleView.setText(list.get(newValue).getmDate()
                + " " + list.get(newValue).getmAvailableTime().get(0));
        // selectedDate always follows the entry now shown.
        owner.selectedDate = list.get(newValue).getmDate();
    }
}
