/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the page request callback of the
 * protocol V3 print task.
 */
package com.melbebex.www.jcprintersdk.callback;

import com.melbebex.www.jcprintersdk.PagePrintTask;

import java.util.ArrayList;

/**
 * 回调形式发送数据：任务需要下一页时调用need，出错时把未打印完的页交回。
 */
public interface NeedDataCallBack {

    /**
     * 需要下一页数据
     */
    void need();

    /**
     * 出错，交回未打印完的页
     */
    void onError(ArrayList<PagePrintTask> toContinuePrintPageList);
}
