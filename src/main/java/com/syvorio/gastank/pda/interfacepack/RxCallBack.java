/*
 * Single-method callback that receives a fastjson JSONObject of data on success.
 */
package com.syvorio.gastank.pda.interfacepack;

import com.alibaba.fastjson.JSONObject;

public interface RxCallBack {
    void successCallBack(JSONObject data);
}
