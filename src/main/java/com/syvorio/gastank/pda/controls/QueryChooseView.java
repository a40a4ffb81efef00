/*
 * Searchable single-choice picker: an AlertDialog with a text field above a ListView of the items'
 * display strings. displayItemInfos holds the rows currently shown, each paired with its index in
 * the original list, and filterData rebuilds it whenever the text changes. Tapping a row sends the
 * matching original item to CallBackSingleSelectedItem and closes the dialog, while the deselect
 * button sends null.
 */
package com.syvorio.gastank.pda.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.adapter.CommonAdapter;
import com.syvorio.gastank.pda.adapter.ViewHolder;
import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询单选选择控件
 *
 */
public class QueryChooseView<T> {

    private Context context;

    /**
     * Rows currently visible. It starts with every item and is refilled in place by filterData,
     * which is why the adapter is notified rather than replaced.
     */
    private List<DisplayItemInfo> displayItemInfos = new ArrayList<DisplayItemInfo>();

    private List<? extends ICheckedDisplay> list;

    private CallBackSelectedItems callBackSelectedItems;

    private CallBackSingleSelectedItem callBackSingleSelectedItem;

    private CommonAdapter<DisplayItemInfo> adapter;


    /**
     * The list must not be null, because its size is read here to build the first, unfiltered set
     * of rows.
     */
    public QueryChooseView(Context context, List<? extends ICheckedDisplay> list) {
        this.context = context;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            displayItemInfos.add(new DisplayItemInfo(i, list.get(i).getDisplay()));
        }
    }


    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.choose_dialog_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.edittext_gas_station,null);
        builder.setView(view);//往builder对象中设置视图对象.
        final EditText edit = (EditText) view.findViewById(R.id.et_station);
        Button deleteBtn = (Button) view.findViewById(R.id.btn_delete);
        ListView lvStation = (ListView) view.findViewById(R.id.lv_station);

        // The adapter is kept in a field so that filterData can notify it after the rows change.
        lvStation.setAdapter(adapter = new CommonAdapter<DisplayItemInfo>(context,displayItemInfos,R.layout.item_query_choose_view) {
            @Override
            public void convert(ViewHolder helper, int position, DisplayItemInfo item) {
                helper.setText(R.id.displayTv,item.display);
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text, and an empty string restores
                // the full list.
                final String inputData = edit.getText().toString();
                if(!TextUtils.isEmpty(inputData)){
                    deleteBtn.setVisibility(View.VISIBLE);
                }else{
                    deleteBtn.setVisibility(View.INVISIBLE);
                }
                filterData(inputData);

            }
        });
        // Setting empty text fires afterTextChanged again, which hides this button and refills all
        // rows.
        deleteBtn.setOnClickListener((v) -> edit.setText(""));
        builder.setNegativeButton(context.getString(R.string.deselect), (dialogInterface, i) -> {
            if (callBackSingleSelectedItem != null) {
                callBackSingleSelectedItem.selectedItem(null);
            }
        });


        // The dialog is created before the item listener is set so that the lambda can dismiss it.
        AlertDialog dialog = builder.create();
        lvStation.setOnItemClickListener((parent, vv, position, id) -> {
            if(callBackSingleSelectedItem!=null && !displayItemInfos.isEmpty()){
                // Maps the visible position back to the original list; for example, with rows for
                // items 0 and 2 shown, position 1 yields item 2.
                int index = displayItemInfos.get(position).index;
                callBackSingleSelectedItem.selectedItem(list.get(index));
            }
            dialog.dismiss();
        });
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

    /**
     * Pairs a label with its position in the list so that filtered rows can still be traced back
     * to their item.
     */
    private class DisplayItemInfo{
        int index=0;
        String display = "";

        public DisplayItemInfo(int index,String display) {
            this.index = index;
            this.display = display;
        }
    }

    /**
     * Keeps the items whose display string contains the input, case-sensitive and in original
     * order; for example, items A1, B2 and A3 with input A give rows for indexes 0 and 2.
     */
    private void filterData(String input){
        displayItemInfos.clear();
        for(int i=0; i<list.size(); i++){
            if(TextUtils.isEmpty(input)){
                displayItemInfos.add(new DisplayItemInfo(i,list.get(i).getDisplay()));
            }else if(list.get(i).getDisplay().contains(input)){
                displayItemInfos.add(new DisplayItemInfo(i,list.get(i).getDisplay()));
            }
        }
        adapter.notifyDataSetChanged();
    }

}
