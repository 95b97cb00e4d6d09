/*
 * Unchecked exception carrying an ErrorInfo with a numeric code and message; the request tasks
 * catch it and pass it to handleError.
 */
package com.cybelor.easyparking.base.error;

public class ApiException extends RuntimeException {
    
    private ErrorInfo error;
    
    /**
     * Creates a fresh ErrorInfo holding only the code, so getErrorMessage returns null until
     * setErrorMessage is called.
     */
    public ApiException(int errorCode) {
        if (null == error) {
            error = new ErrorInfo();
        }
        error.setCode(errorCode);
    }
    
    /**
     * errorData may be null; the getters then fall back to code 0 and an empty message.
     */
    public ApiException(ErrorInfo errorData) {
        error = errorData;
    }
    
    public ApiException(int errorCode, Throwable e) {
        super(e);
        if (null == error) {
            error = new ErrorInfo();
        }
        error.setCode(errorCode);
    }
    
    public int getErrorCode() {
        return error != null ? error.getCode() : 0;
    }
    
    public String getErrorMessage() {
        return error != null ? error.getMessage() : "";
    }

    public ErrorInfo getErrorInfo() {
        return error;
    }

    public void setErrorMessage(String msg) {
        if( null == error ) {
            error = new ErrorInfo();
        }
        error.setMessage(msg);
    }
}
