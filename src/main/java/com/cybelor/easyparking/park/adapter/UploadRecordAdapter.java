/*
 * Binds parking records of any upload status to list rows and sets each row's actions by status.
 * getView reuses rows through UploadViewHolder, resets the optional views, labels the row from
 * statusTexts and then branches on status. Not-uploaded and rejected rows open the upload screen.
 * Uploaded, approved and credited rows request violation details, and UploadRecordImageTask opens
 * the image. Rejected rows also get a marker that shows the remark in a dialog.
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

public class UploadRecordAdapter extends BaseAdapter {
    /**
     * Held by reference and read at click time by every listener, so it must still hold a clicked
     * row's position.
     */
    private ArrayList<ParkingInfo> parkingInfos;
    Context context;
    /**
     * Indexed by status 0 to 4 in getView; any other status makes that lookup throw.
     */
    private String statusTexts[] = { "未上传", "已上传", "审核通过", "已到账", "审核未通过" };

    public UploadRecordAdapter(Context context, ArrayList<ParkingInfo> parkingInfos) {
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
        UploadViewHolder holder;
        // Child views are looked up only when the row is newly inflated; recycled rows carry their
        // holder as the tag.
        if (convertView == null) {
            holder = new UploadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.park_record_all__view, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_time);
            holder.recordImage = (ImageView) convertView.findViewById(R.id.all_record_img);
            holder.uploadButton = (Button) convertView.findViewById(R.id.park_record_uploaded_btn);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            holder.unapproveStatusText = (TextView) convertView.findViewById(R.id.unapprove_status);
            holder.unapproveImage = (ImageView) convertView.findViewById(R.id.unapprove_particulars);
            convertView.setTag(holder);
        }
        holder = (UploadViewHolder) convertView.getTag();
        // Drops the last three characters of the date, so a 19-character date shows its first 16;
        // a date shorter than three characters makes substring throw.
        holder.dateText.setText(parkingInfos.get(position).getDate()
                .substring(0, parkingInfos.get(position).getDate().length() - 3));
        holder.addressText.setText(parkingInfos.get(position).getAddressStr());
        holder.statusText.setText(statusTexts[parkingInfos.get(position).getStatus()]);
        // The rejection views and the amount are hidden on every bind, so a recycled row loses an
        // earlier record's status 3 or 4 decoration.
        holder.unapproveStatusText.setVisibility(View.GONE);
        holder.unapproveImage.setVisibility(View.GONE);
        holder.moneyText.setVisibility(View.INVISIBLE);

        // status: 0 not uploaded, 1 uploaded, 2 approved, 3 credited, 4 rejected
        switch (parkingInfos.get(position).getStatus()) {
        // Not uploaded: the button opens the upload screen for this record.
        case 0:
            holder.uploadButton.setText(R.string.park_record_all_uploaded_btn);
            holder.uploadButton.setOnClickListener(new UploadedClickListener(position));
            break;
        // Uploaded and approved differ only in the button text; for both, the button fetches the
        // detail image.
        case 1:
            holder.uploadButton.setText(R.string.park_record_all_view_btn);
            holder.uploadButton.setOnClickListener(new DetailClickListener(position));
            break;
        case 2:
            holder.uploadButton.setText(R.string.park_record_all_examine_btn);
            holder.uploadButton.setOnClickListener(new DetailClickListener(position));
            break;
        // Credited: the amount appears only when positive, as '+' followed by the amount and 元.
        case 3:
            holder.uploadButton.setText(R.string.park_record_all_examine_btn);
            if (parkingInfos.get(position).getmMoney() > 0) {
                holder.moneyText.setVisibility(View.VISIBLE);
                holder.moneyText.setText("+" + parkingInfos.get(position).getmMoney() + "元");
            }
            holder.uploadButton.setOnClickListener(new DetailClickListener(position));

            break;
        // Rejected: the plain status text is blanked and replaced by the rejection label and
        // marker, which opens the remark dialog; the button reopens the upload screen.
        case 4:
            holder.uploadButton.setText(R.string.park_record_all_uploaded_btn1);
            holder.unapproveStatusText.setVisibility(View.VISIBLE);
            holder.unapproveImage.setVisibility(View.VISIBLE);
            holder.unapproveStatusText.setText(R.string.park_record_all_unapprove_btn);
            holder.statusText.setText("");
            holder.unapproveImage.setOnClickListener(new RemarkClickListener(position));
            holder.uploadButton.setOnClickListener(new UploadedClickListener(position));
            break;

        }
        
        // Arguments go longitude first, matching this inner listener's constructor, unlike
        // StatusRecordAdapter's listener, which takes latitude first.
        holder.recordImage.setOnClickListener(new MapLocationClickListener(parkingInfos.get(position).getLontitude(),parkingInfos.get(position).getLatitude()));
        return convertView;
    }

    class UploadViewHolder {
        TextView addressText;
        TextView dateText;
        TextView statusText;
        Button uploadButton;
        ImageView recordImage;
        TextView unapproveStatusText;
        ImageView unapproveImage;
        TextView moneyText;
    }
    /**
     * Opens UploadedActivity with the record's pid in the PPID extra.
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

    class RemarkClickListener implements View.OnClickListener {
        private int position;

        public RemarkClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The dialog is shown first and then given the custom layout, so the layout replaces
            // the content AlertDialog sets up on show and the views can be found in the window.
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.park_dialog);
            ImageView cancelImage = (ImageView) window.findViewById(R.id.cancel_img);
            TextView cause = (TextView) window.findViewById(R.id.cause);
            cause.setText(parkingInfos.get(position).getRemark());
            cause.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Tapping the cancel image dismisses this dialog through RemarkDialogDismissListener.
            cancelImage.setOnClickListener(new RemarkDialogDismissListener(this, alertDialog));
        }
    }

    /**
     * Reads the pid when clicked, so it reflects whatever record sits at the stored position then.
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

    /**
     * Starts the violation-info request for a parking id, and the result reaches
     * UploadRecordImageTask; both casts need context to be a BaseFragmentActivity.
     */
    private void requestParkDetail(String parkid) {
        UploadRecordImageTask task = new UploadRecordImageTask(this,((BaseFragmentActivity) context));
        TrafficViolationService.getInstance().getViolationInfo(((BaseFragmentActivity) context).getAppSession(), parkid, task);
    }
    /**
     * Stores the row's coordinates at bind time; on click it starts HorzScrollWithImageActivity
     * with them, clearing any activities above an existing instance of it.
     */
    class MapLocationClickListener implements View.OnClickListener {
        private double longitude;
        private double latitude;

        public MapLocationClickListener(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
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
}
