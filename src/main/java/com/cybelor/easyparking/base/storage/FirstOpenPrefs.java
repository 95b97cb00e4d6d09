/*
 * Keeps a single first-launch flag in its own preferences file, stored under a key equal to the
 * file name; init must run before the other methods.
 */
package com.cybelor.easyparking.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstOpenPrefs {
    private static final String prefs_key = "easypking_app_first_open";
    private static SharedPreferences prefs;
    private static Context context;
    
    public static void init(Context newContext) {
        context = newContext;
        prefs = context.getSharedPreferences(prefs_key,
                Context.MODE_PRIVATE);
    }
    
    // Returns true only once; the flag is cleared on the first call
    public static Boolean checkFirstOpen(){
        // An absent flag defaults to true; it is committed as false before this returns, and
        // calling saveFirstOpen(true) re-arms it.
        if(prefs.getBoolean(prefs_key, true)){
            saveFirstOpen(false);
            return true;
        }
        return false;
    }
    
    public static void saveFirstOpen(Boolean isFirstOpen){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(prefs_key, isFirstOpen);
        editor.commit();
    }
}
