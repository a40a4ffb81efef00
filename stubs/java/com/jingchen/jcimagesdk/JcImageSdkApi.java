/*
 * Stand-in for the Jingchen (精臣) image SDK's JcImageSdkApi (a vendor AAR with a native renderer
 * no registry serves): it keeps what the draw calls describe, a drawing board and its list of
 * elements, and GenerateLableJson returns that label as UTF-8 JSON; GenerateLableImage draws such a
 * label into a grey image for the printer SDK. The QR and barcode format checks hand on to ZXing core.
 */
package com.jingchen.jcimagesdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 标签绘制：InitDrawingBoard开始一张标签，Draw*添加元素，GenerateLableJson输出JSON并清空元素（画板保留）。
 * 返回值：0成功；-1未初始化画板或内容为空；-2内容无法编码；-3不支持的参数。
 */
public final class JcImageSdkApi {

    public static final int OK = 0;
    public static final int ERROR_NO_CONTENT = -1;
    public static final int ERROR_CANNOT_ENCODE = -2;
    public static final int ERROR_UNSUPPORTED = -3;

    /** DrawLableBarCode的码制：CODE128（应用绘制条码时使用的类型） */
    public static final int BARCODE_CODE128 = 20;

    private static JSONObject board;
    private static JSONArray elements;
    private static final Map<String, String> settings = new HashMap<>();

    private JcImageSdkApi() {
    }

    /**
     * 初始化画板
     *
     * @param width  宽（mm）
     * @param height 高（mm）
     * @param rotate 旋转角度
     * @param path   第四个参数，原样记录（应用传""）
     */
    public static synchronized int InitDrawingBoard(float width, float height, int rotate, String path) {
        try {
            board = new JSONObject();
            board.put("width", num(width));
            board.put("height", num(height));
            board.put("rotate", rotate);
            board.put("path", path == null ? "" : path);
            elements = new JSONArray();
            return OK;
        } catch (JSONException e) {
            board = null;
            return ERROR_CANNOT_ENCODE;
        }
    }

    /**
     * 条形码
     */
    public static synchronized int DrawLableBarCode(float x, float y, float width, float height, int codeType,
                                                    String value, float fontSize, int rotate, int textHeight,
                                                    int textPosition) {
        return add(element("barcode", x, y, width, height)
                .put("codeType", codeType)
                .put("value", value)
                .put("fontSize", num(fontSize))
                .put("rotate", rotate)
                .put("textHeight", textHeight)
                .put("textPosition", textPosition));
    }

    /**
     * 图形（矩形、圆等）
     */
    public static synchronized int DrawLableGraph(float x, float y, float width, float height, int graphType,
                                                  int rotate, float lineWidth, float cornerRadius, int lineType,
                                                  float[] dash) {
        return add(element("graph", x, y, width, height)
                .put("graphType", graphType)
                .put("rotate", rotate)
                .put("lineWidth", num(lineWidth))
                .put("cornerRadius", num(cornerRadius))
                .put("lineType", lineType)
                .put("dash", nums(dash)));
    }

    /**
     * 图片
     */
    public static synchronized int DrawLableImage(String path, float x, float y, float width, float height,
                                                  int rotate, int imageProcessing, float threshold) {
        return add(element("image", x, y, width, height)
                .put("path", path)
                .put("rotate", rotate)
                .put("imageProcessing", imageProcessing)
                .put("threshold", num(threshold)));
    }

    /**
     * 线条
     */
    public static synchronized int DrawLableLine(float x, float y, float x1, float y1, int lineType, int lineWidth,
                                                 float[] dash) {
        return add(new Json()
                .put("type", "line")
                .put("x", num(x))
                .put("y", num(y))
                .put("x1", num(x1))
                .put("y1", num(y1))
                .put("lineType", lineType)
                .put("lineWidth", lineWidth)
                .put("dash", nums(dash)));
    }

    /**
     * 二维码
     */
    public static synchronized int DrawLableQrCode(float x, float y, float width, float height, String value,
                                                   int codeType, int rotate) {
        return add(element("qrcode", x, y, width, height)
                .put("value", value)
                .put("codeType", codeType)
                .put("rotate", rotate));
    }

    /**
     * 文字
     *
     * @param fontStyle 粗体、斜体、下划线、删除线
     */
    public static synchronized int DrawLableText(float x, float y, float width, float height, String value,
                                                 String fontFamily, float fontSize, int rotate, int lineMode,
                                                 int alignHorizontal, int alignVertical, float lineSpacing,
                                                 float letterSpacing, boolean[] fontStyle) {
        JSONArray style = new JSONArray();
        if (fontStyle != null) {
            for (boolean b : fontStyle) {
                style.put(b);
            }
        }
        return add(element("text", x, y, width, height)
                .put("value", value)
                .put("fontFamily", fontFamily)
                .put("fontSize", num(fontSize))
                .put("rotate", rotate)
                .put("lineMode", lineMode)
                .put("alignHorizontal", alignHorizontal)
                .put("alignVertical", alignVertical)
                .put("lineSpacing", num(lineSpacing))
                .put("letterSpacing", num(letterSpacing))
                .put("fontStyle", style));
    }

    /**
     * 输出当前标签的JSON（UTF-8），之后清空元素以便画下一张；未初始化画板时返回null
     */
    public static synchronized byte[] GenerateLableJson() {
        if (board == null) {
            return null;
        }
        try {
            JSONObject label = new JSONObject(board.toString());
            label.put("elements", elements);
            elements = new JSONArray();
            return label.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 二维码内容校验
     *
     * @param errorCorrection 纠错等级：0=L，1=M，2=Q，3=H
     */
    public static int qrcodeFormatCheck(int errorCorrection, String content) {
        if (content == null || content.isEmpty()) {
            return ERROR_NO_CONTENT;
        }
        ErrorCorrectionLevel[] levels = {ErrorCorrectionLevel.L, ErrorCorrectionLevel.M,
                ErrorCorrectionLevel.Q, ErrorCorrectionLevel.H};
        if (errorCorrection < 0 || errorCorrection >= levels.length) {
            return ERROR_UNSUPPORTED;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Encoder.encode(content, levels[errorCorrection], hints);
            return OK;
        } catch (WriterException e) {
            return ERROR_CANNOT_ENCODE;
        }
    }

    /**
     * 条形码内容校验
     *
     * @param barcodeType 码制，同DrawLableBarCode的codeType
     */
    public static int barcodeFormatCheck(int barcodeType, String content) {
        if (content == null || content.isEmpty()) {
            return ERROR_NO_CONTENT;
        }
        if (barcodeType != BARCODE_CODE128) {
            return ERROR_UNSUPPORTED;
        }
        try {
            new Code128Writer().encode(content, BarcodeFormat.CODE_128, 1, 1);
            return OK;
        } catch (IllegalArgumentException | WriterException e) {
            return ERROR_CANNOT_ENCODE;
        }
    }

    /**
     * 初始化图像处理参数（如字体目录"fontFamilyPath"）；路径不存在时返回-1
     */
    public static synchronized int initImageProcessingDefault(String key, String value) {
        if (key == null || value == null || !new File(value).exists()) {
            return ERROR_NO_CONTENT;
        }
        settings.put(key, value);
        return OK;
    }

    /**
     * 把GenerateLableJson输出的标签画成灰度图（ImageParam：每像素一字节，0黑255白），每毫米multiple点。
     * 条码（CODE128）、二维码、线条、图形与图片逐点画出；文字用android.graphics绘制。
     *
     * @return JSON无法解析或标签尺寸不合法时为null
     */
    public static synchronized ImageParam GenerateLableImage(String json, float multiple) {
        JSONObject label;
        try {
            label = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        int width = Math.round((float) label.optDouble("width", 0) * multiple);
        int height = Math.round((float) label.optDouble("height", 0) * multiple);
        if (width <= 0 || height <= 0) {
            return null;
        }
        ImageParam image = new ImageParam();
        image.width = width;
        image.height = height;
        image.data = new byte[width * height];
        Arrays.fill(image.data, (byte) 0xFF);
        JSONArray list = label.optJSONArray("elements");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject e = list.optJSONObject(i);
            if (e != null) {
                drawElement(image, e, multiple);
            }
        }
        return image;
    }

    private static void drawElement(ImageParam image, JSONObject e, float m) {
        int x = Math.round((float) e.optDouble("x", 0) * m);
        int y = Math.round((float) e.optDouble("y", 0) * m);
        int w = Math.round((float) e.optDouble("width", 0) * m);
        int h = Math.round((float) e.optDouble("height", 0) * m);
        switch (e.optString("type")) {
            case "qrcode":
                drawQrCode(image, e.optString("value"), x, y, w, h);
                break;
            case "barcode":
                drawBarcode(image, e, x, y, w, h, m);
                break;
            case "text":
                drawText(image, e.optString("value"), x, y, w, h, (float) e.optDouble("fontSize", 3) * m,
                        e.optInt("alignHorizontal", 0), e.optInt("alignVertical", 1),
                        (float) e.optDouble("letterSpacing", 0) * m, e.optJSONArray("fontStyle"));
                break;
            case "line":
                drawLine(image, x, y, Math.round((float) e.optDouble("x1", 0) * m),
                        Math.round((float) e.optDouble("y1", 0) * m), Math.max(1, e.optInt("lineWidth", 1)));
                break;
            case "graph":
                int t = Math.max(1, Math.round((float) e.optDouble("lineWidth", 0.2) * m));
                fill(image, x, y, w, t);
                fill(image, x, y + h - t, w, t);
                fill(image, x, y, t, h);
                fill(image, x + w - t, y, t, h);
                break;
            case "image":
                drawImage(image, e.optString("path"), x, y, w, h, (float) e.optDouble("threshold", 127));
                break;
            default:
                break;
        }
    }

    /**
     * 二维码居中画在w×h框内，纠错等级M，模块按整数倍放大（框太小时按比例取点）
     */
    private static void drawQrCode(ImageParam image, String value, int x, int y, int w, int h) {
        if (value == null || value.isEmpty() || w <= 0 || h <= 0) {
            return;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        ByteMatrix matrix;
        try {
            matrix = Encoder.encode(value, ErrorCorrectionLevel.M, hints).getMatrix();
        } catch (WriterException e) {
            return;
        }
        int modules = matrix.getWidth();
        int side = Math.min(w, h);
        int scale = side / modules;
        int size = scale > 0 ? scale * modules : side;
        int left = x + (w - size) / 2;
        int top = y + (h - size) / 2;
        for (int py = 0; py < size; py++) {
            for (int px = 0; px < size; px++) {
                if (matrix.get(px * modules / size, py * modules / size) == 1) {
                    set(image, left + px, top + py);
                }
            }
        }
    }

    /**
     * CODE128条码：条占框高减去文字高，文字（textPosition 0在下，1在上，其它不画）用fontSize
     */
    private static void drawBarcode(ImageParam image, JSONObject e, int x, int y, int w, int h, float m) {
        String value = e.optString("value");
        if (e.optInt("codeType") != BARCODE_CODE128 || value.isEmpty() || w <= 0 || h <= 0) {
            return;
        }
        boolean[] bars;
        try {
            bars = new Code128Writer().encode(value);
        } catch (IllegalArgumentException ex) {
            return;
        }
        int position = e.optInt("textPosition", 0);
        int textHeight = position == 0 || position == 1 ? Math.round((float) e.optDouble("textHeight", 0) * m) : 0;
        textHeight = Math.min(textHeight, h / 2);
        int barTop = position == 1 ? y + textHeight : y;
        int barHeight = h - textHeight;
        for (int px = 0; px < w; px++) {
            if (bars[px * bars.length / w]) {
                fill(image, x + px, barTop, 1, barHeight);
            }
        }
        if (textHeight > 0) {
            int textTop = position == 1 ? y : y + barHeight;
            drawText(image, value, x, textTop, w, textHeight, (float) e.optDouble("fontSize", 3) * m, 1, 1, 0, null);
        }
    }

    /**
     * 单行文字：alignHorizontal 0左1中2右，alignVertical 0上2下其它居中；fontStyle依次为粗体、斜体、下划线、删除线
     */
    private static void drawText(ImageParam image, String value, int x, int y, int w, int h, float textSize,
                                 int alignHorizontal, int alignVertical, float letterSpacing, JSONArray fontStyle) {
        if (value == null || value.isEmpty() || w <= 0 || h <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface(fontStyle != null && fontStyle.optBoolean(0), fontStyle != null && fontStyle.optBoolean(1)));
        paint.setUnderlineText(fontStyle != null && fontStyle.optBoolean(2));
        paint.setStrikeThruText(fontStyle != null && fontStyle.optBoolean(3));
        if (textSize > 0) {
            paint.setLetterSpacing(letterSpacing / textSize);
        }
        float textWidth = paint.measureText(value);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textX = alignHorizontal == 1 ? (w - textWidth) / 2 : alignHorizontal == 2 ? w - textWidth : 0;
        float lineHeight = metrics.descent - metrics.ascent;
        float top = alignVertical == 0 ? 0 : alignVertical == 2 ? h - lineHeight : (h - lineHeight) / 2;
        Bitmap box = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        box.eraseColor(Color.WHITE);
        new Canvas(box).drawText(value, textX, top - metrics.ascent, paint);
        int[] pixels = new int[w * h];
        box.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                int c = pixels[py * w + px];
                if (Color.alpha(c) >= 128 && Color.red(c) < 128) {
                    set(image, x + px, y + py);
                }
            }
        }
    }

    /**
     * 字体：initImageProcessingDefault设置的"fontFamilyPath"目录下有ZT001.ttf时用它，否则用系统字体
     */
    private static Typeface typeface(boolean bold, boolean italic) {
        int style = bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD
                : italic ? Typeface.ITALIC : Typeface.NORMAL;
        String dir = settings.get("fontFamilyPath");
        File font = dir == null ? null : new File(dir, "ZT001.ttf");
        if (font != null && font.exists()) {
            try {
                return Typeface.create(Typeface.createFromFile(font), style);
            } catch (RuntimeException e) {
                // 字体文件无法加载时用系统字体
            }
        }
        return Typeface.defaultFromStyle(style);
    }

    private static void drawLine(ImageParam image, int x0, int y0, int x1, int y1, int thickness) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 0; i <= steps; i++) {
            int px = steps == 0 ? x0 : x0 + (x1 - x0) * i / steps;
            int py = steps == 0 ? y0 : y0 + (y1 - y0) * i / steps;
            fill(image, px - thickness / 2, py - thickness / 2, thickness, thickness);
        }
    }

    /**
     * 图片缩放到w×h，灰度低于threshold的点画黑
     */
    private static void drawImage(ImageParam image, String path, int x, int y, int w, int h, float threshold) {
        if (path == null || w <= 0 || h <= 0) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, false);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                int c = pixels[py * w + px];
                int gray = (Color.red(c) * 299 + Color.green(c) * 587
                        + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) >= 128 && gray < threshold) {
                    set(image, x + px, y + py);
                }
            }
        }
    }

    private static void fill(ImageParam image, int x, int y, int w, int h) {
        for (int py = y; py < y + h; py++) {
            for (int px = x; px < x + w; px++) {
                set(image, px, py);
            }
        }
    }

    private static void set(ImageParam image, int x, int y) {
        if (x >= 0 && y >= 0 && x < image.width && y < image.height) {
            image.data[y * image.width + x] = 0;
        }
    }

    private static int add(Json element) {
        if (board == null) {
            return ERROR_NO_CONTENT;
        }
        if (element.failed) {
            return ERROR_CANNOT_ENCODE;
        }
        elements.put(element.object);
        return OK;
    }

    private static Json element(String type, float x, float y, float width, float height) {
        return new Json()
                .put("type", type)
                .put("x", num(x))
                .put("y", num(y))
                .put("width", num(width))
                .put("height", num(height));
    }

    /**
     * float按其十进制写法转为double，JSON里6.5f写作6.5而不是6.499999...
     */
    private static double num(float value) {
        return Double.parseDouble(Float.toString(value));
    }

    private static JSONArray nums(float[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (float v : values) {
                try {
                    array.put(num(v));
                } catch (JSONException e) {
                    // NaN/无穷大不写入
                }
            }
        }
        return array;
    }

    /**
     * 链式写JSON，记录是否有值写不进去（如NaN）
     */
    private static final class Json {
        final JSONObject object = new JSONObject();
        boolean failed;

        Json put(String key, Object value) {
            try {
                object.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                failed = true;
            }
            return this;
        }
    }
}
