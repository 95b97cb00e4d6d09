/*
 * A title bar with a center title or image, a back button on the left and an action button on the
 * right, all configured from XML attributes. The constructor reads the attributes and inflates the
 * common_titlebar layout into itself. It then applies text, sizes, icons and backgrounds and wires
 * both buttons to onClick. onClick reports taps to one OnTitleClickListener as 1 or 2.
 * setdisplayNew toggles a badge afterwards.
 */
package com.cybelor.easyparking.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybelor.easyparking.R;

/**
 * 通用头部widget
 */
@SuppressLint("ResourceAsColor")
public class CommonTitle extends RelativeLayout implements View.OnClickListener {

    /** 用来接收头部事件监听者 */
    private OnTitleClickListener listener;

    /** title中间的图片 */
    private int centerImageRes;

    /** title的背景 */
    private int titleBarBackgroundRes;

    /** title中间的文本 */
    private String titleText;

    /** 在back按钮上显示的字符串 */
    private int backButtonTextRes;

    /** 回退按钮上的图片 */
    private int backButtonIconRes;

    /** 回退按钮是否显示 */
    private Boolean backButtonVisible;

    /** 右按钮上显示的图片 */
    private int rightButtonIconRes;

    /** 在右按钮上显示的字符串 */
    private int rightButtonTextRes;

    /** 右按钮是否显示 */
    private Boolean rightButtonVisible;

    /** title的字体大小 */
    private int titleTextSize;

    /** 按钮上的字体大小 */
    private int buttonTextSize;
    
    /**
     * Looked up for every instance, but given a background only when the back button is flagged
     * visible and an icon is set.
     */
    private ImageView backButtonIcon;
    
    /**
     * Same as the back icon: set only when the right button is flagged visible and an icon is
     * given.
     */
    private ImageView rightButtonIcon;

    /** 中间的标题 */
    private TextView titleView;

    /** 新消息标识 */
    private ImageView newBadge;
    
    /** 回退按钮 */
    private View backButton;
    
    /** 右按钮 */
    private View rightButton;
    
    /** 回退按钮上的字符串 */
    private TextView backButtonText;
    
    /** 右按钮上的字符串 */
    private TextView rightButtonText;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.common_title);
        
        // Resource ids default to -1 and count as set only when positive.
        centerImageRes = a.getResourceId(R.styleable.common_title_center_img, -1);
        
        titleBarBackgroundRes = a.getResourceId(R.styleable.common_title_title_background, -1);
        
        // Null when the attribute is absent, which leaves the title empty.
        titleText = a.getString(R.styleable.common_title_title_text);
        
        backButtonTextRes = a.getResourceId(R.styleable.common_title_back_text, -1);
        
        rightButtonTextRes = a.getResourceId(R.styleable.common_title_right_text, -1);
        
        // Read as primitives, so these Boolean fields are never null here.
        backButtonVisible = a.getBoolean(R.styleable.common_title_back_visible, false);
        
        rightButtonVisible = a.getBoolean(R.styleable.common_title_right_visible, false);
        
        backButtonIconRes = a.getResourceId(R.styleable.common_title_back_icon, -1);
        
        rightButtonIconRes = a.getResourceId(R.styleable.common_title_right_icon, -1);
        
        // Plain integers later passed to TextView.setTextSize, which treats them as scaled pixels;
        // defaults 22 and 16.
        titleTextSize = a.getInt(R.styleable.common_title_title_text_size, 22);
        
        buttonTextSize = a.getInt(R.styleable.common_title_button_text_size, 16);

        // Attaches the layout's views as children of this RelativeLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.common_titlebar, this, true);
        
        titleView = (TextView) findViewById(R.id.title_center_text);
        
        // 判断是否有center_img
        if (centerImageRes > 0) {
            // A center image replaces the text: title text and size are not applied in this
            // branch.
            ImageView centerImg = (ImageView) findViewById(R.id.conter_img);
            centerImg.setBackgroundResource(centerImageRes);
        } else {
            titleView.setTextSize(titleTextSize);
            titleView.setText(titleText);
        }

        // State-dependent text colors, used only together with a custom background.
        ColorStateList titleTextColors = getContext().getResources().getColorStateList(
                R.color.common_title_text_clors);
        
        View layout = findViewById(R.id.relativelayout);
       
        // With a custom background the title gets the state-list colors; otherwise a fixed default
        // color and background.
        if (titleBarBackgroundRes > 0) {
            titleView.setTextColor(titleTextColors);
            layout.setBackgroundResource(titleBarBackgroundRes);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.server_item_color));
            layout.setBackgroundResource(R.color.common_titlebar_bg);
        }

        backButton = findViewById(R.id.title_back_btn);
        backButtonIcon = (ImageView) findViewById(R.id.common_img);
        newBadge = (ImageView) findViewById(R.id.common_new);
        rightButtonIcon = (ImageView) findViewById(R.id.common_right_img);

        // The flag only decides whether text and icon are applied; this code never changes the
        // button's visibility.
        if (backButtonVisible) {
            if (backButtonTextRes > 0) {
                // Looked up only here, so backButtonText and rightButtonText stay null unless
                // their button is flagged visible and has text.
                backButtonText = (TextView) findViewById(R.id.title_back_btn_content);
                backButtonText.setTextSize(buttonTextSize);
                backButtonText.setText(backButtonTextRes);
            }
            if (backButtonIconRes > 0) {
                backButtonIcon.setBackgroundResource(backButtonIconRes);
            }
        }
        rightButton = findViewById(R.id.title_rightBtn);

        if (rightButtonVisible) {
            if (rightButtonTextRes > 0) {
                rightButtonText = (TextView) findViewById(R.id.title_rightBtn_content);
                rightButtonText.setTextSize(buttonTextSize);
                rightButtonText.setText(rightButtonTextRes);
            }
            if (rightButtonIconRes > 0) {
                rightButtonIcon.setBackgroundResource(rightButtonIconRes);
            }
        }
        // Both buttons get the listener even when not flagged visible.
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Recycled only after every attribute has been read.
        a.recycle();
    }

    /**
     * Returns the center TextView itself so callers can style it directly.
     */
    public TextView getmTitleText() {
        return titleView;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * GONE removes the badge from layout entirely rather than leaving an empty gap.
     */
    public void setdisplayNew(Boolean result) {
        if (result) {
            newBadge.setVisibility(View.VISIBLE);
        } else {
            newBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener clicks are ignored.
        if (listener == null) {
            return;
        }
        // 1: 左按钮, 2: 右按钮
        if (v.getId() == R.id.title_back_btn) {
            // Ids are matched against the two buttons wired in the constructor; any other view
            // produces no callback.
            listener.onTitleClick(1);
        } else if (v.getId() == R.id.title_rightBtn) {
            listener.onTitleClick(2);
        }
    }

    /**
     * Passing null leaves the title without a listener.
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件接口
     */
    public interface OnTitleClickListener {

        /**
         * 点击事件回调函数
         * @param buttonId 1为左按钮, 2为右按钮
         */
        public void onTitleClick(int buttonId);

    }

}
