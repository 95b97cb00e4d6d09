package com.cybelor.easyparking.base.http;

/**
 * 保存cookie接口，需要在网路请求中保持session，使用此接口保存cookie
 */
public interface CookieListener {
    /**
     * 保存cookie
     * 
     * @param cookie 需要保存的cookie
     * @return 是否保存成功
     */
    public boolean saveCookie(String cookie);
}
