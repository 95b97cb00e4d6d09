/*
 * Binds credited parking records to list rows. Every row shows the same credited label and detail
 * button; only the date, address, amount and location vary. The map image uses the package-level
 * MapLocationClickListener with the record's coordinates. The button requests violation details,
 * and ToAccountImageTask opens the returned image.
 */
package com.cybelor.easyparking.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.api.TrafficViolationService;
import com.cybelor.easyparking.bean.ParkingInfo;

import java.util.List;

public class ToAccountRecordAdapter extends BaseAdapter {
    private List<ParkingInfo> parkingInfos;
    Context context;
    /**
     * Scratch copies of the last bound record's coordinates; the map listener copies them at
     * construction, so rewriting them for later rows does not affect earlier listeners.
     */
    double latitude;
    double longitude;
    public ToAccountRecordAdapter(Context context, List<ParkingInfo> parkingInfos) {
        this.context = context;
        this.parkingInfos = parkingInfos;

    }

    @Override
    public int getCount() {

        return parkingInfos.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToAccountViewHolder holder;
        // Child views are looked up only for a freshly inflated row; reused rows supply their
        // holder through the tag.
        if (convertView == null) {
            holder = new ToAccountViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.park_record_toaccount__view, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_time);
            holder.uploadButton = (Button) convertView.findViewById(R.id.park_record_uploaded_btn);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.recordImage = (ImageView) convertView.findViewById(R.id.all_record_img);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        }
        holder = (ToAccountViewHolder) convertView.getTag();
        // Hidden for every bound row, so a recycled row does not keep an earlier row's amount.
        holder.moneyText.setVisibility(View.INVISIBLE);
        // Shows the date without its last three characters; a date under three characters long
        // makes substring throw.
        holder.dateText.setText(parkingInfos.get(position).getDate()
                .substring(0, parkingInfos.get(position).getDate().length() - 3));
        holder.addressText.setText(parkingInfos.get(position).getAddressStr());
        // Only a positive amount is shown, as '+' then the amount then 元; a zero or negative
        // amount leaves the text hidden.
        if (0 < parkingInfos.get(position).getmMoney()) {
            holder.moneyText.setVisibility(View.VISIBLE);
            holder.moneyText.setText("+" + parkingInfos.get(position).getmMoney() + "元");
        }
        holder.statusText.setText("已到账");
        holder.uploadButton.setText(R.string.park_record_all_examine_btn);
        latitude = parkingInfos.get(position).getLatitude();
        longitude = parkingInfos.get(position).getLontitude();
        holder.recordImage.setOnClickListener(new MapLocationClickListener(this, latitude, longitude));
        holder.uploadButton.setOnClickListener(new DetailClickListener(position));
        return convertView;
    }
    /**
     * Static, so holders carry no reference to the adapter.
     */
    static class ToAccountViewHolder {
        TextView addressText;
        TextView dateText;
        TextView statusText;
        Button uploadButton;
        ImageView recordImage;
        TextView moneyText;
    }

    /**
     * Fetches violation info for the given parking id with the activity's app session; context
     * must be a BaseFragmentActivity for both casts.
     */
    private void requestParkDetail(String parkid) {
        ToAccountImageTask task = new ToAccountImageTask(this,((BaseFragmentActivity) context));
        TrafficViolationService.getInstance().getViolationInfo(((BaseFragmentActivity) context).getAppSession(), parkid, task);
    }
    /**
     * Keeps the position and reads the pid at click time, so the list must still have that index
     * when clicked.
     */
    class DetailClickListener implements View.OnClickListener {
        private int position;

        public DetailClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            requestParkDetail(parkingInfos.get(position).getPid());
        }
    }
}
