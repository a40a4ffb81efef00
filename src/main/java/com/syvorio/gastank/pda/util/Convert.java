package com.syvorio.gastank.pda.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据转换（日期、字节、数字）。ConvertUtil、StringUtil、DateUtils、TimeUtils 中同名的转换都交给这里。
 */
public class Convert {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转十六进制字符串，例如 {0x06, 0xA1} 得到 "06A1"。
     * Upper case, two characters per byte; the Bluetooth reader commands ("A1", "A4") are
     * compared against this form.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 字节数组转十进制字符串，每个字节两位，例如时间 {21, 3, 5, 12} 得到 "21030512"。
     * Bytes are read unsigned; a value above 99 takes three digits. An empty array gives "".
     */
    public static String bytesToDecString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02d", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 字节数组按ASCII转字符串。
     * Zero bytes are the unused padding of a chip field and are skipped, so an all-zero field
     * gives "".
     */
    public static String getASCIIString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            if (b != 0) {
                sb.append((char) (b & 0xFF));
            }
        }
        return sb.toString();
    }

    /**
     * 芯片中的最近检验日期（年-2000、月、日 三个字节）转为 yyyyMMdd。
     * {23, 5, 17} gives "20230517". A field that was never written (year 0 and month 0) gives "",
     * so callers can tell "no date on the tag" from a real date.
     */
    public static String bytesToLastCheckDate(byte[] bytes) {
        int year = bytes[0] & 0xFF;
        int month = bytes[1] & 0xFF;
        int day = bytes[2] & 0xFF;
        if (year == 0 && month == 0) {
            return "";
        }
        return String.format(Locale.US, "%04d%02d%02d", 2000 + year, month, day);
    }

    /**
     * 格式化日期，date 为空时返回 ""。
     */
    public static String dateFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 按格式解析日期，空串或解析失败时返回 null。
     */
    public static Date dateParse(String dateStr, String format) {
        if (dateStr == null || dateStr.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(format).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 字符串转日期：先按 yyyy-MM-dd HH:mm:ss，不成再按 yyyy-MM-dd。都不成时返回 null。
     */
    public static Date toDate(String dateStr) {
        Date date = dateParse(dateStr, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            date = dateParse(dateStr, "yyyy-MM-dd");
        }
        return date;
    }

    /**
     * 按格式转日期，与 dateParse 相同。
     */
    public static Date toDate(String dateStr, String format) {
        return dateParse(dateStr, format);
    }

    /**
     * 字符串转整数，空串或非数字时返回 0。
     */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转小数并四舍五入到 scale 位，例如 ("14.567", 2) 得到 14.57。空串或非数字时返回 0。
     */
    public static double toFloat(String str, int scale) {
        if (str == null) {
            return 0;
        }
        try {
            return round(Double.parseDouble(str.trim()), scale);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 四舍五入到 scale 位小数，例如 (12.35, 1) 得到 12.4。
     */
    public static double round(Double value, int scale) {
        // Goes through the decimal text so 12.35 rounds up, which plain double arithmetic does not.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
