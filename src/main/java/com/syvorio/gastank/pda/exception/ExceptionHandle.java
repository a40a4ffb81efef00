/*
 * Turns any Throwable from a request into a ResponeThrowable carrying a numeric code and a display
 * message, mostly taken from string resources through App.getContext(). handleException tests the
 * error type in a fixed order: HTTP errors, SerException, JSON or parse errors, connection, SSL,
 * timeout, missing host or network, ServerException, DLHException, then a fallback. The first
 * match wins. The nested classes define the code constants and the exception types that this
 * mapping produces or recognizes.
 */
package com.syvorio.gastank.pda.exception;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.App;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class ExceptionHandle {
    private static final String TAG = "ExceptionHandle";

    /**
     * 未授权
     */
    private static final int UNAUTHORIZED=401;

    /**
     * 禁止
     */
    private static final int FORBIDDEN=403;
    /**
     * 找不到页面
     */
    private static final int NOT_FOUND=404;
    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT=408;

    /**
     * 服务异常
     */
    private static final int INTERNAL_SERVER_ERROR=500;

    /**
     * 服务不可用
     */
    private static final int SERVICE_UNAVAILABLE=503;

    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT=504;
    /**
     * 他服务器故障
     */
    private static final int BAD_GATEWAY=502;

    /**
     * 最常见转换异常
     * @param e 异常对象
     * @return ResponeThrowable
     */
    public static ResponeThrowable handleException(Throwable e){
        // HTTP errors always get code HTTP_ERROR (1003); the status code only picks the message.
        if (e instanceof HttpException){
            HttpException exception = (HttpException) e;
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Status 401 shares the default branch, so any status not listed, e.g. 418, also gets
            // network_fault; 404, 500 and 504 get their own texts.
            switch (exception.code()){
                case UNAUTHORIZED:
                default:
                    ex.message = App.getContext().getString(R.string.network_fault);
                    break;

                case FORBIDDEN:
                    ex.message = App.getContext().getString(R.string.network_fault);
                    break;
                case NOT_FOUND:
                    ex.message = App.getContext().getString(R.string.error_404);
                    break;
                case REQUEST_TIMEOUT:
                    ex.message = App.getContext().getString(R.string.network_fault);
                    break;
                case GATEWAY_TIMEOUT:
                    ex.message = App.getContext().getString(R.string.error_504);
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.message = App.getContext().getString(R.string.error_500);
                    break;
                case BAD_GATEWAY:
                    ex.message = App.getContext().getString(R.string.network_fault);
                    break;
                case SERVICE_UNAVAILABLE:
                    ex.message = App.getContext().getString(R.string.network_fault);
                    break;

            }
            return ex;
        }else if (e instanceof SerException ){
            SerException resultException = (SerException) e;
            ResponeThrowable ex;
            // Keeps the SerException's own code and message instead of a constant, e.g. code 7
            // passes through as 7.
            ex = new ResponeThrowable(resultException,resultException.code);
            ex.message = resultException.message;
            return ex;
        }else if (e instanceof JSONException || e instanceof ParseException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = App.getContext().getString(R.string.analysis_fault);
            return ex;
        }else if (e instanceof ConnectException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.NETWORK_ERROR);
            ex.message = App.getContext().getString(R.string.connection_failed);
            return ex;
        }else if (e instanceof SSLHandshakeException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = App.getContext().getString(R.string.certificate_validation_failed);
            return  ex;
        }else if (e instanceof SocketTimeoutException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.NETWORK_ERROR);
            ex.message = App.getContext().getString(R.string.connection_timeout);
            return  ex;
        }else if (e instanceof UnknownHostException || e instanceof NoNetworkException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.NETWORK_ERROR);
            ex.message = App.getContext().getString(R.string.network_connection_fault);
            return  ex;
        } else if (e instanceof ServerException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.ON_PURPOSE_ERROR);
            // Uses the exception's own text, e.g. the resource prefix plus the error code built by
            // ServerException(int).
            ex.message = e.getLocalizedMessage();
            return ex;
        } else if(e instanceof DLHException){

            DLHException dLHException = (DLHException)e;
            // Takes the code from the exception, which is DLH_ERROR (9000) unless the two-argument
            // constructor set another.
            ResponeThrowable ex = new ResponeThrowable(dLHException,dLHException.code);
            String errStr = e.getMessage();
            // Reads getMessage(), the text passed to super, and substitutes a fixed fallback
            // naming 9000 when it is null or empty.
            ex.message = TextUtils.isEmpty(errStr) ? "服务或网络异常[9000]" : errStr;
            return ex;
        } else {
            // String.valueOf turns a null message into the text "null" before logging.
            Log.d(TAG,String.valueOf(e.getMessage()));
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = App.getContext().getString(R.string.unknown_error);
            return ex;
        }
    }





    /**
     * Error codes placed in ResponeThrowable.code by handleException; DLH_ERROR is only the
     * default of DLHException.code.
     */
    class ERROR {
        /**
         * ssl错误
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接错误
         */
        public static final  int NETWORK_ERROR = 1002;
        /**
         *  HTTP返回错误
         */
        public static final  int HTTP_ERROR = 1003;
        /**
         * 协议出错
         */
        public static final int ON_PURPOSE_ERROR = 1006;

        public static final int  DLH_ERROR = 9000;


        /**
         * 未知错误
         */
        public static final  int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final  int PARSE_ERROR = 1001;
    }

    /**
     * Wraps the original error as its cause; the public message field is separate from
     * getMessage() and is what handleException fills.
     */
    public static class ResponeThrowable extends Exception{
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    /**
     * 服务器响应错误
     */
    public static class DLHException extends Exception{
        /**
         * Defaults to DLH_ERROR, so the one-argument constructor yields code 9000.
         */
        public int code=ERROR.DLH_ERROR;
        public String message;
        public DLHException(String message){
           super(message);
        }
        public DLHException(String message,int code){
            super(message);
            this.code = code;
        }
    }

    /**
     * Recognized by handleException, which copies its code and message fields into the result.
     */
    class SerException extends RuntimeException{
        int code;
        String message;
    }
}
