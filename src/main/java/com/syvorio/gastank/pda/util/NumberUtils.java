package com.syvorio.gastank.pda.util;

/**
 * 数字转中文
 */
public class NumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CAPITAL_DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] CAPITAL_UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    /**
     * 整数转中文，isCapital 为 true 时用大写（壹贰叁）。
     * Examples: 3 gives "三", 12 gives "十二" (capital "壹拾贰"), 105 gives "一百零五",
     * 100000001 gives "一亿零一". Negative numbers get the prefix "负".
     */
    public static String toChinese(int number, boolean isCapital) {
        String[] digits = isCapital ? CAPITAL_DIGITS : DIGITS;
        if (number == 0) {
            return digits[0];
        }
        long num = Math.abs((long) number);
        StringBuilder result = new StringBuilder();
        int sectionIndex = 0;
        boolean needZero = false;
        // Works in 4-digit sections from the lowest. A zero joins two sections when the lower
        // one has fewer than four digits, e.g. 1 0005 gives "一万零五".
        while (num > 0) {
            int section = (int) (num % 10000);
            if (needZero) {
                result.insert(0, digits[0]);
            }
            if (section != 0) {
                result.insert(0, sectionToChinese(section, isCapital) + SECTION_UNITS[sectionIndex]);
            }
            needZero = section == 0 ? !needZero && result.length() > 0 : section < 1000;
            num /= 10000;
            sectionIndex++;
        }
        String str = result.toString();
        // Spoken form drops the leading one of ten: "十二", not "一十二".
        if (!isCapital && str.startsWith("一十")) {
            str = str.substring(1);
        }
        return number < 0 ? "负" + str : str;
    }

    private static String sectionToChinese(int section, boolean isCapital) {
        String[] digits = isCapital ? CAPITAL_DIGITS : DIGITS;
        String[] units = isCapital ? CAPITAL_UNITS : UNITS;
        StringBuilder sb = new StringBuilder();
        boolean zero = true;
        int unitIndex = 0;
        while (section > 0) {
            int digit = section % 10;
            if (digit == 0) {
                // Several zeros in a row, or zeros at the end, give at most one "零".
                if (!zero) {
                    zero = true;
                    sb.insert(0, digits[0]);
                }
            } else {
                zero = false;
                sb.insert(0, digits[digit] + units[unitIndex]);
            }
            unitIndex++;
            section /= 10;
        }
        return sb.toString();
    }
}
