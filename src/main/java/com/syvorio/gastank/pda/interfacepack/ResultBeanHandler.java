/*
 * Splits an outcome into a ResultBean on success or a message string on failure.
 */
package com.syvorio.gastank.pda.interfacepack;

import com.syvorio.gastank.pda.models.ResultBean;

/***
 * 接口数据请求-回调
 */
public interface ResultBeanHandler {
    void onSuccess(ResultBean resultBean);
    void onFailure(String message);
}
