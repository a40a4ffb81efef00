/*
 * Presents two ways to replace a chip and opens the matching screen. The normal entry leads to
 * ReplaceChipPDAActivity. When the app's file model is the Bluetooth reader type, that entry first
 * checks the Bluetooth link and may send the user to DeviceListActivity instead. The Y62 entry
 * always opens ReplaceY62Activity. Each successful choice finishes this screen, so going back does
 * not return to the menu.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.blue.BluetoothSppService;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

/**
 * 替换芯片工具菜单选择页面：非Y62替换芯片、Y62替换芯片
 */

public class ReplaceModelActivity extends PDABaseActivity {
    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.rl_normal)
    RelativeLayout rl_normal;
    @BindView(R.id.rl_y62)
    RelativeLayout rl_y62;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_model);
        // Binding must follow setContentView because the views are looked up by id in the inflated
        // layout; tvTitle stays null until this runs.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.replace_model_tool);
    }

    @OnClick({R.id.rl_normal, R.id.rl_y62})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_normal:
                // isBluetoothReaderModel repeats this file-model test, so in this branch it only
                // decides on the connection state.
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                    if (!isBluetoothReaderModel()) {
                        RxActivityUtils.skipActivityAndFinish(this, ReplaceChipPDAActivity.class);
                    }
                } else {
                    RxActivityUtils.skipActivityAndFinish(this, ReplaceChipPDAActivity.class);
                }
                break;
            case R.id.rl_y62:
                RxActivityUtils.skipActivityAndFinish(this, ReplaceY62Activity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the user must connect first: the model is the Bluetooth reader type and
     * either the adapter is off or the SPP service is not in STATE_CONNECTED. In that case it
     * opens DeviceListActivity without finishing this screen and shows a toast; the caller then
     * skips navigation. Returns false otherwise.
     */
    private boolean isBluetoothReaderModel() {
        // 状态 3 表示蓝牙终端已连接
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType() && (!BlueReaderTools.getBlueAdapter().isEnabled() || App.mBluetoothSppService.getState() != BluetoothSppService.STATE_CONNECTED)) {
            RxActivityUtils.skipActivity(this, DeviceListActivity.class);
            ToastUtils.showShortToast(getString(R.string.please_connect_bluetooth_terminal));
            return true;
        } else {
            return false;
        }
    }


}
