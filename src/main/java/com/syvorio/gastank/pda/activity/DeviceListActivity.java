/*
 * Lets the user pick a Bluetooth device to connect to. If Bluetooth is on, onCreate lists the
 * bonded devices; otherwise it shows the system enable dialog, and onActivityResult fills the list
 * when the user agrees. Scan starts discovery. A receiver registered in onCreate and unregistered
 * in onDestroy appends each found unbonded device once and restores the scan button when discovery
 * ends. Tapping a row takes the address from the row text, passes the device to
 * App.mBluetoothSppService.connect and finishes the activity.
 */
package com.syvorio.gastank.pda.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.databinding.DeviceListBinding;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;

/**
 * 蓝牙终端选择：列出已配对和扫描到的设备，点选一台后由 App.mBluetoothSppService 连接并返回。
 * 蓝牙未打开时先请求打开。
 */
@SuppressLint("MissingPermission")
public class DeviceListActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to pick out the enable dialog's answer.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * 列表每行为“名称\n地址”，地址为最后 17 个字符
     */
    private static final int ADDRESS_LENGTH = 17;

    private DeviceListBinding binding;
    private BluetoothAdapter mBtAdapter;
    /**
     * Holds one "name\naddress" string per row for both bonded and found devices. The click
     * handler and the duplicate check both rely on that format.
     */
    private ArrayAdapter<String> mDevicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeviceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("选择蓝牙终端");

        // Rows use layout device_name. The click handler casts each row view to TextView, so that
        // layout's root must be a TextView.
        mDevicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        binding.newDevices.setAdapter(mDevicesAdapter);
        binding.newDevices.setOnItemClickListener(mDeviceClickListener);
        binding.buttonScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDiscovery();
            }
        });
        binding.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 扫描到设备、扫描结束的广播
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered before Bluetooth is checked, so the unregister in onDestroy always has a
        // matching registration, even when the user declines the enable dialog.
        registerReceiver(mReceiver, filter);

        mBtAdapter = BlueReaderTools.getBlueAdapter();
        if (mBtAdapter.isEnabled()) {
            showPairedDevices();
        } else {
            // The list stays empty until the dialog returns.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                showPairedDevices();
            } else {
                // 用户不打开蓝牙，无法连接终端
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }

    /**
     * 已配对的设备放在列表前面
     */
    private void showPairedDevices() {
        // Clearing first means a repeat call replaces the list instead of appending to it; rows
        // found by a scan are dropped as well.
        mDevicesAdapter.clear();
        for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
            mDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
        }
    }

    /**
     * 扫描附近的设备，扫到的追加到列表
     */
    private void doDiscovery() {
        setTitle("正在扫描设备...");
        // Stays disabled until mReceiver gets ACTION_DISCOVERY_FINISHED, which also restores the
        // title.
        binding.buttonScan.setEnabled(false);
        // A scan that is already running is cancelled so that a fresh scan starts.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    private final AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 连接前先停止扫描，扫描会拖慢连接
            mBtAdapter.cancelDiscovery();
            String info = ((TextView) view).getText().toString();
            // Example: the row "Printer\n00:11:22:33:44:55" has length 25, so substring(25 - 17)
            // starts at index 8, just past the newline, and yields the 17-character address. A
            // name of any length works because the address is cut from the end.
            String address = info.substring(info.length() - ADDRESS_LENGTH);
            App.mBluetoothSppService.connect(mBtAdapter.getRemoteDevice(address));
            // RESULT_OK is set right after connect is called, so it does not report whether the
            // connection succeeded.
            setResult(RESULT_OK);
            finish();
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 已配对的设备已在列表中
                if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    String entry = device.getName() + "\n" + device.getAddress();
                    // getPosition compares with equals, so a device reported several times during
                    // one scan is listed once.
                    if (mDevicesAdapter.getPosition(entry) < 0) {
                        mDevicesAdapter.add(entry);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Restores the title and the scan button that doDiscovery changed.
                setTitle("选择蓝牙终端");
                binding.buttonScan.setEnabled(true);
            }
        }
    };
}
