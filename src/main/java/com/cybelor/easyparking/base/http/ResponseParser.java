/*
 * Converts an Apache HttpResponse into the typed result that HttpRequestExecutor.execute returns.
 */
package com.cybelor.easyparking.base.http;

import org.apache.http.HttpResponse;

/**
 * 解析http响应，提返回描述请求执行结果的字符串内容
 */
public interface ResponseParser<Result> {
    Result parse(HttpResponse response);
}
