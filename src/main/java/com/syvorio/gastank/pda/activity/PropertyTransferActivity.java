/*
 * Shows two rows, binding and rebinding. Either row opens SmsVerification with an int "type"
 * extra, 1 for binding and 2 for rebinding.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

public class PropertyTransferActivity extends AbstractBaseActivity {

    @BindView(R.id.title_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_transfer);
        ButterKnife.bind(this);
        tvContent.setText(R.string.property_transfer);
    }

    @OnClick({R.id.rl_binding, R.id.rl_rebinding})
    public void onViewClicked(View view) {
        // Only the two bound row ids reach this method. Any other id would fall to the default
        // case and pass an empty bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_binding:
                bundle.putInt("type", 1);
                break;
            case R.id.rl_rebinding:
                bundle.putInt("type", 2);
                break;
            default:
                break;
        }
        // The same target screen is opened for both rows, and only the "type" value differs.
        RxActivityUtils.skipActivity(this, SmsVerification.class, bundle);
    }
}
