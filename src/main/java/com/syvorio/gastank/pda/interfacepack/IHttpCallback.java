/*
 * Delivers a fastjson JSONObject on success, or an error without any details.
 */
package com.syvorio.gastank.pda.interfacepack;

import com.alibaba.fastjson.JSONObject;

public interface IHttpCallback {
    void callbackSuccess(JSONObject jsonObject);
    void callbackError();
}
