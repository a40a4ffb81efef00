/*
 * Singleton facade for label printing. The drawing methods forward straight to JcImageSdkApi to
 * build a label and its JSON. commitImageData queues bitmap data to the printer on the inherited
 * executorService. startPrintJob starts a job through the inherited startJob after an RFID check
 * that may replace the copy count with -2.
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.jingchen.jcimagesdk.JcImageSdkApi;

import java.util.HashMap;

/** @noinspection ALL */
public class JCPrintApi extends PrinterApiBase {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile JCPrintApi jcPrint;

    private JCPrintApi(Callback mcallback) {
        super(mcallback);
    }

    // 支持RFID时校验标签状态与余量，不满足时返回-2
    private int antiCounterfeit(int labelamt) {
        if (!isSupportRFID()) {
            return labelamt;
        }
        try {
            HashMap<String, Integer> rs = getPrinterRfidParameter();
            int rfidDefaultState = rs.get("RfidDefaultState");
            int retryCount = 0; // 记录重查次数
            while ((rfidDefaultState == -1 || rfidDefaultState == -3
                    || rfidDefaultState == -2) && retryCount < 3) {
                SystemClock.sleep(500);
                rs = getPrinterRfidParameter();
                rfidDefaultState = rs.get("RfidDefaultState");
                retryCount++;
            }
            return retryCount<3
                    && rfidDefaultState != -1
                    && rfidDefaultState != -3
                    && rfidDefaultState != -2
                    && rs.get("RfidUsedPaperMetres")<rs.get("RfidAllPaperMetres")?
                    labelamt:-2;
        } catch (Exception e) {
            e.getMessage();
        }
        return labelamt;
    }

    /**
     * Only the callback from the first call is used; callbacks passed to later calls are ignored.
     */
    public static JCPrintApi getInstance(Callback mcallback) {
        if (jcPrint == null) {
            synchronized (JCPrintApi.class) {
                if (jcPrint == null) {
                    jcPrint = new JCPrintApi(mcallback);
                }
            }
        }
        return jcPrint;
    }

    @Override
    public boolean cancelJob() {
        return super.cancelJob();
    }


    /**
     * 提交图片数据
     */
    public void commitImageData(final int const_labelamt, final Bitmap fileImage, final int intPos_x, final int intPos_y, final int intImageWidth, final int intImageHeight, final int nByPrintType, final int bRepeatLocalPage, final int bRepeatLocalAmount, final String printTaskName) {
        // Returns at once; the bitmap is committed later on a pool thread, so the caller gets no
        // result from commitBitmapData.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                PrintLog.debug(PrinterApiBase.class.getSimpleName(), "commitData", "SDK测试-线程池调用");
                jcPrinter.commitBitmapData(const_labelamt, fileImage, intPos_x, intPos_y, intImageWidth, intImageHeight, nByPrintType, bRepeatLocalPage, bRepeatLocalAmount, printTaskName);
            }
        });
    }

    /**
     * 初始化画板
     */
    public void drawEmptyLabel(float w, float h, int c, String u) {
        JcImageSdkApi.InitDrawingBoard(w, h, c, u);
    }

    /**
     * 增加条形码
     */
    public void drawLabelBarCode(float x, float y, float w, float h, int t, String d, float r, int nb, int nw, int format) {
        JcImageSdkApi.DrawLableBarCode(x, y, w, h, t, d, r, nb, nw, format);
    }

    /**
     * 增加图形对象
     */

    public void drawLabelGraph(float x, float y, float w, float h, int t, int l, float th, float r, int c, float[] pxy) {
        JcImageSdkApi.DrawLableGraph(x, y, w, h, t, l, th, r, c, pxy);
    }

    /**
     * 增加图片对象
     */
    public void drawLabelImage(String path, float x, float y, float w, float h, int r, int l, float m) {
        JcImageSdkApi.DrawLableImage(path, x, y, w, h, r, l, m);
    }

    /**
     * 增加线条对象
     */
    public void drawLabelLine(float x, float y, float x1, float y1, int l, int w, float[] dash) {
        JcImageSdkApi.DrawLableLine(x, y, x1, y1, l, w, dash);
    }

    /**
     * 增加二维码
     */
    public void drawLabelQrCode(float x, float y, float w, float h, String d, int l, int mv) {
        JcImageSdkApi.DrawLableQrCode(x, y, w, h, d, l, mv);
    }

    /**
     * 增加文字对象
     */
    public void drawLabelText(float x, float y, float w, float h, String text, String f, float fs, int cr, int digit, int align1, int align2, float ls, float cs, boolean[] att) {
        JcImageSdkApi.DrawLableText(x, y, w, h, text, f, fs, cr, digit, align1, align2, ls, cs, att);
    }

    public byte[] generateLabelJson() {
        return JcImageSdkApi.GenerateLableJson();
    }

    /**
     * 启动打印任务，份数先经过RFID校验
     */
    public void startPrintJob(int labelamt, int rfidDoAmount, int labelSpaceHeight, PrintCallback printCallback) {
        // A -2 from antiCounterfeit is passed to startJob as the copy count.
        startJob(antiCounterfeit(labelamt), rfidDoAmount, labelSpaceHeight, printCallback);
    }


}
