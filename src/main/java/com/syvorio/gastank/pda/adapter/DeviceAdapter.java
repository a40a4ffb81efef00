/*
 * Lists Bluetooth devices in a RecyclerView. Each row shows a device's name, address and a status
 * word derived from its status number. onBindViewHolder reads the held device list by position and
 * gives each row a click listener that passes that position to the listener set through
 * setOnItemClickListener. The list is shared with the caller and read on every bind and count, so
 * the caller refreshes the rows by changing the list and notifying the adapter. Acting on a click,
 * such as pairing or connecting, is left to the listener.
 */
package com.syvorio.gastank.pda.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.gastank.pda.databinding.DeviceItemBinding;
import com.syvorio.gastank.pda.models.Device;

import java.util.List;

/**
 * 蓝牙打印机列表：显示名称、地址和状态，点击一行把位置交给监听器（配对或连接由调用方处理）。
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    /**
     * Status BluetoothLifecycle gives a device after the printer SDK connected to it.
     */
    private static final int STATUS_CONNECTED = 14;

    private List<Device> mDeviceList;

    /**
     * Package-private, may be null, and read at click time. A listener set after binding still
     * receives clicks on rows already shown.
     */
    ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public DeviceAdapter(List<Device> deviceList) {
        // The list is held, not copied. The caller must notify the adapter after changing it.
        mDeviceList = deviceList;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false, because RecyclerView attaches the row itself.
        DeviceItemBinding binding = DeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Device device = mDeviceList.get(position);
        holder.binding.tvDeviceName.setText(device.getDeviceName());
        holder.binding.tvDeviceAddress.setText(device.getDeviceAddress());
        // For example, status 12 shows 已配对, while 11, the Android bonding state, matches no case
        // and shows an empty text.
        holder.binding.tvDeviceStatus.setText(getStatusText(device.getDeviceStatus()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the click does nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    /**
     * 10 未配对，12 已配对，14 已连接；其他状态不显示文字。
     */
    private String getStatusText(int status) {
        switch (status) {
            // These are the Android constants 10 and 12. The connected value 14 is this adapter's
            // own constant, which must not collide with them.
            case BluetoothDevice.BOND_NONE:
                return "未配对";
            case BluetoothDevice.BOND_BONDED:
                return "已配对";
            case STATUS_CONNECTED:
                return "已连接";
            default:
                return "";
        }
    }

    /**
     * Holds the row binding, so binding a recycled row needs no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final DeviceItemBinding binding;

        ViewHolder(DeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
