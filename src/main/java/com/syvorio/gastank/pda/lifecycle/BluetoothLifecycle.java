/*
 * Manages Bluetooth discovery, pairing and connection of label printers for one activity, and
 * forwards print jobs to a print helper. The constructor registers the object as a lifecycle
 * observer, and the owner's ON_CREATE, ON_RESUME and ON_DESTROY events drive setup, printer
 * initialisation and teardown. A broadcast receiver fills mDeviceList and mDeviceAddressList,
 * which are shared with the RecyclerView adapter, and keeps each entry's status in step with bond
 * and ACL events. Tapping an entry either starts pairing or opens the printer in a background
 * task, and progress is reported through the optional OnPrintCallback. showConnectStatus closes
 * the current connection, clears both lists and starts a fresh discovery.
 */
package com.syvorio.gastank.pda.lifecycle;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.gastank.pda.activity.model.PrinterLabelType;
import com.syvorio.gastank.pda.adapter.DeviceAdapter;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.models.Device;
import com.syvorio.gastank.pda.util.AsyncTaskUtils;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.jcprint.JCPrintApiUtil;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound to one activity, it owns the device list that DeviceAdapter renders, so every change to
 * mDeviceList is followed by notifyDataSetChanged.
 */
public class BluetoothLifecycle implements LifecycleObserver {
    private static final String TAG = "BluetoothLifecycle";
    private AppCompatActivity mActivity;
    protected static final String B3S = "B3S";
    protected static final String B11 = "B11";

    /**
     * Assigned only in onResume, so it stays null until then, and showConnectStatus and
     * getBluetoothAdapter depend on onResume having run.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /*存储设备列表*/
    private List<Device> mDeviceList = new ArrayList<>();
    /*存储设备地址，用于检查是否重复*/
    private List<String> mDeviceAddressList = new ArrayList<>();
    /**
     * Set after a successful connection and cleared when showConnectStatus starts a new search.
     */
    private Device connectedDevices = null;
    /**
     * Default adapter captured at construction; it is used only to switch Bluetooth on in
     * onCreate.
     */
    private BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

    /**
     * Created in onCreate, so onResume, disconnected, isPrinterConnected and both print methods
     * need ON_CREATE to have been delivered first.
     */
    private JCPrintApiUtil mJCPrintApiUtil;
    private OnPrintCallback onPrintCallback;

    /**
     * setRecycler must be called before ON_CREATE reaches this observer, because onCreate
     * dereferences rlDevice without a check.
     */
    public BluetoothLifecycle(AppCompatActivity activity) {
        mActivity = activity;
        activity.getLifecycle().addObserver(this);
    }

    private RecyclerView rlDevice;

    public void setRecycler(RecyclerView rv) {
        this.rlDevice = rv;
    }

    /**
     * 自定义适配器
     */
    DeviceAdapter mDeviceAdapter;
    /**
     * Index into mDeviceList of the last entry that opened successfully, or -1 for none; reset in
     * onResume and showConnectStatus.
     */
    int mLastConnectSuccessItemPosition;

    /**
     * 创建广播接收者
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        /**
         * 广播接收者 收到通知时 回调onReceive方法
         * @param context
         * @param intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // BluetoothDevice 意味着一个远程的（或本地）蓝牙设备
            String action = intent.getAction();
            /*判断获取到的设备状态是不是开始寻找设备了*/
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // 开始寻找
                ToastUtils.showShortToast("正在搜索设备...");
            } else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                // Discovery 得到一个设备
                BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices with a null name are dropped by the check below.
                String deviceAddress = mDevice.getAddress();
                String deviceName = mDevice.getName();
                //TODO 设备在该路径下是否算是打印机
                boolean isPrinter = mDevice.getBluetoothClass().getDeviceClass() == 1664 ? true : false;
                // 判断此address是否存过
                if (!mDeviceAddressList.contains(deviceAddress) && deviceName != null && isPrinter) {
                    mDeviceAddressList.add(deviceAddress);
                    Device device = null;
                    // Only BOND_BONDED or BOND_NONE is stored, so a device found while
                    // BOND_BONDING is listed as BOND_NONE and a tap on it starts a new pairing
                    // request.
                    if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        // 已经绑定
                        device = new Device(mDevice.getName(), deviceAddress, BluetoothDevice.BOND_BONDED);
                    } else if (mDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                        // 还没绑定
                        device = new Device(mDevice.getName(), deviceAddress, BluetoothDevice.BOND_NONE);
                    }
                    mDeviceList.add(device);
                    // The adapter refresh is posted to the UI thread because RecyclerView updates
                    // must happen there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice mDevice;
                mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (mDevice.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        ToastUtils.showShortToast("取消配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        ToastUtils.showShortToast("正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        ToastUtils.showShortToast("完成配对");
                        // Marking the matching entry BOND_BONDED means the next tap on it connects
                        // instead of pairing again.
                        Device bondedDevice = getDevice(mDevice.getAddress());
                        // 配对的设备可能不在搜索列表中
                        if (bondedDevice != null) {
                            bondedDevice.setDeviceConnectStatus(BluetoothDevice.BOND_BONDED);
                        }
                        mDeviceAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                //已连接
                BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String deviceAddress = mDevice.getAddress();
                // Finds the entry by address and sets status 14, the same value connectionDevice
                // writes after a successful open; if it is already 14 the receiver returns without
                // refreshing.
                if (mDeviceAddressList.contains(deviceAddress)) {
                    for (Device device : mDeviceList) {
                        if (device.getDeviceAddress().equals(deviceAddress)) {
                            if (device.getDeviceStatus() == 14)
                                return;
                            else {
                                device.setDeviceConnectStatus(14);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDeviceAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            break;
                        }
                    }
                }

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                //已断开
                BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String deviceAddress = mDevice.getAddress();
                if (mDeviceAddressList.contains(deviceAddress)) {
                    for (Device device : mDeviceList) {
                        if (device.getDeviceAddress().equals(deviceAddress)) {
                            // Only an entry in another status, such as 14, is reverted: it becomes
                            // BOND_BONDED if the system still reports a bond, otherwise BOND_NONE.
                            if (device.getDeviceStatus() == BluetoothDevice.BOND_BONDED || device.getDeviceStatus() == BluetoothDevice.BOND_NONE)
                                return;
                            else {
                                if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                                    device.setDeviceConnectStatus(BluetoothDevice.BOND_BONDED);
                                } else if (mDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                                    device.setDeviceConnectStatus(BluetoothDevice.BOND_NONE);
                                }
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDeviceAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * The adapter wraps mDeviceList itself, so in-place list changes show after a refresh;
     * registerReceiver and initEvent come after it because both rely on mDeviceAdapter existing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner source) {
        RxLogUtils.d(TAG, "onCreate --- >");
        LinearLayoutManager availabeLayoutManager = new LinearLayoutManager(mActivity);
        // 设置线性布局
        rlDevice.setLayoutManager(availabeLayoutManager);
        mDeviceAdapter = new DeviceAdapter(mDeviceList);
        rlDevice.setAdapter(mDeviceAdapter);
        //注册广播接收者，接收并处理搜索结果
        registerReceiver();
        // 设置控件事件
        initEvent();
        // 启用蓝牙
        App.getInstance().rxThreadPoolUtils.execute(() -> {
            // Enabling runs on the app's thread pool and is not awaited, so later steps can run
            // before the radio is on.
            if (!bluetooth.isEnabled()) {
                bluetooth.enable();
            }
        });
        // Created last; onResume's init call relies on it.
        mJCPrintApiUtil = new JCPrintApiUtil(mActivity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner source) {
        RxLogUtils.d(TAG, "onResume --- >");
        // Every SDK callback is empty, so printer events reported through it change nothing here.
        mJCPrintApiUtil.init(new Callback() {
            @Override
            public void onConnectSuccess(String s) {
            }

            @Override
            public void onDisConnect() {
            }

            @Override
            public void onElectricityChange(int i) {
            }

            @Override
            public void onCoverStatus(int i) {
            }

            @Override
            public void onPaperStatus(int i) {
            }

            @Override
            public void onRfidReadStatus(int i) {
            }

            @Override
            public void onPrinterIsFree(int i) {
            }

            @Override
            public void onHeartDisConnect() {
            }

            @Override
            public void onFirmErrors() {
            }
        });

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With -1, the first successful connection after a resume does not revert any earlier
        // entry's status.
        mLastConnectSuccessItemPosition = -1;
        // isConnection() returning 0 is read as connected, as in isPrinterConnected, so the list
        // is hidden while a printer is attached.
        if (mJCPrintApiUtil.isConnection() == 0) {
            rlDevice.setVisibility(View.GONE);
        }
    }


    // -------------------------------------------------------
    // 注册蓝牙搜索广播接收者
    private void registerReceiver() {
        // The filtered actions reach mReceiver; registration is on the activity and undone in
        // onDestroy, so each ON_CREATE must be matched by an ON_DESTROY.
        IntentFilter mFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // 注册BroadcastReceiver
        mActivity.registerReceiver(mReceiver, mFilter);
    }

    /**
     * 设置事件
     */
    private void initEvent() {
        // 列表点击
        mDeviceAdapter.setOnItemClickListener(new DeviceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The click work is posted to the UI thread; position indexes mDeviceList
                // directly.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //连接操作
                        if (mDeviceList.size() == 0) {
                            mDeviceAdapter.notifyDataSetChanged();
                            return;
                        }
                        Device device = mDeviceList.get(position);
                        String name = device.getDeviceName();
                        String address = device.getDeviceAddress();
                        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                        //得到远端设备
                        BluetoothDevice remoteDevice = defaultAdapter.getRemoteDevice(address);
                        // Status decides the action: BOND_NONE requests pairing, BOND_BONDED opens
                        // the printer, and status 14, used for a connected entry, matches neither,
                        // so tapping it does nothing.
                        int status = device.getDeviceStatus();
                        if (status == BluetoothDevice.BOND_NONE) {
                            try {
                                // The return value reports whether the pairing request started;
                                // the final bond state arrives later in mReceiver as
                                // ACTION_BOND_STATE_CHANGED.
                                boolean result = createBond(remoteDevice.getClass(), remoteDevice);
                                if (result) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mActivity, "配对成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mActivity, "配对失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Reflection failures are only printed, and the user gets no
                                // toast.
                                e.printStackTrace();
                            }
                        }
                        if (status == BluetoothDevice.BOND_BONDED) {
                            // connectionDevice runs through AsyncTaskUtils behind the mask
                            // "正在连接设备..."; onCompletes records the device and notifies the
                            // listener on success, reports "连接失败" otherwise, and refreshes the
                            // list in both cases.
                            new AsyncTaskUtils(mActivity, false, new AsyncTaskUtils.AsyncCallBack() {
                                @Override
                                public boolean doInBackground(Handler mHandler) {
                                    return connectionDevice(device, position);
                                }

                                @Override
                                public void onCompletes(boolean isBgThreadSuccess) {
                                    if (isBgThreadSuccess) {
                                        connectedDevices = device;
                                        onConnectionSuccess(connectedDevices);
                                    } else
                                        onConnectionFail("连接失败");
                                    mDeviceAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void handleMessage(Message msg) {
                                    // Message codes: 1 means printing started and -1 means
                                    // printing failed.
                                    if (msg.what == 1) {
                                        onPrintStart();
                                    } else if (msg.what == -1) {
                                        onPrintFail("打印失败，请重试");
                                    }
                                }
                            }).setMaskContent("正在连接设备...").executeTask();
                        }
                    }
                });
            }
        });
    }

    /* 建立连接 */
    private boolean connectionDevice(Device device, int position) {
        String name = device.getDeviceName();
        String address = device.getDeviceAddress();
        // The listener hears connection start before the blocking open call.
        onConnectionStart();
        Log.d("TAG", "连接开始时间: " + System.currentTimeMillis());
        // A result of 0 is success. Example: entry 2 was connected and entry 5 now opens with 0,
        // so entry 2 goes back to BOND_BONDED, entry 5 becomes 14 and
        // mLastConnectSuccessItemPosition becomes 5.
        int result = mJCPrintApiUtil.openPrinter(address);
        Log.d("TAG", "连接结束时间: " + System.currentTimeMillis());
        if (result == 0) {
            if (mLastConnectSuccessItemPosition != -1)
                mDeviceList.get(mLastConnectSuccessItemPosition).setDeviceConnectStatus(BluetoothDevice.BOND_BONDED);
            device.setDeviceConnectStatus(14);
            mLastConnectSuccessItemPosition = position;
            return true;
        } else
            return false;
    }

    /**
     * Linear search by address that returns the first match, or null when the device was paired
     * without being discovered.
     */
    private Device getDevice(String addr) {
        for (Device d : mDeviceList) {
            if (d.getDeviceAddress().equals(addr)) {
                return d;
            }
        }
        return null;
    }

    /*断开当前连接并重新搜索设备*/
    public void showConnectStatus(RxPermissions rxPermissions) {
        // The list is shown again before the permission prompt, even if the request is later
        // denied.
        rlDevice.setVisibility(View.VISIBLE);
        // Location permissions are requested because discovery results need them; the lambda
        // receives true only when both are granted.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                // 都授权通过
                connectedDevices = null;
                disconnected();
                onDisConnection();
                mDeviceList.clear();
                mDeviceAddressList.clear();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The index is reset inside the UI runnable together with the refresh.
                        mLastConnectSuccessItemPosition = -1;
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                });
                // 直接搜索
                mBluetoothAdapter.cancelDiscovery();// 必须调用此方法才能重新搜索
                mBluetoothAdapter.startDiscovery();// 开始搜索
                RxLogUtils.d(TAG, "startDiscovery");
            } else {
                // 拒绝请求权限
                ToastUtils.showShortToast("请开启位置权限,用于搜索蓝牙设备！");
            }
        });
    }

    //------------- 回调方法 --------------------------------------
    private void onConnectionStart() {
        // Each forwarder checks for a null listener, so registering an OnPrintCallback is
        // optional.
        if (onPrintCallback != null)
            onPrintCallback.onConnectionStart();
    }

    private void onConnectionFail(String errorMessage) {
        if (onPrintCallback != null)
            onPrintCallback.onConnectionFail(errorMessage);
    }

    private void onConnectionSuccess(Device device) {
        if (onPrintCallback != null) {
            // The device list is hidden only when a listener is registered.
            rlDevice.setVisibility(View.GONE);
            onPrintCallback.onConnectionSuccess(device);
        }
    }

    private void onDisConnection() {
        if (onPrintCallback != null)
            onPrintCallback.onDisConnection();
    }

    private void onPrintStart() {
        if (onPrintCallback != null)
            onPrintCallback.onPrintStart();
    }

    private void onPrintFail(String errorMessage) {
        if (onPrintCallback != null)
            onPrintCallback.onPrintFail(errorMessage);
    }

    private void onPrintSuccess() {
        // The toast is shown whether or not a listener is set.
        Toast.makeText(mActivity, "打印成功", Toast.LENGTH_SHORT).show();
        if (onPrintCallback != null)
            onPrintCallback.onPrintSuccess();
    }

    // 取消注册广播接收者
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner source) {
        // The printer connection is closed before the receiver is unregistered.
        RxLogUtils.d(TAG, "onDestroy --- >");
        disconnected();
        mActivity.unregisterReceiver(mReceiver);
    }

    /* 断开连接 */
    private void disconnected() {
        mJCPrintApiUtil.close();
    }

    /**
     * 判断当前打印机是否已连接
     */
    public boolean isPrinterConnected() {
        // A value of 0 from isConnection() counts as connected.
        return mJCPrintApiUtil.isConnection() == 0;
    }

    protected boolean createBond(Class<?> btClass, BluetoothDevice btDevice)
            throws Exception {
        // Looks up the public no-argument createBond method on btClass and invokes it on btDevice;
        // reflection exceptions reach the caller, which catches them in the click handler.
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        // Null until onResume has run.
        return mBluetoothAdapter;
    }

    /**
     * Listener for connection and print progress, installed with setOnPrintCallback.
     */
    public interface OnPrintCallback {
        void onConnectionStart();

        void onConnectionFail(String errorMessage);

        void onConnectionSuccess(Device device);

        void onDisConnection();

        void onPrintStart();

        void onPrintFail(String errorMessage);

        void onPrintSuccess();
    }

    public void setOnPrintCallback(OnPrintCallback onPrintCallback) {
        this.onPrintCallback = onPrintCallback;
    }

    public void printBar(String bar, String deviceName) {
        // Invalid barcodes stop here with a toast, and nothing is sent to the printer.
        if (!RegExpValidator.isBarCode(bar)) {
            ToastUtils.showShortToast("打印内容不合法");
            return;
        }
        // The format "%s%s/%s" joins a fixed prefix, the barcode and the current user's tenant
        // code; for barcode "A123" and tenant "T01" the content is the prefix followed by
        // "A123/T01".
        String qrCode = String.format("%s%s/%s", "http://qr.example/q0/", bar, DLHEnvironment.getCurrentUser(mActivity).getTenantCode());
        mJCPrintApiUtil.printJdLabel(deviceName, bar, qrCode);
    }

    public void printValveQrCode(String appId, String ident, String currentQrCode, PrinterLabelType labelType) {
        // Passes the arguments straight to the print helper without validation.
        mJCPrintApiUtil.printValveQrCode(appId, ident, currentQrCode, labelType);
    }

}
