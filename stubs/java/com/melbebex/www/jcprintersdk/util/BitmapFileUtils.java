/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: trimming a page to the print head
 * width.
 */
package com.melbebex.www.jcprintersdk.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 页面裁切：页面沿打印头方向超出最大打印宽度的部分被裁掉。
 */
public final class BitmapFileUtils {

    /** B11、B50系列最大打印宽度（mm） */
    public static final int MAX_LABEL_WIDTH_B11_B50 = 74;
    /** 只裁右侧 */
    public static final int CUTTING_POSITION_RIGHT = 1;
    /** 两侧各裁一半 */
    public static final int CUTTING_POSITION_BOTH_SIDES = 2;

    private BitmapFileUtils() {
    }

    /**
     * 需裁切的量。旋转90或270度时页面的高沿打印头方向，否则是宽；超出maxWidth的部分，
     * 右侧裁切时全部返回，两侧裁切时返回每侧的量（向上取整）。单位与参数相同。
     *
     * @return 不超出时为0
     */
    public static int getTrimming(int rotation, int width, int height, int cuttingPosition, int maxWidth) {
        int headSide = (rotation % 180 == 0) ? width : height;
        int excess = headSide - maxWidth;
        if (excess <= 0) {
            return 0;
        }
        if (cuttingPosition == CUTTING_POSITION_BOTH_SIDES) {
            return (excess + 1) / 2;
        }
        return excess;
    }

    /**
     * 把已旋转的位图裁到最大打印宽度，再把四周边距涂白。
     *
     * @param rotation        页面旋转角度（位图已按它旋转）
     * @param width           页面宽（像素，旋转前）
     * @param height          页面高（像素，旋转前）
     * @param bitmap          已旋转的页面
     * @param left            左边距（像素）
     * @param top             上边距（像素）
     * @param right           右边距（像素）
     * @param bottom          下边距（像素）
     * @param maxLabelWidth   最大打印宽度（mm）
     * @param dotsPerMm       每毫米点数
     * @param cuttingPosition 裁切位置
     * @return 裁切后的位图
     */
    public static Bitmap getTrimmingData(int rotation, int width, int height, Bitmap bitmap, int left, int top,
                                         int right, int bottom, int maxLabelWidth, int dotsPerMm,
                                         int cuttingPosition) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 位图已旋转，这里按0度计算沿打印头方向的宽度
        int trim = getTrimming(0, w, h, cuttingPosition, maxLabelWidth * dotsPerMm);
        int cutLeft = cuttingPosition == CUTTING_POSITION_BOTH_SIDES ? trim : 0;
        int keptWidth = cuttingPosition == CUTTING_POSITION_BOTH_SIDES ? w - 2 * trim : w - trim;
        if (keptWidth <= 0) {
            keptWidth = 1;
        }
        int[] pixels = new int[keptWidth * h];
        bitmap.getPixels(pixels, 0, keptWidth, cutLeft, 0, keptWidth, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < keptWidth; x++) {
                if (x < left || x >= keptWidth - right || y < top || y >= h - bottom) {
                    pixels[y * keptWidth + x] = Color.WHITE;
                }
            }
        }
        return Bitmap.createBitmap(pixels, keptWidth, h, Bitmap.Config.ARGB_8888);
    }
}
