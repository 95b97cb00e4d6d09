/*
 * Supplies a wheel with the strings of a list, one item per element, by index.
 */
package com.cybelor.easyparking.base.wheeltime;

import com.cybelor.easyparking.base.wheel.WheelAdapter;

import java.util.List;

public class StringWheelAdapter implements WheelAdapter {

    private List<String> items;
    private int count;

    /**
     * Constructor
     * 
     * @param items the List is the wheel string value
     */
    public StringWheelAdapter(List<String> items) {
        this.items = items;
        // Fixed at construction; later changes to the list's size are not reflected.
        count = items.size();
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes, negative or at least count, return null rather than throwing.
        if (index >= 0 && index < count) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return count;
    }

    @Override
    public int getMaximumLength() {
        return count;
    }
}
