package com.syvorio.gastank.pda.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

/**
 * Retrofit 的 fastjson 转换器。Responses are parsed with fastjson into the declared type
 * (JSONObject, ResultBean, or String, where a reply such as 1 or "1" becomes "1"); @Body
 * RequestBody parameters pass through Retrofit's built-in converter unchanged.
 */
public class FastJsonConverterFactory extends Retrofit2ConverterFactory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }
}
