/*
 * Compound row that inflates the check_item layout and offers two checkboxes, each able to carry
 * one FillingCheckItemDetailInfo. A caller fills one or both slots, which shows that box with the
 * item's detail name, then reads the checked state back as a boolean or as 1/0 and can clear both
 * at once. An item getter returns null until its slot has been filled.
 */
package com.syvorio.gastank.pda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.models.FillingCheckItemDetailInfo;

public class CheckItem extends LinearLayout {

    private LinearLayout check_root_ll;
    private View view;
    private CheckBox checkbox1;
    private CheckBox checkbox2;
    private FillingCheckItemDetailInfo itemDetail1 = null;
    private FillingCheckItemDetailInfo itemDetail2 = null;


    public CheckItem(Context context) {
        super(context);
        initView(context);
    }

    public CheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.check_item, this, true);
        check_root_ll = view.findViewById(R.id.check_root_ll);
        checkbox1 = view.findViewById(R.id.checkbox1);
        checkbox2 = view.findViewById(R.id.checkbox2);
    }

    /**
     * item1 must not be null, since its detail name is read right away; it also sets the box
     * visible regardless of its prior state.
     */
    public void setView1Data(FillingCheckItemDetailInfo item1) {
        this.itemDetail1 = item1;
        this.checkbox1.setVisibility(VISIBLE);
        this.checkbox1.setText(item1.getItemDetailName());
    }

    public void setView2Data(FillingCheckItemDetailInfo item2) {
        this.itemDetail2 = item2;
        this.checkbox2.setVisibility(VISIBLE);
        this.checkbox2.setText(item2.getItemDetailName());
    }

    /**
     * Maps the checked state to 1 and unchecked to 0, for callers that store the result as a
     * number.
     */
    public int getChecked1State() {
        if (this.checkbox1.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getChecked2State() {
        if (this.checkbox2.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean isChecked1() {
        return checkbox1.isChecked();
    }

    public boolean isChecked2() {
        return checkbox2.isChecked();
    }

    public void cleanCheck() {
        checkbox1.setChecked(false);
        checkbox2.setChecked(false);
    }

    public FillingCheckItemDetailInfo getItemDetail1() {
        return itemDetail1;
    }

    public FillingCheckItemDetailInfo getItemDetail2() {
        return itemDetail2;
    }

    /**
     * Only 0 to 10 are valid; any other value is outside the array and throws.
     */
    public static String num2Chinese(int temp) {
        String[] str = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        return str[temp];
    }
}
