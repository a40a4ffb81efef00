/*
 * Sets up process-wide services when the application starts and holds shared static state for the
 * rest of the app. A static block registers default header and footer builders for pull-to-refresh
 * layouts. onCreate then initializes logging, crash handling, a thread pool, OCR, sound playback,
 * crash reporting, the Bluetooth serial service and key-value storage. The Bluetooth service
 * reports back through a main-thread Handler, which turns its messages into toasts, log lines and
 * RxBus IMEvent posts that other screens subscribe to. getContext and the static Bluetooth service
 * field are set only once onCreate has run.
 */
package com.syvorio.gastank.pda.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.OcrHelper;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.exception.CrashHandler;
import com.syvorio.gastank.pda.factory.blue.BluetoothSppService;
import com.syvorio.gastank.pda.models.IMEvent;
import com.syvorio.gastank.pda.util.MMKVUtils;
import com.syvorio.gastank.pda.util.PlayerUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxBus;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.util.rxutil.RxThreadPoolUtils;
import com.syvorio.gastank.pda.util.rxutil.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class App extends Application {

    public static final String TAG = "DLH_NFC";

    /**
     * Sound file names loaded into the sound pool in onCreate, together with the literal
     * beeps.mp3.
     */
    public static final String PLAYER_OK = "ok.wav";
    public static final String PLAYER_WARN = "warn.mp3";
    public static final String PLAYER_REPEAT = "repeat.wav";

    private static App instance;

    private static Context mContext;
    /**
     * Created in onCreate with mHandler and null before that, so nothing may use it earlier.
     */
    public static BluetoothSppService mBluetoothSppService; //定义服务类对象

    /**
     * Process-wide values kept only in memory. They start as 0 and the empty string on each
     * process start and change only through the static setters below.
     */
    private static int FILE_MODEL = 0;
    private static String modelName = "";

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

                // Invoked for each refresh layout that builds a default header, so each such
                // layout also gets bg_color and black as its primary colors.
                layout.setPrimaryColorsId(R.color.bg_color, R.color.black);//全局设置主题颜色
                ClassicsHeader header = new ClassicsHeader(context);
                // Hides the last-updated time and keeps the finished state visible for 300 ms
                // before the header retracts.
                header.setEnableLastTime(false);
                header.setFinishDuration(300);
                return header;//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                // Footer icon sized 20 and held 500 ms after loading finishes, longer than the
                // header's 300 ms.
                footer.setDrawableSize(20);
                footer.setFinishDuration(500);
                return footer;        //指定为经典Footer
            }
        });
    }

    /**
     * Returns the instance that onCreate stores; synchronized so concurrent first calls see one
     * value.
     */
    public static synchronized App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    /**
     * Built as a field initializer, so it already exists when onCreate passes it to
     * BluetoothSppService. Bound to the main looper, so toasts and RxBus posts run on the UI
     * thread whichever thread sends the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Contract per code: for MESSAGE_STATE_CHANGE, arg1 is the connection state (only
            // STATE_CONNECTED and STATE_LISTEN are acted on; other states are ignored). For
            // MESSAGE_WRITE, obj must be a byte[]. For MESSAGE_TOAST, the data bundle carries a
            // "TOAST" string. For MESSAGE_READ, obj must be a String. Unknown codes are dropped.
            switch (msg.what) {
                case BluetoothSppService.MESSAGE_STATE_CHANGE:// 连接状态变化
                    // Connected and listen both post the same device_state_change event with an
                    // empty payload. The event carries no state, so a subscriber that needs it has
                    // to ask the service.
                    if (msg.arg1 == BluetoothSppService.STATE_CONNECTED) {
                        ToastUtils.showShortToast("设备连接成功！");
                        RxBus.getInstance().post(new IMEvent("device_state_change", ""));
                    } else if (msg.arg1 == BluetoothSppService.STATE_LISTEN) {
                        ToastUtils.showShortToast("设备连接失败或断开！");
                        RxBus.getInstance().post(new IMEvent("device_state_change", ""));
                    }
                    break;
                case BluetoothSppService.MESSAGE_WRITE:// 发送的是主动查询没有返回数值信息
                    byte[] writeBuf = (byte[]) msg.obj;
                    // Sent bytes are only logged as hex; a write produces no event.
                    RxLogUtils.d("查询指令发送成功：" + StringUtil.bytesToHexString(writeBuf));
                    break;
                case BluetoothSppService.MESSAGE_TOAST:// 提示信息
                    String tx = msg.getData().getString("TOAST");
                    ToastUtils.showShortToast(tx);
                    break;
                case BluetoothSppService.MESSAGE_READ://解析接收到的数据处理实体数据对象
                    RxLogUtils.d("蓝牙领瓶-查询数据成功：" + (String) msg.obj);
                    // The received text is forwarded unchanged as the get_ship_data payload to
                    // RxBus subscribers.
                    RxBus.getInstance().post(new IMEvent("get_ship_data", (String) msg.obj));
                    break;
            }
        }
    };

    /**
     * Source-retention annotation with no members: the compiler discards it, so it can serve only
     * source-level checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Sounds {
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can load during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Stored before super.onCreate and every init below, so getInstance returns this object
        // even from code those initializers run.
        instance = App.this;
        super.onCreate();
        RxUtils.init(this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // Assigned after RxUtils and the crash handler are initialized, so any use of getContext
        // inside those two calls would see null.
        mContext = getApplicationContext();
        // A fixed pool of 3 threads, reached through getInstance().rxThreadPoolUtils.
        rxThreadPoolUtils = new RxThreadPoolUtils(RxThreadPoolUtils.Type.FixedThread, 3);

        OcrHelper.init(getApplicationContext());

        PlayerUtil.regist(this).readySoundPool().loadSounds(PLAYER_OK, PLAYER_WARN, PLAYER_REPEAT, "beeps.mp3");

        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false);
        //设置设备型号，默认为Android
        CrashReport.setDeviceModel(mContext, android.os.Build.MODEL);
        // The builder has no detections or penalties enabled, so this replaces the process VM
        // policy with one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Safe to pass mHandler here because field initializers ran when the object was
        // constructed.
        mBluetoothSppService = new BluetoothSppService(this, mHandler);
        MMKVUtils.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This only requests a collection; nothing held by this class is released.
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public RxThreadPoolUtils rxThreadPoolUtils;

    public static int getFileModel() {
        return FILE_MODEL;
    }

    public static void setFileModel(int fileModel) {

        FILE_MODEL = fileModel;
    }

    public static String getModelName() {
        return modelName;
    }

    public static void setModelName(String modelName) {
        App.modelName = modelName;
    }
}
