/*
 * Single-method callback that hands the failure's Throwable to its implementer.
 */
package com.syvorio.gastank.pda.interfacepack;

/***
 * 接口数据请求失败-回调
 */
public interface HttpErrorCallBack {
    void onError(Throwable ex);
}
