/*
 * Converts tank date codes between a 12-character text form and a 9-byte binary form. getRqm
 * encodes the text as byte 0 for the ASCII head, byte 1 for the year, byte 2 for the month, bytes
 * 3–4 for the batch, bytes 5–6 for the serial, byte 7 as zero and byte 8 as the marker 1.
 * getDateCode reverses this for marked arrays and reads any other array as plain ASCII.
 * getBluetoothReaderDateCode first turns a reader's hex string into bytes.
 */
package com.syvorio.gastank.pda.business;

import com.syvorio.gastank.pda.util.ConvertUtil;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 新国际 兼容 安全二维码或条形码
 */
public class NewGbUtils {

    /**
     * Only a 9-byte array ending in 1 counts; an 8-byte array, or one with any other last byte, is
     * read as plain ASCII.
     */
    public static boolean isNewGbData(byte[] rqm) {
        if (rqm.length == 9 && rqm[8] == 1) {
            return true;
        }
        return false;
    }

    /**
     * 解析成新国标的码
     *
     * @param rqm 8位或9位16进制的byte[]
     * @return
     */
    public static String getDateCode(byte[] rqm) {

        // 判断是否是新数字化码
        if (NewGbUtils.isNewGbData(rqm)) {
            byte[] head, year, month, batchNumber, serialNumber;
            head = new byte[1];
            year = new byte[1];
            month = new byte[1];
            batchNumber = new byte[2];
            serialNumber = new byte[2];
            // 拷贝
            System.arraycopy(rqm, 0, head, 0, 1);
            System.arraycopy(rqm, 1, year, 0, 1);
            System.arraycopy(rqm, 2, month, 0, 1);
            System.arraycopy(rqm, 3, batchNumber, 0, 2);
            System.arraycopy(rqm, 5, serialNumber, 0, 2);
            // 拿到内容字符串
            String headStr = ConvertUtil.getASCIIString(head);
            // Padding widths of 2, 2, 3 and 4 after the one-character head rebuild the 12
            // characters that getRqm slices. For example, a year value of 5 gives "05", and a
            // batch of 7 gives "007". A value wider than its width is not cut, so a serial of
            // 12345 yields five digits.
            String yearStr = String.format(Locale.CHINA, "%02d", ConvertUtil.byteArray2Int(year));
            String monthStr = String.format(Locale.CHINA, "%02d", ConvertUtil.byteArray2Int(month));
            String batchNumberStr = String.format(Locale.CHINA, "%03d", ConvertUtil.byteArray2Int(batchNumber));
            String serialNumberStr = String.format(Locale.CHINA, "%04d", ConvertUtil.byteArray2Int(serialNumber));
            return String.format("%s%s%s%s%s", headStr, yearStr, monthStr, batchNumberStr, serialNumberStr);
        }
        return ConvertUtil.getASCIIString(rqm);
    }

    /**
     * 接收蓝牙阅读器QrCode
     *
     * @param dateCode 蓝牙阅读器传过来的字符串数字,如：436E020007FA
     * @return
     */
    public static String getBluetoothReaderDateCode(String dateCode) {
        // Each byte takes two hex digits, so "0A1F" gives bytes 10 and 31; an odd-length string
        // drops its last character.
        byte[] rqm = new byte[dateCode.length() / 2];
        for (int i = 0; i < rqm.length; i++) {
            int j = i * 2, k = j + 2;

            try {
                int ii = Integer.parseInt(dateCode.substring(j, k), 16);
                // A parsed pair is 0 to 255, and the cast stores values above 127 as negative
                // bytes; a pair that fails to parse leaves its byte 0 and the loop continues.
                rqm[i] = (byte) (ii & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If decoding throws, the reader's original string is returned unchanged.
        try {
            return NewGbUtils.getDateCode(rqm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateCode;
    }

    /**
     * 获取日期码
     *
     * @param ftbm
     * @return
     */
    public static byte[] getRqm(String ftbm) {
        // Only 12-character codes are packed; any other length comes back as its bytes in the
        // platform default charset.
        if (ftbm.length() == 12) {
            // 字节数组声明
            byte[] rqm = new byte[9],
                    head, year, month, batchNumber, serialNumber;
            // 从0开始算--------------
            // 拿到内容字符串
            String headStr = ftbm.substring(0, 1);
            String yearStr = ftbm.substring(1, 3);
            String monthStr = ftbm.substring(3, 5);
            String batchNumberStr = ftbm.substring(5, 8);
            String serialNumberStr = ftbm.substring(8, 12);
            // 转成字节
            head = headStr.getBytes(Charset.forName("ascii"));
            // Non-digit text makes parseInt throw, which is not caught here. Two-digit year and
            // month values fit in one byte, and batch values up to 999 and serial values up to
            // 9999 fit in two.
            year = ConvertUtil.intTo1Bytes(Integer.parseInt(yearStr));
            month = ConvertUtil.intTo1Bytes(Integer.parseInt(monthStr));
            batchNumber = ConvertUtil.intTo2Bytes(Integer.parseInt(batchNumberStr));
            serialNumber = ConvertUtil.intTo2Bytes(Integer.parseInt(serialNumberStr));
            // 拷贝
            System.arraycopy(head, 0, rqm, 0, 1);
            System.arraycopy(year, 0, rqm, 1, 1);
            System.arraycopy(month, 0, rqm, 2, 1);
            System.arraycopy(batchNumber, 0, rqm, 3, 2);
            System.arraycopy(serialNumber, 0, rqm, 5, 2);
            // rqm[7] 为空
            // rqm[8] 为识别标识，如果是新数字安全二维码则是1
            rqm[7] = 0;
            // This marker makes isNewGbData accept the array, so getDateCode turns it back into
            // the same 12-character text.
            rqm[8] = 1;
            return rqm;
        }

        return ftbm.getBytes();

    }
}
