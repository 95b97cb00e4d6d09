/*
 * Home screen hosting a horizontal sliding container, with the personal-center menu on the left
 * and a map fragment on the right. onCreate sizes the menu to four fifths of the screen width and
 * the content to one full width. It passes that menu width to both SlidingMenu and
 * MapViewFragment, and adds the two fragments only on a fresh start. A target location from the
 * launching intent, or from a later one, is held until the map fragment reads it through
 * getHomeLocation and clears it through refreshHome. The title's left button toggles the menu and
 * shows the map's center overlay while the menu is open.
 */
package com.cybelor.easyparking;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.map.activity.MapViewFragment;
import com.cybelor.easyparking.user.activity.PersonalCenterFragmet;

/**
 * 首页：左侧个人中心菜单，右侧地图。以 Latitude/Lontitude 启动时在地图上标出该位置。
 */
public class HorzScrollWithImageActivity extends BaseFragmentActivity implements
        MapViewFragment.MapHost, CommonTitle.OnTitleClickListener {

    /** 当前首页（未打开时为null） */
    public static HorzScrollWithImageActivity instance;

    private SlidingMenu slidingMenu;

    private CommonTitle title;

    private LatLng homeLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The live home page is published through this static field; onDestroy clears it again.
        instance = this;
        setContentView(R.layout.horz_scroll_home);
        slidingMenu = (SlidingMenu) findViewById(R.id.home_sliding_menu);
        title = (CommonTitle) findViewById(R.id.home_title);
        title.setOnTitleClickListener(this);

        // 菜单占屏宽的4/5，内容占满一屏；内容处于菜单宽度的位置时菜单关闭
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: on a 1080-pixel-wide screen the menu is 864 pixels and the content 1080, so a
        // scroll of 864 shows only the map.
        int menuWidth = dm.widthPixels * 4 / 5;
        View menu = findViewById(R.id.home_menu_frame);
        ViewGroup.LayoutParams menuParams = menu.getLayoutParams();
        menuParams.width = menuWidth;
        menu.setLayoutParams(menuParams);
        View content = findViewById(R.id.home_content);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        contentParams.width = dm.widthPixels;
        content.setLayoutParams(contentParams);
        slidingMenu.setMenuWidth(menuWidth);
        MapViewFragment.setScrollPosition(menuWidth);

        readHomeLocation(getIntent());
        // After recreation the fragment manager restores both fragments, so they are placed here
        // only on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_menu_frame, new PersonalCenterFragmet())
                    .replace(R.id.home_map_frame, new MapViewFragment())
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the extra removal in refreshHome, see
        // this newer intent.
        setIntent(intent);
        readHomeLocation(intent);
    }

    private void readHomeLocation(Intent intent) {
        // Both extras must be present. The 0 defaults never apply because hasExtra was checked
        // first, and the keys are spelled exactly as written here.
        if (intent.hasExtra("Latitude") && intent.hasExtra("Lontitude")) {
            homeLocation = new LatLng(intent.getDoubleExtra("Latitude", 0),
                    intent.getDoubleExtra("Lontitude", 0));
        }
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance, already stored by a later onCreate, from
        // being cleared.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** 标题左按钮打开或关闭个人中心菜单 */
    @Override
    public void onTitleClick(int buttonId) {
        // Only button id 1 is handled; any other id does nothing.
        if (buttonId == 1) {
            if (slidingMenu.isOpen) {
                slidingMenu.closeMenu();
                if (MapViewFragment.centerView != null) {
                    MapViewFragment.centerView.setVisibility(View.GONE);
                }
            } else {
                slidingMenu.openMenu();
                updateNewFlag(false);
                // 菜单打开时，点击地图区域关闭菜单
                if (MapViewFragment.centerView != null) {
                    MapViewFragment.centerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** 菜单按钮上的新消息标识 */
    public void updateNewFlag(boolean hasNew) {
        title.setdisplayNew(hasNew);
    }

    /** 位置已在地图上标出，不再重复定位 */
    @Override
    public void refreshHome() {
        homeLocation = null;
        // The extras are removed as well as the field, so a recreated activity reading getIntent
        // again will not mark the same spot a second time.
        getIntent().removeExtra("Latitude");
        getIntent().removeExtra("Lontitude");
    }

    @Override
    public LatLng getHomeLocation() {
        return homeLocation;
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
