package com.cybelor.easyparking.park.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.service.ParkService;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.base.widget.TitleClickListener;

/**
 * 功能说明：电子票查看
 */
public class TicketImgActivity extends BaseActivity implements TitleClickListener {
    private CommonTitle commonTitle;
    /**
     * Created at field initialisation, so it holds this activity from construction onward.
     */
    com.b.a.b.f.a_2 loadListener = new ImageLoadListener(this);
    ImageView imageView;
    ImageView errorView;
    @Override
    public void onTitleClick(int id) {
        // Id 1 closes the screen; other title clicks are ignored.
        switch (id) {
        case 1:
            finish();
            break;
        default:
            break;
        }

    }

    private String ticketId;

    g_2 imageLoader;
    d_2 displayOptions;

    Context context;
    Dialog loadingDialog;
    
    public void loadTicketImage() {
        loadingDialog.show();
        
        TicketLoadCallback callback = new TicketLoadCallback(this, this);
        ParkService.getInstance().getTicketImage(getRequestContext(), ticketId, callback);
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
        
        // Builder calls on f_2 are kept as they stand; the two drawables are set before a() builds
        // the options.
        displayOptions = new f_2().b(R.drawable.park_data_icon)
                .c(R.drawable.park_nowifi_icon)
                .a(true).b(true).c(true).a();

        Bundle bundle = getIntent().getExtras();
        // Throws if the launching intent carries no extras; callers must put the ticket id under
        // "PPID".
        ticketId = (String)bundle.get("PPID");
        
        // The dialog must exist before loadTicketImage runs, since that method shows it first.
        loadingDialog = createLoadingDialog();
        
        // Loading starts only once, at creation; nothing here reloads the image.
        loadTicketImage();
    }
    
}
