/*
 * A bottom-sheet dialog with two wheels: one lists dates, the other lists the available times for
 * the chosen date, and the title shows the current "date time" choice. setData builds the whole
 * view and dialog, so it must be called before setCancelable, setCanceledOnTouchOutside or show.
 * DateChangeListener and TimeChangeListener rewrite the title and selectedDate as the wheels move.
 * ConfirmClickListener then closes the dialog and passes the title, selectedDate and selectedIndex
 * to the PickerListener.
 */
package com.cybelor.easyparking.base.wheeltime;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.wheel.WheelView;
import com.cybelor.easyparking.bean.AvailableDataInfo;

import java.util.List;

public class WheelTimePicker {

    /**
     * The package-private fields here are read or written by the listener classes in this package.
     */
    Dialog dialog;

    private Context context;

    private DisplayMetrics displayMetrics;

    TextView titleView;
    
    private TextView confirmView;

    private WheelView dateWheel;

    WheelView timeWheel;

    String selectedDate = "";

    PickerListener listener;

    /**
     * Set only from setData's index argument; moving the wheels doesn't change it, and it is
     * passed back as-is on confirm.
     */
    int selectedIndex;

    private View.OnClickListener confirmClickListener;

    public WheelTimePicker(Context context) {
        // Created once, so every view that setData builds shares the same confirm handler.
        confirmClickListener = new ConfirmClickListener(this);

        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * items must be non-empty and its first entry must have at least one time, because that entry
     * fills the time wheel and the starting title.
     */
    public WheelTimePicker setData(List<AvailableDataInfo> items, int index) {
        selectedIndex = index;
        View view = LayoutInflater.from(context).inflate(R.layout.toast_2wheel_view_actionsheet, null, false); // 填充ActionSheet根布局
        view.setMinimumWidth(displayMetrics.widthPixels); // 设置ActionSheet的宽度为屏幕的宽度
        titleView = (TextView) view.findViewById(R.id.txt_title);
        confirmView = (TextView) view.findViewById(R.id.bottom_2wheel_dalog_ok);
        confirmView.setOnClickListener(confirmClickListener);
        dateWheel = (WheelView) view.findViewById(R.id.meet_time_hour);
        dateWheel.setVisibleItems(5);
        timeWheel = (WheelView) view.findViewById(R.id.meet_time_minute);
        timeWheel.setVisibleItems(5);
        dateWheel.setAdapter(new AvailableDateWheelAdapter(items));
        dateWheel.addChangingListener(new DateChangeListener(this, items));
        timeWheel.setAdapter(new StringWheelAdapter(items.get(0).getmAvailableTime()));
        // The tag holds the index of the entry whose times the time wheel shows;
        // TimeChangeListener reads it.
        timeWheel.setTag(Integer.valueOf(0));
        timeWheel.addChangingListener(new TimeChangeListener(this, items));
        
        titleView.setText(items.get(0).getmDate() + " "
                + items.get(0).getmAvailableTime().get(0));
        selectedDate = items.get(0).getmDate();
        
        // Starts the time wheel at its first entry, matching the title written above.
        timeWheel.setCurrentItem(0);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle); // 创建Dialog
        dialog.setContentView(view); // 设置ContentView
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT); // 设置Dialog位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取Window的LayoutParams
        lp.x = 0; // 设置x坐标
        lp.y = 0; // 设置y坐标
        dialogWindow.setAttributes(lp);
        return this;
    }

    public WheelTimePicker setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public WheelTimePicker setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public void show() {

        dialog.show();
    }

    public void setOnTimeSelectListener(PickerListener listener) {
        this.listener = listener;
    }

    public interface PickerListener {
        void onTimeSelected(String time, String date, int index);
    }

}
