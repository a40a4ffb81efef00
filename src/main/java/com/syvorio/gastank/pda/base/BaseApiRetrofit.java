/*
 * Builds the shared OkHttp client that subclasses obtain through getClient. Each request passes
 * through the application interceptors in the order they are added. First comes a connectivity
 * check that fails fast, then a JSON Content-Type header, then request and response logging. Next
 * is a token watcher that records server time and posts an RxBus event when the body reports error
 * code 4001, and when AppConfig.IS_START_DEBUG is set a mock interceptor sits last. The logging
 * and token interceptors both buffer the whole response body and read a clone, so the caller still
 * receives the full body.
 */
package com.syvorio.gastank.pda.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.MockInterceptor;
import com.syvorio.gastank.pda.exception.NoNetworkException;
import com.syvorio.gastank.pda.models.IMEvent;
import com.syvorio.gastank.pda.util.ServerTimeUtils;
import com.syvorio.gastank.pda.util.log.LogFileUtils;
import com.syvorio.gastank.pda.util.rxutil.RxBus;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.util.rxutil.RxNetUtils;
import com.syvorio.monitor.MonitorHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * http 管理 网络请求基础配置
 */
public class BaseApiRetrofit {
    /**
     * Seconds, applied alike to the read, connect and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 20;
    private OkHttpClient mClient;

    /**
     * 获取OKHttpClient实现
     */
    protected OkHttpClient getClient() {
        return mClient;
    }

    public BaseApiRetrofit() {
        // The two interceptor fields and UTF8 are instance field initializers, which run before
        // this body, so they are non-null when added here. Order matters: the connectivity check
        // comes first so an offline request fails before any header or log work. The mock
        // interceptor is added last, so anything it returns still flows back through the token and
        // logging interceptors.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(NETWORK_MONITOR_INTERCEPTOR);
        builder.addInterceptor(REWRITE_HEADER_CONTROL_INTERCEPTOR);
        builder.addInterceptor(new LoggingInterceptor());
        builder.addInterceptor(new TokenInterceptor());


        // The network-level interceptor is skipped when App.getContext is still null, for example
        // when this client is built before App.onCreate has set it.
        if (App.getContext() != null) {
            builder.addNetworkInterceptor(MonitorHelper.getMonitorInterceptor(App.getContext()));
        }
        if (AppConfig.IS_START_DEBUG) {
            builder.addInterceptor(new MockInterceptor());
        }
        mClient = builder.build();

    }

    /**
     * 设置请求头拦截器
     */
    Interceptor REWRITE_HEADER_CONTROL_INTERCEPTOR = chain -> {
        // addHeader appends a value even when the request already has this header; the body's own
        // media type is left unchanged.
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        //这里还可以添加其他自定义的Header
        requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");
        request = requestBuilder.build();
        return chain.proceed(request);
    };

    /**
     * 网络连接拦截器
     */
    Interceptor NETWORK_MONITOR_INTERCEPTOR = chain -> {
        // When the device is offline this throws before chain.proceed, so no later interceptor
        // runs and the call fails with the localized network_not_available message.
        boolean connected = RxNetUtils.isConnected(App.getContext());
        if (!connected) {
            throw new NoNetworkException(App.getContext().getString(R.string.network_not_available));
        }
        return chain.proceed(chain.request());
    };

    class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Declared outside the logging block so the response log can repeat the POST body. It
            // stays null for other methods or when logging is off.
            String requestBody = null;

            if (RxLogUtils.LOG_SWITCH) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("okhttp日志--> ").append("发送请求: ").append(request.method()).append("\n");
                buffer.append("URL: ").append(request.url()).append("\n");
                buffer.append("Headers: ").append(request.headers().toString());
                //对Post请求的请求体进行打印
                if ("POST".equals(request.method())) {
                    RequestBody body = request.body();
                    if (body != null) {
                        Buffer requestBuffer = new Buffer();
                        body.writeTo(requestBuffer);
                        Charset charset = UTF8;
                        MediaType contentType = body.contentType();
                        if (contentType != null) {
                            charset = contentType.charset(UTF8);
                        }
                        requestBody = requestBuffer.readString(charset);
                    }
                    buffer.append("Body: ").append(requestBody).append("\n");
                }
                RxLogUtils.d("BaseApiRetrofit_request", buffer.toString());
                LogFileUtils.writeLogFile("BaseApiRetrofit_request", buffer.toString());
            }

            // The measured time covers only what runs after this interceptor: the token
            // interceptor, any mock and the network round trip.
            long start = System.nanoTime();
            Response response = chain.proceed(request);

            if (RxLogUtils.LOG_SWITCH) {
                long end = System.nanoTime() - start;
                // Conversion truncates to whole milliseconds, so 1,500,400 ns logs as 1.
                long duringTime = TimeUnit.NANOSECONDS.toMillis(end);

                String bodyString = null;
                //打印响应回来的信息

                StringBuffer buffer = new StringBuffer();

                buffer.append("okhttp日志--> ").append("收到响应: ").append(response.code()).append("   ").append(response.message()).append("\n");
                buffer.append(request.method()).append("耗时: ").append(duringTime).append("\n");
                buffer.append("请求 URL: ").append(response.request().url()).append("\n");
                // These are the request's headers, not the response's.
                buffer.append("Headers: ").append(request.headers().toString());
                if (!TextUtils.isEmpty(requestBody)) {
                    buffer.append("请求Body: ").append(requestBody).append("\n");
                }

                ResponseBody body = response.body();
                if (body != null) {
                    // 读取响应体副本，不消耗原始数据
                    BufferedSource source = body.source();
                    // Loads the entire body into memory, so with logging on a large response is
                    // held in full before the caller reads it.
                    source.request(Long.MAX_VALUE);

                    Buffer responseBuffer = source.buffer();

                    Charset charset = UTF8;
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        try {
                            charset = contentType.charset(UTF8);
                        } catch (UnsupportedCharsetException e) {
                            e.printStackTrace();
                        }
                    }
                    bodyString = responseBuffer.clone().readString(charset);
                }
                buffer.append("响应Body: ").append(bodyString).append("\n");
                RxLogUtils.d("BaseApiRetrofit_response", buffer.toString());
                LogFileUtils.writeLogFile("BaseApiRetrofit_response", buffer.toString());
            }
            return response;
        }
    }

    /**
     * Added after logging, so it sees each response first on the way back. It only inspects the
     * response and returns it unchanged.
     */
    class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            // Runs for every response whatever its status, passing the raw Date header value.
            ServerTimeUtils.updateDeltaBetweenServerAndClientTime(response.header("Date"));
            ResponseBody body = response.body();
            if (body != null) {
                // 读取响应体副本，不消耗原始数据
                BufferedSource source = body.source();
                source.request(Long.MAX_VALUE);

                Buffer responseBuffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                String bodyString = responseBuffer.clone().readString(charset);
                // A cheap substring test before parsing: only bodies that contain the text 4001
                // somewhere are parsed as JSON.
                if (!TextUtils.isEmpty(bodyString) && bodyString.contains("4001")) {
                    JSONObject result = null;
                    try {
                        result = JSON.parseObject(bodyString);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Fires only when the top-level errorcode is exactly 4001. For example
                    // {"errorcode":4001,"msg":"x"} posts http_token_4001 with x, while a body that
                    // merely contains 40012 passes the substring test and posts nothing.
                    // getIntValue gives 0 when errorcode is absent, and a body that fails to parse
                    // leaves result null and is skipped.
                    if (result != null && result.getIntValue("errorcode") == 4001) {
                        //token 过期
                        RxBus.getInstance().post(new IMEvent("http_token_4001", result.getString("msg")));
                    }
                }
            }

            return response;
        }
    }

    /**
     * Initialized together with the other field initializers before the constructor body runs,
     * even though it is declared last.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");
}
