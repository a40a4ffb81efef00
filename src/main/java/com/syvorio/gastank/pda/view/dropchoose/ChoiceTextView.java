/*
 * Turns a TextView into a tap-to-open picker. A click builds a fresh MultipleChoiceDialog over the
 * option list, copies this view's filter, single/multiple, limit and deselect settings onto it,
 * and routes its callbacks into setCheckedInfo, setCheckedInfoList and deselect. Those methods set
 * the checked flags on the shared ChoiceItem objects, remember the choice in choiceItem or
 * choiceItems, and write the chosen display text into the view. Options and settings must be
 * supplied before the click, because each dialog reads them only when it is built.
 * setCheckedValue, setCheckedDisplay and setCheckedIndex select an item from code through the same
 * path.
 */
package com.syvorio.gastank.pda.view.dropchoose;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.Utils;

import java.util.ArrayList;

/**
 * 自定义TextView，实现下拉框选择
 */
public class ChoiceTextView extends TextView {
    /**
     * 选项数据
     */
    private ArrayList<ChoiceItem> mDatas;
    /**
     * 选择选项对话框
     */
    private MultipleChoiceDialog multipleChoiceDialog;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 是否显示过滤框
     */
    private boolean isShowFilter = true;

    /**
     * 当前选择项
     */
    private ChoiceItem choiceItem = null;
    /**
     * 多选时的当前选择项
     */
    private ArrayList<ChoiceItem> choiceItems = null;
    /**
     * 提示文字
     */
    private String hintTitle;
    /**
     * 单选回调
     */
    private OnSingleChoiceListener singleChoiceListener;

    /**
     * 取消回调
     */
    private OnDeselectListener onDeselectListener;

    /**
     * Holds the list from the dialog's last confirm. It is null before any multiple choice and
     * after deselect, and clearSelected leaves it unchanged.
     */
    public ArrayList<ChoiceItem> getChoiceItems() {
        return choiceItems;
    }

    /**
     * 判断是否为单选
     */
    private boolean isSingleChoice = true;
    /**
     * 判断是否显示取消按钮
     */
    private Boolean isShowDeselect = false;

    /**
     * 多选时，最多可以选中个数
     */
    private int maxCheckCount = 100;

    /**
     * Read only when the next dialog is built on click, so a change while a dialog is open does
     * not reach that dialog.
     */
    public void setSingleChoice(boolean singleChoice) {
        isSingleChoice = singleChoice;
    }

    public void setMaxCheckCount(int maxCheckCount) {
        this.maxCheckCount = maxCheckCount;
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when Utils.isFastDoubleClick reports true, so a quick second tap does
            // not open a second dialog.
            if (Utils.isFastDoubleClick()){
                return;
            }
            // With a null or empty option list no dialog is built; only a toast is shown.
            if (mDatas == null || mDatas.isEmpty()) {
                ToastUtils.showShortToast("无数据");
                return;
            }
            // The dialog copies mDatas into its own lists but keeps the same ChoiceItem objects,
            // so flags it toggles are seen here.
            multipleChoiceDialog = new MultipleChoiceDialog(mContext, hintTitle, mDatas);
            // The dialog's onCreate reads these settings, so they must be applied before show()
            // below.
            multipleChoiceDialog.showFilter(isShowFilter);
            multipleChoiceDialog.setSingleChoice(isSingleChoice);
            multipleChoiceDialog.setMaxCheckCount(maxCheckCount);
            multipleChoiceDialog.showDeselect(isShowDeselect);

            multipleChoiceDialog.setOnSingleChoiceListener(new MultipleChoiceDialog.OnSingleChoiceListener() {
                @Override
                public void onSingleChoice(int position, ChoiceItem choiceItem) {
                    setCheckedInfo(position, choiceItem);
                }
            });

            multipleChoiceDialog.setOnMultipleChoiceListener(new MultipleChoiceDialog.OnMultipleChoiceListener() {
                @Override
                public void onMultipleChoice(ArrayList<Integer> choiceIndexList, ArrayList<ChoiceItem> choiceItemList) {
                    setCheckedInfoList(choiceIndexList, choiceItemList);
                }
            });
            multipleChoiceDialog.setOnDeselectListener(new MultipleChoiceDialog.OnDeselectListener() {
                @Override
                public void onDeselect() {
                    deselect();
                }
            });
            multipleChoiceDialog.show();
        }
    };

    public ChoiceTextView(Context context, AttributeSet attrs ) {
        super(context, attrs);
        this.mContext = context;
        setOnClickListener(onClickListener);
    }

    /**
     * 设置提示文字
     *
     * @param hintTitle
     */
    public void setHintTitle(String hintTitle) {
        // A null or empty title is ignored and the previous hint stays; otherwise the title
        // becomes both the dialog title and the view hint.
        if (!TextUtils.isEmpty(hintTitle)) {
            this.hintTitle = hintTitle;
            setHint(hintTitle);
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
     * 设置选项数据
     *
     * @param datas
     */
    public void setData(ArrayList<ChoiceItem> datas) {
        // Stores the caller's list itself, so later edits to that list, and clearSelected emptying
        // it, act on the same object.
        this.mDatas = datas;
    }

    /**
     * 设置选项数据
     */
    public void setData(String hintTitle, ArrayList<ChoiceItem> datas) {
        this.mDatas = datas;
        setHintTitle(hintTitle);
    }

    /**
     * 判断是否显示取消
     */
    public void showDeselect(Boolean isShowDeselect) {
        this.isShowDeselect = isShowDeselect;
    }

    /**
     * 取消内容
     */
    public void deselect() {
        // Clears every flag so the next dialog opens with nothing checked, then restores the hint
        // as the text. mDatas must already be set here.
        for (ChoiceItem item : mDatas) {
            item.setChecked(false);
        }
        this.choiceItem = null;
        this.choiceItems = null;
        setText(hintTitle);
        if (onDeselectListener != null) {
            onDeselectListener.onDeselect();
        }
    }

    /**
     * 设置选中内容
     *
     * @param index 当前选中的索引
     * @param item  当前选中的ChoiceItem实体
     */
    private void setCheckedInfo(int index, ChoiceItem item) {
        // setCheckedValue and setCheckedDisplay pass -1 when nothing matched, so an unmatched
        // lookup leaves the current selection unchanged.
        if (index == -1 || index >= mDatas.size() || item == null) {
            return;
        }
        //重置所有选中状态
        for (ChoiceItem temp : mDatas) {
            temp.setChecked(false);
        }
        // After the reset only this item is flagged, so the next dialog highlights just this row.
        this.choiceItem = item;
        // 设置当前选中状态为选中
        choiceItem.setChecked(true);
        if (TextUtils.isEmpty(choiceItem.getDisplay())) {
            setText("");
        } else {
            setText(choiceItem.getDisplay());
        }
        if (singleChoiceListener != null) {
            // The index is passed on as given. When it comes from the dialog it is a row position
            // in the filtered list, which equals the position in mDatas only when no filter text
            // was entered.
            singleChoiceListener.onSingleChoice(index, choiceItem);
        }
    }

    /**
     * 设置选择内容
     *
     * @param choiceIndexList 当前选中的索引
     * @param choiceItemList  当前选中的ChoiceItemList实体
     */
    private void setCheckedInfoList(ArrayList<Integer> choiceIndexList, ArrayList<ChoiceItem> choiceItemList) {
        // 索引中存在负数时取该值，否则为0
        int temp = 0;
        // Keeps the last negative index seen. The dialog's confirm action only reports indexes of
        // zero or more, so temp stays 0 in that case.
        for (int choiceIndex : choiceIndexList) {
            if (choiceIndex < 0) {
                temp = choiceIndex;
            }
        }
        if (temp == -1 || choiceIndexList == null || choiceItemList == null) {
            return;
        }
        this.choiceItems = choiceItemList;
        // 重置所有选中状态
        for (ChoiceItem item : mDatas) {
            item.setChecked(false);
            // Items are matched back to the full list by value and display, ignoring case; every
            // equal pair gets checked.
            for (ChoiceItem checkedItem : choiceItemList) {
                // Two null values count as equal. The display is compared without a null check, so
                // every option needs a non-null display.
                if ((item.getValue() == null ? checkedItem.getValue() == null : item.getValue().equalsIgnoreCase(checkedItem.getValue())) && item.getDisplay().equalsIgnoreCase(checkedItem.getDisplay())) {
                    // 设置当前选中状态为选中
                    item.setChecked(true);
                }
            }

        }
        // 设置显示文字
        StringBuffer sb = new StringBuffer();
        // Each non-empty display is followed by a comma. Choosing "T1" and "T2" shows "T1,T2,",
        // and confirming with nothing checked shows an empty text.
        for (ChoiceItem item : choiceItemList) {
            if (!TextUtils.isEmpty(item.getDisplay())) {
                sb.append(item.getDisplay());
                sb.append(",");
            }
        }
        setText(sb.toString());
        // 回调处理
        if (singleChoiceListener != null) {
            // Multiple mode reuses the single-choice listener. It receives temp (0 from the
            // dialog) and the current choiceItem field, not the list; the list is read through
            // getChoiceItems.
            singleChoiceListener.onSingleChoice(temp, choiceItem);
        }
    }

    /**
     * 根据Value设置选中内容
     *
     * @param value
     */
    public void setCheckedValue(String value) {
        if (mDatas == null || value == null) {
            return;
        }
        int index = -1;
        ChoiceItem itemTemp = null;
        for (int i = 0; i < mDatas.size(); i++) {
            ChoiceItem item = mDatas.get(i);
            // The loop does not stop at a match, so the last match wins. With values A, B, A,
            // asking for A picks index 2. The match is exact and case-sensitive.
            if (item.getValue() != null && item.getValue().equals(value)) {
                index = i;
                itemTemp = item;
            }
        }
        setCheckedInfo(index, itemTemp);
    }

    /**
     * 根据Display设置选中内容
     *
     * @param display
     */
    public void setCheckedDisplay(String display) {
        if (mDatas == null || display == null) {
            return;
        }
        int index = -1;
        ChoiceItem itemTemp = null;
        for (int i = 0; i < mDatas.size(); i++) {
            ChoiceItem item = mDatas.get(i);
            // As in setCheckedValue, the last exact display match wins, and no match leaves the
            // selection untouched.
            if (item.getDisplay() != null && item.getDisplay().equals(display)) {
                index = i;
                itemTemp = item;
            }
        }
        setCheckedInfo(index, itemTemp);
    }

    /**
     * 根据索引设置选中内容
     *
     * @param index 索引
     */
    public void setCheckedIndex(int index) {
        if (index >= 0 && mDatas != null && index < mDatas.size()) {
            ChoiceItem item = mDatas.get(index);
            setCheckedInfo(index, item);
        }
    }
    /**
     * Empties the caller's option list in place and drops the single choice. After this, a click
     * only shows the no-data toast until new data is set.
     */
    public void clearSelected(){
        choiceItem = null;
        if (mDatas!=null){
            mDatas.clear();
        }
        setText("");
    }

    /**
     * 获取选中内容
     *
     * @return
     */
    public ChoiceItem getChoiceItem() {
        return choiceItem;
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
     * 取消回调
     */
    public interface OnDeselectListener {

        void onDeselect();
    }

    public void setOnDeselectListener(OnDeselectListener onDeselectListener) {
        this.onDeselectListener = onDeselectListener;
    }


}
