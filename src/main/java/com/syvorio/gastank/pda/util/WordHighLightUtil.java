package com.syvorio.gastank.pda.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中关键字高亮
 */
public class WordHighLightUtil {

    /**
     * 把 text 中出现的每一处 keyword（不区分大小写）标成 color 颜色。
     * The keyword is matched literally, so "." or "+" in it are not pattern characters. A null
     * text gives "".
     */
    public static CharSequence matcherSearchTitle(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (keyword == null || keyword.length() == 0) {
            return spannable;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
