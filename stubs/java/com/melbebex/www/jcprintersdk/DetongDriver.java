/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printers driven
 * through the Detong (德佟) library. That library cannot be had, so its printer object is stood in
 * here: it opens the printer over SppConnection and reads the device information with the SDK's own
 * commands.
 */
package com.melbebex.www.jcprintersdk;

import android.bluetooth.BluetoothAdapter;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.syrovia.printer.IDzPrinter;

/**
 * 德佟打印机驱动。打印机断开时通知callback.onDisConnect（setCallback(null)后不再通知）。
 */
public class DetongDriver extends BasePrinter {
    private volatile Callback callback;
    private final DetongPrinter printer = new DetongPrinter();
    private final DetongPrintTask printTask = new DetongPrintTask(this);

    public DetongDriver(Callback callback) {
        this.callback = callback;
    }

    public IDzPrinter getPrinter() {
        return printer;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public PrintTask getPrintTask() {
        return printTask;
    }

    /**
     * 德佟打印机没有RFID与信息记录，只有单项查询
     */
    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultInfoGetter();
    }

    /**
     * 打印机连接，未打开时为null
     */
    PrinterConnection getConnection() {
        return printer.connection;
    }

    /**
     * 德佟打印机对象
     */
    private final class DetongPrinter implements IDzPrinter {
        private volatile SppConnection connection;
        private volatile PrinterState state = PrinterState.Disconnected;
        private volatile PrinterInfo info = new PrinterInfo();

        @Override
        public synchronized boolean openPrinterByAddress(PrinterAddress address) {
            closeConnection();
            state = PrinterState.Connecting;
            SppConnection spp = new SppConnection(address.macAddress);
            if (!spp.open() || DataSend.printerConnectInstructionSend(spp.getOutputStream(), spp.getInputStream(), null, false) != 0) {
                spp.close();
                state = PrinterState.Disconnected;
                return false;
            }
            PrinterInfo opened = new PrinterInfo();
            opened.deviceAddress = address.macAddress;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            String name = adapter != null ? adapter.getRemoteDevice(address.macAddress).getName() : null;
            opened.deviceName = name != null ? name : "";
            opened.softwareVersion = version(spp, PrintConstants.SOFTWARE_VERSION_INSTRUCTION);
            opened.deviceVersion = version(spp, PrintConstants.HARDWARE_VERSION_INSTRUCTION);
            info = opened;
            connection = spp;
            state = PrinterState.Connected;
            return true;
        }

        @Override
        public synchronized void closePrinter() {
            boolean wasOpen = connection != null;
            closeConnection();
            Callback cb = callback;
            if (wasOpen && cb != null) {
                cb.onDisConnect();
            }
        }

        @Override
        public boolean isPrinterOpened() {
            SppConnection spp = connection;
            return spp != null && spp.isConnected();
        }

        @Override
        public PrinterState getPrinterState() {
            if (state == PrinterState.Connected && !isPrinterOpened()) {
                state = PrinterState.Disconnected;
            }
            return state;
        }

        @Override
        public PrinterInfo getPrinterInfo() {
            return info;
        }

        private void closeConnection() {
            if (connection != null) {
                connection.close();
                connection = null;
            }
            info = new PrinterInfo();
            state = PrinterState.Disconnected;
        }

        /**
         * 读版本，读不到为空串
         */
        private String version(SppConnection spp, byte[] instruction) {
            byte[] value = DataCheck.parseContainHeadData(
                    DataSend.sendInstruction(spp.getOutputStream(), spp.getInputStream(), instruction), instruction);
            return value == null ? "" : DataCheck.checkPrinterSoftWareVersion(value, false);
        }
    }
}
