/*
 * Builds and shows a bottom-anchored, screen-wide dialog that lists text rows, each with its own
 * color and click callback. The constructor only reads the screen size, and build() inflates the
 * layout and creates the Dialog, so build() must run before setCancelable,
 * setCanceledOnTouchOutside or show, which all use that dialog. addItem only appends to a list, so
 * rows can be added before or after build(), and show() turns the list into TextViews. A row click
 * goes through ItemClickListener, which reports the row's 1-based position and then dismisses the
 * dialog. The cancel text dismisses it through CancelClickListener.
 */
package com.cybelor.easyparking.base.wheeltime;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybelor.easyparking.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetBuilder {

    /**
     * Rows in the order they were added, duplicates included. It stays null until the first
     * addItem call, and populateItems then treats it like an empty list.
     */
    private List<SheetItem> items;
    
    /**
     * Package-private so CancelClickListener and ItemClickListener can dismiss it; null until
     * build() runs.
     */
    Dialog dialog;

    private TextView titleView;

    private TextView cancelView;

    /**
     * Chooses the row backgrounds in populateItems: when true, the last row takes the bottom shape
     * even in a one-row list.
     */
    private boolean hasCancelButton = false;

    private ScrollView scrollView;

    private LinearLayout contentLayout;

    /**
     * Screen size read once in the constructor, used for the sheet width and for capping a long
     * list at half the screen height.
     */
    private DisplayMetrics displayMetrics;

    private Context context;

    public ActionSheetBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    public ActionSheetBuilder build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.toast_view_actionsheet, null, false); // 填充ActionSheet根布局
        view.setMinimumWidth(displayMetrics.widthPixels); // 设置ActionSheet的宽度为屏幕的宽度
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view
                .findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title); // 标题文本
        cancelView = (TextView) view.findViewById(R.id.txt_cancel); // 取消按钮
        // The listener keeps this builder rather than the dialog, so it reads the dialog field
        // (assigned just below) only when clicked.
        cancelView.setOnClickListener(new CancelClickListener(this));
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

    public ActionSheetBuilder setCancelable(boolean isCancelable) {
        // Needs build() first, since the dialog field is null before it.
        dialog.setCancelable(isCancelable);
        return this;
    }

    public ActionSheetBuilder setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public ActionSheetBuilder addItem(String item, SheetColor color,
            OnSheetItemClickListener listener) {
        if (items == null) {
            items = new ArrayList<SheetItem>();
        }
        items.add(new SheetItem(item, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from the items on every call.
        populateItems();
        dialog.show();
    }

    private void populateItems() {
        // Clears the rows from any earlier show() so repeated calls don't stack copies.
        contentLayout.removeAllViews();
        if (items != null && items.size() > 0) {
            int itemCount = items.size();
            // ScrollView添加条目过多的情况
            if (itemCount >= 7) {
                // 这里ScrollView设置最大高度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                        .getLayoutParams();
                // Only for 7 or more items: a fixed height of half the screen, e.g. a 1920 px tall
                // screen gives 960 px, and the rest of the rows scroll.
                params.height = displayMetrics.heightPixels / 2;
                scrollView.setLayoutParams(params);
            }

            // 循环添加条目
            for (int i = 1; i <= itemCount; i++) {

                // The loop runs from 1 so that i is the position passed to the click callback,
                // while the list index is i - 1.
                SheetItem sheetItem = items.get(i - 1);
                final String itemText = sheetItem.text;
                SheetColor color = sheetItem.color;
                final OnSheetItemClickListener listener = sheetItem.listener;

                TextView textView = new TextView(context);
                textView.setText(itemText);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                if (itemCount == 1) {
                    if (hasCancelButton) {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                    }
                } else {
                    if (hasCancelButton) {
                        // With the cancel button flag set, every row except the last gets the
                        // middle shape and the last gets the bottom shape.
                        if (i >= 1 && i < itemCount) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    } else {
                        // Without it, e.g. three items: row 1 is top, row 2 middle, row 3 bottom.
                        if (i == 1) {
                            textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                        } else if (i < itemCount) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    }
                }

                // An item added with a null color is drawn with the Blue value.
                if (color == null) {
                    textView.setTextColor(Color.parseColor(SheetColor.Blue.getColorValue()));
                } else {
                    textView.setTextColor(Color.parseColor(color.getColorValue()));
                }
                // 高度
                float scale = context.getResources().getDisplayMetrics().density;
                // 45 dp in pixels, rounded: density 2.0 gives 90.5, cast down to 90, and density
                // 1.5 gives 68.
                int height = (int) (45 * scale + 0.5f);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                // 点击事件
                textView.setOnClickListener(new ItemClickListener(this, listener, i));

                contentLayout.addView(textView);
            }
        }
    }

    /**
     * 
     * 设置条目的文字颜色
     */
    public enum SheetColor {
        /**
         * Hex strings that Color.parseColor reads when the rows are drawn.
         */
        Blue("#333333"), Red("#FD4A2E");

        private String colorValue;

        private SheetColor(String value) {
            this.colorValue = value;
        }

        public String getColorValue() {
            return colorValue;
        }
    }

    public class SheetItem {
        String text;
        SheetColor color;
        OnSheetItemClickListener listener;

        public SheetItem(String text, SheetColor color,
                OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based row position, so the first item added reports 1.
         */
        void onItemClick(int which);
    }

}
