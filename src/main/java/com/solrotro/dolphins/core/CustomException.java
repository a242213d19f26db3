/*
 * Turns any Throwable from a request into an ApiException carrying one of the numeric codes
 * declared here.
 */
package com.solrotro.dolphins.core;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CustomException {

    /**
     * 未知异常
     */
    public static final int UNKNOWN = 1000;

    /**
     * 解析异常
     */
    public static final int PARSE_ERROR = 1001;

    /**
     * 网络连接异常
     */
    public static final int NETWORK_ERROR = 1002;

    /**
     * 协议异常
     */
    public static final int HTTP_ERROR = 1003;

    /**
     * Prints the stack trace first, so e must not be null; checks run in order, and the message
     * passed on is e.getMessage(), which may be null.
     */
    public static ApiException handleException(Throwable e) {
        e.printStackTrace();
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //解析错误
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            //连接错误
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            // DNS failures and timeouts share the connection-failure code, so a
            // SocketTimeoutException yields code 1002.
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else {
            return new ApiException(UNKNOWN, e.getMessage());
        }
    }

}
