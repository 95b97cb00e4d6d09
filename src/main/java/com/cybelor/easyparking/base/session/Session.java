/*
 * Holds the app's current user and device identity and turns them into the PackageHead from which
 * every request is built. The head is cached after its first build and rebuilt only when setUser
 * changes the user. setUser also persists that user through UserInfoPrefs.
 */
package com.cybelor.easyparking.base.session;

import android.content.Context;
import android.provider.Settings;

import com.cybelor.easyparking.b.UpdateDialogHelper;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.bean.PackageHead;
import com.cybelor.easyparking.bean.UserInfo;

public class Session {
    
    private PackageHead packageHead;
    
    private String clientType = "1";
    private String deviceId="";
    
    private UserInfo user;

    private Context context;
    
	public Session(Context context) {
	    this.context = context;
		deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// UserInfoPrefs keeps static preferences, so init must run before getUserInfo; if nothing
		// is stored, an empty UserInfo is used so getPackageHead still has a user to read.
		UserInfoPrefs.init(context);
		user = UserInfoPrefs.getUserInfo();
		if( null == user ) {
		    user = new UserInfo();
		}
	}
	
	public PackageHead getPackageHead() {
	    if( null == packageHead ) {
	        packageHead = new PackageHead(clientType, deviceId, user.getPid(), user.getUserToken(), ""+UpdateDialogHelper.getVersionCode(context));
	    }
        return packageHead;
    }
	
	public boolean isLoggedIn() {
	    if( null != user 
	            && null != user.getUserToken() 
	            && 0 < user.getUserToken().length() ) {
	        return true;
	    }
	    return false;
	}
	
	public void setUser(UserInfo user) {
	    this.user = user;
	    // Rebuilding here replaces the cached head, so later requests carry the new pid and token.
	    packageHead = new PackageHead(clientType, deviceId, user.getPid(), user.getUserToken(), ""+UpdateDialogHelper.getVersionCode(context));
	    UserInfoPrefs.init(context);
	    UserInfoPrefs.saveUserInfo(user);
	}
	
	public UserInfo getUser(){
	    return user;
	}
	
    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }
}
