/*
 * Works as a lighter drop-down button: a click opens a QueryChooseView or a single-select
 * JMultiChooseView over the list. The choice is stored and echoed to the linked TextViews. There
 * is no item listener and no cancel or deselect option, and preselection is by value only. A null
 * list makes the click do nothing, while an empty list still opens the chooser.
 */
package com.syvorio.gastank.pda.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;
import com.syvorio.gastank.pda.models.OfficeInfo;

import java.util.List;

public class JDropList2 extends AppCompatButton {
    private List<? extends ICheckedDisplay> dataList = null;
    private ICheckedDisplay selectedItem = null;
    private TextView relatedView = null;
    private TextView relatedView1 = null;
    private TextView relatedView2 = null;
    /**
     * Set only by the two-argument setDateSource, which accepts only a list of OfficeInfo. False
     * selects JMultiChooseView on click.
     */
    private boolean query;

    public JDropList2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Registers the internal click handler. Replacing it with another listener would stop the
        // chooser from opening.
        setOnClickListener(onClickListener);
    }

    private Context mContext;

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
    public void setDateSource(List<OfficeInfo> data, boolean query){
        dataList = data;
        this.query = query;
    }

    public void clearSelected() {
        // Clears the stored choice and relatedView only. The paired views keep their text and the
        // item keeps its checked flag.
        selectedItem = null;
        if (relatedView != null) {
            relatedView.setText("");
        }
    }

    /*get the selected and set the View text value*/
    public void setCheckedValue(String valueStr) {
        // Matches values ignoring case and takes the first hit. A null list or valueStr leaves
        // everything unchanged, and items with a null value are skipped.
        if (dataList == null || valueStr == null) {
            return;
        }
        for (ICheckedDisplay info : dataList) {
            if (info.getValue() == null) {
                continue;
            }
            if (info.getValue().equalsIgnoreCase(valueStr)) {
                selectedItem = info;
                info.setIsChecked(true);
                // When relatedView is set, the method returns here, so the paired views are
                // skipped.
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

    public ICheckedDisplay selectItem() {
        // Null until something is chosen, after clearSelected, or when a chooser reports null.
        return selectedItem;
    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only a null list stops the click; an empty list still opens a chooser with nothing
            // to pick.
            if (dataList == null) {return;}

            if(query){
                QueryChooseView vv = new QueryChooseView<>(mContext, dataList);
                vv.setCallBackSingleSelectedItem(new QueryChooseView.CallBackSingleSelectedItem() {
                    @Override
                    public void selectedItem(ICheckedDisplay ls) {
                        // The choice is stored as given, without marking it checked, and a null
                        // choice blanks every linked view.
                        selectedItem = ls;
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
            else{
                JMultiChooseView vv = new JMultiChooseView(mContext,
                        mContext.getString(R.string.choose),
                        dataList);
                // No cancel or deselect options are set here, so the chooser keeps whatever
                // settings it has by itself.
                vv.setSingleSelected(true);
                vv.setCallBackSingleSelectedItem(new JMultiChooseView.CallBackSingleSelectedItem() {
                    @Override
                    public void selectedItem(ICheckedDisplay ls) {
                        // Same handling as the query path: store the choice, then write its
                        // display text, or an empty string for null, to each view that is set.
                        selectedItem = ls;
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
