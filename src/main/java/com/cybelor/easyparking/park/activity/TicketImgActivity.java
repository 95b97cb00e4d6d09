/*
 * Shows an electronic ticket image for a ticket ID passed in the launching intent. onCreate binds
 * the title bar and image views, builds display options, reads the ID and creates a progress
 * dialog, then calls loadTicketImage. That method shows the dialog and asks the traffic violation
 * service for the ticket's data, passing a callback that holds this activity.
 */
package com.cybelor.easyparking.park.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.TrafficViolationService;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 功能说明：电子票查看
 */
public class TicketImgActivity extends BaseActivity implements CommonTitle.OnTitleClickListener {
    private CommonTitle commonTitle;
    ImageLoadingListener loadListener = new ImageLoadListener(this);
    ImageView imageView;
    ImageView errorView;
    @Override
    public void onTitleClick(int id) {
        // Title button id 1 closes the screen; any other id is ignored.
        switch (id) {
        case 1:
            finish();
            break;
        default:
            break;
        }

    }

    private String ticketId;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;

    Context context;
    Dialog loadingDialog;
    
    /**
     * Needs loadingDialog and ticketId to be set first, so it runs only after onCreate has filled
     * them.
     */
    public void loadTicketImage() {
        loadingDialog.show();
        
        TicketLoadCallback callback = new TicketLoadCallback(this, this);
        TrafficViolationService.getInstance().getViolationInfo(getAppSession(), ticketId, callback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this;
        setContentView(R.layout.activity_ticket_img);
        
        commonTitle = (CommonTitle) findViewById(R.id.common_title);
        imageView = (ImageView)findViewById(R.id.ticket_view_img);
        errorView = (ImageView)findViewById(R.id.ticket_view_error);
        commonTitle.setOnTitleClickListener(this);
        
        // The two drawables are set before build() makes the options.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.park_data_icon)
                .showImageOnFail(R.drawable.park_nowifi_icon)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry the ticket ID as a String extra under the key "PPID".
        ticketId = (String)bundle.get("PPID");
        
        // Created before loadTicketImage, which calls show() on it.
        loadingDialog = createProgressDialog();
        
        loadTicketImage();
    }
    
}
