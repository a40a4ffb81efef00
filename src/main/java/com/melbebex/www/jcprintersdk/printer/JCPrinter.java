package com.melbebex.www.jcprintersdk.printer;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syrovia.printer.IDzPrinter;
import com.melbebex.www.jcprintersdk.BasePrintTask;
import com.melbebex.www.jcprintersdk.BluetoothPageRenderer;
import com.melbebex.www.jcprintersdk.DetongDriver;
import com.melbebex.www.jcprintersdk.DetongPrintTask;
import com.melbebex.www.jcprintersdk.DefaultPrinterProfile;
import com.melbebex.www.jcprintersdk.HeartbeatThread;
import com.melbebex.www.jcprintersdk.NetworkMonitor;
import com.melbebex.www.jcprintersdk.PagePrintTask;
import com.melbebex.www.jcprintersdk.PrintConstants;
import com.melbebex.www.jcprintersdk.PrintConstants.PrintErrorClassifier;
import com.melbebex.www.jcprintersdk.PrintLog;
import com.melbebex.www.jcprintersdk.PrinterConnection;
import com.melbebex.www.jcprintersdk.PrinterDevice;
import com.melbebex.www.jcprintersdk.PrinterDriver;
import com.melbebex.www.jcprintersdk.PrinterModelConfig;
import com.melbebex.www.jcprintersdk.ProtocolV3PrinterTask;
import com.melbebex.www.jcprintersdk.Series1025Driver;
import com.melbebex.www.jcprintersdk.Series1792Driver;
import com.melbebex.www.jcprintersdk.Series2049Driver;
import com.melbebex.www.jcprintersdk.Series2304Driver;
import com.melbebex.www.jcprintersdk.Series2560Driver;
import com.melbebex.www.jcprintersdk.Series256Driver;
import com.melbebex.www.jcprintersdk.Series260Driver;
import com.melbebex.www.jcprintersdk.Series3584Driver;
import com.melbebex.www.jcprintersdk.Series3840Driver;
import com.melbebex.www.jcprintersdk.Series4352Driver;
import com.melbebex.www.jcprintersdk.Series512Driver;
import com.melbebex.www.jcprintersdk.Series513Driver;
import com.melbebex.www.jcprintersdk.SppConnection;
import com.melbebex.www.jcprintersdk.TypedPrinterProfile;
import com.melbebex.www.jcprintersdk.VersionedPrinterProfile;
import com.melbebex.www.jcprintersdk.ZicoxDriver;
import com.melbebex.www.jcprintersdk.bean.PrinterInfo;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.NeedDataCallBack;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;
import com.melbebex.www.jcprintersdk.util.FileUtil;
import com.melbebex.www.jcprintersdk.util.ThreadUtil;
import com.jingchen.jcimagesdk.JcImageSdkApi;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : JCPrinter
 * @Description : 打印机
 */
public class JCPrinter {

    // 已连接设备的蓝牙地址
    public String connectAddress = "";
    /**
     * Set by initFontDirectory; connect passes it to the ZicoxDriver constructor and, when
     * non-null, registers the Bluetooth state receiver on it after a socket connection opens.
     */
    public Application application;
    /**
     * When non-null, isInitForConnectSuccess delegates its liveness test to
     * connection.isAvailable(context); disconnectOnFailure sets it back to null, after which the
     * heartbeat or the adapter state decides.
     */
    public Context context;

    // 打印机连接资源
    public volatile PrinterConnection connection;
    // 打印封装类对象
    public volatile PrinterDriver printerDevice;
    // 当前连接打印机的蓝牙地址
    public volatile String bluetoothAddress = "-1";
    // 当前连接打印机的序列号
    public volatile String serialNumber = "-1";
    // 当前打印机设备名称
    public volatile String deviceName;

    // 标识当前打印机类型
    public static volatile int printerType = -1;

    // 打印状态
    public volatile int printState = 0;

    /**
     * Last label type given to startJob2 or setLabelType2, stored even when that call fails;
     * commitData3 passes it to generatePageData for every page.
     */
    public int labelType;

    /**
     * Connection-level listener; setCallback swaps it and also pushes it into the heartbeat thread
     * and a rebuilt DetongDriver.
     */
    public Callback callback;

    /**
     * Main-looper handler used only to delay removeDetongLifecycleCallbacks by one second.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Epoch milliseconds of the last checkPrinterConnect that returned 0; connect reuses a live
     * socket for the same address only within 3000 ms of it.
     */
    public long lastConnectTime = 0;

    // 当前打印机型号
    public int printerModel = -1;

    /**
     * Unchecked error carrying a numeric code; checkPrinterConnect turns it into onDisConnect and
     * -1, and PrintQueue.cancelPrint logs it and still reports the cancel outcome.
     */
    public static class PrinterException extends RuntimeException {
        public int errorCode;

        public PrinterException(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    // 打印队列
    public ExecutorService printExecutor = null;
    /**
     * Final, so the queue, page-id counter and lock it holds outlive individual jobs;
     * waitDataCommit and waitDataCommitNew reset them at the start of each job.
     */
    public final PrintQueue printQueue = new PrintQueue();
    /**
     * Posts PrintCallback.onError to the main thread rather than running it on the thread that hit
     * the error.
     */
    public final Handler callbackHandler;

    /**
     * Directory filled by initFontDirectory; initImageProcessing falls back to it when given an
     * empty path.
     */
    public String fontPath = "";

    // 芝柯打印机是否已连接
    public static boolean zicoxConnected = false;

    /**
     * Static, so shared by every instance; getPrintWidth rewrites it from printerType, and connect
     * resets it to 8.0 on the ZicoxDriver and socket routes.
     */
    public static float printWidth = 8.0F;

    // 心跳线程
    public static HeartbeatThread heartbeatThread;

    // 缓存打印机信息
    public static PrinterInfo cachedPrinterInfo = new PrinterInfo();

    /**
     * Job listener stored by startJob2; PrintQueue forwards progress, buffer-free and error events
     * to it, and onProgress and onBufferFree call it without a null check, so a job is expected to
     * start with a non-null callback.
     */
    public PrintCallback printCallback;

    /**
     * Only the connection listener is taken here; the Application used for fonts, the state
     * receiver and the ZicoxDriver arrives later through initFontDirectory.
     */
    public JCPrinter(Callback callback) {
        this.callback = callback;
        this.callbackHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获得RFID读取次数信息
     *
     * @return
     */
    public HashMap getRfidReadCounts() {
        // Each key ends up -3 when supportsRfidRead answers false, which it also does with no
        // driver or no live socket; only a live exchange fills the map from the printer.
        HashMap result = new HashMap(3);

        // Refreshes the static version cache before the capability check; the returned string
        // itself is not used here.
        getSoftwareVersion();

        if (!supportsRfidRead()) {
            result.put("RfidDefaultState", -3);
            result.put("RfidReadTotalNumber", -3);
            result.put("RfidReadSuccessNumber", -3);

            return result;
        }

        if (printerDevice == null) {
            result.put("RfidDefaultState", -1);
            result.put("RfidReadTotalNumber", -1);
            result.put("RfidReadSuccessNumber", -1);
            return result;
        }

        if (!isInitForConnectSuccess()) {
            result.put("RfidDefaultState", -1);
            result.put("RfidReadTotalNumber", -1);
            result.put("RfidReadSuccessNumber", -1);
            return result;
        }

        // The RFID count query runs under DataSend.sendDataLock so it cannot interleave with any
        // other sender holding that lock, and the monitor flag is set again inside the same block.
        NetworkMonitor.getInstance().setEnabled(false);

        synchronized (DataSend.sendDataLock) {
            result = printerDevice.getPrinterGetter().getPrinterRfidSuccessTimes(connection.getOutputStream(), connection.getInputStream(), callback);

            NetworkMonitor.getInstance().setEnabled(true);
        }

        return result;
    }


    /**
     * 获取打印机序列号
     *
     * @return
     */
    public String getSerialNumber() {

        // Type 52993 has no serial query here and always gets -3.
        if (printerType == 52993) {
            return "-3";
        }

        // -1, -2 and -3 are treated as not yet known, so any other value, once read, is returned
        // from the field without a device exchange.
        if (serialNumber != null && !"-2".equals(serialNumber) && !"-1".equals(serialNumber) && !"-3".equals(serialNumber)) {
            return serialNumber;
        }

        // For type 99 the serial is the device name from the IDzPrinter info object, not a
        // separate query.
        if (printerType == 99) {
            if (printerDevice == null) {
                return "-1";
            }

            serialNumber = ((DetongDriver) printerDevice).getPrinter().getPrinterInfo().deviceName;
            return serialNumber;
        }

        if (printerDevice == null) {
            return "-1";
        }

        if (!isInitForConnectSuccess()) {
            return "-1";
        }

        // 若是该版本不支持获取打印机序列号
        getSoftwareVersion();
        // The serial query is only sent when the cached software version parses as a number, e.g.
        // "3.12" passes while an empty string or "V3" returns -1 without touching the printer.
        if (TextUtils.isEmpty(cachedPrinterInfo.getPrinterSoftwareVersion())) {
            return "-1";
        } else {
            try {
                Double.parseDouble(cachedPrinterInfo.getPrinterSoftwareVersion().trim());
            } catch (NumberFormatException e) {
                return "-1";
            }
        }
        NetworkMonitor.getInstance().setEnabled(false);

        // Stored so later calls return it directly unless the printer answered with one of the
        // sentinel strings.
        serialNumber = printerDevice.getPrinterGetter().getPrinterSn(connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);

        return serialNumber;
    }

    /**
     * 获取打印机软件版本
     *
     * @return
     */
    public String getSoftwareVersion() {

        // -3 marks type 52993; the cache is neither read nor changed for it.
        if (printerType == 52993) {
            return "-3";
        }

        // Any cached value other than -1 and -2 counts as known, so the first successful read is
        // reused until the cache is refreshed.
        if (!cachedPrinterInfo.getPrinterSoftwareVersion().equals("-1") &&
                !cachedPrinterInfo.getPrinterSoftwareVersion().equals("-2")) {
            return cachedPrinterInfo.getPrinterSoftwareVersion();
        }

        if (printerType == 99) {
            // For type 99 a failed connection check stores -1, which makes the next call query
            // again.
            if (checkConnection() != 0) {

                cachedPrinterInfo.setPrinterSoftwareVersion("-1");
                return cachedPrinterInfo.getPrinterSoftwareVersion();
            }

            String version = ((DetongDriver) printerDevice).getPrinter().getPrinterInfo().softwareVersion;

            if (TextUtils.isEmpty(version)) {
                cachedPrinterInfo.setPrinterSoftwareVersion("-1");
                return cachedPrinterInfo.getPrinterSoftwareVersion();
            }

            cachedPrinterInfo.setPrinterSoftwareVersion(version);

        } else if (printerDevice != null && isInitForConnectSuccess()) {

            NetworkMonitor.getInstance().setEnabled(false);

            // The combined info request is tried first; -3 in its support flag means the printer
            // lacks it, so only the version is fetched with the single-value query, otherwise the
            // whole block is copied with setData and the version is read back from the cache.
            PrinterInfo printerInfo = fetchPrinterInfo();

            if (printerInfo.getIsSupportGetPrinterInfo() == -3) {

                cachedPrinterInfo.setPrinterSoftwareVersion(printerDevice.getPrinterGetter().getPrinterSoftWareVersion(connection.getOutputStream(), connection.getInputStream(), callback));

            } else {

                cachedPrinterInfo.setData(printerInfo);
            }

            NetworkMonitor.getInstance().setEnabled(true);

        } else {
            // No driver or no live socket stores -1, so the value is retried on a later call.
            cachedPrinterInfo.setPrinterSoftwareVersion("-1");
        }

        return cachedPrinterInfo.getPrinterSoftwareVersion();
    }

    /**
     * 获取打印机实时打印速度
     *
     * @return
     */
    public int getPrintSpeed() {

        if (isSpecialDevice()) {
            return -3;
        }

        // An early return sets the monitor flag back on, so a rejected query does not leave it
        // cleared; the exchange below runs with it off.
        if (printerDevice == null || !isInitForConnectSuccess()) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterGetter().getPrinterSpeed(connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 获取打印机型号
     *
     * @return
     */
    public int getPrinterModel() {
        // Type 99 devices are all stored as 99 at connect, so the finer model is derived from the
        // Bluetooth name via identifyModel; other types return printerModel as set by createDevice
        // or connect.
        if (printerType == 99 && !TextUtils.isEmpty(deviceName)) {
            return identifyModel(deviceName);
        }
        return printerModel;
    }

    /**
     * 获取打印倍率
     *
     * @return
     */
    public float getPrintWidth() {
        // (printerType >> 8) << 8 clears the low byte, so any type from 768 to 1023 (e.g. 775 →
        // 768) joins the first group; a type in none of the lists keeps the current static value,
        // as does type 99 without a DetongDriver.
        if (printerType == 256 || printerType == 260 || printerType == 262 || printerType == 257
                || printerType == 258 || printerType == 512 || printerType == 514 || printerType == 513
                || printerType == 2560 || printerType == 2304 || printerType == 1536
                || (printerType >> 8) << 8 == 768) {
            printWidth = 8.0F;
        } else if (printerType == 1024 || printerType == 1025 || printerType == 2049 || printerType == 2050
                || printerType == 2051 || printerType == 2052) {
            printWidth = 11.81F;
        } else if (printerType == 99 && printerDevice instanceof DetongDriver) {
            // Type 99 takes its width from the DetongPrintTask instead of a fixed value.
            printWidth = ((DetongPrintTask) printerDevice.getPrintTask()).getPrintWidth();
        }

        return printWidth;
    }

    /**
     * 查看是否支持RFID
     *
     * @return
     */
    public boolean supportsRfid() {

        boolean result = false;

        // 查看是否支持RFID
        if (printerType == 512 || printerType == 514 || printerType == 513) {

            // Fills the cached hardware version; for 512, 513 and 514 its numeric form must be at
            // least 3 for RFID support.
            getHardwareVersion();

            result = cachedPrinterInfo.getPrinterHardwareVersionNumber() >= 3;
        } else if (isSeries768()) {
            result = false;
        } else if (printerType == 2816 || printerType == 4608 || printerType == 4096) {

            // A support flag of 0 means the info block was read, so its RFID bit is used; any
            // other flag value assumes support for these three types.
            if (cachedPrinterInfo.getIsSupportGetPrinterInfo() == 0) {

                result = cachedPrinterInfo.isSupportRfid();
            } else {

                result = true;
            }

        } else if (printerType == 1024 || printerType == 1792
                || printerType == 3840 || printerType == 4352
                || printerType == 3584 || printerType == 1025
                || printerType == 2049 || printerType == 2050
                || printerType == 2051 || printerType == 2052
                || printerType == 2304 || printerType == 2560) {
            // If the combined info block has not been read it is fetched now; if the printer still
            // reports it unsupported, RFID support is set to true for this list of types.
            if (cachedPrinterInfo.getIsSupportGetPrinterInfo() != 0) {

                PrinterInfo printerInformation = fetchPrinterInfo();

                cachedPrinterInfo.setData(printerInformation);
            }

            if (cachedPrinterInfo.getIsSupportGetPrinterInfo() != 0) {
                cachedPrinterInfo.setSupportRfid(true);
            }

            result = cachedPrinterInfo.isSupportRfid();
        }

        // Types in none of the branches, including 99 and 52993, report false.
        return result;
    }

    /**
     * 判断打印机rfid是否支持写入
     *
     * @return
     */
    public boolean supportsRfidWrite() {
        // Any exception from the driver query is logged and answered with false.
        try {
            if (printerDevice == null) {
                return false;
            }

            if (!isInitForConnectSuccess()) {
                return false;
            }

            return printerDevice.getPrinterGetter().isPrinterSupportrWriteRfid();

        } catch (Exception e) {
            PrintLog.info(JCPrinter.class.getSimpleName(), "isPrinterSupportWriteRfid", e.getMessage());
        }

        return false;
    }

    /**
     * 判断当前rfid版本是否支持写入(不用作打印拦截)
     * @return
     */
    public boolean supportsRfidWriteQuiet() {
        // Same query as supportsRfidWrite without logging; commitBitmap uses this one, commitData3
        // the logging one.
        try {
            if (printerDevice == null) {
                return false;
            }

            if (!isInitForConnectSuccess()) {
                return false;
            }

            return printerDevice.getPrinterGetter().isPrinterSupportrWriteRfid();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断当前rfid是否支持读取
     * @return
     */
    public boolean supportsRfidRead() {

        // Unlike the write checks, an exception from the driver query is not caught here and
        // reaches the caller; false also covers no driver and no live socket.
        if (printerDevice == null) {
            return false;
        }

        if (!isInitForConnectSuccess()) {
            return false;
        }

        return printerDevice.getPrinterGetter().isSupportGetPrinterSuccessRfid();
    }

    /**
     * 获取打印机当前的语言信息
     *
     * @return
     */
    public int getLanguage() {

        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterGetter().getPrinterLanguage(connection.getOutputStream(),
                connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 打印机设置语言
     *
     * @param language language
     * @return
     */
    public int setPrinterLanguage2(int language) {

        // Unlike the getters, every rejection here returns -3, including no driver and no live
        // socket.
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return -3;
        }


        if (!isInitForConnectSuccess()) {
            return -3;
        }

        NetworkMonitor.getInstance().setEnabled(false);
        int result = printerDevice.getPrinterSetter().setPrinterLanguage(language, connection.getOutputStream(),
                connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 获取电量
     *
     * @return
     */
    public int getElectricity() {
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);
        int result = printerDevice.getPrinterGetter().getPrinterElectricity(connection.getOutputStream(),
                connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 重置设备状态
     *
     * @return
     */
    public int resetPrinter() {
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);
        int result = printerDevice.getPrinterSetter().setPrinterReset(connection.getOutputStream(),
                connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }


    /**
     * 获取打印机色标标纸类型
     *
     * @return
     */
    public int getLabelMediaType() {
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        // Fills the hardware version cache first; that read may set the monitor flag itself, which
        // is why the flag is cleared only after it, so the label query runs with it off.
        getHardwareVersion();

        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterGetter().getLabelType(connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 判断打印机是否支持耗材设置功能
     *
     * @return
     */
    public boolean supportsMaterialSetting() {
        // Only checks that a driver exists; the driver call takes no streams, so no connection
        // test is made.
        if (isSpecialDevice()) {
            return false;
        }

        if (printerDevice == null) {
            return false;
        }

        return printerDevice.getPrinterGetter().isSupportSetMaterial();
    }

    /**
     * 设置耗材使用状态
     *
     * @param materialInfo 耗材使用状态
     * @return
     */
    public int applyMaterial(int materialInfo) {

        // -3 when the driver has no material setting; a driver result of -4 is reported to the
        // caller as -1.
        if (!supportsMaterialSetting()) {
            return -3;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        int result = setMaterial(materialInfo);
        NetworkMonitor.getInstance().setEnabled(true);

        return result == -4 ? -1 : result;
    }

    /**
     * 设置耗材使用状态
     *
     * @param materialInfo 耗材使用状态
     * @return
     */
    public final int setMaterial(int materialInfo) {
        // Expects a driver and connection to exist; applyMaterial checks support first and wraps
        // this call with the monitor flag.
        if (isSpecialDevice()) {
            return -3;
        }

        return printerDevice.getPrinterSetter().setLabelMaterial(materialInfo, connection.getOutputStream(), connection.getInputStream(), callback);
    }

    /**
     * 查询当前打印机的浓度
     *
     * @return
     */
    public int getPrinterDensity2() {
        PrintLog.info(JCPrinter.class.getSimpleName(), "getPrinterDensity", "getPrinterDensity-打印机类型: " + printerType);

        if (isSpecialDevice()) {
            return -3;
        }

        PrintLog.info(JCPrinter.class.getSimpleName(), "getPrinterDensity", "开始判断工厂类是否实例化以及蓝牙socket是否连接");

        // An early return sets the monitor flag back on, so a rejected density query does not
        // leave it cleared.
        if (printerDevice == null || !isInitForConnectSuccess()) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        PrintLog.info(JCPrinter.class.getSimpleName(), "getPrinterDensity", "工厂类已实例化以及蓝牙socket已连接-开始暂停心跳");

        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterGetter().getPrinterDensity(connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);

        PrintLog.info(JCPrinter.class.getSimpleName(), "getPrinterDensity", "向接口调用方返回浓度-浓度为:" + result);

        return result;
    }

    /**
     * 获取打印机自动关机时间
     *
     * @return
     */
    public int getAutoShutDownTime2() {
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterGetter().getAutoShutDownTime(connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 设置打印机自动关机时间
     *
     * @param printTime 时间
     * @return
     */
    public int setAutoShutDownTime(int printTime) {
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return -1;
        }

        if (!isInitForConnectSuccess()) {

            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterSetter().setPrinterAutoShutDownTime(printTime, connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 获取打印机区域码
     *
     * @return
     */
    public int getAreaCode2() {
        // Returns 0, not -1, with no driver, no socket or an exception; the finally block sets the
        // monitor flag again on every path through the lock.
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return 0;
        }

        if (!isInitForConnectSuccess()) {
            return 0;
        }

        NetworkMonitor.getInstance().setEnabled(false);
        synchronized (DataSend.sendDataLock) {
            try {
                return printerDevice.getPrinterGetter().getAreaCode(connection.getOutputStream(), connection.getInputStream(), callback);
            } catch (Exception e) {
                return 0;
            } finally {
                NetworkMonitor.getInstance().setEnabled(true);
            }
        }
    }

    /**
     * 打印机设置定位校准
     *
     * @param paperType 纸张类型
     * @return
     */
    public int setPositioningCalibration2(int paperType) {

        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        // 获取软件信息
        getSoftwareVersion();

        // The cached software version is refreshed just before the calibration command is sent.
        int result = printerDevice.getPrinterSetter().setPositioningCalibration(paperType, connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 获取打印机蓝牙地址
     *
     * @return
     */
    public String getBluetoothAddress() {
        if (printerType == 52993) {
            return "-3";
        }

        // Cached unless -1 or -3; unlike getSerialNumber, -2 is returned here as a known value.
        if (bluetoothAddress != null && !bluetoothAddress.equals("-3") &&
                !bluetoothAddress.equals("-1")) {
            return bluetoothAddress;
        }

        if (printerType == 99) {
            if (printerDevice == null) {
                return "-1";
            }

            // Type 99 takes the address from the IDzPrinter info object.
            bluetoothAddress = ((DetongDriver) printerDevice).getPrinter().getPrinterInfo().deviceAddress;
            return bluetoothAddress;
        }

        if (printerDevice == null || !isInitForConnectSuccess()) {
            return "-1";
        }

        NetworkMonitor.getInstance().setEnabled(false);

        // The hardware version cache is filled before the address is requested.
        getHardwareVersion();

        bluetoothAddress = printerDevice.getPrinterGetter().getPrinterBluetoothAddress(connection.getOutputStream(), connection.getInputStream(), callback);

        NetworkMonitor.getInstance().setEnabled(true);

        return bluetoothAddress;
    }

    /**
     * 获取打印机硬件版本号
     *
     * @return
     */
    public String getHardwareVersion() {

        if (printerType == 52993) {
            return "-3";
        }

        if (!cachedPrinterInfo.getPrinterHardwareVersion().equals("-1") &&
                !cachedPrinterInfo.getPrinterHardwareVersion().equals("-2")) {
            return cachedPrinterInfo.getPrinterHardwareVersion();
        }

        // Mirrors getSoftwareVersion: type 99 reads deviceVersion from the IDzPrinter info, others
        // try the combined info block and fall back to the single hardware-version query when its
        // support flag is -3.
        if (printerType == 99) {
            if (checkConnection() != 0) {
                cachedPrinterInfo.setPrinterHardwareVersion("-1");
                return cachedPrinterInfo.getPrinterHardwareVersion();
            }

            if (printerDevice == null) {
                return "-1";
            }

            String version = ((DetongDriver) printerDevice).getPrinter().getPrinterInfo().deviceVersion;

            if (TextUtils.isEmpty(version)) {
                cachedPrinterInfo.setPrinterHardwareVersion("-1");
                return cachedPrinterInfo.getPrinterHardwareVersion();
            }

            cachedPrinterInfo.setPrinterHardwareVersion(version);

        } else if (printerDevice != null && isInitForConnectSuccess()) {

            NetworkMonitor.getInstance().setEnabled(false);
            PrinterInfo printerInfo = fetchPrinterInfo();

            if (printerInfo.getIsSupportGetPrinterInfo() == -3) {
                cachedPrinterInfo.setPrinterHardwareVersion(printerDevice.getPrinterGetter().getPrinterHardWareVersion(connection.getOutputStream(), connection.getInputStream(), callback));
            } else {
                cachedPrinterInfo.setData(printerInfo);
            }

            NetworkMonitor.getInstance().setEnabled(true);
        } else {
            cachedPrinterInfo.setPrinterHardwareVersion("-1");
        }

        return cachedPrinterInfo.getPrinterHardwareVersion();
    }

    /**
     * Sends the combined info request; callers treat -3 in the returned support flag as
     * unsupported and 0 as a filled block.
     */
    public final PrinterInfo fetchPrinterInfo() {
        return printerDevice.getPrinterGetter().getPrinterInformation(connection.getOutputStream(), connection.getInputStream(), callback);
    }

    /**
     * 重置打印状态
     */
    public void resetPrintState() {
        // Forces the idle state, which startJob2 requires before a new job.
        printState = 0;
    }

    /**
     * Clears everything tied to one printer, including the static type and info cache shared with
     * other instances; it closes no socket or driver, which the close methods do before calling
     * it.
     */
    public final void resetState() {
        deviceName = "";
        connectAddress = "";
        cachedPrinterInfo.refreshData();
        printerType = -1;
        printerModel = -1;
        bluetoothAddress = "-1";
        serialNumber = "-1";
    }

    /**
     * 关闭会话以及资源
     */
    public void close() {
        PrintLog.info("JCPrinter", "close", "外部调用");
        connectAddress = "";

        // The heartbeat is told to stop and its static reference dropped before any driver or
        // socket is closed.
        if (heartbeatThread != null) {
            heartbeatThread.setRunning(false);
            heartbeatThread = null;
        }

        // Type 99 closes the printer handle only if it is open, then resets state.
        if (printerType == 99) {

            if (printerDevice == null) {
                resetState();
                return;
            }

            PrintLog.info("JCPrinter", "close", "关闭德佟打印机");

            if (((DetongDriver) printerDevice).getPrinter().isPrinterOpened()) {
                ((DetongDriver) printerDevice).getPrinter().closePrinter();
            }

            resetState();

            return;
        } else if (printerType == 52993) {

            // Type 52993 closes the ZicoxDriver only while the static connected flag is set; a
            // close failure is logged and the flag is still cleared.
            if (zicoxConnected) {

                try {
                    ((ZicoxDriver) printerDevice).close();
                } catch (Exception e) {
                    PrintLog.info("JCPrinter", "close", "关闭芝柯打印机");
                }

                zicoxConnected = false;
            }

            resetState();
            callback.onDisConnect();
            return;
        }

        // Socket route: with no connection only state is reset; otherwise the socket is closed if
        // connected and the driver dropped, while the connection object itself is kept.
        if (connection == null) {
            resetState();
            callback.onDisConnect();
            return;
        }

        if (connection.isConnected()) {
            connection.close();
        }

        if (printerDevice != null) {
            printerDevice = null;
        }

        resetState();
        callback.onDisConnect();
    }

    /**
     * The callback is detached before closePrinter; any exception, including one from a missing
     * driver, is logged and state is still reset.
     */
    public final void closeDetong() {
        try {
            if (((DetongDriver) printerDevice).getPrinter().isPrinterOpened()) {
                ((DetongDriver) printerDevice).setCallback((Callback) null);
                ((DetongDriver) printerDevice).getPrinter().closePrinter();
            }
        } catch (Exception e) {
            PrintLog.info("JCPrinter", "closeDeTongger", "fail");
        }

        resetState();
    }

    /**
     * Unlike close, this also drops the connection reference, but only when it was still
     * connected, and it sends no onDisConnect.
     */
    public final void closeBluetoothPrinter() {

        if (heartbeatThread != null) {
            heartbeatThread.setRunning(false);
            heartbeatThread = null;
        }

        if (connection != null && connection.isConnected()) {
            connection.close();
            connection = null;
        }

        if (printerDevice != null) {
            printerDevice = null;
        }

        resetState();
    }

    /**
     * Any close failure is logged; state is reset either way.
     */
    public final void closeZicox() {
        try {
            ((ZicoxDriver) printerDevice).close();
        } catch (Exception e) {
            PrintLog.info("JCPrinter", "closeZicox", "fail");
        }

        resetState();
    }

    /**
     * 通过监听蓝牙关闭广播
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only ACTION_STATE_CHANGED with STATE_OFF is handled; the discovery-started and
            // ACL-disconnected actions the receiver is also registered for fall through with no
            // effect.
            String action = intent.getAction();

            if (action != null) {

                try {
                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // 被动断开连接
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                                -1) == BluetoothAdapter.STATE_OFF) {

                            // The receiver unregisters itself and closes the socket; exceptions,
                            // such as a null connection, are caught and logged below.
                            context.unregisterReceiver(bluetoothReceiver);
                            connection.close();
                            PrintLog.error(JCPrinter.class.getSimpleName(), "onReceive", "收到关闭蓝牙广播");
                        }
                    }
                } catch (Exception e) {
                    PrintLog.error(JCPrinter.class.getSimpleName(), "onReceive", e.getMessage());
                }
            }
        }
    };

    /**
     * 外部接口 -- 连接打印机
     *
     * @param path 打印机mac地址
     * @return 连接结果
     */
    public synchronized int connect(String path) {

        int result;

        // connect is synchronized on this instance, so overlapping calls run one after another
        // over the shared fields.
        BluetoothAdapter defAdapter = BluetoothAdapter
                .getDefaultAdapter();

        BluetoothDevice bluetoothDevice = defAdapter.getRemoteDevice(path);

        if (defAdapter.isDiscovering()) {
            defAdapter.cancelDiscovery();
        }

        // The route is chosen from the name, so a device whose name reads as empty ends with
        // onDisConnect and -1.
        String bluetoothName = bluetoothDevice.getName();

        // 蓝牙名称为空，则返回打印机未连接状态
        if (TextUtils.isEmpty(bluetoothName)) {

            callback.onDisConnect();

            return -1;
        }

        boolean isSpp = false;
        boolean isZicox = false;
        // Case-insensitive patterns for the first route: B11 with an optional letter (e.g.
        // B11-12345678), B50 with an optional letter, U plus two digits, S or T plus one digit,
        // and JC-M90, each followed by a dash and 8 to 12 digits.
        if (Pattern.compile("^B[1]{2}[a-zA-Z]?-\\d{8,12}$", Pattern.CASE_INSENSITIVE)
                .matcher(bluetoothName).matches()) {

            isSpp = true;
        } else if (Pattern
                .compile("^B[5][0][a-zA-Z]?-\\d{8,12}$", Pattern.CASE_INSENSITIVE)
                .matcher(bluetoothName).matches()) {

            isSpp = true;
        } else if (Pattern
                .compile("^U\\d{2}[a-zA-Z]?-\\d{8,12}$", Pattern.CASE_INSENSITIVE)
                .matcher(bluetoothName).matches()) {

            isSpp = true;
        } else if (Pattern.compile("^[ST]\\d-\\d{8,12}$", Pattern.CASE_INSENSITIVE).matcher(bluetoothName).matches()) {
            isSpp = true;
        } else if (Pattern.compile("^JC-M[9][0]-\\d{8,12}$", Pattern.CASE_INSENSITIVE).matcher(bluetoothName).matches()) {
            isSpp = true;
        }

        // The second route matches B3_ followed by 4 to 6 digits, e.g. B3_1234; it is tested even
        // after a first-route match, but the first route wins below.
        if (Pattern
                .compile("^B[3]_\\d{4,6}$", Pattern.CASE_INSENSITIVE)
                .matcher(bluetoothName).matches()) {
            isZicox = true;
        }

        if (isSpp) {

            // 切换其它品牌
            releaseDevice();

            // releaseDevice above picked its close method from the old printerType, which is why
            // printerType is set to 99 only after it.
            printerDevice = new DetongDriver(callback);
            connectAddress = path;

            // The lifecycle cleanup is scheduled right after opening and runs one second later on
            // the main thread.
            boolean openResult = ((DetongDriver) printerDevice).getPrinter().openPrinterByAddress(new IDzPrinter.PrinterAddress(connectAddress, IDzPrinter.AddressType.SPP));
            removeDetongLifecycleCallbacks();

            // 德佟打印机
            printerType = 99;
            // printerModel stays 99; getPrinterModel derives the finer model from deviceName
            // instead.
            printerModel = printerType;

            // A failed open clears the driver and releases with printerType already 99, so cleanup
            // goes through closeDetong.
            if (!openResult) {

                printerDevice = null;
                releaseDevice();
                return -1;
            } else {
                printerType = 99;
                connectAddress = path;
                deviceName = bluetoothName;
                return 0;
            }
        } else if (isZicox) {
            boolean isConnect;

            // checkConnection runs against the previous printerType; only a link that answers 0 is
            // released before the ZicoxDriver is created.
            int checkResult = checkConnection();

            // 若当前已连接，则先释放再连接芝柯
            if (checkResult == 0) {

                // 切换其它品牌
                releaseDevice();

                printerDevice = new ZicoxDriver(application);
                isConnect = ((ZicoxDriver) printerDevice).connect(path);
            } else {
                printerDevice = new ZicoxDriver(application);
                isConnect = ((ZicoxDriver) printerDevice).connect(path);

                // 芝柯打印机
                printerType = 52993;
            }

            // This route reports onConnectSuccess itself and starts no heartbeat or type query.
            if (isConnect) {
                connectAddress = path;
                zicoxConnected = true;
                printerType = 52993;
                printerModel = printerType;
                deviceName = bluetoothName;
                printWidth = 8.0F;
                callback.onConnectSuccess(connectAddress);
                return 0;
            } else {
                printerDevice = null;
                releaseDevice();
                return -1;
            }
        }

        printWidth = 8.0F;

        // 是否启用旧连接(3秒内重连)
        boolean withinReuseWindow = System.currentTimeMillis() - lastConnectTime < 3 * 1000;

        // Reuse case: same address, socket still connected, last successful connect under 3000 ms
        // ago and a heartbeat object present; after a 2000 ms wait the link is kept only if the
        // heartbeat still runs and the monitor flag is on, e.g. a repeat call 1500 ms after
        // connecting returns 0 about 2 s later without reopening.
        if (connectAddress != null && connectAddress.equals(path)
                && connection != null && connection.isConnected() && withinReuseWindow && heartbeatThread != null) {

            try {
                Thread.sleep(2 * 1000);

                if (heartbeatThread.isRunning() && NetworkMonitor.getInstance().isEnabled()) {

                    PrintLog.info("JCPrinter", "openPrinterByAddress", "return 0");
                    return 0;
                }
            } catch (Exception e) {
                PrintLog.info("JCPrinter", "openPrinterByAddress", e.getMessage());
            }
        }

        // Otherwise any previous route is closed before a fresh socket opens.
        releaseDevice();

        connectAddress = path;

        // printerType is set to 256 as a placeholder so releaseDevice and later checks take the
        // socket path until checkPrinterConnect stores the detected type.
        connection = new SppConnection(path);

        // 蓝牙连接标识
        printerType = 256;
        deviceName = bluetoothName;

        if (connection.open()) {
            // After a one-second pause the handshake and type query run; only a 0 result starts
            // the 3-second reuse window.
            SystemClock.sleep(1000);

            // 检查版本
            result = checkPrinterConnect();
            if (result == 0) {
                lastConnectTime = System.currentTimeMillis();
            }

            // 注册接收系统蓝牙广播
            if (application != null) {
                // The Bluetooth-off receiver needs the Application from initFontDirectory; without
                // it no such handling is installed.
                registerBluetoothReceiver(application);
            }

        } else {
            // A socket that fails to open resets state and reports onDisConnect with -1.
            result = -1;

            resetState();

            callback.onDisConnect();
        }

        return result;
    }

    /**
     * 设置浓度
     *
     * @param density density
     * @return 浓度
     */
    public final int applyDensity(int density) {

        // -100 is rejected with -3 before anything else.
        if (density == -100) {
            return -3;
        }

        // Type 99 stores the density on its DetongPrintTask and returns 0.
        if (isSpecialDevice()) {
            if (printerType == 99) {
                ((DetongPrintTask) printerDevice.getPrintTask()).setDensity(density);
                return 0;
            } else if (printerType == 52993) {
                // Type 52993 clamps to 1..5 before setting blackness, e.g. 8 becomes 5 and 0
                // becomes 1.
                if (density > 5)
                    density = 5;

                if (density < 1) {
                    density = 1;
                }

                // 调节至1-5范围内
                ((ZicoxDriver) printerDevice).getPrinterApi().settingblackness(density);

                return 0;
            }
        }

        if (printerDevice == null) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        // 获取打印机硬件版本
        getHardwareVersion();

        // The hardware version read just above is passed to the density setter; the flag is
        // cleared after that read because the read itself may set it back on.
        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterSetter().setPrinterDensity(cachedPrinterInfo.getPrinterHardwareVersion(), density, connection.getOutputStream(),
                connection.getInputStream(), callback);

        NetworkMonitor.getInstance().setEnabled(true);

        // -4 from the driver is reported as -1.
        if (-4 == result) {
            return -1;
        }

        return result;
    }

    /**
     * rfid查询接口
     *
     * @return
     */
    public HashMap getRfidParameters() {
        // On the early returns all seven keys are present, with empty strings and -3 for the
        // special types or -1 with no driver or socket.
        NetworkMonitor.getInstance().setEnabled(false);
        HashMap result = new HashMap(7);

        if (isSpecialDevice()) {
            result.put("RfidUuid", "");
            result.put("RfidBarCode", "");
            result.put("RfidBatchSerialNumber", "");
            result.put("RfidAllPaperMetres", -3);
            result.put("RfidUsedPaperMetres", -3);
            result.put("RfidConsumablesType", -3);
            result.put("RfidDefaultState", -3);

            NetworkMonitor.getInstance().setEnabled(true);

            return result;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        if (printerDevice == null) {
            result.put("RfidUuid", "");
            result.put("RfidBarCode", "");
            result.put("RfidBatchSerialNumber", "");
            result.put("RfidAllPaperMetres", -1);
            result.put("RfidUsedPaperMetres", -1);
            result.put("RfidConsumablesType", -1);
            result.put("RfidDefaultState", -1);

            NetworkMonitor.getInstance().setEnabled(true);

            return result;
        }

        if (!isInitForConnectSuccess()) {
            result.put("RfidUuid", "");
            result.put("RfidBarCode", "");
            result.put("RfidBatchSerialNumber", "");
            result.put("RfidAllPaperMetres", -1);
            result.put("RfidUsedPaperMetres", -1);
            result.put("RfidConsumablesType", -1);
            result.put("RfidDefaultState", -1);

            NetworkMonitor.getInstance().setEnabled(true);

            return result;
        }

        // The cached hardware version is passed to the driver, and the exchange holds
        // DataSend.sendDataLock.
        getHardwareVersion();

        synchronized (DataSend.sendDataLock) {
            result = printerDevice.getPrinterGetter().getPrinterRfidParameter(
                    connection.getOutputStream(), connection.getInputStream(), callback, cachedPrinterInfo.getPrinterHardwareVersion());
        }

        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * rfid列表查询接口
     *
     * @return
     */
    public List<HashMap> rfidParameterList() {
        // Early returns wrap one placeholder map in a list; a live exchange returns the driver's
        // list as it comes.
        NetworkMonitor.getInstance().setEnabled(false);
        List<HashMap> result = new ArrayList<>();
        HashMap item = new HashMap(7);

        if (isSpecialDevice()) {
            item.put("RfidUuid", "");
            item.put("RfidBarCode", "");
            item.put("RfidBatchSerialNumber", "");
            item.put("RfidAllPaperMetres", -3);
            item.put("RfidUsedPaperMetres", -3);
            item.put("RfidConsumablesType", -3);
            item.put("RfidDefaultState", -3);

            result.add(item);

            NetworkMonitor.getInstance().setEnabled(true);

            return result;
        }

        NetworkMonitor.getInstance().setEnabled(false);
        if (printerDevice == null) {
            item.put("RfidUuid", "");
            item.put("RfidBarCode", "");
            item.put("RfidBatchSerialNumber", "");
            item.put("RfidAllPaperMetres", -1);
            item.put("RfidUsedPaperMetres", -1);
            item.put("RfidConsumablesType", -1);
            item.put("RfidDefaultState", -1);

            result.add(item);

            NetworkMonitor.getInstance().setEnabled(true);
            return result;
        }

        if (!isInitForConnectSuccess()) {
            item.put("RfidUuid", "");
            item.put("RfidBarCode", "");
            item.put("RfidBatchSerialNumber", "");
            item.put("RfidAllPaperMetres", -1);
            item.put("RfidUsedPaperMetres", -1);
            item.put("RfidConsumablesType", -1);
            item.put("RfidDefaultState", -1);

            result.add(item);

            NetworkMonitor.getInstance().setEnabled(true);
            return result;
        }

        // 获取打印机硬件版本
        getHardwareVersion();

        List parameters;
        synchronized (DataSend.sendDataLock) {
            parameters = printerDevice.getPrinterGetter().getPrinterRfidParameters(
                    connection.getOutputStream(), connection.getInputStream(), callback, cachedPrinterInfo.getPrinterHardwareVersion());
        }

        NetworkMonitor.getInstance().setEnabled(true);

        return parameters;
    }

    /**
     * 0 means connected: types 99 and 52993 ask their driver state, the socket route sends a
     * connect instruction and returns its result, and an unusable socket gives -1.
     */
    public int checkConnection() {
        if (printerType == 99) {
            return isDetongConnected() ? 0 : -1;
        } else if (printerType == 52993) {
            return isZicoxConnected() ? 0 : -1;
        }

        if (isInitForConnectSuccess()) {
            return DataSend.printerConnectInstructionSend(connection.getOutputStream(), connection.getInputStream(), callback, false);
        }

        return -1;
    }

    /**
     * 开始任务
     *
     * @param density       浓度
     * @param markerPaper   标纸类型
     * @param printSaveMode 打印模式
     * @param applyDensity  是否设置浓度
     */
    public void startJob2(int density, int markerPaper, int printSaveMode, boolean applyDensity,
                          PrintCallback printCallback) {
        // Without a driver the job fails with 5888 >> 8 = 23 through handleErrorCode, which also
        // sets printState to 0.
        if (printerDevice == null) {
            handleErrorCode(5888, printCallback);
            return;
        }

        PrintLog.info(JCPrinter.class.getSimpleName(), "startJob", "SDK测试-进入方法");
        NetworkMonitor.getInstance().setEnabled(false);

        PrintLog.info(JCPrinter.class.getSimpleName(), "startJob", "SDK测试-判断打印状态:" + printState);
        // Only an idle printer (state 0) can start; any other state reports code 9 (2304 >> 8)
        // with state 3 and leaves printState as it is.
        if (printState != 0) {
            PrintLog.info(JCPrinter.class.getSimpleName(), "startJob", "failed to start job cause of wrong state:" + printState);
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (printCallback != null) {
                        printCallback.onError(2304 >> 8, 3);
                    }
                }
            });
            return;
        }
        // State 1 is set before any device step, so commitData2 and commitBitmapData accept pages
        // from here on; each early return below goes through handleErrorCode and drops it back to
        // 0.
        printState = 1;
        this.printCallback = printCallback;
        int result;

        if (printerType == 99) {
            this.labelType = markerPaper;

            result = ((DetongPrintTask) printerDevice.getPrintTask()).setLabelType(markerPaper);
        } else if (printerType == 52993) {
            this.labelType = markerPaper;

            // Type 52993 sets the label type by code on its BluetoothPageRenderer task.
            result = ((BluetoothPageRenderer) printerDevice.getPrintTask()).setLabelTypeByCode(markerPaper);
        } else {
            try {
                // An exception from the label setter ends the job with code 23.
                result = setLabelType2(markerPaper);
            } catch (Exception e) {
                PrintLog.info(JCPrinter.class.getSimpleName(), "startJob", "SDK测试-判断打印状态:" + e.getMessage());
                handleErrorCode(5888, printCallback);
                return;
            }

            // -1 from the label setter sends a reset command on the raw stream and ends with 23 if
            // that fails or the socket is unusable; otherwise the -1 reaches the switch and ends
            // the job with code 9.
            if (result == -1) {
                try {
                    currentOutputStream().write(PrintConstants.RESET_CMD);
                } catch (Exception e) {
                    handleErrorCode(5888, printCallback);
                    return;
                }

                if (!isInitForConnectSuccess()) {
                    handleErrorCode(5888, printCallback);
                    return;
                }
            }
        }

        // Label results: -4 → 17 (4352 >> 8), -1 or -2 → 9, -3 → 16; any other value, including 0,
        // continues.
        switch (result) {
            case -4:
                handleErrorCode(4352, printCallback);
                return;
            case -2:
            case -1:
                handleErrorCode(2304, printCallback);
                return;
            case -3:
                handleErrorCode(4096, printCallback);
                return;
        }

        result = 0;
        // Print mode is set only on the socket route; its -1, -2 and -3 map to codes 18, 9 and 31.
        if (printerType != 99 && printerType != 52993) {
            // 非德佟、芝柯打印机才设置打印模式
            result = this.setPrintMode2(printSaveMode);
        }

        switch (result) {
            case -1:
                handleErrorCode(4608, printCallback);
                return;
            case -2:
                handleErrorCode(2304, printCallback);
                return;
            case -3:
                handleErrorCode(7936, printCallback);
                return;
        }
        NetworkMonitor.getInstance().setEnabled(false);

        result = 0;
        // When applyDensity is false the result stays 0; the special types clamp or store locally
        // as in applyDensity.
        if (applyDensity) {
            if (printerType == 99) {
                ((DetongPrintTask) printerDevice.getPrintTask()).setDensity(density);
            } else if (printerType == 52993) {
                if (density > 5)
                    density = 5;

                if (density < 1) {
                    density = 1;
                }

                // 调节至1-5范围内
                ((ZicoxDriver) printerDevice).getPrinterApi().settingblackness(density);
            } else {
                result = this.printerDevice.getPrinterSetter().setPrinterDensity(cachedPrinterInfo.getPrinterHardwareVersion(), density,
                        this.connection.getOutputStream(), this.connection.getInputStream(), this.callback);
            }
        }

        // -4 and -3 from the density setter are reported as codes 19 and 30 with the current
        // state, but the job continues; only -1 and -2 end it with code 9.
        switch (result) {
            case -4:
                printCallback.onError(19, printState);
                break;
            case -3:
                printCallback.onError(30, printState);
                break;
            case -2:
            case -1:
                handleErrorCode(2304, printCallback);
                return;
        }

        // Task mode 2 uses the callback-driven queue, which starts the job itself; every other
        // mode uses the polling loop followed by startJob3.
        result = printerDevice.getTaskMode();
        if (result != 0 && result != 1) {
            if (result == 2) {
                this.printQueue.waitDataCommitNew();
            } else {
                this.printQueue.waitDataCommit();
                this.printQueue.startJob3();
            }
        } else {
            this.printQueue.waitDataCommit();
            this.printQueue.startJob3();
        }
    }

    public final PrinterDriver createDevice(int type) {
        // printerModel records the detected type before the default branch may normalise
        // printerType, so the two can differ, e.g. a detected 265 keeps printerModel 265 while
        // printerType becomes 256 or 260.
        printerModel = printerType;

        // The task type from the handshake (0, 1 or 2) is passed to each driver; only the 768 and
        // 256 fallbacks choose a class by it.
        switch (printerType) {
            case 256:
            case 257:
            case 258:
                return new Series256Driver(type);
            case 260:
            case 262:
                return new Series260Driver(type);
            case 512:
            case 514:
            case 1536:
                return new Series512Driver(type);
            case 513:
                return new Series513Driver(type);
            case 768:
            case 769:
            case 770:
                return new DefaultPrinterProfile();
            case 771:
            case 772:
            case 776:
                return new TypedPrinterProfile(type);
            case 775:
            case 4096:
                return new VersionedPrinterProfile(type);
            case 1025:
                return new Series1025Driver(type);
            case 1792:
                return new Series1792Driver(type);
            case 2049:
            case 2050:
            case 2051:
            case 2052:
                return new Series2049Driver(type);
            case 2304:
                return new Series2304Driver(type);
            case 2560:
                return new Series2560Driver(type);
            case 2816:
                return new PrinterModelConfig(type);
            case 3584:
                return new Series3584Driver(type);
            case 3840:
                return new Series3840Driver(type);
            case 4352:
                return new Series4352Driver(type);
            case 4608:
                return new PrinterDevice(type);
            default:
                PrintLog.debug(PrintQueue.class.getSimpleName(), "conn", "走默认配置");
                // Unlisted types fall back by their high byte, e.g. 1030 → 1024, which gives a
                // Series1025Driver with printerType 1024; a high byte with no branch returns null,
                // which checkPrinterConnect treats as a failed connect.
                int seriesBase = (printerType >> 8) << 8;
                if (seriesBase == 768) {
                    if (type == 2) {
                        printerType = 775;
                        return new VersionedPrinterProfile(type);
                    } else {
                        printerType = 771;
                        return new TypedPrinterProfile(type);
                    }
                } else if (seriesBase == 256) {
                    if (type == 2) {
                        printerType = 260;
                        return new Series260Driver(type);
                    } else {
                        printerType = 256;
                        return new Series256Driver(type);
                    }
                } else if (seriesBase == 512 || seriesBase == 1536) {
                    printerType = 512;
                    return new Series512Driver(type);
                } else if (seriesBase == 1024) {
                    printerType = 1024;
                    return new Series1025Driver(type);
                } else if (seriesBase == 1792) {
                    printerType = 1792;
                    return new Series1792Driver(type);
                } else if (seriesBase == 2048) {
                    printerType = 2049;
                    return new Series2049Driver(type);
                } else if (seriesBase == 2304) {
                    printerType = 2304;
                    return new Series2304Driver(type);
                } else if (seriesBase == 2560) {
                    printerType = 2560;
                    return new Series2560Driver(type);
                } else if (seriesBase == 4096) {
                    printerType = 4096;
                    return new VersionedPrinterProfile(type);
                } else if (seriesBase == 2816) {
                    printerType = 2816;
                    return new PrinterModelConfig(type);
                } else if (seriesBase == 4608) {
                    printerType = 4608;
                    return new PrinterDevice(type);
                } else if (seriesBase == 3584) {
                    printerType = 3584;
                    return new Series3584Driver(type);
                } else if (seriesBase == 3840) {
                    printerType = 3840;
                    return new Series3840Driver(type);
                } else if (seriesBase == 4352) {
                    printerType = 4352;
                    return new Series4352Driver(type);
                } else {
                    return null;
                }
        }
    }

    /**
     * 检查打印机连接
     *
     * @return
     */
    public final int checkPrinterConnect() {

        // Two-step handshake on the socket route: the connect reply sets status and task type,
        // then the type query picks the driver, and success ends with onConnectSuccess and the
        // heartbeat.
        try {
            // An unusable socket sets printerType to -1 and reports onDisConnect.
            if (!isInitForConnectSuccess()) {
                // 连接失败
                callback.onDisConnect();
                printerType = -1;

                return -1;
            }

            int connectStatus;
            int taskType = 0;

            // 判断是否连接打印机
            byte[] check = DataSend.getConnectData(connection.getOutputStream(), connection.getInputStream());

            // ACK_A, ACK_B and ACK_C give status 0 with task types 0, 1 and 2; ACK_D gives -4, a
            // connection with a warning, with task type 0; a reply headed by BUSY_HEAD gives -3;
            // anything else -1.
            if (DataCheck.isContainData(check, PrintConstants.ACK_A)) {

                connectStatus = 0;

                taskType = 0;
            } else if (DataCheck.isContainData(check, PrintConstants.ACK_B)) {

                connectStatus = 0;

                taskType = 1;
            } else if (DataCheck.isContainData(check, PrintConstants.ACK_C)) {

                connectStatus = 0;

                taskType = 2;
            } else if (DataCheck.isContainData(check, PrintConstants.ACK_D)) {

                connectStatus = -4;

                taskType = 0;
            } else if (DataCheck.isContainDataHead(check, PrintConstants.BUSY_HEAD, 8)) {
                connectStatus = -3;
            } else {
                // 连接失败
                connectStatus = -1;
            }

            if (connectStatus == 0 || connectStatus == -4) {

                // 进一步获取打印机型号
                printerType = detectPrinterType();
                // detectPrinterType has written the real type over the 256 placeholder; -1 closes
                // the socket through disconnectOnFailure.
                if (printerType == -1) {
                    disconnectOnFailure();

                    return -1;
                }

                printerDevice = createDevice(taskType);

                if (printerDevice == null) {
                    releaseDevice();

                    callback.onDisConnect();

                    return -1;
                }

                // Task type 2 drivers take packet sizes from a status reply: after the 0x55 0x55
                // 0xB5 marker, bytes 6–7 and 8–9 are big-endian values for setPacketLimits, and
                // when byte 3 is 0x0A, bytes 10–11 and byte 12 set split length and speed; e.g.
                // 0x02 0x00 at bytes 8–9 gives a send maximum of 512. Failures here are only
                // logged and the connect still succeeds.
                if (taskType == 2) {
                    try {
                        // Type 775 drivers are given the software version before their print task
                        // is used.
                        if (printerType == 775 && printerDevice instanceof
                                VersionedPrinterProfile) {

                            String version = getSoftwareVersion();

                            ((VersionedPrinterProfile) printerDevice).setVersion(version);
                        }

                        ProtocolV3PrinterTask printerTask = (ProtocolV3PrinterTask) printerDevice.getPrintTask();

                        byte[] data = DataSend.getPrinterStatusData(currentOutputStream(), currentInputStream());

                        int offset = DataResloveUtil.getByteIndexOf(data, new byte[]{(byte) 0x55, (byte) 0x55, (byte) 0xB5});

                        if (offset != -1) {

                            int sendMaxLength = ((data[offset + 0x08] << 0x08) + ByteUtil.byte2int(data[offset + 0x09]));

                            printerTask.setPacketLimits(((data[offset + 0x06] << 0x08) + ByteUtil.byte2int(data[offset + 0x07])), sendMaxLength);

                            if (data[offset + 0x03] == 0x0A) {

                                int printSplitLength = ((data[offset + 0x0A] << 0x08) + ByteUtil.byte2int(data[offset + 0x0B]));

                                int printSplitSpeed = ByteUtil.byte2int(data[offset + 0x0C]);

                                printerTask.setSplitConfig(printSplitLength, printSplitSpeed);
                            }
                        }
                    } catch (Exception e) {

                        PrintLog.info("JCPrinter", "checkPrinterConnect", "set packet param error");
                    }
                }

                // The static info cache is refreshed after any version read above and before
                // success is reported.
                cachedPrinterInfo.refreshData();

                callback.onConnectSuccess(connectAddress);

                // Starts the heartbeat only for the types listed in startBackgroundTask.
                startBackgroundTask(callback);

                // Status -4 still connects, then reports onFirmErrors.
                if (connectStatus == -4) {
                    // 连接打印机成功,打印机有警告
                    callback.onFirmErrors();
                }

                return 0;
            }

            // -1 closes the socket; the busy case closes it too but returns -3 so callers can tell
            // the two apart.
            if (-1 == connectStatus) {

                // 关闭会话
                disconnectOnFailure();
                return -1;
            } else {
                PrintLog.info(JCPrinter.class.getSimpleName(), "checkPrinterConnect", "打印机忙碌-退出连接");
                disconnectOnFailure();
                return -3;
            }

        } catch (PrinterException e) {
            callback.onDisConnect();
            return -1;
        }
    }

    /**
     * 退出连接
     */
    public final void disconnectOnFailure() {
        // Does nothing when the socket is already closed; the driver and printerType are left as
        // they are.
        if (!connection.isConnected())
            return;

        connection.close();
        cachedPrinterInfo.refreshData();

        context = null;
        callback.onDisConnect();
    }

    /**
     * Returns null instead of throwing when no connection exists; the print paths pass these
     * streams to the driver.
     */
    public final OutputStream currentOutputStream() {
        if (connection == null) {
            return null;
        }

        return connection.getOutputStream();
    }

    public final InputStream currentInputStream() {
        if (connection == null) {
            return null;
        }

        return connection.getInputStream();
    }

    /**
     * 检测打印机
     *
     * @return
     */
    public final int detectPrinterType() {
        // Keeps only a reply that begins with the type-query header and lets
        // DataCheck.checkPrinterType turn it into a type; a reply without the header gives -1.
        byte[] code = DataSend.printerTypeGetterInstructionSend(connection.getOutputStream(), connection.getInputStream(),
                PrintConstants.PRINTER_TYPE_QUERY, 8, callback, false);

        // 判断接收的数据是否为打印机型
        code = DataCheck.parseContainHeadData(code, PrintConstants.PRINTER_TYPE_QUERY);
        if (code == null) {
            return -1;
        }

        return DataCheck.checkPrinterType(code);
    }

    /**
     * The two non-socket routes; many getters and setters short-circuit on this test.
     */
    public final boolean isSpecialDevice() {
        return printerType == 99 || printerType == 52993;
    }

    /**
     * Integer division: true for 768 through 1023, e.g. 775 / 256 = 3.
     */
    public final boolean isSeries768() {
        return printerType / 256 == 3;
    }

    public final boolean isZicoxConnected() {
        // State 3 from the ZicoxDriver counts as connected; a null or other driver throws and is
        // answered with false.
        try {
            int state = ((ZicoxDriver) printerDevice).getState();
            return state == 3;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置情况默认
     */
    public final void releaseDevice() {
        // The close method is chosen from the current printerType, so callers must invoke this
        // before changing printerType; none of the three paths sends onDisConnect.
        connectAddress = "";
        if (printerType == 99) {
            closeDetong();
        } else if (printerType == 52993) {
            closeZicox();
        } else {
            closeBluetoothPrinter();
        }
    }

    /**
     * 判断打印机连接
     *
     * @return
     */
    public final boolean isInitForConnectSuccess() {
        // 判断是否连接成功
        if (connection == null) {
            return false;
        }

        // A usable link needs a connected socket with both streams; then the first available
        // signal decides: connection.isAvailable(context) when a context is set, else whether the
        // heartbeat runs, else whether the Bluetooth adapter is on.
        boolean bConnected = connection.isConnected();

        if (bConnected && connection.getOutputStream() != null && connection.getInputStream() != null) {
            if (context != null){
                return connection.isAvailable(context);
            }
            HeartbeatThread heartbeat = heartbeatThread;
            if (heartbeat != null) {
                return heartbeat.isRunning();
            } else {
                return BluetoothAdapter.getDefaultAdapter().isEnabled();
            }
        } else {
            PrintLog.info(JCPrinter.class.getSimpleName(), "isInitForConnectSuccess", "socket连接状态为未连接");
            return false;
        }
    }

    /**
     * detong打印机是否连接
     *
     * @return
     */
    public final boolean isDetongConnected() {
        // Any state other than Disconnected and Connecting counts as connected; a missing driver
        // or state answers false.
        if (printerDevice == null) {
            return false;
        }

        IDzPrinter.PrinterState detongConnState = ((DetongDriver) printerDevice).getPrinter().getPrinterState();
        if (detongConnState == null) {
            return false;
        }

        return !detongConnState.equals(IDzPrinter.PrinterState.Disconnected) && !detongConnState.equals(IDzPrinter.PrinterState.Connecting);
    }

    public void setCallback(Callback callback) {

        // A null listener is ignored. A DetongDriver is closed and rebuilt around the new
        // listener, so switching listeners drops an open type 99 link, while the socket route only
        // updates the heartbeat.
        if (callback != null) {

            this.callback = callback;

            if (heartbeatThread != null) {
                heartbeatThread.setCallback(callback);
            }

            if (printerDevice instanceof DetongDriver) {
                PrintLog.info("JCPrinter", "setCallBack", "关闭德通打印机");
                if (((DetongDriver) printerDevice).getPrinter().isPrinterOpened()) {
                    ((DetongDriver) printerDevice).getPrinter().closePrinter();
                }

                printerDevice = new DetongDriver(this.callback);
            }
        }
    }

    /**
     * 设置浓度
     *
     * @param density 浓度
     * @return
     */
    public int setDensity(int density) {

        // Public alias of applyDensity, with the same -100, clamping and -4 rules.
        return applyDensity(density);
    }

    /**
     * 底层设置标纸类型
     *
     * @param paperStyle 标纸类型
     * @return
     */
    public final int setLabelType2(int paperStyle) {
        // Stored before any check, so later page generation uses the requested type even if the
        // printer rejects it.
        this.labelType = paperStyle;

        // The special types set the type on their print task without connection checks.
        if (printerType == 99) {
            return ((DetongPrintTask) printerDevice.getPrintTask()).setLabelType(paperStyle);
        }

        if (printerType == 52993) {
            return ((BluetoothPageRenderer) printerDevice.getPrintTask()).setLabelTypeByCode(paperStyle);
        }

        if (printerDevice == null) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        // Both version caches are filled first, and the software version is passed to the driver's
        // label setter under DataSend.sendDataLock.
        getHardwareVersion();

        getSoftwareVersion();

        int result;
        synchronized (DataSend.sendDataLock) {
            result = printerDevice.getPrinterSetter().setLabelType(paperStyle, cachedPrinterInfo.getPrinterSoftwareVersion(), connection.getOutputStream(),
                    connection.getInputStream(), callback);
        }

        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * Public form: -3 for the special types, and -4 from the driver mapped to -1.
     */
    public int setLabelTypeChecked(int paperStyle) {
        if (isSpecialDevice()) {
            return -3;
        }

        int res = setLabelType2(paperStyle);
        return res == -4 ? -1 : res;
    }

    /**
     * 设置打印机速度
     *
     * @param printSpeed 速度
     * @return
     */
    public int setPrintSpeed(int printSpeed) {
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            NetworkMonitor.getInstance().setEnabled(true);
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);
        int result = printerDevice.getPrinterSetter().setPrinterSpeed(printSpeed, connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);

        return result;
    }

    /**
     * 设置打印机音量
     *
     * @param level 音量等级
     * @return
     */
    public int setVolumeLevel(int level) {
        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);
        int result = printerDevice.getPrinterSetter().setVolumeLevel(level, connection.getOutputStream(), connection.getInputStream(), callback);
        NetworkMonitor.getInstance().setEnabled(true);

        return result;
    }

    /**
     * 底层设置打印模式
     *
     * @param mode 模式
     * @return
     */
    public int setPrintMode2(int mode) {

        if (isSpecialDevice()) {
            return -3;
        }

        // startJob2 calls this on the socket route; a -1 here ends the job with code 18.
        if (printerDevice == null) {
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            return -1;
        }


        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterSetter().setPrintMode(mode, connection.getOutputStream(),
                connection.getInputStream(), callback);

        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 获取打印机打印模式
     *
     * @return 打印模式
     */
    public int getPrintMode2() {

        if (isSpecialDevice()) {
            return -3;
        }

        if (printerDevice == null) {
            return -1;
        }

        if (!isInitForConnectSuccess()) {
            return -1;
        }

        NetworkMonitor.getInstance().setEnabled(false);

        int result = printerDevice.getPrinterGetter().getPrintMode(connection.getOutputStream(),
                connection.getInputStream(), callback);

        NetworkMonitor.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 底层设置数据
     *
     * @param datas 设置数据
     */
    public void commitData2(List<String> datas, List<String> pageinfos, List<String> rfids) {
        PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "print size " + datas.size());

        // Pages are accepted only while the job is running (1) or in state 2; any other state
        // drops them without an error.
        if (printState == 2) {
            PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "点击了pause正在提交数据");
        } else if (printState != 1) {
            return;
        }

        // Empty data or page lists are ignored without an error.
        if (datas.isEmpty() || pageinfos.isEmpty())
            return;

        boolean error = false;

        // Data and page lists must match in length, and a non-empty rfid list must too; a mismatch
        // reports onError(6, 0) and commits nothing, while an empty rfid list is allowed, e.g. 3
        // pages with 0 rfids are queued.
        if (datas.size() != pageinfos.size()) {
            if (printCallback != null) {
                printCallback.onError(6, 0);
            }

            error = true;
        }

        if (!rfids.isEmpty() && datas.size() != rfids.size()) {
            if (printCallback != null) {
                printCallback.onError(6, 0);
            }

            error = true;
        }

        if (error) {
            // 打印失败
            return;
        }

        // The lists become arrays for PrintQueue.commitData3, which builds one PagePrintTask per
        // page.
        printQueue.commitData3(datas.toArray(new String[0]),
                pageinfos.toArray(new String[0]),
                rfids.toArray(new String[0]));
    }

    /**
     * 底层设置位图数据
     */
    public void commitBitmapData(int printContentType, Bitmap bitmap, int bmpWidth, int bmpHeight, int printQuantity,
                                 int measuredWidth, int measuredHeight, int imageWidth, int imageHeight, String rfidCode) {
        PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "");
        // Accepted only in states 1 and 2; a null bitmap is dropped.
        if (printState ==2 || printState == 1) {
            if (bitmap == null) {
                return;
            }
            printQueue.commitBitmap(printContentType, bitmap, bmpWidth, bmpHeight, printQuantity, measuredWidth,
                    measuredHeight, imageWidth, imageHeight, rfidCode);
        }
    }

    /**
     * 取消任务
     *
     * @return
     */
    public boolean cancelPrint() {
        // printState is forced to 0 in finally, after PrintQueue.cancelPrint has set and restored
        // it, so a new job can start even if the cancel throws.
        try {
            if (printQueue == null)
                return false;

            return printQueue.cancelPrint();
        } finally {
            printState = 0;
        }
    }

    /**
     * 完成任务
     *
     * @return
     */
    public boolean endPrint() {
        // PrintQueue.endPrint leaves state 3; the finally here sets 0 so the next startJob2 passes
        // its idle check.
        try {
            if (printQueue == null)
                return false;

            return printQueue.endPrint();
        } finally {
            printState = 0;
        }
    }

    /**
     * Reports code >> 8 with state 3 on the main thread after setting printState to 0, e.g. 5888
     * gives 23 and 2304 gives 9; the callback passed in is used, not the stored printCallback.
     */
    public final void handleErrorCode(int code, final PrintCallback callback) {
        PrintLog.debug(JCPrinter.class.getSimpleName(), "handleErrorCode", code);

        printState = 0;
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code >> 8, 3);
                }
            }
        });
    }

    /**
     * 验证二维码文字
     *
     * @param content        验证内容
     * @param errorCorrection 纠错等级
     * @return 校验结果
     */
    public int checkQrcodeFormat(String content, int errorCorrection) {

        // The library takes the correction level first and the content second.
        return JcImageSdkApi.qrcodeFormatCheck(errorCorrection, content);
    }

    /**
     * 验证条形码
     *
     * @param content       验证内容
     * @param barCodeFormat 条形码种类
     * @return 校验结果
     */
    public int checkBarcodeFormat(String content, int barCodeFormat) {

        return JcImageSdkApi.barcodeFormatCheck(barCodeFormat, content);
    }

    /**
     * 初始化字符路径
     *
     * @param app
     * @return
     */
    public boolean initFontDirectory(Application app) {

        if (app == null) {
            return false;
        }

        try {
            application = app;

            // getExternalFilesDir(null) can return null when external storage is unavailable; the
            // resulting exception is caught below and reported as false.
            fontPath = application.getExternalFilesDir(null)
                    .getPath() + File.separator + "font";

            File fontDir = new File(fontPath);

            if (!fontDir.exists()) {

                // mkdir creates only the last level; its parent is the app's external files
                // directory returned above.
                if (!fontDir.mkdir()) {
                    return false;
                }
            }

            // Both assets must copy; the first failure returns false and leaves any earlier copy
            // in place.
            if (!FileUtil.copyAssetFile(application.getApplicationContext(), "font", "language.json", fontPath)) {
                return false;
            }

            if (!FileUtil.copyAssetFile(application.getApplicationContext(), "font", "ZT001.ttf", fontPath)) {
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 初始化方法
     *
     * @param key
     * @param fontPath
     * @return
     */
    public int initImageProcessing(String key, String fontPath) {

        // An empty font path falls back to the directory from initFontDirectory under the key
        // fontFamilyPath, ignoring the key passed in.
        if (TextUtils.isEmpty(fontPath)) {

            return JcImageSdkApi.initImageProcessingDefault("fontFamilyPath", this.fontPath);
        }

        return JcImageSdkApi.initImageProcessingDefault(key, fontPath);
    }

    public void setTotalQuantity(int printCount) {
        if (printerDevice != null) {
            printerDevice.getPrintTask().setTotalQuantityOfPrints(printCount);
        }
    }

    public final void registerBluetoothReceiver(Application application) {

        // The filter covers discovery start, ACL disconnect and adapter state changes, though the
        // receiver acts only on the adapter turning off.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        application.registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * 设置任务标识
     *
     * @param logFlag
     */
    public void setTaskFlag(boolean logFlag) {

        if (printerDevice != null) {

            // Only BasePrintTask instances take the flag; the instanceof test also rejects a null
            // task.
            PrintTask task = printerDevice.getPrintTask();

            if (task != null && task instanceof BasePrintTask) {
                ((BasePrintTask) task).setTaskFlag(logFlag);
            }
        }
    }

    public final void startBackgroundTask(Callback callback) {

        // Starts the heartbeat only for the listed socket types; any other value, including 99 and
        // 52993, starts none.
        switch (printerType) {
            case 256:
            case 257:
            case 258:
            case 260:
            case 262:
            case 512:
            case 513:
            case 514:
            case 768:
            case 769:
            case 770:
            case 771:
            case 772:
            case 775:
            case 776:
            case 1025:
            case 1536:
            case 1792:
            case 2049:
            case 2050:
            case 2051:
            case 2052:
            case 2304:
            case 2560:
            case 2816:
            case 3584:
            case 3840:
            case 4096:
            case 4352:
            case 4608:
                // 启动心跳线程
                startHeartbeat(connection, callback, printerType);
                break;
            default:
                break;
        }
    }

    public final void startHeartbeat(PrinterConnection connection, Callback callback, int printerType) {
        // The previous thread reference is replaced here; on the connect path releaseDevice has
        // already stopped the previous heartbeat.
        if (heartbeatThread != null) {
            heartbeatThread = null;
        }

        // The five RESET_ values in PrintConstants are set to -1 before each new heartbeat starts.
        PrintConstants.RESET_D = -1;
        PrintConstants.RESET_B = -1;
        PrintConstants.RESET_C = -1;
        PrintConstants.RESET_F = -1;
        PrintConstants.RESET_E = -1;

        // The heartbeat is marked running, the monitor flag switched on, and the thread run on a
        // single-thread pool from ThreadUtil.
        heartbeatThread = new HeartbeatThread(connection, callback, PrintConstants.HEARTBEAT_PERIOD, printerType);
        heartbeatThread.setRunning(true);

        NetworkMonitor.getInstance().setEnabled(true);

        ExecutorService executor = ThreadUtil.getSingleThreadPool();
        executor.execute(heartbeatThread);
    }

    /**
     * 页数据打印队列
     */
    public class PrintQueue {
        /**
         * Pages waiting to print; workers take from the head, and pages the driver did not finish
         * go back to the head so they print next.
         */
        public final LinkedBlockingDeque<PagePrintTask> pageTaskQueue = new LinkedBlockingDeque<>();
        /**
         * A worker paused in state 2 waits on this lock; cancelPrint and the start of a new job
         * notify it.
         */
        public final Object queueLock = new Object();

        /**
         * Page ids, reset to 1 for each job and incremented once per committed page, e.g. the
         * third page of a job gets id 3.
         */
        public final AtomicInteger taskIdCounter = new AtomicInteger();

        /**
         * Adapter handed to the driver's print task: cancel, progress and buffer-free events go to
         * printCallback, the two-argument onError is ignored, and the one-argument onError decides
         * whether to cancel. commitData3 also feeds it, e.g. 1540 and 1543 both reach the caller
         * as 6.
         */
        public final PrintCallback queueCallback = new PrintCallback() {
            @Override
            public void onCancelJob(boolean success) {
                if (printCallback != null) {
                    printCallback.onCancelJob(success);
                }
            }

            @Override
            public void onError(int code, int state) {
            }

            @Override
            public void onProgress(int taskID, int currentIndex, HashMap<String, Object> pageData) {

                printCallback.onProgress(taskID, currentIndex, pageData);
            }

            @Override
            public void onBufferFree(int currentIndex, int bufferSize) {
                printCallback.onBufferFree(currentIndex, bufferSize);
            }

            @Override
            public void onError(final int code) {
                // Any error first marks the job failed (state 4), which stops commitData3 from
                // queueing more pages.
                PrintLog.error(PrintQueue.class.getSimpleName(), "onError", "error code " + Integer.toHexString(code));

                printState = 4;

                // Fatal codes cancel the job, which leaves state 0, and then report code >> 8 with
                // state 3.
                if (PrintErrorClassifier.isFatalError(code)) {
                    // 直接取消任务
                    cancelPrint();

                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            printCallback.onError(code >> 8, 3);
                        }
                    });
                } else {
                    // Non-recoverable codes are cancelled first; recoverable ones skip the cancel
                    // command but still reset state to 0 and shut the worker executor down, so
                    // pages stop flowing until a new job starts.
                    if (!PrintErrorClassifier.isRecoverableError(code)) {

                        // 需要取消的拦截码，先取消，再回调
                        cancelPrint();
                    }

                    printState = 0;

                    if (printExecutor != null) {
                        printExecutor.shutdownNow();
                    }

                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            printCallback.onError(code >> 8, 3);
                        }
                    });
                }
            }
        };

        public void waitDataCommit() {
            PrintLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommit", "start waitDataCommit");

            // Each job starts with id 1 and an empty queue, so pages left from an earlier job are
            // dropped.
            taskIdCounter.set(1);
            pageTaskQueue.clear();

            // A previous worker is woken in case it waits on the pause lock, then interrupted with
            // shutdownNow; the loop polls every 10 ms until the executor reports shutdown.
            if (printExecutor != null) {
                synchronized (queueLock) {
                    queueLock.notifyAll();
                }

                printExecutor.shutdownNow();
                while (!printExecutor.isShutdown()) {
                    SystemClock.sleep(10);
                }
            }

            // A fresh single-thread pool with a unique name; jobExecutor pins this job's executor
            // so the catch below clears printExecutor only if no newer job replaced it.
            printExecutor = ThreadUtil.getSingleThreadPool("PrintQueue-" + UUID.randomUUID());
            final ExecutorService jobExecutor = printExecutor;

            printExecutor.execute(new Runnable() {

                @Override
                public void run() {

                    PagePrintTask pagePrintTask;

                    try {

                        // Runs until interrupted by shutdownNow or until the state leaves running:
                        // state 2 waits on queueLock until notified, states 0 and 3 end the loop.
                        while (!Thread.currentThread().isInterrupted()) {


                            if (printState == 2) {

                                synchronized (queueLock) {
                                    queueLock.wait();
                                }
                            }

                            PrintLog.info("JCPrinter", "startJob", "判断printState：" + printState);

                            if (printState != 0 && printState != 3) {

                                synchronized (queueLock) {
                                    // With 4 or fewer pages queued, onBufferFree is called with
                                    // the next page id and 4, e.g. 2 queued pages and counter 7
                                    // give onBufferFree(7, 4).
                                    if (pageTaskQueue.size() <= 4 && printState != 3) {
                                        printCallback.onBufferFree(taskIdCounter.get(), 4);
                                    }
                                }

                                // The poll waits up to 2 s; a timeout just loops so state changes
                                // are seen.
                                pagePrintTask = pageTaskQueue.poll(2L, TimeUnit.SECONDS);

                                if (pagePrintTask == null) {
                                    continue;
                                }

                                // Tasks already marked finished are skipped.
                                while (pagePrintTask != null && pagePrintTask.isFinished()) {

                                    pagePrintTask = pageTaskQueue.poll(2L, TimeUnit.SECONDS);
                                }

                                if (pagePrintTask == null) {
                                    continue;
                                }

                                // The driver prints what it can of this page; the version strings
                                // come from the cache once read.
                                printerDevice.getPrintTask().commitData(pagePrintTask, getSoftwareVersion(), getHardwareVersion());

                                PrintLog.debug(PrintQueue.class.getSimpleName(), "execute", "commitData finish    " +
                                        "pagePrintTask.isFinish():" + pagePrintTask.isFinished() + "taskSize:" + pageTaskQueue.size());

                                // An unfinished page goes back to the head, so it is retried
                                // before later pages.
                                if (!pagePrintTask.isFinished()) {

                                    // 未打印完全，重新添加需要打印的行
                                    pageTaskQueue.addFirst(pagePrintTask);
                                }

                            } else {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including InterruptedException from wait or poll, ends
                        // the loop; printExecutor is cleared only if it still points to this job's
                        // executor and that executor was not shut down.
                        if (!jobExecutor.isShutdown() && printExecutor == jobExecutor) {
                            printExecutor = null;
                        }
                    }
                    PrintLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommit#run", "exit print loop");
                }
            });
        }

        /**
         * 提供回调接口，发送数据使用
         */
        public void waitDataCommitNew() {
            PrintLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommitNew", "start waitDataCommitNew");

            // Same reset and executor replacement as waitDataCommit, but pages are pulled by the
            // driver's callbacks rather than by a loop.
            taskIdCounter.set(1);
            pageTaskQueue.clear();

            if (printExecutor != null) {
                synchronized (queueLock) {
                    queueLock.notifyAll();
                }

                printExecutor.shutdownNow();
                while (!printExecutor.isShutdown()) {
                    SystemClock.sleep(10);
                }
            }

            printExecutor = ThreadUtil.getSingleThreadPool("PrintQueue-" + UUID.randomUUID());
            final ExecutorService jobExecutor = printExecutor;

            final ProtocolV3PrinterTask protocolTask;

            // Only a ProtocolV3PrinterTask supports this mode; any other task returns here with
            // the new executor idle and no job started.
            try {
                protocolTask = (ProtocolV3PrinterTask) printerDevice.getPrintTask();
            } catch (Exception e) {
                return;
            }

            // 回调形式发送数据
            protocolTask.setNeedDataCallBack(new NeedDataCallBack() {
                /**
                 * 回调获取下一页数据
                 */
                @Override
                public void need() {
                    // Each request runs on the job executor: onBufferFree(nextId, 4) when 4 or
                    // fewer pages wait, then a poll of up to 2 s whose result goes to
                    // sendPageData, null on timeout.
                    printExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (pageTaskQueue.size() <= 4 && printState != 3) {
                                printCallback.onBufferFree(taskIdCounter.get(), 4);
                            }

                            try {
                                PrintLog.debug(PrintQueue.class.getSimpleName(), "need()", "pageTaskQueue.size:" + pageTaskQueue.size());
                                //阻塞两秒获取打印任务
                                PagePrintTask toContinuePrintPage = pageTaskQueue.poll(2L, TimeUnit.SECONDS);
                                // 发送打印数据
                                protocolTask.sendPageData(toContinuePrintPage);
                            } catch (Exception e) {
                                e.printStackTrace();
                                PrintLog.debug(PrintQueue.class.getSimpleName(), "need()", "error:" + e.getMessage());
                            }
                        }
                    });
                }

                /**
                 * 重新添加未打印完成的页
                 *
                 * @param toContinuePrintPageList
                 */
                @Override
                public synchronized void onError(final ArrayList<PagePrintTask> toContinuePrintPageList) {
                    // Unfinished pages return to the head in their original order by walking the
                    // list from the end, e.g. [p1, p2, p3] is pushed as p3, p2, p1 so the queue
                    // starts p1, p2, p3; pages already queued are not added twice.
                    if (toContinuePrintPageList != null && toContinuePrintPageList.size()>0) {
                        for (int i = toContinuePrintPageList.size() - 1; i >= 0; i--) {
                            PagePrintTask pagePrintTask = toContinuePrintPageList.get(i);
                            PrintLog.debug(PrintQueue.class.getSimpleName(), "onError",
                                    "PagePrintTask    pagePrintTask.isFinish():" + pagePrintTask == null ? "" :
                                            pagePrintTask.toString() + "    taskSize:" + pageTaskQueue.size());

                            //避免重复添加
                            if (!pageTaskQueue.contains(pagePrintTask)){
                                // 未打印完全，重新添加需要打印的行
                                pageTaskQueue.addFirst(pagePrintTask);
                            }
                        }
                    }
                }
            });

            // 启动打印
            startJob3();

            PrintLog.info("JCPrinter", "waitDataCommitNew", "outputStream:" + protocolTask.outputStream +"    outputStream2:"+((BasePrintTask)printerDevice.getPrintTask()).outputStream);


            // 发送打印数据
            printExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // printPage runs on the job executor after startJob3; an exception clears
                    // printExecutor under the same rule as in waitDataCommit.
                    try {
                        protocolTask.printPage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!jobExecutor.isShutdown() && printExecutor == jobExecutor) {
                            printExecutor = null;
                        }
                        PrintLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommitNew#run", "Exception:" + e.getMessage());
                    }

                    PrintLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommitNew#run", "exit print loop");
                }
            });

        }

        public void commitData3(String[] data, String[] page, String[] rfid) {
            PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "进入commitData " + data);


            // Mismatched arrays are ignored here; commitData2 reports that case before calling.
            if (data.length != page.length) {
                return;
            }

            for (int i = 0; i < data.length; i++) {
                // Checked before each page, so a failure (4) or an end or cancel (3) during a
                // batch stops the remaining pages.
                if (printState == 4 || printState == 3 || printerDevice == null) {
                    return;
                }

                PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "进入commitData ，开始generatePageData");
                // Page data is built from the page's data string, its JSON description and the
                // current labelType.
                Object pageData = printerDevice.getPrintTask().generatePageData(data[i], page[i], labelType);


                PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "进入commitData ，开始创建PagePrintTask");
                // The id comes from taskIdCounter and the copy count from printQuantity in the
                // page JSON, 0 when it cannot be read.
                PagePrintTask printTask = new PagePrintTask(taskIdCounter.getAndAdd(1), pageData, getPrintQuantity(page[i]));
                PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "进入commitData ，结束PagePrintTask");
                try {
                    // rawdata 需要标签高
                    JSONObject jsonObject = new JSONObject(page[i]);

                    // printerImageProcessingInfo.height goes to reserved truncated to int, e.g.
                    // 40.8 → 40; width is read and discarded, so a missing width, height or block
                    // reports 1540 and stops the batch.
                    JSONObject imageInfo = jsonObject.getJSONObject("printerImageProcessingInfo");
                    imageInfo.getDouble("width");
                    printTask.reserved = (int) imageInfo.getDouble("height");
                } catch (JSONException | NullPointerException e) {
                    queueCallback.onError(1540);
                    return;
                }
                // With RFID write support and a non-empty rfid array, rfid[i] is converted to
                // bytes; a bad string reports 1543 and stops the batch. The array is indexed by
                // page, so it has to be as long as data.
                if (supportsRfidWrite()) {
                    if (rfid.length != 0) {
                        try {
                            PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "epc: " + rfid[i]);
                            printTask.data = ByteUtil.convertRFIDStringToBytes(rfid[i]);
                        } catch (NumberFormatException e) {
                            queueCallback.onError(1543);
                            return;
                        }
                    }
                }

                try {
                    PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "printTask is " + printTask);
                    pageTaskQueue.add(printTask);
                } catch (Exception e) {
                    PrintLog.debug(PrintQueue.class.getSimpleName(), "commitData", e);
                }
            }
        }

        public void commitBitmap(int printContentType, Bitmap bitmap, int bmpWidth, int bmpHeight, int printQuantity,
                                  int measuredWidth, int measuredHeight, int imageWidth, int imageHeight, String rfidCode) {
            // Like one pass of commitData3 for a ready bitmap: quantity and reserved height come
            // from the arguments, e.g. bmpHeight 320 gives reserved 320, and RFID bytes are added
            // only for a non-empty code when supportsRfidWriteQuiet is true.
            if (bitmap == null) {
                return;
            }

            Object pageData = printerDevice.getPrintTask().generatePageData(printContentType, bitmap, bmpWidth, bmpHeight,
                    printQuantity, measuredWidth, measuredHeight, imageWidth, imageHeight);
            PagePrintTask printTask = new PagePrintTask(taskIdCounter.getAndAdd(1), pageData, printQuantity);
            printTask.reserved = bmpHeight;

            if (supportsRfidWriteQuiet() && rfidCode != null && rfidCode.length() != 0) {
                try {
                    PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "epc: " + rfidCode);
                    printTask.data = ByteUtil.convertRFIDStringToBytes(rfidCode);
                } catch (NumberFormatException e) {
                    queueCallback.onError(1543);
                    return;
                }
            }

            try {
                PrintLog.debug(JCPrinter.class.getSimpleName(), "commitData", "printTask is " + printTask);
                pageTaskQueue.add(printTask);
            } catch (Exception e) {
                PrintLog.debug(PrintQueue.class.getSimpleName(), "commitData", e);
            }
        }

        public final int getPrintQuantity(String pageinfo) {
            try {
                // e.g. {"printerImageProcessingInfo":{"printQuantity":2}} gives 2; any JSON error
                // gives 0.
                JSONObject jsonObject = new JSONObject(pageinfo);
                JSONObject imageInfo = jsonObject.getJSONObject("printerImageProcessingInfo");

                return imageInfo.getInt("printQuantity");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return 0;
        }

        public boolean endPrint() {
            PrintLog.debug(PrintQueue.class.getSimpleName(), "endPrint", "begin");

            // With no driver, reports onError(23, 2) and returns false.
            if (printerDevice == null) {
                if (printCallback != null) {
                    printCallback.onError(23, 2);
                }

                return false;
            }

            // The driver's end result is returned; state 3 is set after it so commitData3 stops,
            // and the worker executor is shut down and waited for before being cleared.
            boolean success = printerDevice.getPrintTask().endJob(currentOutputStream(), currentInputStream(), queueCallback);

            printState = 3;

            if (printExecutor != null) {
                printExecutor.shutdownNow();

                while (!printExecutor.isShutdown()) {

                    SystemClock.sleep(10);
                }
            }

            printExecutor = null;

            PrintLog.debug(PrintQueue.class.getSimpleName(), "endPrint", "end");

            return success;
        }

        /**
         * 启动打印任务
         */
        public void startJob3() {

            // With no driver, reports onError(23, 2) and returns; otherwise the driver starts with
            // queueCallback, so its errors go through the cancel logic above.
            if (printerDevice == null) {
                if (printCallback != null) {
                    printCallback.onError(23, 2);
                }

                return;
            }

            // 启动打印
            printerDevice.getPrintTask().startJob(queueCallback, currentInputStream(), currentOutputStream());

        }

        public boolean cancelPrint() {
            PrintLog.debug(PrintQueue.class.getSimpleName(), "cancelPrint", "begin");

            // State 3 means an end or cancel is already under way, so the call returns true at
            // once.
            if (printState == 3) {

                PrintLog.debug(PrintQueue.class.getSimpleName(), "cancelPrint", "end");

                return true;
            }

            // With no driver, reports onError(23, 2) and onCancelJob(false).
            if (printerDevice == null) {
                if (printCallback != null) {
                    printCallback.onError(23, 2);
                }

                queueCallback.onCancelJob(false);
                return false;
            }

            // State 3 during the cancel command stops commitData3 and the worker loop; finally
            // sets 0 and reports the outcome whether cancelJob returned or threw a
            // PrinterException.
            printState = 3;

            boolean success = false;

            try {
                success = printerDevice.getPrintTask().cancelJob(currentOutputStream(), currentInputStream(), queueCallback);
            } catch (PrinterException e) {
                PrintLog.debug(JCPrinter.class.getSimpleName(), "cancelPrint", e);
            } finally {
                printState = 0;
                queueCallback.onCancelJob(success);
            }

            // notify wakes a worker paused on queueLock so the shutdown below can end it.
            synchronized (queueLock) {
                queueLock.notify();
            }

            if (printExecutor != null) {
                printExecutor.shutdownNow();
                while (!printExecutor.isShutdown()) {
                    SystemClock.sleep(10);
                }
            }

            printExecutor = null;

            PrintLog.debug(PrintQueue.class.getSimpleName(), "cancelPrint", "end");

            return success;
        }
    }

    /**
     * 根据蓝牙名称识别打印机型号
     *
     * @param name 蓝牙名称
     * @return 型号
     */
    public final int identifyModel(String name) {
        // First match wins and matching is case-sensitive, unlike connect; an unmatched name keeps
        // printerType. E.g. "B50-12345678" stops at the plain B50 test with 51713, so 51714 is
        // reached only by a name such as "B50W-12345678".
        int model = printerType;

        if (name.matches("^S[1][a-zA-Z]?-\\d{8,12}$")) {
            model = 51458;
        } else if (name.matches("^S[2][a-zA-Z]?-\\d{8,12}$")) {
            model = 51459;
        } else if (name.matches("^S[3][a-zA-Z]?-\\d{8,12}$")) {
            model = 51460;
        } else if (name.matches("^B[5][0]-\\d{8,12}$")) {
            model = 51713;
        } else if (name.matches("^B[5][0][W]?-\\d{8,12}$")) {
            model = 51714;
        } else if (name.matches("^B[1]{2}[a-zA-Z]?-\\d{8,12}$")) {
            model = 51457;
        } else if (name.matches("^[T][6]-\\d{8,12}$")) {
            model = 51715;
        } else if (name.matches("^[T][7]-\\d{8,12}$")) {
            model = 51717;
        } else if (name.matches("^[T][8]-\\d{8,12}$")) {
            model = 51718;
        } else if (name.matches("^JC-M[9][0]-\\d{8,12}$")) {
            model = 51461;
        }

        return model;
    }


    public final void removeDetongLifecycleCallbacks() {

        // After 1000 ms on the main thread, reads the Application's private
        // mActivityLifecycleCallbacks list through reflection (ActivityThread.currentApplication
        // and setAccessible) and unregisters each entry whose canonical class name equals the
        // string below; any reflection or list error is caught and printed.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    Class clzActivityThread = Class.forName("android.app.ActivityThread");

                    Application application = (Application) clzActivityThread.getMethod("currentApplication").invoke(null);

                    Class clzApplication = Class.forName("android.app.Application");

                    Field field = clzApplication.getDeclaredField("mActivityLifecycleCallbacks");

                    field.setAccessible(true);

                    ArrayList<Application.ActivityLifecycleCallbacks> arrayList = (ArrayList<Application.ActivityLifecycleCallbacks>) field.get(application);

                    Iterator iterator = arrayList.iterator();

                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = null;

                    while (iterator.hasNext()) {

                        activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) iterator.next();

                        // Anonymous and local classes have a null canonical name and are skipped.
                        if (activityLifecycleCallbacks.getClass().getCanonicalName() != null) {

                            String className = activityLifecycleCallbacks.getClass().getCanonicalName();

                            if ("com.syrovia.common.c".equals(className)) {

                                PrintLog.info("JCPrinter", "keepConnectionInBackground", "remove DETONG sdk activity lifecycle success");
                                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                            }
                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        }, 1000);
    }

}
