/*
 * Lists TankIn records in a dialog and reports the tapped one to a callback. setData copies the
 * given records into an internal list, the adapter built in onCreate holds that same list, and
 * item clicks index into it, so row positions and callback values stay aligned. The cancel button
 * only dismisses.
 */
package com.syvorio.gastank.pda.view.dialog;

import android.content.Context;
import android.os.Bundle;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.adapter.CommonAdapter;
import com.syvorio.gastank.pda.adapter.ViewHolder;
import com.syvorio.gastank.pda.base.BaseDialog;
import com.syvorio.gastank.pda.databinding.DialogChoiceArchivesBinding;
import com.syvorio.gastank.pda.models.TankIn;

import java.util.ArrayList;
import java.util.List;

public class ChoiceArchivesDialog extends BaseDialog {
    private List<TankIn> mTankInList = new ArrayList<>();
    private OnChoiceTankInCallback callback;

    private DialogChoiceArchivesBinding binding;
    private CommonAdapter<TankIn> adapter;

    public ChoiceArchivesDialog(Context context) {
        super(context, R.style.boxDialog);
    }

    /**
     * Clears and copies instead of keeping the caller's list, so later changes to the caller's
     * list do not reach the dialog.
     */
    public ChoiceArchivesDialog setData(List<TankIn> list) {
        this.mTankInList.clear();
        this.mTankInList.addAll(list);
        return this;
    }

    public ChoiceArchivesDialog setOnChoiceTankInCallback(OnChoiceTankInCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogChoiceArchivesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setWindowMaxWidth(getContext());
        // The adapter receives the mTankInList instance itself, the list that setData fills.
        adapter = new CommonAdapter<TankIn>(getContext(), mTankInList, R.layout.group_item_noter) {
            @Override
            public void convert(ViewHolder helper, int position, TankIn item) {
                // Each row has three lines: bottle number, manufacturer, production date.
                StringBuffer sb = new StringBuffer();
                sb.append("钢瓶号：" + item.getGpbm());
                sb.append("\n");
                sb.append("生产厂家：" + item.getBottleBusinessName());
                sb.append("\n");
                sb.append("生产日期：" + item.getScrq());
                helper.setText(R.id.groupItem, sb.toString());
            }
        };
        binding.dataRv.setAdapter(adapter);

        binding.cancelBtn.setOnClickListener(v -> dismiss());
        // The position maps straight into mTankInList; the dialog is not dismissed here after a
        // pick.
        binding.dataRv.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null)
                callback.onChoiceTankIn(mTankInList.get(position));
        });
    }

    public interface OnChoiceTankInCallback {
        void onChoiceTankIn(TankIn tankIn);
    }
}
