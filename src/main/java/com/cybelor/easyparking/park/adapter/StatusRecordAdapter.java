/*
 * Binds parking records to list rows and sets each row's clicks by record status. getView reuses
 * rows through StatusViewHolder and resets the status-dependent views. Rows with status 1 or 2
 * request violation details, and StatusImageTask opens the returned image. Rows with status 4 get
 * a marker that opens a remark dialog, and their button reopens the upload screen. Every row's
 * image opens the map screen.
 */
package com.cybelor.easyparking.park.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.api.TrafficViolationService;
import com.cybelor.easyparking.bean.ParkingInfo;
import com.cybelor.easyparking.upload.activity.UploadedActivity;

import java.util.ArrayList;

public class StatusRecordAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and every listener read it live, so changing it needs
     * notifyDataSetChanged to keep rows in step.
     */
    private ArrayList<ParkingInfo> parkingInfos;
    /**
     * Package-visible so StatusImageTask can start activities from it; requestParkDetail casts it
     * to BaseFragmentActivity.
     */
    Context context;
    private Intent intent;

    public StatusRecordAdapter(Context context, ArrayList<ParkingInfo> parkingInfos) {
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
        StatusViewHolder holder;
        // Child views are looked up only for a newly inflated row; recycled rows bring their
        // holder in the tag.
        if (convertView == null) {
            holder = new StatusViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.park_record_all__view, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_time);
            holder.uploadButton = (Button) convertView.findViewById(R.id.park_record_uploaded_btn);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.recordImage = (ImageView) convertView.findViewById(R.id.all_record_img);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.unapproveStatusText = (TextView) convertView.findViewById(R.id.unapprove_status);
            holder.unapproveImage = (ImageView) convertView.findViewById(R.id.unapprove_particulars);
            convertView.setTag(holder);
        }
        holder = (StatusViewHolder) convertView.getTag();
        // Drops the last three characters of the date, so a 16-character string shows its first
        // 13; a date shorter than three characters makes substring throw.
        holder.dateText.setText(parkingInfos.get(position).getDate()
                .substring(0, parkingInfos.get(position).getDate().length() - 3));
        holder.addressText.setText(parkingInfos.get(position).getAddressStr());
        // These views are reset on every bind, since a recycled row may carry the rejected layout
        // of an earlier record.
        holder.unapproveImage.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.VISIBLE);
        holder.unapproveStatusText.setVisibility(View.INVISIBLE);

        // Status 2 and status 1 differ only in the status label; for both, the button fetches the
        // detail image.
        if (parkingInfos.get(position).getStatus() == 2) {
            intent = new Intent();
            holder.statusText.setText("审核通过");
            holder.uploadButton.setText(R.string.park_record_all_examine_btn);
            holder.uploadButton.setOnClickListener(new DetailClickListener(position));
        } else if (parkingInfos.get(position).getStatus() == 4) {
            holder.uploadButton.setText(R.string.park_record_all_uploaded_btn1);
            holder.unapproveStatusText.setVisibility(View.VISIBLE);
            holder.unapproveImage.setVisibility(View.VISIBLE);
            holder.unapproveStatusText.setText(R.string.park_record_all_unapprove_btn);
            holder.statusText.setVisibility(View.GONE);
            holder.unapproveImage.setOnClickListener(new RemarkClickListener(position));
            holder.uploadButton.setOnClickListener(new UploadedClickListener(position));
        } else if (parkingInfos.get(position).getStatus() == 1) {
            intent = new Intent();
            holder.statusText.setText("已上传");
            holder.uploadButton.setText(R.string.park_record_all_examine_btn);
            holder.uploadButton.setOnClickListener(new DetailClickListener(position));
        }
        // Resolves to the inner MapLocationClickListener, which shadows the package-level class of
        // that name and takes latitude first.
        holder.recordImage.setOnClickListener(new MapLocationClickListener(parkingInfos.get(position).getLatitude(),parkingInfos.get(position).getLontitude()));
        return convertView;
    }

    /**
     * Opens UploadedActivity, passing the record's pid under the PPID extra.
     */
    class UploadedClickListener implements View.OnClickListener {

        private int position;

        public UploadedClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, UploadedActivity.class);
            intent.putExtra("PPID", parkingInfos.get(position).getPid());
            context.startActivity(intent);
        }
    }

    /**
     * Shows the record's remark in a custom dialog with a scrollable cause text and a cancel image
     * that dismisses it.
     */
    class RemarkClickListener implements View.OnClickListener {

        private int position;

        public RemarkClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            // The dialog is shown before its window's content view is set, so the custom layout
            // replaces the one AlertDialog installs on show and findViewById finds its views.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.park_dialog);
            ImageView cancelImage = (ImageView) window.findViewById(R.id.cancel_img);
            TextView cause = (TextView) window.findViewById(R.id.cause);
            cause.setText(parkingInfos.get(position).getRemark());
            cause.setMovementMethod(ScrollingMovementMethod.getInstance());
            cancelImage.setOnClickListener(new StatusRemarkDismissListener(this, alertDialog));
        }
    }

    /**
     * Copies the coordinates at bind time, so each row's listener keeps its own location even
     * after the row is reused.
     */
    class MapLocationClickListener implements View.OnClickListener {

        private double longitude;
        private double latitude;

        /**
         * Takes latitude first.
         */
        public MapLocationClickListener(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, HorzScrollWithImageActivity.class);
            intent.putExtra("Latitude", latitude);
            intent.putExtra("Lontitude", longitude);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * StatusImageTask receives the result; both casts need context to be a BaseFragmentActivity.
     */
    private void requestParkDetail(String parkid) {
        StatusImageTask task = new StatusImageTask(this,((BaseFragmentActivity) context));
        TrafficViolationService.getInstance().getViolationInfo(((BaseFragmentActivity) context).getAppSession(), parkid, task);
    }
    /**
     * Looks up the pid when clicked, not when bound, so it uses whatever record is at that
     * position at click time.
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
    class StatusViewHolder {
        TextView addressText;
        TextView dateText;
        TextView statusText;
        Button uploadButton;
        ImageView recordImage;
        TextView unapproveStatusText;
        ImageView unapproveImage;
    }
}
