/*
 * Reprints a cylinder's barcode. The user types a cylinder number, the record is queried by that
 * number and shown as HTML in tvMessage, and a dialog then offers to print its xpbm on a Bluetooth
 * printer together with the company abbreviation. The abbreviation (qyjcStr) is read once in
 * onCreate from the "yz" JSON saved in "user_info" preferences. BluetoothLifecycle lists devices
 * in rlDevice and manages the connection, and its callback updates the printer button text. A
 * highlight guide over the printer button is set up when the screen is created.
 */
package com.syvorio.gastank.pda.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.lifecycle.BluetoothLifecycle;
import com.syvorio.gastank.pda.models.Device;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.models.YZRDInfo;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.apache.commons.lang3.StringUtils;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class BD_Activity extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMessage;
    @BindView(R.id.btn_printer)
    Button btnPrinter;

    @BindView(R.id.et_gpbh)
    EditText etGpbh;

    private HighLight mHighLight;

    @BindView(R.id.rl_device)
    RecyclerView rlDevice;
    private BluetoothLifecycle bluetoothLifecycle;
    /**
     * Stays null if the preferences, the "yz" entry or the parsed object is missing, which later
     * blocks printing in queryRecordInfo.
     */
    private String qyjcStr;

    /**
     * Created when the field is initialised and passed to showConnectStatus when the printer
     * button is pressed.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bd);
        ButterKnife.bind(this);
        tvTitle.setText("补打");
        showNextTipViewOnCreated();
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The lifecycle helper gets the device list and its callback before any connection can
        // start, so the first connect result updates the button.
        bluetoothLifecycle = new BluetoothLifecycle(this);
        bluetoothLifecycle.setRecycler(rlDevice);
        //打印机连接状态监听
        bluetoothLifecycle.setOnPrintCallback(new BluetoothLifecycle.OnPrintCallback() {
            @Override
            public void onConnectionStart() {

            }

            @Override
            public void onConnectionFail(String err) {

            }

            @Override
            public void onConnectionSuccess(Device connectedDevices) {
                if (connectedDevices != null) {
                    // For example, a device named P1 shows as 打印机：已连接[P1].
                    btnPrinter.setText(String.format("打印机：已连接[%s]", connectedDevices.getDeviceName()));
                }
            }

            @Override
            public void onDisConnection() {
                btnPrinter.setText(getString(R.string.noconnectprinter));
            }

            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintFail(String err) {

            }

            @Override
            public void onPrintSuccess() {

            }
        });
        // Each early return below leaves qyjcStr null.
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        if (ObjectUtil.isNullOrEmpty(sp)) {
            return;
        }
        String yzStr = sp.getString("yz", null);
        if (StringUtils.isEmpty(yzStr)) {
            return;
        }
        YZRDInfo yzrdInfo = JSON.parseObject(yzStr, YZRDInfo.class);
        if (ObjectUtil.isNullOrEmpty(yzrdInfo)) {
            return;
        }
        qyjcStr = yzrdInfo.getQyjc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * autoRemove(false) keeps the overlay after a tap, and each tap calls next(); the highlight is
     * added in the layout callback so the button's position is known when it is placed.
     */
    private void showNextTipViewOnCreated() {
        mHighLight = new HighLight(this)
                .autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(() -> {
                    mHighLight.addHighLight(btnPrinter, R.layout.info_gravity_down, new OnTopPosCallback(45), new RectLightShape());
                    mHighLight.show();
                })
                .setClickCallback(() -> mHighLight.next());
    }

    /**
     * 功能描述 处理查询结果，显示气瓶信息并打印条形码
     *
     * @param messageObj 查询返回的数据
     */
    private void queryRecordInfo(JSONObject messageObj) {
        // A non-zero errorcode only shows the no_files toast, and tvMessage keeps its earlier
        // text.
        int errorCode = messageObj.getIntValue("errorcode");
        if (errorCode == 0) {
            JSONObject objData = messageObj.getJSONObject("data");
            // The data object is serialised again and parsed into TankIn.
            TankIn tankInfo = JSON.parseObject(objData.toJSONString(), TankIn.class);
            tvMessage.setText(Html.fromHtml(getRecordByTankInfo(tankInfo)));
            // The abbreviation needs at least 4 characters: "ABCD" allows printing, while "ABC"
            // gets a toast and the warning sound, and the record is still shown.
            if (!StringUtils.isEmpty(qyjcStr) && qyjcStr.length() >= 4) {
                // The dialog is pre-filled with the record's xpbm, and the value the user confirms
                // is what printBar receives.
                showAlertDialog("打印条形码", tankInfo.getXpbm(), xpbm -> bluetoothLifecycle.printBar(xpbm, qyjcStr));
            } else {
                ToastUtils.showShortToast("企业简称至少4位，请重新设置");
                playWarnSound();
            }
        } else {
            ToastUtils.showShortToast(R.string.no_files);
        }
    }


    @OnClick({R.id.btn_printer, R.id.btn_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_printer://连接打印机-功能
                // A null adapter means no Bluetooth support and a disabled adapter is refused too;
                // only when both checks pass does the connection dialog open.
                if (bluetoothLifecycle.getBluetoothAdapter() == null) {
                    ToastUtils.showShortToast(R.string.unsupportedbluetooth);
                    return;
                }
                if (!bluetoothLifecycle.getBluetoothAdapter().isEnabled()) {
                    ToastUtils.showShortToast(R.string.unenablebluetooth);
                    return;
                }
                bluetoothLifecycle.showConnectStatus(rxPermissions);
                break;
            case R.id.btn_query://查询打印
                // An empty number is refused with the repeat sound before any request is made.
                String tyshm = etGpbh.getText().toString();
                if (StringUtils.isEmpty(tyshm)) {
                    ToastUtils.showShortToast("请输入气瓶编号查询");
                    playRepeatSound();
                    return;
                }
                // The number goes in the second argument and the chip serial is null, the reverse
                // of AuthenticActivity, which queries by chip serial.
                OkhttpRequestHelper.queryRecordData(this, tyshm, null, messageObj -> queryRecordInfo(messageObj));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
