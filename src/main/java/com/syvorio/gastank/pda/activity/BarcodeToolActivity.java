/*
 * Menu screen for the barcode tools: each row opens one activity. The binding row is shown only
 * when there is no PDA device or the device is the NFC type, and the Zhejiang check mode hides
 * both binding and rebinding rows. Camera permission is requested on entry when it is not yet
 * granted.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.factory.PDABaseFactory;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

/**
 * 条码工具
 */
public class BarcodeToolActivity extends PDABaseActivity {
    @BindView(R.id.rl_print_valve_qr_code)
    RelativeLayout rlPrintValveQrCode; // 打印二维码

    @BindView(R.id.title_content)
    TextView tvContent;
    @BindView(R.id.rl_binding)
    RelativeLayout rlBinding; //二维码绑定 (瓶阀二维码绑定)
    @BindView(R.id.rl_rebinding)
    RelativeLayout rlRebinding; //二维码重新绑定(瓶阀二维码重新绑定)

    @BindView(R.id.printTraceabilityCodeRl)
    RelativeLayout printTraceabilityCodeRl; //打印追溯码

    @BindView(R.id.bindGasCylinderQrcodeRl)
    RelativeLayout bindGasCylinderQrcodeRl; //绑定钢瓶二维码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_tool);
        ButterKnife.bind(this);
        tvContent.setText(R.string.bar_code_tool);
        // The binding row needs a device that can read chips this way, so it is hidden for other
        // PDA types; a null device counts as allowed.
        if (dlhPda == null || dlhPda.getPdaType() == PDABaseFactory.PDAType.NFC.getType()) {
            rlBinding.setVisibility(View.VISIBLE);
        } else {
            rlBinding.setVisibility(View.GONE);
        }
        // 浙江检测 ，屏蔽 二维码绑定 ， 二维码重新绑定 功能
        if (isOpenCheckZheJiang()) {

            // Applied after the PDA-type check, so in this mode the binding row is hidden whatever
            // the device type.
            rlBinding.setVisibility(View.GONE);
            rlRebinding.setVisibility(View.GONE);
        }

        // Requests camera access up front with request code 1, when permission is not already
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @OnClick({R.id.rl_print_valve_qr_code, R.id.rl_binding, R.id.rl_rebinding, R.id.printTraceabilityCodeRl, R.id.bindGasCylinderQrcodeRl})
    public void onViewClicked(View view) {
        // Each row only navigates; the opened screen does the work.
        switch (view.getId()) {
            case R.id.rl_binding: //二维码绑定
                RxActivityUtils.skipActivity(BarcodeToolActivity.this, BarcodeBindActivity.class);
                break;
            case R.id.rl_rebinding: //二维码重新绑定
                RxActivityUtils.skipActivity(BarcodeToolActivity.this, QRcodeRebindingActivity.class);
                break;
            case R.id.rl_print_valve_qr_code: // 打印二维码
                RxActivityUtils.skipActivity(BarcodeToolActivity.this, PrintValveQrCodeActivity.class);
                break;
            case R.id.printTraceabilityCodeRl: //打印追溯码
                RxActivityUtils.skipActivity(BarcodeToolActivity.this, TraceabilityCodePrintActivity.class);
                break;
            case R.id.bindGasCylinderQrcodeRl:
                RxActivityUtils.skipActivity(BarcodeToolActivity.this, BindGasCylinderQrcodeActivity.class);  //绑定钢瓶二维码
                break;
            default:
                break;
        }

    }
}
