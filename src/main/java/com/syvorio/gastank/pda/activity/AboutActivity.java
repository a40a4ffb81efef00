/*
 * Shows an about screen with the app version, two policy links, a QR download entry and an update
 * check. onCreate binds the views, builds the link text, creates updateManager and asks for the
 * camera permission if it is missing. Tapping the download entry starts a scan whose text returns
 * in onActivityResult. Only a non-empty string that passes the URL check reaches
 * goBrowserDownload. The version entry relies on updateManager, which is set in onCreate before
 * any click.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.update.UpdateManager;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.view.SpanUtils;

/**
 *@description 关于我们
 */
public class AboutActivity extends AbstractBaseActivity {

    @BindView(R.id.title_content)
    TextView tvTitle;

    @BindView(R.id.privacyPolicyTv)
    TextView privacyPolicyTv;

    @BindView(R.id.tv_version)
    TextView tv_version;

    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to run before tvTitle or any other bound field is touched, or those fields
        // are still null.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.about);

        // The chain builds one line: two link labels joined by " | ", each with its own handler
        // that passes a different key and title to PrivacyPolicyActivity.
        SpanUtils.with(getContext(), privacyPolicyTv)
            //需要处理的文本
            .append("《隐私政策》")
            .setClickSpan(getContext().getResources().getColor(R.color.c_0f81ef), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrivacyPolicyActivity.startActivity(AboutActivity.this,"privacy_policy_v1.0","隐私政策");
                    }
                })
            .append(" | ")
            //需要处理的文本
            .append("《服务协议》")
            .setClickSpan(getContext().getResources().getColor(R.color.c_0f81ef), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrivacyPolicyActivity.startActivity(AboutActivity.this,"service_agreement_v1.0","服务协议");
                    }
                })
            .create();

        //版本号显示
        String versionCode = DLHUtils.getAppVersionName(this);
        // A version name of 6.3.5, for example, is shown as v6.3.5.
        tv_version.setText(String.format("v%s", versionCode));

        updateManager = new UpdateManager(this);

        //检查相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when the permission is not granted yet, and onCreate does
            // not wait for the answer.
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 1);
        }

    }

    @OnClick({R.id.appDownloadTv,R.id.check_version_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appDownloadTv:
                // The scanned text arrives later through onActivityResult, not as a return value
                // here.
                new ScanQrcodeIntentIntegrator(this).initiateScan();
                break;
            case R.id.check_version_tv:
                updateManager.checkUpdate(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result passes through here, so the two checks below drop anything that is
        // not a scanned link.
        String result = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(result)) { // 扫码失败
            return;
        }
        if (!RegExpValidator.IsUrl(result)) { // 非链接
            return;
        }

        goBrowserDownload(result); //跳转浏览器下载
    }

    /**
     * 跳转浏览器下载
     */
    private void goBrowserDownload(String qrCode) {
        // A scanned link becomes the intent data, and the system chooses an app, such as a
        // browser, to open it.
        Intent intent = new Intent();
        // 指定intent的动作是显示资源
        intent.setAction(Intent.ACTION_VIEW);
        // 指定intent的数据 并把string转换成Uri
        Uri contentUrl = Uri.parse(qrCode);
        intent.setData(contentUrl);
        startActivity(intent);
    }

}
