/*
 * Short-circuits matching requests inside an OkHttp interceptor chain: isMock checks the path and
 * stores a canned JSON string in a field, and intercept then returns a 200 response built from
 * that string without touching the network. Any other request is passed on through chain.proceed
 * unchanged.
 */
package com.syvorio.gastank.pda.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MockInterceptor implements Interceptor {
    /**
     * Set by isMock just before it returns true, so the response built in intercept reads the
     * value for the current match.
     */
    private String responseString=null;
    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl uri = chain.request().url();
        String path = uri.url().getPath();
        // isMock must run before the builder reads responseString, since it fills that field on a
        // match.
        if(isMock(path)){
            // The canned text is used both as the status message and as the JSON body.
            final Response response = new Response.Builder()
                    .code(200)
                    .message(responseString)
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_0)
                    .body(ResponseBody.create(MediaType.parse("application/json"), responseString.getBytes()))
                    .addHeader("content-type", "application/json")
                    .build();
            return response;
        }else{
            Request request = chain.request();
            return chain.proceed(request);
        }
    }

    private boolean isMock(String path) {
        // Requires the marker at an index above zero, so it matches only when something comes
        // before it; real paths begin with "/".
        if(path.indexOf("open-api/jd/v1/checkoutData")>0){
            responseString=getcheckoutDataJson();
            return true;
        }
        return false;
    }

    private String getcheckoutDataJson() {
        return "{\"data\":[{\"orgName\":\"Example Inspection Co. A\",\"orgCode\":\"CTSTATION\",\"orgShortName\":\"Example Inspection Co. A\",\"corpCode\":\"CTSTATION\",\"orgId\":54},{\"orgName\":\"Example Testing Co. B\",\"orgCode\":\"JY03\",\"orgShortName\":\"Example Testing Co. B\",\"corpCode\":\"44101\",\"orgId\":58}],\"status\":200}";
    }
}
