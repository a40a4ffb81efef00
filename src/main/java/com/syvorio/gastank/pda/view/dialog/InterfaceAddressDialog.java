/*
 * Pops a list of address strings anchored to a given view and hands the tapped entry to a listener
 * before closing. setAddressList stores the caller's list reference, which the binder reads at
 * show time for both the adapter and the click lookup. When either the list or the ListView is
 * missing, the popup still shows, with no adapter or item clicks.
 */
package com.syvorio.gastank.pda.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvorio.gastank.pda.R;

import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

public class InterfaceAddressDialog {
    private List<String> addressList;
    private DialogLayer mDialog;
    private Context mContext;

    private OnSelectClickListener onSelectClickListener;

    public InterfaceAddressDialog setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
        return this;
    }

    public interface OnSelectClickListener {
        void onSelectDesc(String desc);
    }

    public static InterfaceAddressDialog with(Context context) {
        return new InterfaceAddressDialog(context);
    }

    private InterfaceAddressDialog(Context context) {
        this.mContext = context;
    }

    /**
     * mView is the anchor passed to AnyLayer.popup; unlike the other dialogs, this layer does not
     * disable outside touch or the back key.
     */
    public InterfaceAddressDialog show(View mView) {
        mDialog = AnyLayer.popup(mView);
        mDialog.contentView(R.layout.dialog_pop_interface_address)
                .backgroundColorRes(R.color.transparent)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        ListView mPopList = layer.getView(R.id.pop_list);
                        if (addressList != null && mPopList != null) {
                            mPopList.setAdapter(new ArrayAdapter<>(mContext, R.layout.factory_name, addressList));
                            mPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (onSelectClickListener != null)
                                        onSelectClickListener.onSelectDesc(addressList.get(position));
                                    // Dismisses after every item click, including when no listener
                                    // is set.
                                    mDialog.dismiss();
                                }
                            });
                        }
                    }
                });
        mDialog.show();
        return this;
    }

    /**
     * Keeps the reference, not a copy, so changes made by the caller before show() are what gets
     * displayed.
     */
    public InterfaceAddressDialog setAddressList(List<String> addressList) {
        this.addressList = addressList;
        return this;
    }
}
