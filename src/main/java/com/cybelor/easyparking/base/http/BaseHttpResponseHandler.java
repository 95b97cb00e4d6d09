/*
 * Turns an HTTP response into a typed result. Any status other than 200 becomes an ApiException.
 * The body is read as UTF-8 text, gunzipped when the response says gzip, and loaded into
 * ResponseData. Its head is checked for a server-side error, and only then is the content handed
 * to the subclass's parseContent. Every failure leaves as an ApiException, so callers such as
 * HttpRequestExecutor handle a single exception type.
 */
package com.cybelor.easyparking.base.http;

import android.util.Log;

import com.cybelor.easyparking.bean.PackageResponseHead;
import com.cybelor.easyparking.bean.ResponseData;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.error.ErrorInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 处理HTTP响应，获取描述请求执行结果的字符串内容
 */
public abstract class BaseHttpResponseHandler<Result> implements ResponseParser<Result> {

    private static final String TAG = "BaseHttpResponseHandler";

    /**
     * 解析多种响应内容
     * @param response http响应对象
     * @throws ApiException
     */
    @Override
    public Result parse(HttpResponse response) {
        int statusCode = response.getStatusLine().getStatusCode();
        // This check sits before the try block, so in this case the body is never read and the
        // cleanup in finally does not run.
        if (statusCode != HttpStatus.SC_OK) {
            ErrorInfo errorInfo = ErrorInfo.fromHttpStatus(statusCode);
            throw new ApiException(errorInfo);
        }
        GZIPInputStream zin = null;
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        HttpEntity entity = null;
        String ret = null;
        try {
            ResponseData responseData = new ResponseData();

            entity = response.getEntity();
            Header header = response.getFirstHeader("Content-Encoding");
            if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                inputStream = entity.getContent();
                zin = new GZIPInputStream(new BufferedInputStream(inputStream));
                baos = new ByteArrayOutputStream();
                // Reads one byte at a time until read() returns -1 at the end of the decompressed
                // data. The bytes are decoded as UTF-8 only after all are collected, so multi-byte
                // characters are never split.
                int ch = zin.read();
                while (ch != -1) {
                    baos.write(ch);
                    ch = zin.read();
                }
                ret = baos.toString("UTF-8");
            } else {
                ret = EntityUtils.toString(entity, "UTF-8");
            }
            Log.i(TAG, "handleResponse, response data=" + ret);

            responseData.loadFromString(ret);

            // Runs before parseContent, so a response whose head reports an error never reaches
            // the subclass.
            checkResponseHeader(responseData);

            return parseContent(responseData.getContent());
        }
        catch (Exception e) {
            // ApiExceptions from checkResponseHeader or parseContent pass through unchanged,
            // keeping their code and status. Anything else, such as an IOException or a JSON
            // error, is wrapped with code 4000000 and its text as the detail.
            if (e instanceof ApiException) {
                throw (ApiException) e;
            }
            else {
                e.printStackTrace();
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(4000000);
                errorInfo.setDetail(e.toString());
                throw new ApiException(errorInfo);
            }
        }
        finally {
            // Each resource is closed in its own try, so one failing close does not stop the
            // others.
            if (null != baos) {
                try {
                    baos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != zin) {
                try {
                    zin.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != entity) {
                try {
                    entity.consumeContent();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown from this finally block replaces whatever the method was
                    // about to return or throw.
                    throw new ApiException(4000000);
                }
            }
        }
    }

    /**
     * ErrorInfo.fromResponseHead returns null when the head carries no error. A non-null result is
     * marked status 1 before being thrown, which makes ErrorDialogUtil show the server's message.
     */
    private void checkResponseHeader(ResponseData responseData)
            throws ApiException {

        // 如果有服务器返回的header，根据其中的返回码，确定调用结果，处理异常情况
        if (null != responseData) {
            ErrorInfo errorInfo = ErrorInfo
                    .fromResponseHead(new PackageResponseHead(
                            (JSONObject) responseData.getHeader()));
            // 如果是异常，抛出ApiException
            if (null != errorInfo) {
                errorInfo.setStatus(1);
                throw new ApiException(errorInfo);
            }
        }
    }

    /**
     * Parse the ResponseData.content to {@link Result}, e.g. Ack
     * {@link Result}
     *
     * @param content a json object contain response info
     * @return {@link Result}
     */
    public abstract Result parseContent(Object content);

}
