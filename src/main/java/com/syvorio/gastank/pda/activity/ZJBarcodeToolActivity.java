/*
 * Shows the barcode tool menu and sends each choice to ZJBarCodeBindActivity. On creation it binds
 * the views, hides the binding entry unless the inherited dlhPda is null or reports the NFC type,
 * and asks for camera permission if it is not yet granted. Each click passes an "isBind" flag that
 * tells the opened screen whether to bind or unbind.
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
 * 瓶源标识工具
 */
public class ZJBarcodeToolActivity extends PDABaseActivity {
    @BindView(R.id.title_content)
    TextView tvContent;
    @BindView(R.id.rl_binding)
    RelativeLayout rlBinding;
    @BindView(R.id.rl_un_binding)
    RelativeLayout rlUnBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zj_barcode_tool);
        // ButterKnife.bind must run after setContentView and before tvContent or rlBinding are
        // used, or those fields are still null.
        ButterKnife.bind(this);
        tvContent.setText(R.string.bar_code_tool);
        // A null dlhPda takes the visible branch, so an unknown device still shows the binding
        // entry; only a known non-NFC type hides it.
        if (dlhPda == null || dlhPda.getPdaType() == PDABaseFactory.PDAType.NFC.getType()) {
            rlBinding.setVisibility(View.VISIBLE);
        } else {
            // 仅 NFC 设备显示绑定入口
            rlBinding.setVisibility(View.GONE);
        }
        // The dialog is raised only while the permission is missing, using request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Both entries open the same screen; only the boolean under "isBind" differs, true for
     * rl_binding and false for rl_un_binding.
     */
    @OnClick({R.id.rl_binding, R.id.rl_un_binding})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_binding:
                bundle = new Bundle();
                bundle.putBoolean("isBind", true);
                RxActivityUtils.skipActivity(this, ZJBarCodeBindActivity.class, bundle);
                break;
            case R.id.rl_un_binding:
                bundle = new Bundle();
                bundle.putBoolean("isBind", false);
                RxActivityUtils.skipActivity(this, ZJBarCodeBindActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
