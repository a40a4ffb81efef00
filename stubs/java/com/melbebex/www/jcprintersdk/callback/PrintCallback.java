/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the print job callback.
 */
package com.melbebex.www.jcprintersdk.callback;

import java.util.HashMap;

/**
 * 打印任务回调。错误码：onError(int)收到的是内部错误码（高8位为对外错误号），
 * onError(int, int)收到的是对外错误号与打印状态。
 */
public interface PrintCallback {

    /**
     * 内部错误码，例如5632（通讯异常，对外为22）
     */
    void onError(int code);

    /**
     * 对外错误号与当前打印状态
     */
    void onError(int errorCode, int printState);

    /**
     * 打印进度
     *
     * @param pageIndex     页码，从1开始
     * @param quantityIndex 该页已打印份数
     * @param info          附加信息
     */
    void onProgress(int pageIndex, int quantityIndex, HashMap<String, Object> info);

    /**
     * 取消任务结果
     */
    void onCancelJob(boolean success);

    /**
     * 缓存有空位，可以继续提交数据
     *
     * @param pageIndex  下一个待提交页的页码
     * @param bufferSize 可提交页数
     */
    void onBufferFree(int pageIndex, int bufferSize);
}
