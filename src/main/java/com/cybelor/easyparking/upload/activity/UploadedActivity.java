/*
 * Screen for reporting a parking violation: the user picks one of their cars and a photo of the
 * ticket, then confirms. Photos come from the gallery or the camera and pass through ImageCropper.
 * The result comes back through ImagePathHandler, which sets trafficPhotoPath. Confirming with
 * both chosen first fetches share text via ShareTextTask and opens the share menu. Only a
 * completed share calls submitUploadInfo, whose SubmitUploadTask closes the screen. The small task
 * classes write their results back into package-visible fields and methods of this activity.
 */
package com.cybelor.easyparking.upload.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.MyCarsActivity;
import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.AccountApi;
import com.cybelor.easyparking.base.api.ParkingApi;
import com.cybelor.easyparking.base.api.TrafficViolationService;
import com.cybelor.easyparking.base.storage.CommonPrefs;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.ParkingAccountInfo;
import com.cybelor.easyparking.user.activity.HelpActivity;
import com.cybelor.easyparking.util.CommonUtil;
import com.cybelor.easyparking.util.ImageCropper;
import com.cybelor.easyparking.util.ImageLoader;
import com.cybelor.easyparking.widget.SelectPopupWindow;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 上传违章照片
 * 
 */

public class UploadedActivity extends BaseActivity implements View.OnClickListener,
        CommonTitle.OnTitleClickListener {
    
    private CommonTitle titleBar;
    /**
     * Package-visible so ImagePathHandler can draw the cropped photo into it.
     */
    ImageView trafficImageView;
    private ImageView carImageView;
    private LinearLayout rulesLayout;
    private Button confirmButton;
    // 用于进行账户信息查询
    private TextView moneyText;
    // 选择照片，拍照mune
    private View chooseLayout;
    // 选择本地图库照片
    private ImageView photoButton;
    // 打开相机拍摄照片
    private ImageView cameraButton;
    /**
     * File name of the camera output under AppStorage.IMAGES_DIR. It is set in takePhoto, saved in
     * the instance state and read again when the camera result arrives.
     */
    private String photoFileName;
    /**
     * Starts empty, not null, so the confirm check with TextUtils.isEmpty treats "no car chosen"
     * uniformly. It is filled from the car picker result with request code 1006.
     */
    private String carPid = "";
    /**
     * Path of the cropped ticket photo, written only by ImagePathHandler. Confirm refuses to
     * continue while it is empty, and submitUploadInfo encodes this file.
     */
    String trafficPhotoPath;
    /**
     * Set to this activity in onCreate; ImagePathHandler and the share listener use it for toasts.
     */
    Context context;
    /**
     * Read from the "PPID" intent extra and passed unchanged into the violation submission.
     */
    private String parkingPid;
    /**
     * Package-visible for UploadRuleTask, which writes the fetched or cached rules into it.
     */
    TextView rulesText;
    /**
     * Initialized in onCreate before the rules request, because UploadRuleTask reads and writes
     * its "upload_rule" entry.
     */
    CommonPrefs cache = new CommonPrefs();
    /**
     * Written by FetchParkingRuleUrlTask; it stays null until that request succeeds.
     */
    String parkingRuleUrl;
    
    // 显示车辆照片,及违章缴单凭条示例
    private ImageView trafficExampleView;
    private ImageView carExampleView;
    /**
     * One field serves both example popups, so each example tap replaces it with a new window.
     */
    private SelectPopupWindow exampleDialog;
    
    // 处理选择图片返回信息
    Handler handler = new ImagePathHandler(this);
    
    
    /**
     * Called by FetchAccountInfoTask. The balance is rounded to two places, half-up, before
     * display: for example 0.125 shows as 0.13 and 7 as 7.00.
     */
    void showMoney(ParkingAccountInfo info) {
        // 显示用户账户信息的方法
        BigDecimal b = new BigDecimal(info.getmMoney());
        b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
        moneyText.setText(String.valueOf(b));
    }
    
    
    /**
     * Rule text, account balance and parking rule URL are requested on every open; each result arrives
     * later through its own task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaded);
        // context and cache must be ready before loadRuleText, because the rule task's error path
        // reads the cached rules.
        context = this;
        cache.init(context);
        Intent intent = getIntent();
        parkingPid = intent.getStringExtra("PPID");
        // rulesText is bound before the rules request is issued, so the task always has a view to
        // write into.
        rulesText = (TextView) findViewById(R.id.upload_notes);
        loadRuleText();
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        trafficImageView = (ImageView) findViewById(R.id.image_select_traffic);
        moneyText = (TextView) findViewById(R.id.money);
        rulesLayout = (LinearLayout) findViewById(R.id.upload_rules);
        rulesLayout.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.confirm_upload);
        confirmButton.setOnClickListener(this);
        chooseLayout = findViewById(R.id.uploaded_choose);
        photoButton = (ImageView) findViewById(R.id.uploaded_photo);
        photoButton.setOnClickListener(this);
        cameraButton = (ImageView) findViewById(R.id.uploaded_camera);
        cameraButton.setOnClickListener(this);
        // Tapping the photo slot only reveals the gallery/camera chooser; the actual pick starts
        // from photoButton or cameraButton.
        trafficImageView.setOnClickListener(this);
        titleBar.setOnTitleClickListener(this);
        carImageView = (ImageView) findViewById(R.id.image_select_car);
        carImageView.setOnClickListener(this);
        trafficExampleView = (ImageView) findViewById(R.id.image_select_traffic_example);
        carExampleView = (ImageView) findViewById(R.id.image_select_car_example);
        trafficExampleView.setOnClickListener(this);
        carExampleView.setOnClickListener(this);
        loadAccountInfo();
        loadParkingRuleUrl();
        // The camera may return to a screen the system has rebuilt meanwhile.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending camera file name is kept so the matching file can still be found after the
        // activity is recreated.
        outState.putString("photoFileName", photoFileName);
    }
    
    
    private void loadParkingRuleUrl() {
        FetchParkingRuleUrlTask task = new FetchParkingRuleUrlTask(this, this);
        ParkingApi.getInstance().fetchParkingRuleDescUrl(getAppSession(), task);
    }
    
    
    private void loadAccountInfo() {
        FetchAccountInfoTask task = new FetchAccountInfoTask(this, this);
        AccountApi.getInstance().fetchAccountInfo(getAppSession(), task);
    }
    
    
    @Override
    public void onTitleClick(int index) {
        // Any title-bar index closes the screen.
        finish();
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.confirm_upload:
            // The car is checked before the photo. Only when both are set does the flow continue,
            // and it goes to fetching share text, not straight to submission.
            if (TextUtils.isEmpty(carPid)) {
                Toast.makeText(context, R.string.car_select_lisence, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(trafficPhotoPath)) {
                Toast.makeText(context, R.string.car_select_traffic_ticket, Toast.LENGTH_SHORT)
                        .show();
            } else {
                submitUploadRequest();
            }
            break;
        case R.id.upload_rules:
            startActivity(new Intent(getApplicationContext(), HelpActivity.class));
            break;
        case R.id.uploaded_photo:
            // 从本地相册选择照片
            pickPhotoFromGallery();
            break;
        case R.id.uploaded_camera:
            // 拍照片上传
            takePhoto();
            break;
        case R.id.image_select_car:
            // MyCarsActivity opens in select mode. Its result under request code 1006 supplies
            // car_pid and car_url.
            Intent intent = new Intent(this, MyCarsActivity.class);
            intent.putExtra("is_select", true);
            this.startActivityForResult(intent, 1006);
            break;
        case R.id.image_select_traffic:
            // The chooser stays visible until any activity result or a touch-down on the screen
            // background hides it.
            chooseLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.image_select_car_example:
            // Each example tap builds a new SelectPopupWindow with its own drawable and shows it
            // at the bottom center of upload_traffic_layout.
            exampleDialog = new SelectPopupWindow(this, R.drawable.xsz_pic);
            exampleDialog.showAtLocation(this.findViewById(R.id.upload_traffic_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 0);
            break;
        case R.id.image_select_traffic_example:
            exampleDialog = new SelectPopupWindow(this, R.drawable.wzfd_pic);
            exampleDialog.showAtLocation(this.findViewById(R.id.upload_traffic_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 0);
            break;
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser is hidden on every result, cancelled ones included, since the pick has ended
        // either way.
        chooseLayout.setVisibility(View.INVISIBLE);
        // Non-OK results are otherwise ignored, so the previous car and photo stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // 处理图片选择结果（1：拍照，2：相册）
            case 1:
            case 2:
                handlePickedImage(requestCode, data);
                break;
            // 处理车辆选择结果
            case 1006:
                // A null intent means the picker returned no car. carPid keeps its old value and a
                // toast asks the user to pick again.
                if (data != null) {
                    carPid = data.getStringExtra("car_pid");
                    ImageLoader.display(context, data.getStringExtra("car_url"),
                            R.drawable.uploadbtn, carImageView);
                } else {
                    Toast.makeText(context, "选择出错，请重新选择！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
            }
        }
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only touch-downs that no child view consumed reach the activity, so tapping the
            // background dismisses the chooser.
            chooseLayout.setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }
    
    
    /**
     * Request code 2 marks a gallery pick; EXTRA_LOCAL_ONLY asks for images already on the device.
     */
    private void pickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, 2);
    }
    
    
    private void takePhoto() {
        // A fresh name is made for each shot and stored before launch, so the result handler can
        // rebuild the same File.
        photoFileName = CommonUtil.generateImageName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = new File(AppStorage.IMAGES_DIR, photoFileName);
        if (imageFile != null) {
            Uri imageUri = Uri.fromFile(imageFile);
            // EXTRA_OUTPUT makes the camera write the image into that file. This is why the camera
            // branch of handlePickedImage ignores the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);
        }
    }
    
    
    /**
     * Both sources go through ImageCropper with this activity's handler, the value 2002 and the
     * name "temp_pic.jpg". The gallery branch crops the returned Uri. The camera branch crops the
     * file written by takePhoto, and only after checking that it exists.
     */
    private void handlePickedImage(int requestCode, Intent data) {
        if (requestCode == 2) {
            if ((data != null) && (data.getData() != null)) {
                new ImageCropper(this).crop(handler, 2002,
                        data.getData(), "temp_pic.jpg");
            } else {
                Toast.makeText(context, "选择图片出错了", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            // Rebuilt from photoFileName, which may have been restored from the saved instance
            // state.
            File imageFile = new File(AppStorage.IMAGES_DIR, photoFileName);
            if ((imageFile != null) && (imageFile.exists())) {
                Uri imageUri = Uri.fromFile(imageFile);
                new ImageCropper(this).crop(handler, 2002,
                        imageUri, "temp_pic.jpg");
            } else {
                Toast.makeText(context, "拍照选取图片出错了", Toast.LENGTH_LONG).show();
            }
        }
    }
    
    
    /**
     * Runs only after a completed share. It sends parkingPid, carPid and the photo, scaled and
     * Base64-encoded by CommonUtil. SubmitUploadTask closes the screen on success.
     */
    private void submitUploadInfo() {
        SubmitUploadTask task = new SubmitUploadTask(this, this);
        TrafficViolationService.getInstance().submitViolation(getAppSession(), parkingPid, "",
                carPid,
                CommonUtil.scaledFileToBase64(trafficPhotoPath), task);
    }
    
    
    /**
     * getViolationDesc with 1 fills the rules area through UploadRuleTask.
     */
    private void loadRuleText() {
        UploadRuleTask task = new UploadRuleTask(this, this);
        TrafficViolationService.getInstance()
                .getViolationDesc(1,
                        getAppSession(), task);
    }
    
    
    /**
     * Submits nothing itself: it asks getViolationDesc with 2 for the share text, and
     * ShareTextTask passes that text to shareUploadResult.
     */
    private void submitUploadRequest() {
        ShareTextTask task = new ShareTextTask(this, this);
        TrafficViolationService.getInstance()
                .getViolationDesc(2,
                        getAppSession(), task);
    }
    
    
    /**
     * Opens the share menu for the text that came from ShareTextTask; the actual submission waits
     * for the listener set below.
     */
    void shareUploadResult(String shareText) {
        // 获取要分享图标
        String shareIcon = CommonUtil.saveDrawableToFile(this, "ic_launcher",
                AppStorage.IMAGES_DIR);
        // 如果获取失败，使用已有照片
        if (TextUtils.isEmpty(shareIcon)) {
            shareIcon = trafficPhotoPath;
        }
        
        // 分享菜单，可经能多的分享到一些常用的社交平台上
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // 分享标题
        oks.setTitle(getString(R.string.app_name));
        // 标题链接
        oks.setTitleUrl("http://app.example/download/index.aspx");
        // 分享文本内容
        oks.setText(shareText);
        // 分享图片
        oks.setImagePath(shareIcon);
        // 分享链接
        oks.setUrl("http://app.example/download/index.aspx");
        // 分享评论
        oks.setComment("我是任我停 http://app.example/download/index.aspx");
        // 站点名称
        oks.setSite(getString(R.string.app_name));
        // 站点地址
        oks.setSiteUrl("http://app.example/download/index.aspx");
        // This listener links sharing to submission. onComplete calls submitUploadInfo, a cancel
        // only logs, and an error shows a toast.
        oks.setCallback(new ShareActionListener());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizer(shareText));
        oks.show(this);
    }
    
    
    // 分享到朋友圈时以分享文字作为标题
    class ShareContentCustomizer implements ShareContentCustomizeCallback {
        
        // 分享文字描述
        private String shareText;
        
        
        /**
         * Holds its own copy of the share text, which onShare may shorten in place.
         */
        ShareContentCustomizer(String shareText) {
            this.shareText = shareText;
        }
        
        
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Only the WechatMoments platform is adjusted: its title becomes the share text. Text
            // longer than 200 characters is cut to its first 199, so 250 characters become 199.
            // The field itself is replaced, so later calls get the shortened text.
            if ("WechatMoments".equals(platform.getName())) {
                if (shareText.length() > 200) {
                    shareText = shareText.substring(0, 199);
                }
                paramsToShare.setTitle(shareText);
            }
        }
    }
    
    // 分享监听
    class ShareActionListener implements PlatformActionListener {
        
        @Override
        public void onCancel(Platform platform, int action) {
            // After a cancelled share the screen stays open and nothing is submitted.
            Log.i("UploadedActivity", "Share onCancel");
        }
        
        
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            Log.i("UploadedActivity", "Share onComplete");
            // A completed share is the only point where the violation upload is actually sent.
            submitUploadInfo();
        }
        
        
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Log.e("UploadedActivity", "Share onError");
            // After a failed share nothing is submitted, and the user can confirm again to retry.
            Toast.makeText(context, R.string.uploaded_share_failed, Toast.LENGTH_SHORT).show();
        }
    }
    
}
