/*
 * Title row inflated from check_item_title that shows a heading, numbered with a Chinese numeral
 * when given a positive index.
 */
package com.syvorio.gastank.pda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;

public class CheckItemTitle extends LinearLayout
{

    private View view;

    private TextView title_tv;

    public CheckItemTitle(Context context) {
        super(context);
        initView(context);
    }

    public CheckItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.check_item_title, this, true);
        title_tv = view.findViewById(R.id.title_tv);
    }

    /**
     * An index below 1 shows the text unchanged; index 3 with text "A" shows "三、A"; an index above
     * 10 throws inside num2Chinese.
     */
    public void setText(int index,String text) {
        if (index < 1){
            title_tv.setText(text);
        }else{
            title_tv.setText(num2Chinese(index)+"、"+text);
        }

    }

    public static String num2Chinese(int temp) {
        String[] str = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        return str[temp];
    }
}
