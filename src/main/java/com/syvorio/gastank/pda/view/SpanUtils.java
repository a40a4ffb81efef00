package com.syvorio.gastank.pda.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 富文本拼接工具：append/appendLine 追加一段文字，随后的 setXxx 作用于刚追加的那一段，
 * create() 把结果设置到 TextView 上。
 * <pre>
 * SpanUtils.with(context, tv).append("《隐私政策》").setClickSpan(color, true, listener).create();
 * </pre>
 */
public class SpanUtils {
    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Start and end of the text appended last; style calls apply to this range.
     */
    private int mStart;
    private int mEnd;
    private boolean mHasClickSpan = false;

    private SpanUtils(TextView textView) {
        this.mTextView = textView;
    }

    public static SpanUtils with(Context context, TextView textView) {
        return new SpanUtils(textView);
    }

    /**
     * 追加一段文字
     */
    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        mEnd = mBuilder.length();
        return this;
    }

    /**
     * 追加一个换行（空行）
     */
    public SpanUtils appendLine() {
        return append("\n");
    }

    /**
     * 追加一段文字并换行，样式作用于整段（含换行符），可用于段落样式
     */
    public SpanUtils appendLine(CharSequence text) {
        return append(text + "\n");
    }

    public SpanUtils setBold() {
        return setSpan(new StyleSpan(Typeface.BOLD));
    }

    /**
     * @param size 字号，单位 px
     */
    public SpanUtils setFontSize(int size) {
        return setSpan(new AbsoluteSizeSpan(size));
    }

    /**
     * 段落缩进
     *
     * @param first 首行缩进 px
     * @param rest  其余行缩进 px
     */
    public SpanUtils setLeadingMargin(int first, int rest) {
        return setSpan(new LeadingMarginSpan.Standard(first, rest));
    }

    /**
     * 可点击文字
     *
     * @param color     文字颜色（颜色值）
     * @param underline 是否显示下划线
     * @param listener  点击回调
     */
    public SpanUtils setClickSpan(final int color, final boolean underline, final View.OnClickListener listener) {
        mHasClickSpan = true;
        return setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        });
    }

    /**
     * 把拼好的文字设置到 TextView，有可点击文字时同时开启链接点击。
     */
    public SpannableStringBuilder create() {
        if (mHasClickSpan) {
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // No highlight box is drawn behind a pressed link.
            mTextView.setHighlightColor(Color.TRANSPARENT);
        }
        mTextView.setText(mBuilder);
        return mBuilder;
    }

    private SpanUtils setSpan(Object span) {
        mBuilder.setSpan(span, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
