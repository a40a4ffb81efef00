/*
 * A CountDownTimer that disables a TextView and shows the whole seconds left on it, then shows an
 * end string resource and re-enables the view when time runs out.
 */
package com.syvorio.gastank.pda.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;

/**
 * 计时器工具类
 */
public class CountDownTimerUtils extends CountDownTimer {
    /**
     * Default length in milliseconds for the constructors that take no duration; these tick every
     * 1000 ms.
     */
    public static final int TIME_COUNT = 61000;
    private TextView tv;
    private int endStrRid;

    /**
     * Zero means unset, and onTick and onFinish then leave the text color alone; only the
     * four-argument constructor sets these fields.
     */
    private int normalColor;
    private int timingColor;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, TextView tv, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.endStrRid = endStrRid;
    }

    public CountDownTimerUtils(TextView tv, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.tv = tv;
        this.endStrRid = endStrRid;
    }

    public CountDownTimerUtils(TextView tv) {
        super(TIME_COUNT, 1000);
        this.tv = tv;
        this.endStrRid = R.string.get_message_code;
    }

    public CountDownTimerUtils(TextView tv, int normalColor, int timingColor) {
        this(tv);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    @Override
    public void onFinish() {
        if (normalColor != 0) {
            tv.setTextColor(normalColor);
        }
        tv.setText(endStrRid);
        tv.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timingColor != 0) {
            tv.setTextColor(timingColor);
        }
        tv.setEnabled(false);
        // Integer division truncates, so 59999 ms left shows as 59 seconds.
        tv.setText(millisUntilFinished / 1000 + "秒");
    }
}
