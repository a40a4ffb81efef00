/*
 * Shows two buttons that each open InspectionScanBottleActivity, passing either
 * FillingInspectionType.BEFOR or AFTER as an int.
 */
package com.syvorio.gastank.pda.activity.v52013;

import android.os.Bundle;
import android.view.View;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.databinding.ActivityFillingInspection52013Binding;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

public class FillingInspectionActivity extends AbstractBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gives typed access to titleTv, beforBtn and afterBtn without findViewById.
        ActivityFillingInspection52013Binding binding = ActivityFillingInspection52013Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleTv.setText(R.string.filling_check_up);
        binding.beforBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toInspection(FillingInspectionType.BEFOR.getType());
            }
        });
        binding.afterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toInspection(FillingInspectionType.AFTER.getType());
            }
        });
    }

    /**
     * The type travels in the bundle under the key "FillingInspectionType", so a receiver must
     * read that exact key.
     */
    private void toInspection(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("FillingInspectionType", type);
        RxActivityUtils.skipActivity(this, InspectionScanBottleActivity.class, bundle);
    }

}
