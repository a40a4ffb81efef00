/*
 * Shows a full-width list of ChoiceItem options with an optional text filter. It returns either
 * one tapped row or, in multiple mode, every checked item when confirm is pressed. The constructor
 * fills originalData (the full list) and data (the filtered list the adapter shows) with the same
 * item objects, so checked flags set here live on the caller's items. Filter, single-mode and
 * deselect settings must be set before show(), because onCreate builds the views from them once.
 * Listeners and the check limit are read when rows or buttons are tapped.
 */
package com.syvorio.gastank.pda.view.dropchoose;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.adapter.CommonAdapter;
import com.syvorio.gastank.pda.adapter.ViewHolder;
import com.syvorio.gastank.pda.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对话框
 */
public class MultipleChoiceDialog extends Dialog implements View.OnClickListener {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * These views stay null until onCreate runs initView, so setTitle must not be called before
     * the dialog is shown.
     */
    private TextView title_tv;
    private LinearLayout filterLl;
    private EditText filterEt;
    private ListView data_lv;
    private Button close_btn;
    private Button ok_btn;

    /**
     * Binds the filtered data list, not originalData, so filter results appear after
     * notifyDataSetChanged.
     */
    private CommonAdapter<ChoiceItem> adapter;

    private String title;
    /**
     * 展示原始数据
     */
    private List<ChoiceItem> originalData = new ArrayList<>();
    /**
     * 选项数据（过滤后数据）
     */
    private List<ChoiceItem> data = new ArrayList<>();
    /**
     * 单选回调
     */
    private OnSingleChoiceListener singleChoiceListener;
    /**
     * 多选回调
     */
    private OnMultipleChoiceListener multipleChoiceListener;
    /**
     * 取消回调
     */
    private OnDeselectListener onDeselectListener;
    /**
     * 判断是否为单选
     */
    private boolean isSingleChoice = true;
    /**
     * 判断是否显示查询输入框
     */
    private boolean isShowFilter = true;

    /**
     * 多选时，最多可以选中个数
     */
    private int maxCheckCount = 100;
    /**
     * 判断是否显示取消按钮
     */
    private Boolean isShowDeselect = false;

    /**
     * The passed list is not kept, so later changes to that list do not reach the dialog, while
     * changes to its items do.
     */
    public MultipleChoiceDialog(Context context, String title, List<ChoiceItem> data) {
        super(context, R.style.boxDialog);
        this.mContext = context;
        this.title = title;
        originalData.clear();
        originalData.addAll(data);
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog opens, even when the filter field is
        // shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.dialog_window_multi_choice);
        setWindowMaxWidth(getContext());
        initView();
    }

    public void setWindowMaxWidth(Context context){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Resources res = context.getResources();
        // The width is the display's full pixel width, for example 720 on a screen 720 pixels
        // wide, so the dialog spans the screen.
        lp.width = res.getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }
    private void initView() {
        filterLl = findViewById(R.id.filterLl);
        filterEt = findViewById(R.id.filterEt);
        title_tv = findViewById(R.id.title_tv);
        data_lv = findViewById(R.id.data_lv);
        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
        ok_btn = findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);
        filterLl.setVisibility(isShowFilter ? View.VISIBLE : View.GONE);
        // In single mode a tap picks the row and closes the dialog, so the confirm button is
        // hidden. Without a deselect button, the close button gets a fixed width of 300 pixels.
        if (isSingleChoice) {
            ok_btn.setVisibility(View.GONE);
            if (!isShowDeselect){
                ViewGroup.LayoutParams para1;
                para1 = new LinearLayout.LayoutParams(300, close_btn.getLayoutParams().height);
                close_btn.setLayoutParams(para1);
            }
        }

        // Each row shows the display text and a checkbox that mirrors the item's flag; checked
        // rows also get a different text colour. Rows are rebound on every notifyDataSetChanged.
        adapter = new CommonAdapter<ChoiceItem>(mContext, data, R.layout.multi_choice_item) {
            @Override
            public void convert(ViewHolder helper, int position, ChoiceItem item) {
                TextView tv = helper.getView(R.id.textview);
                tv.setText(item.getDisplay());
                if (item.isChecked()){
                    tv.setTextColor(Color.parseColor("#3EAFB8"));
                }else {
                    tv.setTextColor(Color.parseColor("#606266"));
                }
                CheckBox ckBox = helper.getView(R.id.checkbox);
                ckBox.setChecked(item.isChecked());
            }
        };
        data_lv.setAdapter(adapter);
        data_lv.setItemsCanFocus(false);
        // The ListView's choice mode is set, but rows take their state from the ChoiceItem flags
        // that onItemClick toggles.
        data_lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        data_lv.setDividerHeight(0);
        data_lv.setOnItemClickListener(new ItemClickListener());
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        filterEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change refilters from originalData.
                filterData();
            }
        });
    }

    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels by the screen density and rounds the result; for example, 10 dp at
        // density 1.5 gives 15.
        return Math.round(dipValue * scale);
    }

    @Override
    public void onClick(View v) {
        // Close dismisses without calling any listener; flags toggled before that stay on the
        // items.
        if (close_btn == v) {
            close();
        } else if (ok_btn == v) {
            ArrayList<Integer> choiceIndexList = new ArrayList<>();
            ArrayList<ChoiceItem> choiceItemList = new ArrayList<>();
            // Positions are within the full option list; checked items hidden by the filter are
            // reported too.
            for (int i = 0; i < originalData.size(); i++) {
                ChoiceItem choiceItem = originalData.get(i);
                if (choiceItem.isChecked()) {
                    choiceIndexList.add(i);
                    choiceItemList.add(choiceItem);
                }
            }
            // The listener runs before dismiss and still gets empty lists when nothing is checked.
            if (multipleChoiceListener != null) {
                multipleChoiceListener.onMultipleChoice(choiceIndexList, choiceItemList);
            }
            close();
        }
    }

    private void close() {
        this.dismiss();
    }

    /**
     * 是否单选
     */
    public void setSingleChoice(boolean isSingleChoice) {
        this.isSingleChoice = isSingleChoice;
    }

    public void setMaxCheckCount(int maxCheckCount) {
        this.maxCheckCount = maxCheckCount;
    }

    /**
     * 判断是否显示取消
     */
    public void showDeselect(Boolean isShowDeselect) {
        this.isShowDeselect = isShowDeselect;
    }
    /**
     * Item的处理
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the filtered data list. In single mode the dialog closes first,
            // then that position and its item go to the listener; no flag is changed here.
            if (isSingleChoice) {
                close();
                if (singleChoiceListener != null) {
                    singleChoiceListener.onSingleChoice(position, data.get(position));
                }
            } else {
                // Unchecking is always allowed; checking requires the number of checked options to
                // be below maxCheckCount.
                if (data.get(position).isChecked()) {
                    data.get(position).setChecked(!data.get(position).isChecked());
                    adapter.notifyDataSetChanged();
                } else {
                    // All options are counted, so checked items hidden by the filter also count
                    // toward the limit.
                    int checkCount = 0;
                    for (ChoiceItem item : originalData) {
                        if (item.isChecked()) {
                            checkCount = checkCount + 1;
                        }
                    }
                    // With maxCheckCount 3 and three options already checked, checkCount is 3,
                    // which is not below 3, so the tap only shows the limit toast.
                    if (checkCount < maxCheckCount) {
                        data.get(position).setChecked(!data.get(position).isChecked());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast("最多可选" + maxCheckCount + "个");
                    }
                }
            }
        }
    }

    /**
     * 内容过滤
     */
    private void filterData() {
        // Matching is a case-sensitive substring test on the display, so keyword "2" keeps "Tank
        // 2" and "Tank 12". An empty keyword restores every option in its original order, and each
        // display must be non-null.
        String keyword = filterEt.getText().toString();
        data.clear();
        if (TextUtils.isEmpty(keyword)) {
            data.addAll(originalData);
        } else {
            // 关键字查询时，显示数据需要过滤
            for (ChoiceItem item : originalData) {
                if (item.getDisplay().contains(keyword)) {
                    // 过滤显示数据，内存中原始数据保持不变
                    data.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置选项数据
     *
     * @param datas
     */
    private void setData(List<ChoiceItem> datas) {
        // Replaces both lists and refreshes them. The adapter is created in initView, so onCreate
        // must have run first.
        this.originalData.clear();
        this.originalData.addAll(datas);

        this.data.clear();
        this.data.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    private void setTitle(String title) {
        // An empty title leaves the current title text in place.
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
    }

    /**
     * 是否显示过滤框
     *
     * @param isShowFilter
     */
    public void showFilter(boolean isShowFilter) {
        this.isShowFilter = isShowFilter;
    }

    /**
     * 单选回调
     */
    public interface OnSingleChoiceListener {

        void onSingleChoice(int choiceIndex, ChoiceItem choiceItem);
    }

    public void setOnSingleChoiceListener(OnSingleChoiceListener singleChoiceListener) {
        this.singleChoiceListener = singleChoiceListener;
    }

    /**
     * 多选回调
     */
    public interface OnMultipleChoiceListener {

        void onMultipleChoice(ArrayList<Integer> choiceIndexList, ArrayList<ChoiceItem> choiceItemList);
    }

    public void setOnMultipleChoiceListener(OnMultipleChoiceListener multipleChoiceListener) {
        this.multipleChoiceListener = multipleChoiceListener;
    }

    /**
     * 取消回调
     */
    public interface OnDeselectListener {

        void onDeselect();
    }

    public void setOnDeselectListener(OnDeselectListener onDeselectListener) {
        this.onDeselectListener = onDeselectListener;
    }
}
