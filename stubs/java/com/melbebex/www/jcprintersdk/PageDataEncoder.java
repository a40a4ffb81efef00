/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: it turns a label into the line
 * commands a page is sent with.
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jingchen.jcimagesdk.ImageParam;
import com.jingchen.jcimagesdk.JcImageSdkApi;
import com.melbebex.www.jcprintersdk.data.DataGenerator;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页数据编码。页图像为灰度字节（0黑，255白，小于128记为黑点），每行是打印头方向的一排点，
 * 行按走纸方向排列。编码结果按每包packetSize行分组，每组是若干条行指令帧。
 */
public final class PageDataEncoder {
    /** 一条行指令帧最多带的点阵字节数（帧长度字节上限255，减去行号与重复次数） */
    private static final int MAX_LINE_BYTES = 252;

    private PageDataEncoder() {
    }

    /**
     * 编码一页
     *
     * @param image      灰度页图像
     * @param lineDots   每行点数
     * @param lineCount  行数
     * @param packetSize 每包行数
     * @param printMode  打印模式（热敏1、热转印2），两种模式的行数据相同
     * @param isLineData true时白行也按位图行发送，false时连续白行合成空白行指令
     * @param mergeSame  true时连续相同的行合成一条带重复次数的行指令
     * @return 页数据：width为行数，height为每行点数
     * @throws JCPrinter.PrinterException 每行点数超出指令所能携带（6147）
     */
    public static PrintDataHolder encode(byte[] image, int lineDots, int lineCount, int packetSize, int printMode,
                                         boolean isLineData, boolean mergeSame) {
        int lineBytes = (lineDots + 7) / 8;
        if (lineBytes > MAX_LINE_BYTES || lineDots <= 0 || lineCount <= 0) {
            throw new JCPrinter.PrinterException(6147);
        }
        if (packetSize <= 0) {
            packetSize = lineCount;
        }
        byte[] bits = pack(image, lineDots, lineCount);
        List<PrintDataHolder.BlockRow> rows = new ArrayList<>();
        for (int rowStart = 0; rowStart < lineCount; rowStart += packetSize) {
            int rowEnd = Math.min(lineCount, rowStart + packetSize);
            List<PrintDataHolder.DataBlock> blocks = new ArrayList<>();
            int line = rowStart;
            while (line < rowEnd) {
                int run = 1;
                boolean blank = isBlank(bits, line, lineBytes);
                if (blank && !isLineData) {
                    while (line + run < rowEnd && run < 255 && isBlank(bits, line + run, lineBytes)) {
                        run++;
                    }
                    blocks.add(block(DataGenerator.frame(PrintConstants.CMD_BLANK_LINES, line >> 8, line, run)));
                } else {
                    if (mergeSame) {
                        while (line + run < rowEnd && run < 255 && sameLine(bits, line, line + run, lineBytes)) {
                            run++;
                        }
                    }
                    byte[] data = new byte[3 + lineBytes];
                    data[0] = (byte) (line >> 8);
                    data[1] = (byte) line;
                    data[2] = (byte) run;
                    System.arraycopy(bits, line * lineBytes, data, 3, lineBytes);
                    blocks.add(block(DataGenerator.frame(PrintConstants.CMD_LINE, data)));
                }
                line += run;
            }
            PrintDataHolder.BlockRow row = new PrintDataHolder.BlockRow();
            row.blocks = blocks.toArray(new PrintDataHolder.DataBlock[0]);
            rows.add(row);
        }
        PrintDataHolder holder = new PrintDataHolder();
        holder.data = bits;
        holder.width = lineCount;
        holder.height = lineDots;
        holder.blocks = rows.toArray(new PrintDataHolder.BlockRow[0]);
        return holder;
    }

    /**
     * 由标签JSON与页面参数画出页图像：按printMultiple（每毫米点数，缺省时用defaultMultiple）画标签，
     * 移动水平、垂直偏移，涂白margin（上、左、下、右，mm），再按orientation顺时针旋转。
     *
     * @throws JCPrinter.PrinterException JSON无法解析（6656）、标签尺寸不合法（6144）、角度不是90的倍数（6400）
     */
    public static ImageParam renderPage(String json, String pageInfo, float defaultMultiple) {
        int orientation;
        double[] margin = new double[4];
        double horizontalOffset;
        double verticalOffset;
        float multiple;
        try {
            JSONObject info = new JSONObject(pageInfo).getJSONObject("printerImageProcessingInfo");
            orientation = info.optInt("orientation", 0);
            JSONArray margins = info.optJSONArray("margin");
            for (int i = 0; margins != null && i < 4 && i < margins.length(); i++) {
                margin[i] = margins.getDouble(i);
            }
            horizontalOffset = info.optDouble("horizontalOffset", 0);
            verticalOffset = info.optDouble("verticalOffset", 0);
            multiple = (float) info.optDouble("printMultiple", defaultMultiple);
        } catch (JSONException | NullPointerException e) {
            throw new JCPrinter.PrinterException(6656);
        }
        if (orientation % 90 != 0) {
            throw new JCPrinter.PrinterException(6400);
        }
        ImageParam label = JcImageSdkApi.GenerateLableImage(json, multiple);
        if (label == null) {
            throw new JCPrinter.PrinterException(6656);
        }
        if (label.width <= 0 || label.height <= 0) {
            throw new JCPrinter.PrinterException(6144);
        }
        ImageParam moved = shift(label, Math.round(horizontalOffset * multiple), Math.round(verticalOffset * multiple));
        whiten(moved, (int) Math.round(margin[0] * multiple), (int) Math.round(margin[1] * multiple),
                (int) Math.round(margin[2] * multiple), (int) Math.round(margin[3] * multiple));
        return rotate(moved, orientation);
    }

    /**
     * 页面参数中的printMultiple（每毫米点数），没有或无法解析时为defaultMultiple
     */
    public static float getMultiple(String pageInfo, float defaultMultiple) {
        try {
            JSONObject info = new JSONObject(pageInfo).getJSONObject("printerImageProcessingInfo");
            return (float) info.optDouble("printMultiple", defaultMultiple);
        } catch (JSONException | NullPointerException e) {
            return defaultMultiple;
        }
    }

    /**
     * 由位图画出页图像：缩放到width×height毫米，涂白四周边距（mm），再顺时针旋转rotation度
     */
    public static ImageParam fromBitmap(int rotation, Bitmap bitmap, int width, int height, float multiple,
                                        int left, int top, int right, int bottom) {
        if (rotation % 90 != 0) {
            throw new JCPrinter.PrinterException(6400);
        }
        int w = Math.round(width * multiple);
        int h = Math.round(height * multiple);
        if (w <= 0 || h <= 0) {
            throw new JCPrinter.PrinterException(6144);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, false);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        ImageParam page = new ImageParam();
        page.width = w;
        page.height = h;
        page.data = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            // 透明像素当作白色
            page.data[i] = (byte) (Color.alpha(c) < 128 ? 255 : gray);
        }
        whiten(page, Math.round(top * multiple), Math.round(left * multiple), Math.round(bottom * multiple),
                Math.round(right * multiple));
        return rotate(page, rotation);
    }

    /**
     * 裁去每行左侧left点、右侧right点
     */
    public static ImageParam trimSides(ImageParam page, int left, int right) {
        if (left <= 0 && right <= 0) {
            return page;
        }
        int w = page.width - Math.max(0, left) - Math.max(0, right);
        if (w <= 0) {
            throw new JCPrinter.PrinterException(6147);
        }
        ImageParam trimmed = new ImageParam();
        trimmed.width = w;
        trimmed.height = page.height;
        trimmed.data = new byte[w * page.height];
        for (int y = 0; y < page.height; y++) {
            System.arraycopy(page.data, y * page.width + Math.max(0, left), trimmed.data, y * w, w);
        }
        return trimmed;
    }

    private static ImageParam shift(ImageParam page, long dx, long dy) {
        if (dx == 0 && dy == 0) {
            return page;
        }
        ImageParam moved = blank(page.width, page.height);
        for (int y = 0; y < page.height; y++) {
            for (int x = 0; x < page.width; x++) {
                long sx = x - dx;
                long sy = y - dy;
                if (sx >= 0 && sy >= 0 && sx < page.width && sy < page.height) {
                    moved.data[y * page.width + x] = page.data[(int) sy * page.width + (int) sx];
                }
            }
        }
        return moved;
    }

    private static void whiten(ImageParam page, int top, int left, int bottom, int right) {
        for (int y = 0; y < page.height; y++) {
            for (int x = 0; x < page.width; x++) {
                if (y < top || x < left || y >= page.height - bottom || x >= page.width - right) {
                    page.data[y * page.width + x] = (byte) 255;
                }
            }
        }
    }

    private static ImageParam rotate(ImageParam page, int degrees) {
        int turns = ((degrees / 90) % 4 + 4) % 4;
        ImageParam result = page;
        for (int t = 0; t < turns; t++) {
            ImageParam turned = new ImageParam();
            turned.width = result.height;
            turned.height = result.width;
            turned.data = new byte[result.data.length];
            for (int y = 0; y < turned.height; y++) {
                for (int x = 0; x < turned.width; x++) {
                    // 顺时针90度：新(x, y)取原(y, 原高-1-x)
                    turned.data[y * turned.width + x] = result.data[(result.height - 1 - x) * result.width + y];
                }
            }
            result = turned;
        }
        return result;
    }

    private static ImageParam blank(int width, int height) {
        ImageParam page = new ImageParam();
        page.width = width;
        page.height = height;
        page.data = new byte[width * height];
        java.util.Arrays.fill(page.data, (byte) 255);
        return page;
    }

    private static byte[] pack(byte[] image, int lineDots, int lineCount) {
        int lineBytes = (lineDots + 7) / 8;
        byte[] bits = new byte[lineBytes * lineCount];
        for (int y = 0; y < lineCount; y++) {
            for (int x = 0; x < lineDots; x++) {
                int index = y * lineDots + x;
                if (index < image.length && (image[index] & 0xFF) < 128) {
                    bits[y * lineBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return bits;
    }

    private static boolean isBlank(byte[] bits, int line, int lineBytes) {
        for (int i = line * lineBytes; i < (line + 1) * lineBytes; i++) {
            if (bits[i] != 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameLine(byte[] bits, int a, int b, int lineBytes) {
        for (int i = 0; i < lineBytes; i++) {
            if (bits[a * lineBytes + i] != bits[b * lineBytes + i]) {
                return false;
            }
        }
        return true;
    }

    private static PrintDataHolder.DataBlock block(byte[] frame) {
        PrintDataHolder.DataBlock block = new PrintDataHolder.DataBlock();
        block.bytes = frame;
        return block;
    }
}
