/*
 * Accelerometer listener that turns samples into shake callbacks. start registers at game rate and
 * stop unregisters. Each kept sample is compared with the previous one, and the change scaled by
 * elapsed time is tested against a threshold, with a cool-down between callbacks. reset drops the
 * kept sample, so the next reading starts a fresh baseline.
 */
package com.cybelor.easyparking.adapter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：监听加速度传感器，手机被摇动时通知回调
 */
public class ShakeDetector implements SensorEventListener {
	/** 两次采样的最小间隔(毫秒) */
	private static final int UPDATE_INTERVAL = 70;
	/** 摇动速度阈值 */
	private static final int SPEED_THRESHOLD = 3000;
	/** 两次摇动之间的最小间隔(毫秒) */
	private static final int SHAKE_INTERVAL = 1500;

	private SensorManager sensorManager;
	private OnShakeListener callback;

	private float lastX, lastY, lastZ;
	private long lastUpdateTime, lastShakeTime;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setCallback(OnShakeListener callback) {
		this.callback = callback;
	}

	/** 开始监听 */
	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device without an accelerometer nothing is registered, so no callbacks ever arrive.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/** 停止监听 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	/** 清除上次的采样，下一次摇动重新计算 */
	public void reset() {
		lastUpdateTime = 0;
		lastX = lastY = lastZ = 0;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Event timestamps are in nanoseconds; dividing by one million gives milliseconds, the
		// unit of the interval constants.
		long now = event.timestamp / 1000000;
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// A lastUpdateTime of 0 means there is no baseline: the first sample after construction or
		// reset is only stored.
		if (lastUpdateTime == 0) {
			lastUpdateTime = now;
			lastX = x;
			lastY = y;
			lastZ = z;
			return;
		}
		long interval = now - lastUpdateTime;
		if (interval < UPDATE_INTERVAL) {
			return;
		}
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		// Example: a change of 9 over 70 ms gives 9 / 70 * 10000, about 1286, which is below 3000.
		// A change of 21 over 70 ms gives exactly 3000 and counts.
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
		lastUpdateTime = now;
		lastX = x;
		lastY = y;
		lastZ = z;
		// The baseline has already moved to this sample, even when the cool-down or a missing
		// callback suppresses the shake.
		if (speed >= SPEED_THRESHOLD && now - lastShakeTime >= SHAKE_INTERVAL
				&& callback != null) {
			lastShakeTime = now;
			callback.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// 精度变化不影响摇动检测
	}

	/** 摇动后的回调 */
	public interface OnShakeListener {
		void onShake();
	}
}
