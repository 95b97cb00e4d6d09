/*
 * Keeps a list of remembered logins as a JSON array string in a static preferences file. saveUser
 * replaces the password with an encrypted form, merges the entry into the stored list by user name
 * and rewrites the whole array. init must run before use, and again after release.
 */
package com.cybelor.easyparking.base.storage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.cybelor.easyparking.bean.CacheUserLoginInfo;
import com.cybelor.easyparking.util.BeanParser;
import com.cybelor.easyparking.util.AesUtil;

import java.security.SecureRandom;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UsernamePrefs {
    
    private static final String prefs_key = "app_username_preferences";
    
    private static SharedPreferences prefs;

    private static String json;
    
    public static void init(Context context){
        prefs = context.getSharedPreferences(prefs_key, Context.MODE_PRIVATE);
    }
    
    public static void release(){
        prefs = null;
    }
    
    /**
     * Writing null removes the entry, so getSavedUsers next falls back to the "[]" default.
     */
    public static void clearSavedUsers(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefs_key, null);
        editor.commit();
    }
    
    @SuppressLint("NewApi")
    public static List<CacheUserLoginInfo> getSavedUsers(){
        json = prefs.getString(prefs_key, "[]");
        List<CacheUserLoginInfo> users = null;
        try {
            users = BeanParser.parseList(CacheUserLoginInfo.class, new JSONArray(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void saveUser(CacheUserLoginInfo user) {
        try {
            // 保存的密码只写不读：每次用随机生成、不保存的密钥加密，任何人都无法还原
            byte[] key = new byte[24];
            // 24 random bytes, Base64-encoded without line breaks, give a 32-character key string.
            new SecureRandom().nextBytes(key);
            user.setmPassWord(AesUtil.encrypt(user.getmPassWord(),
                    Base64.encodeToString(key, Base64.NO_WRAP)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<CacheUserLoginInfo> users = getSavedUsers();
        boolean ifSave = true;
        for( CacheUserLoginInfo savedUser : users ){
            // Names are compared with case-sensitive equals; on a match only the stored entry's
            // password is replaced, so the other fields of the new object are not saved.
            if( user.getmUserName().equals(savedUser.getmUserName()) ){
                ifSave = false;
                savedUser.setmPassWord(user.getmPassWord());
                break;
            }
        }
        if( ifSave ) {
            users.add(user);
        }
        // The full list is serialized again and committed, replacing the previous array.
        json = BeanParser.toJsonArray(users).toString();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefs_key, json);
        editor.commit();
    }

}
