/*
 * Holds one error as code, message, status and detail, and builds that error either from an HTTP
 * status or from a response head.
 */
package com.cybelor.easyparking.base.error;

import com.cybelor.easyparking.bean.PackageResponseHead;

import org.apache.http.HttpStatus;

public class ErrorInfo {
    
    private int code;
    private String message;
    private int status;
    private String detail;
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public int getCode() {
        return code;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setDetail(String detail) {
        this.detail = detail;
    }
    
    // Maps an HTTP status code to the app's internal error code
    public static ErrorInfo fromHttpStatus(int status) {
        // Only the code is filled in and status stays 0. For example, 404 gives 400006 and 503
        // gives 400005, while any status without a branch, such as 502 or 200, gives 1000000.
        ErrorInfo e = new ErrorInfo();
        if (status == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
            e.setCode(400003);
        } else if (status == HttpStatus.SC_FORBIDDEN) {
            e.setCode(400004);
        } else if (status == HttpStatus.SC_NOT_FOUND) {
            e.setCode(400006);
        } else if (status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
            e.setCode(400005);
        } else {
            e.setCode(1000000);
        }
        return e;
    }
    
    // Returns null when the head is missing or reports success (10000)
    public static ErrorInfo fromResponseHead(PackageResponseHead head) {
        // Any code other than 10000 produces an error whose message and detail both take the
        // head's message text, with the head's code copied as is.
        ErrorInfo e = null;
        if (head != null) {
            if (10000 != head.getmErrorCode()) {
                e = new ErrorInfo();
                e.setCode(head.getmErrorCode());
                e.setMessage(head.getmMsg());
                e.setDetail(head.getmMsg());
            }
        }
        return e;
    }
}
