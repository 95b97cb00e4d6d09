package com.cybelor.easyparking.base.wheeltime;

import com.cybelor.easyparking.base.wheel.OnWheelChangedListener;
import com.cybelor.easyparking.base.wheel.WheelView;
import com.cybelor.easyparking.bean.AvailableDataInfo;

import java.util.List;

class MinuteChangeListener implements OnWheelChangedListener {
    final WheelTimePicker owner;

    final List list;

    MinuteChangeListener(WheelTimePicker owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The tag, set by setData and DateChangeListener, names the entry; newValue indexes that
        // entry's time list.
        Integer pos = (Integer) wheel.getTag();
        owner.titleView.setText(((AvailableDataInfo) list.get(pos.intValue())).getmDate()
                + " " + ((String) ((AvailableDataInfo) list
                        .get(pos.intValue())).getmAvailableTime().get(newValue)));
        owner.selectedDate = ((AvailableDataInfo) list.get(pos)).getmDate();
    }
}
