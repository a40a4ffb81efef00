/*
 * Stand-in for the Zicox (芝柯) printer SDK's zpBluetoothPrinter (a vendor jar no registry serves,
 * for a Bluetooth printer this build does not have): it keeps a copy of every bitmap drawn so a
 * run can see what would have been printed.
 */
package zpSDK.zpSDK;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 芝柯蓝牙打印机
 */
public class zpBluetoothPrinter {

    private final List<Bitmap> drawnBitmaps = new ArrayList<>();
    private volatile int blackness;

    /**
     * 此替身不需要context，只保存打印的位图
     */
    public zpBluetoothPrinter(Context context) {
    }

    /**
     * 打印位图：取(x, y)起width×height的区域
     *
     * @param rotate    旋转角度
     * @param labelType 纸张类型
     */
    public boolean drawBitmap(Bitmap bitmap, int x, int y, int width, int height, int rotate, int labelType) {
        if (bitmap == null || width <= 0 || height <= 0
                || x < 0 || y < 0 || x + width > bitmap.getWidth() || y + height > bitmap.getHeight()) {
            return false;
        }
        Bitmap page = Bitmap.createBitmap(bitmap, x, y, width, height);
        if (page == bitmap) {
            page = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        synchronized (drawnBitmaps) {
            drawnBitmaps.add(page);
        }
        return true;
    }

    /**
     * 设置打印浓度（1～5）
     */
    public void settingblackness(int blackness) {
        this.blackness = blackness;
    }

    /**
     * 最近设置的打印浓度，未设置时为0
     */
    public int getBlackness() {
        return blackness;
    }

    /**
     * 已打印的位图（按打印顺序）
     */
    public List<Bitmap> getDrawnBitmaps() {
        synchronized (drawnBitmaps) {
            return Collections.unmodifiableList(new ArrayList<>(drawnBitmaps));
        }
    }
}
