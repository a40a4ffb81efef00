/*
 * Shows a title plus the display strings of a list of ICheckedDisplay items in an AlertDialog,
 * either as checkboxes or as a radio list. The items' own checked flags set the dialog's starting
 * state, and in multi-select mode each tap writes straight back to the item. Callers set the mode,
 * the optional buttons and the callbacks before calling show(), because show() reads all of them
 * when it builds the dialog. Results go out through CallBackSelectedItems in multi-select mode or
 * CallBackSingleSelectedItem in single-select mode.
 */
package com.syvorio.gastank.pda.controls;

import android.app.AlertDialog;
import android.content.Context;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 多项选择选择控件
 *
 */
public class JMultiChooseView {
    private Context context;

    private String title;

    /**
     * Holds the caller's items by reference; in multi-select mode show() changes their checked
     * flags directly.
     */
    private List<? extends ICheckedDisplay> list;

    private CallBackSelectedItems callBackSelectedItems;

    private CallBackSingleSelectedItem callBackSingleSelectedItem;

    /**
     * 是否是多选, 默认是多选，否就单选
     */
    private boolean isMultiSelect = true;

    /**
     * 是否使用反选按钮, 默认使用反选按钮，false 不使用反选按钮
     */
    private boolean isEnableDeselect = true;
    /**
     * 是否使用取消按钮, 默认不使用取消按钮，true 使用取消按钮
     */
    private boolean isEnableCancel = false;


    public JMultiChooseView(Context context, String title, List<? extends ICheckedDisplay> list) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    /**
     * Builds the labels in list order so that dialog position i matches list.get(i); a null list
     * gives a dialog with no rows.
     */
    private String[] getItemsStr() {
        if (list == null) {
            return new String[0];
        }
        String[] sl = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sl[i] = list.get(i).getDisplay();
        }
        return sl;
    }

    /**
     * Parallel to getItemsStr(): slot i holds the checked flag of item i, which the multi-choice
     * dialog uses as its starting ticks.
     */
    private boolean[] getSelectedItems() {
        if (list == null) {
            return new boolean[0];
        }
        boolean[] bl = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bl[i] = list.get(i).getIsChecked();

        }
        return bl;
    }


    /**
     * Returns the position of the first checked item for the radio list. If nothing is checked, or
     * the list is null, it returns 0, so the first row starts ticked.
     */
    private int getSelectedIndex() {
        if (list == null) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsChecked()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 是否是单选, 默认是多选，true 就单选
     * @param bSingleSelected
     */
    public void setSingleSelected(boolean bSingleSelected) {
        isMultiSelect = !bSingleSelected;
    }


    /**
     * 是否使用反选按钮,默认使用,false不使用
     * @param bEnableDeselect
     */
    public void setEnableDeselect(boolean bEnableDeselect) {
        isEnableDeselect = bEnableDeselect;
    }

    /**
     * 是否使用取消按钮,默认不使用,true使用
     * @param bEnableCancel
     */
    public void setEnableCancel(boolean bEnableCancel) {
        isEnableCancel = bEnableCancel;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.choose_dialog_style);
        builder.setTitle(title);
        if (isMultiSelect) {
            // Each toggle sets the flag on the underlying item at once, so the positive handler
            // below can read the result from the items themselves.
            builder.setMultiChoiceItems(getItemsStr(), getSelectedItems(), (dialog, which, isChecked) -> list.get(which).setIsChecked(isChecked));
            builder.setPositiveButton(context.getString(R.string.determine), (dialog, which) -> {
                // Collects the checked items in list order; for example, flags [true, false, true]
                // give items 0 and 2.
                List<ICheckedDisplay> ll = new ArrayList<>();
                for (ICheckedDisplay each : list) {
                    if (each.getIsChecked()) {
                        ll.add(each);
                    }
                }
                if (callBackSelectedItems != null) {
                    callBackSelectedItems.selectedItems(ll);
                }
            });

            // The cancel handler does nothing beyond closing the dialog; toggles already written
            // to the items stay on them.
            builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
            });
        }
        else {
            // Picking a row reports that item and closes the dialog at once, so single-select
            // needs no confirm button.
            builder.setSingleChoiceItems(getItemsStr(), getSelectedIndex(), (dialog, which) -> {
                if (callBackSingleSelectedItem != null) {
                    callBackSingleSelectedItem.selectedItem(list.get(which));
                }

                dialog.dismiss();
            });
            if (isEnableDeselect) {
                // Deselect reports null to the callback, meaning no item is chosen.
                builder.setNegativeButton(context.getString(R.string.deselect), (dialog, which) -> {
                    if (callBackSingleSelectedItem != null) {
                        callBackSingleSelectedItem.selectedItem(null);
                    }
                });
            }
            if (isEnableCancel) {
                // Uses the positive button slot, but pressing it only closes the dialog.
                builder.setPositiveButton(context.getString(R.string.cancel), (dialog, which) -> { });
            }


        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public interface CallBackSelectedItems {
        void selectedItems(List<ICheckedDisplay> selectedItems);
    }

    public void setCallBackSelectedItems(CallBackSelectedItems callBackSelectedItems) {
        this.callBackSelectedItems = callBackSelectedItems;
    }

    public interface CallBackSingleSelectedItem {
        void selectedItem(ICheckedDisplay selectedItem);
    }

    public void setCallBackSingleSelectedItem(CallBackSingleSelectedItem callBackSingleSelectedItem) {
        this.callBackSingleSelectedItem = callBackSingleSelectedItem;
    }
}
