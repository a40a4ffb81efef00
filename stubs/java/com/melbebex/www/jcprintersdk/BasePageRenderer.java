/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the base of print tasks that draw
 * whole pages through a printer's own SDK (BluetoothPageRenderer for Zicox printers).
 */
package com.melbebex.www.jcprintersdk;

import android.os.Handler;
import android.os.Looper;

import com.jingchen.jcimagesdk.ImageParam;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;

/**
 * 整页绘制任务基类。state：1打印中，0停止。进度经handler回到主线程。
 */
public abstract class BasePageRenderer implements PrintTask {
    public PrintCallback callback;
    public volatile int state;
    public final Object lock = new Object();
    /** 纸张类型（打印机内部编码） */
    public volatile int labelType;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int totalQuantity;

    /** 每毫米点数 */
    public abstract int getDotsPerMm();

    public abstract PagePrintTask getPagePrintTask();

    /**
     * 由RGBA像素生成页数据
     *
     * @param data   每像素4字节（R、G、B、A）
     * @param top      上边距（mm），left、bottom、right同
     * @param reserved 保留
     */
    public abstract Object generatePageData(int rotation, byte[] data, int width, int height, int top, int left,
                                            int bottom, int right, int reserved);

    public abstract int getPageIndex();

    /**
     * 裁切量（像素）：{上, 左, 下, 右}
     */
    public abstract int[] getTrimmingOffsets(int rotation, int width, int height, int widthDPI);

    public abstract int mm2Pix(double mm);

    /**
     * 按页面参数画出标签（偏移、边距、旋转都已处理），再转成RGBA交给generatePageData
     */
    @Override
    public Object generatePageData(String json, String pageInfo, int labelType) {
        ImageParam page = PageDataEncoder.renderPage(json, pageInfo, getDotsPerMm());
        byte[] rgba = new byte[page.width * page.height * 4];
        for (int i = 0; i < page.data.length; i++) {
            rgba[i * 4] = page.data[i];
            rgba[i * 4 + 1] = page.data[i];
            rgba[i * 4 + 2] = page.data[i];
            rgba[i * 4 + 3] = (byte) 0xFF;
        }
        return generatePageData(0, rgba, page.width, page.height, 0, 0, 0, 0, 0);
    }

    @Override
    public void setTotalQuantityOfPrints(int quantityOfPrints) {
        this.totalQuantity = quantityOfPrints;
    }

    /**
     * 唤醒在lock上等待的绘制循环，让它看到新的state；返回是否还有页在绘制
     */
    public boolean isSuperSupported() {
        synchronized (lock) {
            lock.notifyAll();
        }
        return getPagePrintTask() != null;
    }
}
