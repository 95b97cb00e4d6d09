package com.cybelor.easyparking.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.SlidingMenu;
import com.cybelor.easyparking.activity.FightLuckActivity;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.DialogHelper;
import com.cybelor.easyparking.base.api.MessageManager;
import com.cybelor.easyparking.base.api.ParkingApi;
import com.cybelor.easyparking.base.api.ShakeManager;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.base.storage.AdvertisingPrefs;
import com.cybelor.easyparking.base.storage.FirstOpenPrefs;
import com.cybelor.easyparking.base.widget.MyImgScroll;
import com.cybelor.easyparking.bean.AdvInfo;
import com.cybelor.easyparking.bean.ParkingTips;
import com.cybelor.easyparking.message.activity.MessageCategoryActivity;
import com.cybelor.easyparking.util.CommonUtil;
import com.cybelor.easyparking.util.ImageLoader;
import com.cybelor.easyparking.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class MapViewFragment extends Fragment implements View.OnClickListener {

    private static int scrollPosition;
    Activity activity;
    private BaiduMap baiduMap;
    private BadgeView messageBadge;
    private LocationClient locationClient;
    private LatLng homeLatLng;
    private MapView mapView;
    private LocationListener locationListener;
    private View messageLayout;    
    private volatile boolean firstLocation = true;
    private Session session;
    ImageView adIcon;
    private ImageView messageIcon;

    public static View centerView;
    private MapHost host;
    private TextView homeLocationText;
    private ImageView trafficIcon;
    private Boolean trafficEnabled = false;
    private ImageView mapTypeIcon;
    private Boolean satelliteEnabled = false;
    private ImageView locateIcon;
    private Button zoomInButton;
    private Button zoomOutButton;
    Button parkButton;
    private ImageView fightLuckIcon;
    private SlidingMenu slidingMenu;
    private double longitude = 0;
    private double latitude = 0;
    int countdownSeconds = 60;
    Handler handler = new Handler();
    private String addressStr = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private List<View> adViews;
    private MyImgScroll adScroll;
    private LinearLayout adIndicatorLayout;
    private ImageView dialogCancelIcon;
    private ImageView introImage;
    boolean skipNextTick = false;
    
    /** 动态注册广播，来更新消息气泡 */
    private BroadcastReceiver newMessageReceiver = new NewMessageReceiver(this);
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        session = ((EasyParkApplication) activity.getApplication())
                .getAppState();
        
        View view = inflater.inflate(R.layout.activity_baidu_map, null);
        mapView = (MapView) view.findViewById(R.id.mapview);

        adIcon = (ImageView) view.findViewById(R.id.ads_activity_icon);
        messageIcon = (ImageView) view.findViewById(R.id.message_icon);
        adIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        messageLayout = view
                .findViewById(R.id.message_layout);
        centerView = view
                .findViewById(R.id.center);
        homeLocationText = (TextView) view
                .findViewById(R.id.home_location);
        trafficIcon = (ImageView) view
                .findViewById(R.id.map_condition_img);
        mapTypeIcon = (ImageView) view
                .findViewById(R.id.map_3d_img);
        locateIcon = (ImageView) view
                .findViewById(R.id.location);
        zoomInButton = (Button) view.findViewById(R.id.map_zoom_in);
        zoomOutButton = (Button) view
                .findViewById(R.id.map_zoom_out);
        parkButton = (Button) view.findViewById(R.id.home_big_button);
        fightLuckIcon = (ImageView) view
                .findViewById(R.id.fight_luck);
        introImage = (ImageView) view.findViewById(R.id.home_introduction_image);
        fightLuckIcon.setOnClickListener(this);
        centerView.setOnClickListener(this);
        parkButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        locateIcon.setOnClickListener(this);
        mapTypeIcon.setOnClickListener(this);
        trafficIcon.setOnClickListener(this);
        introImage.setOnClickListener(this);

        // 创建百度地图视图
        initMap();
        initLocation();

        // 请求广告信息
        if (!CommonUtil.getCurrentDate().equals(AdvertisingPrefs.getCache())) {
            loadAds();
        }
        
        // 注册广播，显示消息数量
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cybelor.easyparking.action_new_msg");
        if (null != activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(newMessageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(newMessageReceiver, intentFilter);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        mapView.onResume();
        baiduMap.setMyLocationEnabled(true);

        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        super.onResume();
        
        // 更新未读数
        loadUnreadCount();
         
        this.host = (MapHost) activity;
        this.slidingMenu = host.getSlidingMenu();
        this.homeLatLng = host.getHomeLocation();
        baiduMap.clear();
        if ((null != homeLatLng) && (null != slidingMenu)) {
            slidingMenu.isOpen = false;
            slidingMenu.scrollTo(scrollPosition, 0);
            slidingMenu.smoothScrollTo(scrollPosition, 0);
            baiduMap.addOverlay(new MarkerOptions().position(homeLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(
                            R.drawable.home_bluepark_icon)));

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(homeLatLng);
            baiduMap.animateMapStatus(u);
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));
            host.refreshHome();
        }
        FirstOpenPrefs.init(activity);
        if (FirstOpenPrefs.checkFirstOpen()) {
            introImage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onPause() {
        mapView.onPause();
        locationClient.stop();
        super.onPause();
    }
    public void initMap() {
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(15);
        baiduMap = mapView.getMap();
        baiduMap.setMapStatus(msUpdate);
        baiduMap.getUiSettings().setCompassEnabled(true);
    }
    public void initLocation() {
        locationClient = new LocationClient(activity.getApplicationContext());
        locationListener = new LocationListener();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.setAddrType("all");
        locationClient.setLocOption(option);
    }

    void updateBadge(String count) {
        if (null == messageBadge) {
            messageBadge = new BadgeView(activity, messageLayout);
            // 微件显示位置
            messageBadge.setBadgePosition(6);
            messageBadge.setTextColor(Color.WHITE);
            messageBadge.setBadgeBackgroundColor(Color.RED);
            messageBadge.setTextSize(12);
            messageBadge.setOffset(0, 0);
        }
        int newCount = 0;
        try {
            newCount = Integer.parseInt(count);
            if (newCount < 1) {
                messageBadge.hide();
            } else {
                if (newCount > 99) {
                    count = "99+";
                }
                messageBadge.setText(count);
                messageBadge.show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (null != activity) {
            activity.unregisterReceiver(newMessageReceiver);
        }
        skipNextTick = true;
        if (null != locationClient) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        centerView = null;
        super.onDestroyView();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home_big_button:
            if (CommonUtil.isNetworkAvailable(activity)) {
                if (countdownSeconds >= 60) {
                    requestParkingTips();
                } else {
                    Toast.makeText(activity, "请勿重复停车", Toast.LENGTH_SHORT).show();
                }
            } else {
                showErrorDialog(activity, "当前网络异常，请确定网络是否可用");
            }
            break;
        case R.id.fight_luck:
            if (activity != null) {
                Intent intent = new Intent(activity, FightLuckActivity.class);
                activity.startActivity(intent);
            }
            break;
        case R.id.map_condition_img:
            if (!trafficEnabled) {
                baiduMap.setTrafficEnabled(true);
                trafficIcon
                        .setImageResource(R.drawable.home_lukuang_hover_icon);
                trafficEnabled = true;
            } else {
                baiduMap.setTrafficEnabled(false);
                trafficIcon.setImageResource(R.drawable.home_lukuang_icon);
                trafficEnabled = false;
            }
            break;
        case R.id.map_3d_img:
            if (!satelliteEnabled) {
                baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                mapTypeIcon
                        .setImageResource(R.drawable.home_shitu_hover_icon);
                satelliteEnabled = true;
            } else {
                baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                mapTypeIcon.setImageResource(R.drawable.home_shitu_icon);
                satelliteEnabled = false;
            }
            break;
        case R.id.ads_activity_icon:
            loadAds();
            break;
        case R.id.message_icon:
            if (activity != null) {
                Intent intent = new Intent(activity,
                        MessageCategoryActivity.class);
                activity.startActivity(intent);
            }
            break;
        case R.id.location:
            if (latitude != 0 && longitude != 0) {
                LatLng latLng = new LatLng(latitude, longitude);
                if ((0 == latLng.latitude) || (0 == latLng.longitude)) {
                    Toast.makeText(activity, "无法定位，请在应用权限管理中打开对本应用的定位权限",
                            Toast.LENGTH_LONG).show();
                } else {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(u);
                }
            } else {
                Toast.makeText(activity, "无法打开当前GPS", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.map_zoom_in:
            if (baiduMap.getMapStatus().zoom <= 18) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
            } else {
                Toast.makeText(activity, "已经放至最大！", Toast.LENGTH_SHORT).show();
            }

            break;
        case R.id.map_zoom_out:
            if (baiduMap.getMapStatus().zoom > 3) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
            } else {
                Toast.makeText(activity, "已经缩至最小！", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.center:
            resetMapScroll();
            break;
        case R.id.home_introduction_image:
            introImage.setAnimation(createIntroAnimation());
            introImage.setVisibility(View.GONE);
        default:
            break;
        }
    }

    void showAdDialog(List<AdvInfo> infos) {
        if (null != activity) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.advertisingdialog);
            adScroll = (MyImgScroll) window.findViewById(R.id.dialog_myvp);
            dialogCancelIcon = (ImageView) window.findViewById(R.id.cancel_img);
            dialogCancelIcon.setOnClickListener(new DismissDialogListener(this, dialog));
            adIndicatorLayout = (LinearLayout) window.findViewById(R.id.vb);
            dialog.setCanceledOnTouchOutside(true);
            showAdImages(infos);
        }
    }

    private void loadAds() {
        if (null != activity) {
            AdLoadTask adListener = new AdLoadTask(this,
                    (HorzScrollWithImageActivity) activity);
            ShakeManager.getInstance().getAdvs(
                    ((HorzScrollWithImageActivity) activity).getAppSession(),
                    1, adListener);            
        }
    }

    private void showAdImages(List<AdvInfo> adList) {
        if (null != activity) {
            adViews = new ArrayList<View>();
            for (AdvInfo adInfo : adList) {
                ImageView view = new ImageView(activity);
                view.setOnClickListener(new AdClickListener(this, adInfo));
                ImageLoader.display(this, adInfo.getmImgUrl(), view);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                adViews.add(view);
            }
            adScroll.setup((HorzScrollWithImageActivity) activity, adViews, 0,
                    false, adIndicatorLayout, R.layout.ad_bottom_item,
                    R.id.ad_item_v, R.drawable.yuan_gry, R.drawable.yuan_wight);
        }
    }

    protected Animation createIntroAnimation() {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            addressStr = location.getAddrStr();
            country = location.getCountry();
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            street = location.getStreet() + location.getStreetNumber();

            homeLocationText.setText(location.getAddrStr());
            if (firstLocation) {
                firstLocation = false;
                LatLng latLng = new LatLng(latitude, longitude);
                if ((0 == latLng.latitude) || (0 == latLng.longitude)) {
                    Toast.makeText(activity, "无法定位，请在应用权限管理中打开对本应用的定位权限",
                            Toast.LENGTH_LONG).show();
                } else {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(u);
                }
            }
        }

    }
    public void showParkingTips(ParkingTips tips) {
        parkButton.setBackgroundResource(R.drawable.home111);
        ((HorzScrollWithImageActivity) activity).updateNewFlag(true);
        showParkingDialog(tips);
        countdownTask = new CountdownRunnable(this);
        countdownTask.run();
    }
    private Runnable countdownTask;
    public void resetMapScroll() {
        centerView.setVisibility(View.GONE);
        if (null != slidingMenu) {
            slidingMenu.isOpen = false;
            slidingMenu.smoothScrollTo(scrollPosition, 0);
        }
    }
    public interface MapHost {
        public void refreshHome();
        public LatLng getHomeLocation();
        public SlidingMenu getSlidingMenu();
    }
    public static void setScrollPosition(int newScrollPosition) {
        scrollPosition = newScrollPosition;
    }
    
    private void requestParkingTips() {
        if (null != activity) {
            ParkingTipsTask tipsTask = new ParkingTipsTask(this,
                    (BaseFragmentActivity) activity);
            if (TextUtils.isEmpty(addressStr) || (0 == latitude)
                    || (0 == longitude)) {
                showErrorDialog(activity, "正在定位中，请稍后重试");
            } else {
                ParkingApi.getInstance().fetchParkingTips(session,
                        latitude, longitude,
                        10, addressStr, "", country, province, city, district,
                        street, tipsTask);
            }
        }
    }
    
    private void showErrorDialog(Activity activity, String errorMsg) {
        DialogHelper
                .showDialog(activity, 3,
                        activity.getResources().getString(R.string.error),
                        errorMsg, new DialogButtonListener(this));
    }
    
    private void showParkingDialog(ParkingTips tips) {
        if (null != activity) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.park_prompt_dialog);
            TextView title = (TextView) window
                    .findViewById(R.id.park_prompt_title);
            TextView content = (TextView) window
                    .findViewById(R.id.park_prompt_content);
            TextView money = (TextView) window
                    .findViewById(R.id.park_prompt_money);
            ImageView close = (ImageView) window.findViewById(R.id.park_prompt_close);
            TextView checked = (TextView) window.findViewById(R.id.park_prompt_btn);
            if (0 == tips.getmParkingTipsType()) {
                window.setBackgroundDrawableResource(R.drawable.wintk_bg);
                title.setText(R.string.park_success);
            } else if (1 == tips.getmParkingTipsType()) {
                window.setBackgroundDrawableResource(R.drawable.r_wintk_bg);
                title.setText(R.string.park_risk_tip);
            }
            content.setText(tips.getmParkingTips());
            if (tips.getmBonusMoney() > 0) {
                money.setText(tips.getmBonusMoney() + "");
                money.setVisibility(View.VISIBLE);
            } else {
                money.setVisibility(View.GONE);
            }
            close.setOnClickListener(new DialogCancelListener(this, dialog));
            checked.setOnClickListener(new ExchangeSubsidyClickListener(this, dialog));
        }
    }
    
    final void loadUnreadCount() {
        if (null != activity) {
            UnreadCountTask countTask = new UnreadCountTask(this,
                    (BaseFragmentActivity) activity);
            MessageManager.getInstance().fetchMessageCount(session,
                    countTask);
        }
    }
}
