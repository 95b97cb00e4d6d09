/*
 * Singleton front end for car requests. Each public method first points the handler's executor at
 * the matching URL, then creates the task that builds the request and starts it. It returns the
 * running task to the caller.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.CarInfo;

import java.util.List;

public class CarManager {
	public static int TYPE_ONE = 1;
	public static int TYPE_TWO = 2;
	public static int TYPE_THREE = 3;

	private CarManager() {
	}

	/**
	 * Created when the class loads, so getInstance normally returns this object without building a
	 * new one.
	 */
	private static CarManager instance = new CarManager();

	public static CarManager getInstance() {
		// This branch runs only if the field was set to null after class loading.
		if (instance == null) {
			instance = new CarManager();
		}
		return instance;
	}

	/**
	 * 获取车辆列表
	 */
	public AsyncRequestTask<Void, Void, List<CarInfo>> fetchCarList(
			final Session session,
			RequestHandler<Void, Void, List<CarInfo>> handler) {
		// This must come before execute, because the task reads handler.getExecutor() when it
		// runs; the handler stays bound to this URL.
		handler.createExecutor(ApiUrls.getCarListUrl);
		AsyncRequestTask<Void, Void, List<CarInfo>> task = new CarListTask(
				this, handler, session);
		task.execute();
		return task;
	}

	/**
	 * 增加车辆
	 */
	public AsyncRequestTask<Void, Void, Void> addCar(final Session session,
			String licenseImageData, RequestHandler<Void, Void, Void> handler) {
		// The licence image data goes into the body unchanged under the VehicleLicensImge key.
		handler.createExecutor(ApiUrls.addCarInfoUrl);
		AsyncRequestTask<Void, Void, Void> task = new AddCarTask(this, handler,
				licenseImageData, session);
		task.execute();
		return task;
	}

	/**
	 * 删除车辆
	 */
	public AsyncRequestTask<Void, Void, Void> deleteCar(final Session session,
			String carPid, RequestHandler<Void, Void, Void> handler) {
		// Same setup order as the other methods, with carPid sent as CarPid in the request body.
		handler.createExecutor(ApiUrls.deleteCarUrl);
		AsyncRequestTask<Void, Void, Void> task = new DeleteCarTask(this,
				handler, carPid, session);
		task.execute();
		return task;
	}
}
