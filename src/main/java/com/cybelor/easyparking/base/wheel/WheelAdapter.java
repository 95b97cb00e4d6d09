package com.cybelor.easyparking.base.wheel;

import com.cybelor.easyparking.base.wheeltime.WheelDataSource;

/**
 * The name the picker adapters implement for WheelDataSource.
 */
public interface WheelAdapter extends WheelDataSource {
}
