/*
 * Renders label pages for a Bluetooth printer at 8 dots per millimetre. generatePageData turns
 * either a Bitmap or an RGBA byte array into a trimmed page image. commitData stores the task and
 * runs printPages on the calling thread, which redraws the task's bitmap through
 * zpBluetoothPrinter and posts progress after each pass. startJob must run first because
 * printPages loops only while state is 1, and cancelJob stops the loop by dropping state to 0 and
 * clearing the task.
 */
package com.melbebex.www.jcprintersdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;
import com.jingchen.jcimagesdk.ImageParam;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class BluetoothPageRenderer extends BasePageRenderer {

    public final zpBluetoothPrinter bluetoothPrinter;
    /**
     * Written by commitData and cleared by cancelJob, possibly from another thread, so printPages
     * copies it into locals before each use.
     */
    public PagePrintTask pagePrintTask;

    public BluetoothPageRenderer(zpBluetoothPrinter bluetoothPrinter, Context context) {
        this.bluetoothPrinter = bluetoothPrinter;

    }

    @Override
    public void startJob(PrintCallback callback, InputStream inputStream, OutputStream outputStream) {
        this.callback = callback;
        state = 1;
    }

    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        // Taking lock means the state change can only land while printPages is between draws or
        // inside lock.wait, never during a drawBitmap call.
        synchronized (lock) {
            state = 0;
            checkSuperSupport(this);
        }
        pagePrintTask = null;
        return true;
    }

    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        return true;
    }

    @Override
    public int getDotsPerMm() {
        return 8;
    }

    @Override
    public void commitData(PagePrintTask task, String pageFormat, String printer) {
        pagePrintTask = task;
        printPages();
    }

    public final void printPages() {
        Bitmap bitmap = (Bitmap) pagePrintTask.page;
        // Each pass prints the same bitmap once and then calls decrementRemain, so the task's own
        // isFinished decides how many copies are printed.
        while (pagePrintTask != null && !pagePrintTask.isFinished() && state == 1) {
            PrintLog.log(BluetoothPageRenderer.class.getSimpleName(), "printPage", "drawBitmap begin");
            synchronized (lock) {
                PrintLog.log(BluetoothPageRenderer.class.getSimpleName(), "printPage", "bitmap width:" + bitmap.getWidth() + " ,height: " + bitmap.getHeight() + "labelType:" + labelType);
                bluetoothPrinter.drawBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 0, labelType);
                // The pause scales with reserved at 32 ms per unit; for example, reserved 5 sleeps
                // 160 ms. cancelJob can null the field meanwhile, so a local copy is read.
                PagePrintTask drawnTask = pagePrintTask;
                SystemClock.sleep(drawnTask == null ? 0 : drawnTask.reserved * 32);
                try {
                    // Releases lock for up to 10 ms so cancelJob can get in between pages.
                    lock.wait(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            PrintLog.log(BluetoothPageRenderer.class.getSimpleName(), "printPage", "drawBitmap end");
            // Read again after leaving the lock so that a task cleared during the draw stops the
            // loop instead of being counted.
            PagePrintTask postedTask = pagePrintTask;
            if (postedTask == null) {
                break;
            }
            postedTask.decrementRemain();
            handler.post(() -> reportPageProgress(postedTask));
        }
    }

    @Override
    public PagePrintTask getPagePrintTask() {
        return pagePrintTask;
    }



    @Override
    public Object generatePageData(int rotation, Bitmap bitmap, int width, int height, int widthDPI, int bleed, int top, int right, int bottom) {

        if (bitmap == null) {
            return null;
        }

        // Sizes are millimetres rounded up to whole dots, so a 50 x 30 mm label gives a 400 x 240
        // canvas; the source is drawn at the top-left, so a larger source is cropped.
        int bitMapWidthPix = mm2Pix(width);
        int bitMapHeightPix = mm2Pix(height);


        //重绘bitmap以供生成打印数据
        Bitmap temp = Bitmap.createBitmap(bitMapWidthPix, bitMapHeightPix, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // 旋转
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
        }
        return BitmapFileUtils.getTrimmingData(rotation, mm2Pix(width), mm2Pix(height), temp, mm2Pix(bleed), mm2Pix(top), mm2Pix(right), mm2Pix(bottom),
                BitmapFileUtils.MAX_LABEL_WIDTH_B11_B50, getDotsPerMm(), BitmapFileUtils.CUTTING_POSITION_RIGHT);
    }

    @Override
    public Object generatePageData(int rotation, byte[] data, int width, int height, int top, int left, int bottom, int right, int reserved) {
        // Four bytes per pixel are required, so width 100 and height 50 need at least 20000 bytes,
        // or error 6656 is thrown.
        if (data.length < width * 4 * height) {
            //png灰度图赋值所用数组大小为width*height*4的字节数组，png图片格式为RGBA
            throw new JCPrinter.PrinterException(6656);

        }
        // bounds holds top, left, bottom and right trims in dots: top is 40 rows only for label
        // type 5, left and bottom are 0, and right comes from BitmapFileUtils.getTrimming.
        int[] bounds = getTrimmingOffsets(rotation, width, height, rotation);
        int boundWidth = width - bounds[3];
        int boundHeight = height - bounds[2];
        PrintLog.log(BasePrintTask.class.getSimpleName(), "generatePageData", "data ： " + new String(data));
        ByteBuffer byteBuffer = ByteBuffer.allocate((boundWidth - bounds[1]) * (boundHeight - bounds[0]));
        // Margins are converted from millimetres; margins wider or taller than the image, or any
        // negative margin, raise 5376.
        if (mm2Pix(left) + mm2Pix(right) > width || mm2Pix(top) + mm2Pix(bottom) > height || top < 0 || left < 0 || bottom < 0 || right < 0)
            throw new JCPrinter.PrinterException(5376);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (j < bounds[1] || j >= boundWidth || i < bounds[0] || i >= boundHeight)
                    continue;
                // 边距内的像素填充为空白
                final boolean inMargin = !(bounds[1] + mm2Pix(left) <= j && j < boundWidth - mm2Pix(right)) || !(bounds[0] + mm2Pix(top) <= i && i < boundHeight - mm2Pix(bottom));
                byte grayData = 0;
                try {
                    // Only the green byte of each RGBA pixel serves as the gray value; an
                    // out-of-range index falls back to white.
                    grayData = data[(i * width + j) * 4 + 1];
                } catch (Exception e) {
                    e.printStackTrace();
                    grayData = (byte) 0xff;
                }

                if (inMargin) {
                    byteBuffer.put((byte) 0XFF);
                } else {
                    byteBuffer.put(grayData);
                }
            }
        }
        ImageParam imageParam = new ImageParam();
        imageParam.width = width - bounds[1] - bounds[3];
        imageParam.height = height - bounds[0] - bounds[2];
        imageParam.data = byteBuffer.array();
        PrintLog.log(BasePrintTask.class.getSimpleName(), "generatePageData", "pageHeight is " + imageParam.height);
        // The trimmed width may not exceed 592 dots (8 x 74), and an empty result is rejected with
        // the same code 6147.
        if (imageParam.width > getMaxPrintWidth()) {
            throw new JCPrinter.PrinterException(6147);
        }
        if (imageParam.width <= 0 || imageParam.height <= 0) {
            throw new JCPrinter.PrinterException(6147);
        }
        int[] pixels = new int[imageParam.data.length];
        for (int i = 0; i < pixels.length; i++) {
            int gray = imageParam.data[i];
            int level = 255;
            // Bytes are signed, so only an exact 0 prints black; any other value, including 0xFF
            // read as -1, becomes white.
            if (gray == 0){
                level = 0;
            }
            pixels[i] = Color.rgb(level,level,level);
        }
        return Bitmap.createBitmap(pixels, imageParam.width, imageParam.height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    public double getLabelWidthByType(int labelType) {
        return labelType == 5 ? 40 : 0;
    }

    @Override
    public int[] getTrimmingOffsets(int rotation, int width, int height, int widthDPI) {
        int rightTrim = BitmapFileUtils.getTrimming(rotation,width,height,BitmapFileUtils.CUTTING_POSITION_RIGHT,getMaxPrintWidth());
        return new int[]{(int) getLabelWidthByType(labelType), 0, 0, rightTrim};
    }

    public int getMaxPrintWidth() {
        return getDotsPerMm() * 74;
    }

    public static boolean checkSuperSupport(BluetoothPageRenderer pageRenderer) {
        return pageRenderer.isSuperSupported();
    }

    private void reportPageProgress(PagePrintTask pagePrintTask) {
        callback.onProgress(pagePrintTask.getPageIndex(), pagePrintTask.getProgress(), new HashMap<>());
    }


    /**
     * Maps caller codes 1, 2, 3 and 4 to label types 1, 5, 0 and 4 and returns 0; any other code
     * stores -3 in labelType as well as returning it.
     */
    public int setLabelTypeByCode(int labelType) {
        switch (labelType) {
            case 1:
                this.labelType = 1;
                break;
            case 2:
                this.labelType = 5;
                break;
            case 3:
                this.labelType = 0;
                break;
            case 4:
                this.labelType = 4;
                break;
            default:
                this.labelType = -3;
                return -3;
        }
        return 0;
    }

    @Override
    public int mm2Pix(double mm) {
        // Rounds up to the next whole dot unless the fraction is below 1e-10: 2 mm gives 16, while
        // 2.01 mm gives 16.08 and so 17.
        double pix = mm * 8.0;
        return (int) (pix - Math.floor(pix) >= 0.0000000001 ? (int) pix + 1 : pix);
    }




}
