/*
 * System settings screen for the handheld. It shows the device model and app version, and it edits
 * the server address, the scan switch, the photo-upload switch and the barcode broadcast action
 * and key. onCreate reads the saved flags from SPUtil, and initView then fills the fields and
 * attaches the toggle listeners. The photo-upload toggle is saved as soon as it changes, while the
 * scan flag, broadcast and key are written only when the save button runs writeBaseData. The ping
 * button runs a system ping on a pool thread and hands the outcome to mHandler, which shows it as
 * a toast on the main thread.
 */
package com.syvorio.gastank.pda.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.common.DeviceSupportTools;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 系统设置
 */

public class SetActivity extends AbstractBaseActivity {

    /**
     * Message what code that links the ping worker's result message to the matching case in
     * mHandler.
     */
    private static final int PING_IP_PROCESS_ID = 1008611;

    @BindView(R.id.modelName)
    TextView modelName;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.et_ip_port)
    EditText etIpPort;
    @BindView(R.id.tb_ip_port)
    ToggleButton tbIpPort;
    @BindView(R.id.tb_scan)
    ToggleButton tbScan;
    @BindView(R.id.broadcast)
    EditText edtBroadcast;
    @BindView(R.id.key)
    EditText edtKey;
    @BindView(R.id.tb_upload_pic)
    ToggleButton tbUploadPic;

    /**
     * Saved broadcast setting in "action:key" form, kept so writeBaseData can fall back to its
     * parts when a field is left blank.
     */
    private String broadcastAndKey;
    private boolean isUploadPic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getResources().getConfiguration().hardKeyboardHidden = android.content.res.Configuration.HARDKEYBOARDHIDDEN_YES;
        //初始化数据
        this.isScan = SPUtil.getBoolean(this, "IsScan");
        this.isUploadPic = SPUtil.getBoolean(this, "isUploadPic");

        // The saved states are applied before initView attaches the toggle listeners, so loading
        // them does not fire a listener or write the value back.
        tbScan.setChecked(isScan);
        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // When nothing is saved, the value falls back to a device-model default from
        // DeviceSupportTools. The value is split on colons, with the first part filling the
        // broadcast field and the second the key, so it must contain a colon; for example
        // "act:extra" gives "act" and "extra".
        broadcastAndKey = SPUtil.getString(this, "BROADCAST", DeviceSupportTools.accordingPdaModelGetBarcode());
        edtBroadcast.setText(broadcastAndKey.split(":")[0]);
        edtKey.setText(broadcastAndKey.split(":")[1]);

        // Shows whichever static base URL matches the language flag; setURL writes back to the
        // same field.
        if (AppConfig.IS_CHINESE) {
            etIpPort.setText(ApiRetrofit.BASE_URL);
        } else {
            etIpPort.setText(ApiRetrofit.BASE_URL_INTER);
        }

        tbUploadPic.setChecked(isUploadPic);
        // Saves every change at once, unlike the scan flag, which waits for the save button.
        tbUploadPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isUploadPic = isChecked;
                SPUtil.put(SetActivity.this, "isUploadPic", isUploadPic);
            }


        });

        // When checked, the address can be edited; when unchecked, the field is locked and reset
        // to the current base URL, which drops any unsaved edits.
        tbIpPort.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { //选中
                etIpPort.setEnabled(true);
            } else {
                etIpPort.setEnabled(false);
                if (AppConfig.IS_CHINESE) {
                    etIpPort.setText(ApiRetrofit.BASE_URL);
                } else {
                    etIpPort.setText(ApiRetrofit.BASE_URL_INTER);
                }
            }
        });
        // Only updates the in-memory flag inherited from the base class; writeBaseData saves it
        // under "IsScan".
        tbScan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isScan = isChecked;
        });

        // Puts the cursor after the existing address text.
        etIpPort.setSelection(etIpPort.getText().length());
        etIpPort.getSelectionStart();
        //版本名称
        String currentVersionName = DLHUtils.getAppVersionName(this);
        versionName.setText(currentVersionName);
        //机器名称
        modelName.setText(Build.MODEL);
    }

    /**
     * Changes only the in-memory static base URL for the active language; the address is not
     * written to preferences here.
     */
    private void setURL(String ip) {
        if (AppConfig.IS_CHINESE) {
            ApiRetrofit.BASE_URL = ip;
        } else {
            ApiRetrofit.BASE_URL_INTER = ip;
        }

    }

    /**
     * 跳转连接设置界面
     */
    private void toConnectionActivity() {
        RxActivityUtils.skipActivity(this, ConnectionActivity.class);
    }

    /**
     * Bound to the main looper so that the ping outcome, produced on a pool thread, is shown from
     * the UI thread; messages with any other what code are ignored.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PING_IP_PROCESS_ID:
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result");
                    ToastUtils.showShortToast(result);
                    break;
            }
        }
    };

    /**
     * 用进程的方式ping
     */
    public void runPingIpProcess() {
        // Runs off the main thread because waitFor blocks until ping exits, which can take up to
        // its 15-second deadline.
        App.getInstance().rxThreadPoolUtils.execute(() -> {
            String result = "";
            try {
                String ip = etIpPort.getText().toString().replace("http://", "").replace("https://", "");
                // 只保留主机部分，去掉端口和路径
                ip = ip.replaceAll("[:/].*$", "");
                // 地址作为单独参数传入，避免被拆分成额外的命令参数
                Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "15", ip});
                // Exit status 0 means a reply arrived; any other status is reported as
                // unreachable.
                int status = p.waitFor();
                if (status == 0) {
                    result = getString(R.string.network_normal);//网络正常
                } else {
                    result = getString(R.string.cannot_reach_the_IP);//网络无法到达该IP
                }
            } catch (IOException e) {
                result = getString(R.string.io_exception);//io异常
            } catch (InterruptedException e) {
                result = getString(R.string.failed_interruptedException);
            } finally {
                // Sent from finally, so a result message is posted after the success path, the
                // failure path and both caught exceptions.
                Message msg = mHandler.obtainMessage(PING_IP_PROCESS_ID);
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }

    public boolean checkIpAddress(String ipAddress) {
        String regex = "[1-9](\\d{1,2})?\\.(0|([1-9](\\d{1,2})?))\\.(0|([1-9](\\d{1,2})?))\\.(0|([1-9](\\d{1,2})?))";
        return Pattern.matches(regex, ipAddress);
    }

    @OnClick({R.id.btn_super, R.id.btn_connection, R.id.saveSet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_super:
                //测试IP是否联通
                runPingIpProcess();
                break;
            case R.id.btn_connection:
                //连接设置
                toConnectionActivity();
                break;
            case R.id.saveSet:
                //保存数据
                writeBaseData();
                // Repeats the empty check from writeBaseData, so the screen stays open after the
                // missing-address warning and closes only after a save.
                if (!StringUtil.isEmpty(etIpPort.getText().toString())) {
                    this.finish();
                }
                break;
        }

    }


    /**
     * 保存设置数据
     */
    private void writeBaseData() {
        String ipPortStr = etIpPort.getText().toString();
        // An empty address stops the save before anything changes, including the scan flag and the
        // broadcast settings.
        if (StringUtil.isEmpty(ipPortStr)) {
            ToastUtils.showShortToast(R.string.enter_IP_and_port);
            return;
        }

        // Clears the stored ApiRetrofit instance before the base URL is replaced.
        ApiRetrofit.setInstance(null);

        setURL(ipPortStr);

        SPUtil.put(this, "IsScan", isScan);

        String broadcast = edtBroadcast.getText().toString();
        // A blank field keeps the previously loaded part, so the saved value is always in
        // "action:key" form.
        if(StringUtils.isBlank(broadcast)){
            broadcast = broadcastAndKey.split(":")[0];
        }
        String key= edtKey.getText().toString();
        if (StringUtils.isBlank(key)){
            key = broadcastAndKey.split(":")[1];
        }
        SPUtil.put(this,"BROADCAST",String.format("%s:%s",broadcast,key));
    }

}
