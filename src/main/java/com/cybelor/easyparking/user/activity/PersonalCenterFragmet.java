/*
 * User center tab: shows the signed-in user's avatar and name, and routes the list rows, the name
 * and the settings view to other screens. Tapping the avatar sends a logged-out user to login;
 * otherwise it opens a camera/album sheet. A chosen image (code 1001) or camera photo (code 1002)
 * goes to the system crop screen (code 1003), and the cropped bitmap is uploaded as Base64, with
 * AvatarUploadTask applying the result. The session is taken from the application in onCreateView
 * and checked again on every onResume and avatar tap.
 */
package com.cybelor.easyparking.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.MyCarsActivity;
import com.cybelor.easyparking.activity.ParkingSubsidyActivity;
import com.cybelor.easyparking.activity.RecommendActivity;
import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.api.UserService;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.base.wheeltime.ActionSheetBuilder;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.park.activity.ParkRecordActivity;
import com.cybelor.easyparking.setting.activity.ModifyNickName;
import com.cybelor.easyparking.setting.activity.SettingActivity;
import com.cybelor.easyparking.user.adapter.UserCenterAdapter;
import com.cybelor.easyparking.util.CommonUtil;
import com.cybelor.easyparking.util.ImageLoader;

import java.io.File;

/**
 * 个人中心页
 * 
 */
@SuppressLint("NewApi")
public class PersonalCenterFragmet extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView listView;
    private View settingView;

    /**
     * Positions of UserCenterAdapter's rows, in the order of that adapter's arrays: record,
     * subsidy, vehicle licence, help, recommend. Adding or moving a row means changing both
     * classes.
     */
    private final int indexRecord = 0;
    private final int indexSubsidy = 1;
    private final int indexCar = 2;
    private final int indexHelp = 3;
    private final int indexRecommend = 4;

    /**
     * Package-visible so AvatarUploadTask can show the new picture.
     */
    ImageView avatarView;
    private TextView nameView;

    /**
     * Name of the camera's output file in AppStorage.IMAGES_DIR; each fragment instance generates
     * its own, and onSaveInstanceState keeps it across recreation so request 1002 finds the photo.
     */
    String imageFileName = CommonUtil.generateImageName();

    /**
     * Application-wide state, set in onCreateView; onResume and onClick use it, so they depend on
     * the view having been created first.
     */
    Session userSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EasyParkApplication app = (EasyParkApplication) getActivity().getApplication();
        userSession = app.getAppState();
        
        View view = inflater.inflate(R.layout.activity_user_center, null);
        listView = (ListView) view.findViewById(R.id.user_center_listview);
        settingView = view.findViewById(R.id.user_center_setting);
        settingView.setOnClickListener(this);
        UserCenterAdapter adapter = new UserCenterAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        avatarView = (ImageView) view.findViewById(R.id.user_image);
        nameView = (TextView) view.findViewById(R.id.user_name);

        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        // The camera may return to a screen the system has rebuilt meanwhile.
        if (savedInstanceState != null) {
            // Replaces the freshly generated name so it matches the file the camera was told to
            // write.
            imageFileName = savedInstanceState.getString("imageFileName");
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFileName", imageFileName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        switch (position) {
        // 泊车记录
            case indexRecord:
                // Each row logs a MineBtnPressed analytics event labeled with the row's title,
                // then opens its screen.
                StatService.onEvent(getActivity(), "MineBtnPressed", getResources().getString(
                        R.string.park_record_common_title_text), 1);
                intent.setClass(getActivity(), ParkRecordActivity.class);
                startActivity(intent);
                break;
            // 泊车补助
            case indexSubsidy:
                StatService.onEvent(getActivity(), "MineBtnPressed", getResources().getString(
                        R.string.user_conter_parking_subsidy), 1);
                intent.setClass(getActivity(), ParkingSubsidyActivity.class);
                startActivity(intent);
                break;
            // 行驶证登记
            case indexCar:
                StatService.onEvent(getActivity(), "MineBtnPressed", getResources().getString(
                        R.string.car_lisence), 1);
                intent.setClass(getActivity(), MyCarsActivity.class);
                startActivity(intent);
                break;
            // 帮助
            case indexHelp:
                StatService.onEvent(getActivity(), "MineBtnPressed", getResources().getString(
                        R.string.help_title), 1);
                intent.setClass(getActivity(), HelpActivity.class);
                startActivity(intent);
                break;
            // 推荐
            case indexRecommend:
                StatService.onEvent(getActivity(), "MineBtnPressed", getResources().getString(
                        R.string.recommend_title), 1);
                intent.setClass(getActivity(), RecommendActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than once in onCreateView picks up changes to the session user
        // made while other screens were open.
        if (userSession.isLoggedIn()) {
            UserInfo info = userSession.getUser();
            ImageLoader.display(this, info.getProfileUrl(),
                    R.drawable.user_defaultimg_bg, avatarView);
            nameView.setText(info.getCustomerName());
        } else {
            avatarView.setImageResource(R.drawable.user_defaultimg_bg);
            nameView.setText("");
        }
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.user_image:
                // Changing the avatar needs a logged-in user, since the upload uses the session
                // and AvatarUploadTask writes to the session user.
                if (!userSession.isLoggedIn()) {
                    intent.setClass(getActivity(), loginActivity.class);
                    startActivity(intent);
                } else {
                    showAvatarPicker();
                }
                break;
            case R.id.user_name:
                intent.setClass(getActivity(), ModifyNickName.class);
                startActivity(intent);
                break;
            // 设置页面
            case R.id.user_center_setting:
                StatService.onEvent(getActivity(), "MineBtnPressed",
                        getResources().getString(R.string.setting), 1);
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, camera or crop screens end here, leaving the avatar unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        
        // 1001: 相册, 1002: 拍照, 1003: 剪切
        if (requestCode == 1001) {
            // The picked image's Uri goes straight to cropping; a reply without one is dropped.
            if (data != null && data.getData() != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == 1002) {
            // The camera's reply data is not used: the photo is the file named in EXTRA_OUTPUT,
            // and it is cropped only if that file exists.
            final File cameraFile = new File(AppStorage.IMAGES_DIR, imageFileName);
            if (cameraFile != null && cameraFile.exists()) {
                cropImage(Uri.fromFile(cameraFile));
            }
        } else if (1003 == requestCode && data != null) {
            // Because return-data was set, the crop screen returns the cropped image as a Bitmap
            // in the data extra rather than as a file.
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap != null) {
                uploadAvatar(bitmap);
            }
        }
    }
    
    /**
     * Offers a camera entry and an album entry; the sheet can be dismissed with back or by
     * touching outside it.
     */
    private void showAvatarPicker() {
        final ActionSheetBuilder builder = new ActionSheetBuilder(getActivity());

        builder.build().setCancelable(true).setCanceledOnTouchOutside(true)
                .addItem(getString(R.string.add_comment_add_image_camera),
                        ActionSheetBuilder.SheetColor.Blue, new CameraPickListener(this))
                .addItem(getString(R.string.add_comment_add_image_albums),
                        ActionSheetBuilder.SheetColor.Blue, new AlbumPickListener(this)).show();
    }
    
    /**
     * 剪切头像
     */
    private void cropImage(Uri uri) {
        // The extras ask for a 1:1 crop scaled to 150x150 pixels and returned inline; the result
        // comes back as request 1003.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1003);
    }
    
    private void uploadAvatar(Bitmap bitmap) {
        // The bitmap is sent Base64-encoded, and AvatarUploadTask keeps the same bitmap to show
        // once the server accepts it.
        String avatarString = CommonUtil.bitmapToBase64(bitmap);
        // Assumes the host activity is a BaseFragmentActivity; any other host makes these casts
        // throw ClassCastException.
        AvatarUploadTask task = new AvatarUploadTask(this, (BaseFragmentActivity) getActivity(),
                bitmap);
        UserService.getInstance().uploadPhoto(
                ((BaseFragmentActivity) getActivity()).getAppSession(), avatarString, task);
    }
}
