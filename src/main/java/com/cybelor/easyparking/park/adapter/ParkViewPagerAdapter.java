/*
 * Feeds a fixed list of fragments to a ViewPager: the page count is the list size, and each page
 * is the fragment at that index.
 */
package com.cybelor.easyparking.park.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParkViewPagerAdapter extends FragmentPagerAdapter {  
    /** 
     * fragment列表 
     */  
    List<Fragment> fragments=new ArrayList<Fragment>();  
    /** 
     * 拿到fragment列表中的单个fragment 
     */  
    @Override  
    public Fragment getItem(int position) {  

        return fragments.get(position);  
    }  
    public ParkViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {  
        super(fm);  
        // Replaces the empty default list; the caller's own list is kept, not a copy.
        this.fragments=fragments;  
    }  
    @Override  
    public int getCount() {  

        return fragments.size();  
    }  
}
