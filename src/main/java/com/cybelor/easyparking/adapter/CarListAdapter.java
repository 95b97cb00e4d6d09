/*
 * List adapter over a caller-supplied list of CarInfo rows. Each row shows the licence image,
 * loaded with a placeholder drawable, and a status text. Rows reuse their child views through a
 * ViewHolder stored in the view tag. In select mode, rows whose status equals
 * CarInfo.STATUS_UNPUBLISHED are drawn at half opacity.
 */
package com.cybelor.easyparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.bean.CarInfo;
import com.cybelor.easyparking.util.ImageLoader;

import java.util.List;

/**
 * 我的车辆列表：行驶证图片和审核状态（0 待审核，1 已认证，2 未通过）
 */
public class CarListAdapter extends BaseAdapter {

    /**
     * The array is indexed by the status code, so its order must match the codes 0, 1 and 2.
     */
    private int[] statusResIds = new int[] {R.string.car_status_pending,
            R.string.car_status_verified, R.string.car_status_rejected};

    private Context context;
    private List<CarInfo> cars;
    /** 选择模式下未通过审核的车辆显示为不可选 */
    private boolean selectMode;

    /**
     * The list is kept by reference, so changes made to it by the caller show up after
     * notifyDataSetChanged.
     */
    public CarListAdapter(Context context, List<CarInfo> cars, boolean selectMode) {
        this.context = context;
        this.cars = cars;
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not stable car identifiers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.car_image);
            holder.status = (TextView) convertView.findViewById(R.id.car_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarInfo car = cars.get(position);
        ImageLoader.display(context, car.getmVehicleLicensImgeUrl(), R.drawable.car_registration,
                holder.image);
        int status = car.getmStatus();
        // Codes outside 0..2 leave the status empty instead of raising an index error; for
        // example, status 3 shows "".
        if (status >= 0 && status < statusResIds.length) {
            holder.status.setText(statusResIds[status]);
        } else {
            holder.status.setText("");
        }
        // Alpha is set on every bind, including 1f, because a recycled view may still carry 0.5f
        // from an earlier row.
        convertView.setAlpha(selectMode && status == CarInfo.STATUS_UNPUBLISHED ? 0.5f : 1f);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView status;
    }
}
