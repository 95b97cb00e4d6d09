/*
 * Supplies a wheel with the date strings of a list of AvailableDataInfo entries, one item per
 * entry, by index.
 */
package com.cybelor.easyparking.base.wheeltime;

import com.cybelor.easyparking.bean.AvailableDataInfo;
import com.cybelor.easyparking.base.wheel.WheelAdapter;

import java.util.List;

public class AvailableDateWheelAdapter implements WheelAdapter {

    private List<AvailableDataInfo> dates;

    private int count;

    /**
     * Constructor
     * 
     * @param dates the available dates shown on the wheel
     */
    public AvailableDateWheelAdapter(List<AvailableDataInfo> dates) {
        this.dates = dates;
        // Taken once here, so entries added to the list later are neither counted nor reachable
        // through getItem.
        count = dates.size();
    }

    @Override
    public String getItem(int index) {
        // Indexes outside 0..count-1 yield null instead of throwing.
        if (index >= 0 && index < count) {
            return dates.get(index).getmDate();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return count;
    }

    @Override
    public int getMaximumLength() {
        // Reports the item count, not the length of the longest date string.
        return count;
    }
}
