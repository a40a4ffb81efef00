/*
 * Makes a button act as a single-choice drop-down over a list of ICheckedDisplay items. A click
 * opens a QueryChooseView or a single-select JMultiChooseView, depending on the query flag. The
 * picked item becomes selectedItem, goes to the item listener, and its display text is written to
 * the linked TextViews. The setChecked methods preselect an item in code instead, so setDateSource
 * must be called before them or they do nothing.
 */
package com.syvorio.gastank.pda.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.ToastUtils;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

import java.util.List;

public class JDropList extends AppCompatButton {
    /**
     * Held by reference, so items marked checked here are the caller's own objects.
     */
    private List<? extends ICheckedDisplay> dataList = null;
    private ICheckedDisplay selectedItem = null;
    /**
     * relatedView is the primary text target. When it is set, the setChecked methods write only to
     * it and skip relatedView1/relatedView2. A click choice writes to every view that is set.
     */
    private TextView relatedView = null;
    private TextView relatedView1 = null;
    private TextView relatedView2 = null;
    /**
     * Picks the searchable QueryChooseView on click. It is false by default and only changed
     * through the two-argument setDateSource.
     */
    private boolean query;

    /**
     * Both options are handed only to JMultiChooseView, so they have no effect while query is
     * true.
     */
    private boolean isEnableDeselect = true;
    private boolean isEnableCancel = false;

    public JDropList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Registers the internal click handler. A later setOnClickListener call from outside would
        // replace it, and the drop-down would stop opening.
        setOnClickListener(onClickListener);
    }

    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(ICheckedDisplay item);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRelatedText(TextView txtView) {
        relatedView = txtView;
    }
    public void setRelatedTexts(TextView tv1, TextView tv2){
        this.relatedView1 = tv1;
        this.relatedView2 = tv2;
    }

    public void setDateSource(List<? extends ICheckedDisplay> data) {
        dataList = data;
    }

    public void setDateSource(List<? extends ICheckedDisplay> data, boolean query){
        dataList = data;
        this.query = query;
    }

    public void setEnableDeselect(boolean enableDeselect){
        this.isEnableDeselect = enableDeselect;
    }
    public void setEnableCancel(boolean enableCancel){
        this.isEnableCancel = enableCancel;
    }

    /**
     * Resets only selectedItem and relatedView. relatedView1/relatedView2 keep their text, and the
     * item's checked flag stays as it was.
     */
    public void clearSelected() {
        selectedItem = null;
        if (relatedView != null) {
            relatedView.setText("");
        }
    }

    /**
     * Selects the first item whose display text equals disStr exactly, case included. Items whose
     * value is null are skipped even when their display matches.
     */
    public void setCheckedDisplay(String disStr) {
        if (dataList == null || disStr == null) {
            return;
        }
        for (ICheckedDisplay info : dataList) {
            if (info.getValue() == null) {
                continue;
            }
            if (disStr.equals(info.getDisplay())) {
                selectedItem = info;
                info.setIsChecked(true);
                // With relatedView set, the method returns here, so the paired views are not
                // updated in the same call.
                if (info.getDisplay() != null && relatedView != null) {
                    relatedView.setText(info.getDisplay());
                    return;
                }

                if(info.getDisplay() != null && relatedView1 != null && relatedView2 != null){
                    relatedView1.setText(info.getDisplay());
                    relatedView2.setText(info.getDisplay());
                }
                break;
            }
        }
    }

    /*get the selected and set the View text value*/
    public void setCheckedValue(String valueStr) {
        // Matches on value ignoring case, so valueStr "a01" selects an item whose value is "A01".
        // The first match wins and later duplicates are never reached.
        if (dataList == null || valueStr == null) {
            return;
        }
        for (ICheckedDisplay info : dataList) {
            if (info.getValue() == null) {
                continue;
            }
            if (info.getValue().equalsIgnoreCase(valueStr)) {
                selectedItem = info;
                // Only the match is flagged; items checked by earlier calls keep their flag.
                info.setIsChecked(true);
                if (info.getDisplay() != null && relatedView != null) {
                    relatedView.setText(info.getDisplay());
                    return;
                }

                if(info.getDisplay() != null && relatedView1 != null && relatedView2 != null){
                    relatedView1.setText(info.getDisplay());
                    relatedView2.setText(info.getDisplay());
                }
                break;
            }
        }
    }

    public void setCheckedIndex(int ix) {
        // Out-of-range indexes are ignored: with three items, ix 3 or -1 leaves the selection
        // unchanged. No null-value check is made here, unlike the two string-based setters.
        if (dataList != null && (ix >= 0 && ix < dataList.size())) {
            ICheckedDisplay info = dataList.get(ix);
            selectedItem = info;
            info.setIsChecked(true);
            if (info.getDisplay() != null && relatedView != null) {
                relatedView.setText(info.getDisplay());
                return;
            }

            if(info.getDisplay() != null && relatedView1 != null && relatedView2 != null){
                relatedView1.setText(info.getDisplay());
                relatedView2.setText(info.getDisplay());
            }
        }
    }

    /**
     * Returns the latest choice, which is null before any choice, after clearSelected, or when a
     * chooser reports null.
     */
    public ICheckedDisplay selectItem() {
        return selectedItem;
    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // A missing or empty list shows a short toast instead of opening a chooser.
            if (dataList == null || dataList.size() == 0) {
                ToastUtils.showShort("无数据");
                return;
            }

            if(query){
                QueryChooseView vv = new QueryChooseView<>(mContext, dataList);
                vv.setCallBackSingleSelectedItem(new QueryChooseView.CallBackSingleSelectedItem() {
                    @Override
                    public void selectedItem(ICheckedDisplay ls) {
                        // The callback stores the choice, notifies the listener, then refreshes
                        // the text views. So the listener sees selectedItem already updated but
                        // the views not yet.
                        selectedItem = ls;
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(ls);
                        }
                        if (relatedView != null) {
                            // A null choice blanks the text to an empty string.
                            relatedView.setText(ls == null ? "" : ls.getDisplay());
                        }

                        if(relatedView1 != null && relatedView2 != null){
                            relatedView1.setText(ls == null ? "" : ls.getDisplay());
                            relatedView2.setText(ls == null ? "" : ls.getDisplay());
                        }
                    }
                });
                vv.show();
            }
            else{
                JMultiChooseView vv = new JMultiChooseView(mContext,
                        mContext.getString(R.string.choose),
                        dataList);
                // Forces single selection so that the one-item callback registered below is the
                // one used.
                vv.setSingleSelected(true);
                vv.setEnableCancel(isEnableCancel);
                vv.setEnableDeselect(isEnableDeselect);
                vv.setCallBackSingleSelectedItem(new JMultiChooseView.CallBackSingleSelectedItem() {
                    @Override
                    public void selectedItem(ICheckedDisplay ls) {
                        selectedItem = ls;
                        // The chosen item is marked checked here; the query path above does not do
                        // this.
                        if(selectedItem != null){
                            selectedItem.setIsChecked(true);
                        }

                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(ls);
                        }
                        if (relatedView != null) {
                            relatedView.setText(ls == null ? "" : ls.getDisplay());
                        }

                        if(relatedView1 != null && relatedView2 != null){
                            relatedView1.setText(ls == null ? "" : ls.getDisplay());
                            relatedView2.setText(ls == null ? "" : ls.getDisplay());
                        }
                    }
                });
                vv.show();
            }
        }
    };
}
