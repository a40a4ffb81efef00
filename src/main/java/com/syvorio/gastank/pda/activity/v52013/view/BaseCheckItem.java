/*
 * Shared base for check-item rows: stores the item title, shows it with a one-based sequence
 * prefix, and holds a choice-change callback. The prefix uses Chinese numerals when the default
 * locale language is zh and digits otherwise. Subclasses call setText while binding data and fire
 * mOnChooseChangeCallBack themselves.
 */
package com.syvorio.gastank.pda.activity.v52013.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvorio.gastank.pda.util.Utils;

import java.util.Locale;

public abstract class BaseCheckItem extends LinearLayout implements ICheckItem {
    private String title;
    public OnChooseChangeCallBack mOnChooseChangeCallBack;

    public BaseCheckItem(Context context) {
        super(context);
    }

    public BaseCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setText(int index, String title, TextView title_tv) {
        this.title = title;
        // The index arrives zero-based, so 0 becomes "1、title" (digits shown), while any negative
        // index such as -1 becomes 0 and shows the bare title.
        index += 1;
        if (index < 1) {
            title_tv.setText(title);
        } else {
            if (Locale.getDefault().getLanguage().equals("zh")) {
                title_tv.setText(String.format("%s、%s", Utils.num2Chinese(index), title));
            } else {
                title_tv.setText(String.format("%s、%s", index, title));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void SetOnChooseChangeCallBack(OnChooseChangeCallBack mOnChooseChangeCallBack) {
        this.mOnChooseChangeCallBack = mOnChooseChangeCallBack;
    }

    public interface OnChooseChangeCallBack {
        void onChange();
    }
}
