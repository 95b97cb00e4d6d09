package com.cybelor.easyparking.base.wheel;

/**
 * Contract for feeding text rows to a wheel: a count, the text per index, and a maximum length.
 */
public interface WheelAdapter {

    /**
     * The item count
     * 
     * @return the items count in the adapter
     */
    public int getItemsCount();

    /**
     * Gets a items from the adapter
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Gets maximum item length.
     * 
     * @return the maximum item length
     */
    public int getMaximumLength();
}
