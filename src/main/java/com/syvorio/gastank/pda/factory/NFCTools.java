/*
 * Reads and writes MIFARE Classic gas-cylinder chips for one activity through Android NFC
 * foreground dispatch. Construction looks up the adapter and builds the dispatch intent. The
 * owning activity must then forward onResume, onPause and onNewIntent to onRfidResume, onRfidPause
 * and onRfidNewIntent. A tag intent is stored in the shared field tagFromIntent and triggers
 * readCard, which parses the chip on an io thread into an RFIDInfo and hands it to the listener on
 * the main thread. The block read and write methods later reuse that same stored tag, each opening
 * its own connection under lockObj.
 */
package com.syvorio.gastank.pda.factory;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.business.NewGbUtils;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.PlayerUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.ToolsUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.nfclib.MifareDlhKeynfc;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class NFCTools implements RFIDDataHandleIml {
    private static final String TAG = "NFCTools";
    /**
     * True whenever the device has an adapter, even if NFC is switched off; onRfidResume uses it
     * to choose between enabling dispatch and showing a toast.
     */
    private boolean isNfc;
    /**
     * Held by resolveIntent and every block method while they touch tagFromIntent, so they do not
     * overlap on the same tag.
     */
    private final Object lockObj = new Object();
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private NdefMessage mNdefPushMessage;
    private OnRFIDListener onRfidListener;
    /**
     * Last tag delivered by a dispatch intent; null until the first tag arrives, and every block
     * method returns its failure value while it is null.
     */
    private Tag tagFromIntent;
    private IntentFilter[] mFilters;
    /**
     * Last parsed result; cleared by a non-tag intent, by a failed block operation and at the
     * start of each parse.
     */
    private RFIDInfo rfidInfo;
    private MifareDlhKeynfc dlhKey;
    private boolean isDefaultPdaNfcModel = false;
    /**
     * Set only on the user-code-state-1 parse path, so on other paths it keeps the value from an
     * earlier chip.
     */
    private String scCj;
    private boolean isEnableReadCard = true;
    /**
     * Status of the last user-code read; readRfidInfoByNfc uses it after its retry loop to pick
     * the byte layout of the operation block.
     */
    private byte userCodeReadState;
    private String[][] mTechLists;
    /**
     * Must be an AbstractBaseActivity, because readCard binds its subscription to this activity's
     * lifecycle.
     */
    private final AbstractBaseActivity mActivity;

    /**
     * Each call builds a new instance and runs onRfidCreate at once, so a disabled adapter opens
     * the NFC settings screen during this call.
     */
    public static NFCTools with(Context mContext) {
        return new NFCTools(mContext);
    }

    private NFCTools(Context mContext) {
        // A Context that is not an AbstractBaseActivity makes this cast throw ClassCastException.
        this.mActivity = (AbstractBaseActivity) mContext;
        onRfidCreate();
    }

    @Override
    public void onRfidCreate() {
        // Returns null on hardware without NFC; then isNfc stays false and the resume, pause and
        // new-intent methods do nothing except warn.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(mActivity);
        if (mNfcAdapter == null) {
            isNfc = false;
        } else {
            // A disabled adapter still counts as NFC-capable: the user is sent to the system
            // settings screen and setup continues.
            if (!mNfcAdapter.isEnabled()) {
                ToastUtils.showShortToast(R.string.nfc_locked);
                Intent setNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
                mActivity.startActivity(setNfc);// 执行之后跳转到nfc的设置页面
            }
            isNfc = true;
            // Points back at the same activity class with SINGLE_TOP, so a scanned tag reaches the
            // running instance through onNewIntent instead of starting a new one.
            mPendingIntent = PendingIntent.getActivity(mActivity, 0, new Intent(mActivity, mActivity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            if (mNdefPushMessage == null) {
                // Built once per instance and pushed by onRfidResume.
                mNdefPushMessage = new NdefMessage(new NdefRecord[]{newTextRecord()});
            }
            // Set up intent filters for tech, NDEF and tag dispatches
            if (mFilters == null) {
                IntentFilter tech_detected;
                try {
                    tech_detected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
                    tech_detected.addDataType("*/*");
                    IntentFilter ndef_detected = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                    ndef_detected.addDataType("*/*");
                    IntentFilter tag_detected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
                    tag_detected.addDataType("*/*");
                    // Built only once; a MalformedMimeTypeException leaves mFilters and mTechLists
                    // null and is only logged.
                    mFilters = new IntentFilter[]{tech_detected, ndef_detected, tag_detected
                    };
                    if (mTechLists == null) {
                        mTechLists = new String[][]{{MifareClassic.class.getName(),}};
                    }
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    Log.e("DLH_NFC", e.toString());
                }
            }
            // Parses the intent that launched the activity, so a tag that opened the app is read
            // without a second scan.
            Intent intent = mActivity.getIntent();
            resolveIntent(intent);
        }
    }

    @Override
    public void onRfidResume() {
        if (isNfc) {
            // Enable foreground dispatch
            if (mNfcAdapter != null) {
                // Passing null filters and tech lists makes the foreground activity receive every
                // discovered tag.
                mNfcAdapter.enableForegroundDispatch(mActivity, mPendingIntent, null, null);
                mNfcAdapter.enableForegroundNdefPush(mActivity, mNdefPushMessage);
            }
        } else {
            ToastUtils.showShortToast("NFC functionality is not supported");
        }
    }

    @Override
    public void onRfidPause() {
        // Android requires foreground dispatch to be disabled before the activity pauses, so this
        // must pair with each onRfidResume.
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(mActivity);
    }

    @Override
    public void onRfidNewIntent(Intent intent) {
        if (mNfcAdapter != null) {
            // Tag intents that arrive while no adapter exists are dropped.
            resolveIntent(intent);
        }
    }

    @Override
    public int getPdaType() {
        return PDABaseFactory.PDAType.NFC.getType();
    }

    /**
     * 处理Nfc数据
     */
    private void resolveIntent(Intent intent) {
        // isEnableReadCard lets callers suspend reading; while it is false, tag intents are
        // ignored and tagFromIntent keeps the previous tag.
        RxLogUtils.i(TAG, "isEnableReadCard:" + isEnableReadCard);
        if (!isEnableReadCard) return;
        if (intent == null) return;
        String action = intent.getAction();
        // Any of the three NFC discovery actions counts as a tag scan; any other action clears the
        // cached rfidInfo.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            synchronized (lockObj) {
                // Replaces the tag used by all later block reads and writes, so a new scan
                // redirects them to the new chip.
                tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                readCard();
            }
        } else {
            rfidInfo = null;
        }
    }

    private Disposable readCardDisposable;

    private void readCard() {
        // Disposes any earlier read still registered under the "readCard" key, so only the latest
        // scan can reach the listener.
        RxApiManager.get().cancel("readCard");
        if (onRfidListener != null) {
            // Loading shown here is dismissed in both the success and the error consumer.
            onRfidListener.showLoading("正在读取芯片...");
        }
        readCardDisposable = Observable.create((ObservableOnSubscribe<RFIDInfo>) emitter -> {
            MifareClassic mfc = null;
            try {
                // The full block parse runs when the default-model flag is set or the app's file
                // model equals PDA_NFC; otherwise only the chip UID is returned, with no
                // connection opened.
                if (isDefaultPdaNfcModel) {
                    mfc = MifareClassic.get(tagFromIntent);

                    mfc.connect();
                    rfidInfo = readRfidInfoByNfc(mfc, tagFromIntent);
                } else if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    mfc = MifareClassic.get(tagFromIntent);

                    mfc.connect();
                    rfidInfo = readRfidInfoByNfc(mfc, tagFromIntent);
                } else {
                    //只获取Nfcid
                    rfidInfo = readRFIDInfoByNfcID(tagFromIntent);
                }
                // A null parse result becomes an error carrying the retry message, which the error
                // consumer shows as a toast.
                if (rfidInfo != null) {
                    emitter.onNext(rfidInfo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("芯片读取失败,请重试"));
                }
            } catch (Exception e) {
                emitter.onError(new Throwable("芯片读取失败,请重试"));
            } finally {
                // The connection is closed only if it is still open; a failure to close is also
                // reported through onError.
                if (mfc != null && mfc.isConnected())
                    try {
                        mfc.close();
                    } catch (Exception e) {
                        emitter.onError(new Throwable("芯片读取失败,请重试"));
                    }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribe(new Consumer<RFIDInfo>() {
                    @Override
                    public void accept(RFIDInfo info) throws Exception {
                        RxLogUtils.d(TAG, "读卡成功：" + info.toString());
                        // Exceptions thrown by the listener are caught and logged here, so they do
                        // not reach the error consumer.
                        try {
                            if (onRfidListener != null) {
                                onRfidListener.dismissLoading();
                                onRfidListener.onRfidInfo(info);
                            }
                        } catch (Exception e) {
                            RxLogUtils.d("TAG", "异常捕获..." + e.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxLogUtils.d(TAG, "读卡异常：" + throwable.getMessage());
                        if (onRfidListener != null) {
                            onRfidListener.dismissLoading();
                        }
                        // Shows the throwable's message, which for every failure emitted above is
                        // the same retry prompt.
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        RxLogUtils.d(TAG, "读卡：" + "Action");
                    }
                });
        RxApiManager.get().add("readCard", readCardDisposable);
    }

    /**
     * Created lazily and then shared by every read and write on this instance.
     */
    public MifareDlhKeynfc getDLHKey() {
        if (dlhKey == null) {
            dlhKey = new MifareDlhKeynfc();
        }
        return dlhKey;
    }

    @Override
    public void getRfidChipInfo() {
    }

    @Override
    public boolean readBlockBoolean(int sectorNum, int blockNum, byte[] blockData) {
        // Returns true on the first attempt where the library reports 0 and fills blockData; it
        // returns false with no tag, after ten failed attempts, or on an exception.
        boolean result = false;
        MifareDlhKeynfc dlh = getDLHKey();
        if (tagFromIntent != null) {
            synchronized (lockObj) {
                MifareClassic mfc = null;
                try {
                    mfc = MifareClassic.get(tagFromIntent);
                    mfc.connect();
                    // Up to ten attempts on one connection; a dropped connection is not reopened,
                    // so the remaining passes skip the call and the result stays false.
                    for (int i = 0; i < 10; i++) {
                        if (!mfc.isConnected()) {
                            continue;
                        }
                        byte sg1 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) sectorNum, (byte) blockNum, blockData);
                        if (sg1 == 0) {
                            result = true;
                            break;
                        }
                    }
                    if (!result) {
                        // On failure, logs the 16 bytes that were in the caller's buffer.
                        RxLogUtils.d("TAG_BaseFactory", "读出来" + sectorNum + "区" + blockNum + "的数据" + ToolsUtils.Bytes2HexString(blockData, 16));
                    }
                } catch (Exception ignore) {
                    rfidInfo = null;
                } finally {
                    try {
                        if (mfc != null && mfc.isConnected()) {
                            mfc.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public synchronized boolean writeBlockMessage(int bBlockType, int bBlockNum, byte[] bBlockData) {
        boolean result = false;
        MifareDlhKeynfc dlh = getDLHKey();
        if (tagFromIntent != null) {
            synchronized (lockObj) {
                MifareClassic mfc = null;
                try {
                    mfc = MifareClassic.get(tagFromIntent);
                    mfc.connect();
                    // Same retry rule as readBlockBoolean: stops at the first status 0, at most
                    // ten calls on one connection.
                    for (int i = 0; i < 10; i++) {
                        if (!mfc.isConnected()) {
                            continue;
                        }
                        byte sg1 = dlh.DLHCARD_writeBlockEx(mfc, tagFromIntent, (byte) bBlockType, (byte) bBlockNum, bBlockData);
                        if (sg1 == 0) {
                            result = true;
                            break;
                        }
                    }
                    if (!result) {
                        RxLogUtils.d("TAG_BaseFactory", "写进去" + bBlockType + "区" + bBlockNum + "的数据" + ToolsUtils.Bytes2HexString(bBlockData, 16));
                    }
                } catch (Exception ignore) {
                    rfidInfo = null;
                } finally {
                    try {
                        if (mfc != null && mfc.isConnected()) {
                            mfc.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public byte[] readBlockMessage(int sectorNum, int blockNum) {
        // A new 16-byte buffer for each call; it is returned on the first successful attempt and
        // the finally block still closes the connection.
        byte[] tempData = new byte[16];
        MifareDlhKeynfc dlh = getDLHKey();
        if (tagFromIntent != null) {
            synchronized (lockObj) {
                MifareClassic mfc = null;
                try {
                    mfc = MifareClassic.get(tagFromIntent);
                    mfc.connect();
                    for (int i = 0; i < 10; i++) {
                        if (!mfc.isConnected()) {
                            continue;
                        }
                        byte sg1 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) sectorNum, (byte) blockNum, tempData);
                        if (sg1 == 0) {
                            return tempData;
                        }
                    }
                    // Reached after ten failed attempts; the method then falls through to return
                    // null, as it also does with no tag or on an exception.
                    RxLogUtils.d("TAG_BaseFactory", "读出来" + sectorNum + "区" + blockNum + "的数据" + ToolsUtils.Bytes2HexString(tempData, 16));
                } catch (Exception e) {
                    rfidInfo = null;
                } finally {
                    try {
                        if (mfc != null && mfc.isConnected()) {
                            mfc.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean writeUserCode(byte[] bBlockData) {
        boolean result = false;
        MifareDlhKeynfc dlh = getDLHKey();
        if (tagFromIntent != null) {
            synchronized (lockObj) {
                MifareClassic mfc = null;
                try {
                    mfc = MifareClassic.get(tagFromIntent);
                    mfc.connect();
                    for (int i = 0; i < 10; i++) {
                        if (!mfc.isConnected()) continue;
                        // Writes through the library's user-code routine instead of a raw block
                        // write; the same ten-attempt retry and close-in-finally rules apply.
                        byte sg1 = dlh.DLHCARD_writeUserCodeNewEx(mfc, tagFromIntent, bBlockData);
                        if (sg1 == 0) {
                            result = true;
                            break;
                        }
                    }
                    if (!result) {
                        RxLogUtils.d("TAG_BaseFactory", "写进去的用户编码" + ToolsUtils.Bytes2HexString(bBlockData, 16));
                    }
                } catch (Exception ignore) {
                    rfidInfo = null;
                } finally {
                    try {
                        if (mfc != null && mfc.isConnected()) {
                            mfc.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 单部标签的回调函数
     */
    @Override
    public void onRfidListener(OnRFIDListener onRfidListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.onRfidListener = onRfidListener;
    }

    /**
     * 取消获取RFID信息
     */
    @Override
    public void cancel() {
        // This disposes work registered under "SearchCard" and the read registered under the
        // "readCard" key used by readCard.
        RxApiManager.get().cancel("SearchCard");
        RxApiManager.get().cancel("readCard");
    }

    @Override
    public void setDefaultPdaNfcModel(boolean defaultPdaNfcModel) {
        // When true, forces the full block parse in readCard regardless of the app's file model.
        isDefaultPdaNfcModel = defaultPdaNfcModel;
    }

    @Override
    public void setEnableReadCard(boolean enableReadCard) {
        isEnableReadCard = enableReadCard;
    }

    /**
     * NFC模式下读卡过程
     */
    protected RFIDInfo readRfidInfoByNfc(MifareClassic mfc, Tag tagFromIntent) {
        // Expects an already connected MifareClassic for the same tag; it reads nine blocks,
        // slices them into fields and returns null on any read or validation failure.
        final MifareDlhKeynfc dlh = getDLHKey();
        // Cleared first, so every early return leaves the shared field null.
        rfidInfo = null;
        byte[] blockData15 = new byte[16];
        byte[] readDataUsercode = new byte[16];
        final byte[] readData20 = new byte[16];
        byte[] readDataCZ = new byte[16];
        final byte[] readData30 = new byte[16];
        final byte[] readData31 = new byte[16];
        final byte[] readData22 = new byte[16];
        final byte[] readData32 = new byte[16];
        final byte[] blockData10 = new byte[16];
        // The chip serial is the hex form of the tag UID and needs no block read.
        String chipsn = Convert.bytesToHexString(tagFromIntent.getId());

        byte sg1, sg2, sg21, sg3, sg4, sg5, sg6, sg7, sg8;
        // Although the bound is ten, every failure at pass index 2 returns null, so at most three
        // passes run: for example, failures on passes 0 and 1 retry, and a third failure ends the
        // parse.
        for (int i = 0; i < 10; i++) {
            if (mfc == null) return null;
            if (!mfc.isConnected()) {
                return null;
            }
            sg1 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x01, (byte) 0x05, blockData15);
            sg2 = dlh.DLHCARD_readUserCodeNewEx(mfc, tagFromIntent, readDataUsercode);
            userCodeReadState = sg2;
            // Status 0 takes the operation block from sector 2 block 5, and status 1 takes it from
            // sector 2 block 3; any other status retries the whole pass.
            if (sg2 == 0) {
                sg21 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x02, (byte) 0x05, readDataCZ);
            } else if (sg2 == 1) {
                sg21 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x02, (byte) 0x03, readDataCZ);
            } else {
                if (i == 2) {
                    ToastUtils.showShortToast(R.string.scan_RFID_chip_again);
                    PlayerUtil.playSound("repeat.wav");
                    return null;
                } else {
                    continue;
                }
            }
            sg3 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x02, (byte) 0x00, readData20);
            sg4 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x03, (byte) 0x00, readData30);
            sg5 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x03, (byte) 0x01, readData31);
            sg6 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x02, (byte) 0x02, readData22);
            sg7 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x03, (byte) 0x02, readData32);
            sg8 = dlh.DLHCARD_readBlockEx(mfc, tagFromIntent, (byte) 0x01, (byte) 0x00, blockData10);
            // A failure of any of these seven reads retries the whole pass, so the buffers used
            // below all come from one successful pass.
            if ((sg21 != 0) || (sg3 != 0) || (sg4 != 0) || (sg5 != 0) || (sg6 != 0) || (sg7 != 0) || (sg8 != 0)) {
                if (i == 2) {
                    ToastUtils.showShortToast(R.string.scan_RFID_chip_again);
                    PlayerUtil.playSound("repeat.wav");
                    return null;
                }
                continue;
            }
            break;
        }

        // Sector 1 block 5 is split as byte 0 for the state, bytes 1 to 8 for the user code and
        // bytes 9 to 12 for the date.
        final byte[] transfer_state = new byte[1];
        final byte[] transfer_yhbm = new byte[8];
        final byte[] transfer_date = new byte[4];

        System.arraycopy(blockData15, 0, transfer_state, 0, 1);
        System.arraycopy(blockData15, 1, transfer_yhbm, 0, 8);
        System.arraycopy(blockData15, 9, transfer_date, 0, 4);

        String transferState = Convert.bytesToHexString(transfer_state);
        String transferYhbm = Convert.getASCIIString(transfer_yhbm);
        String transferDate = Convert.bytesToDecString(transfer_date);

        RxLogUtils.d("TAG_BaseFactory", String.format("资产转移：[%s] [%s] [%s]", transferState, transferYhbm, transferDate));

        byte[] yhbm = new byte[8];
        byte[] gpbm = new byte[11];
        byte[] lkm = new byte[12];
        byte[] qzbm = new byte[4];
        byte[] ftbm = new byte[5];
        byte[] scrq = new byte[6];
        byte[] czsj = new byte[6];
        byte[] czgw = new byte[2];
        byte[] bbyz = new byte[1];
        byte[] rqm = new byte[9];
        byte[] pwd = new byte[6];
        byte[] pz = new byte[2];
        byte[] zt = new byte[1];
        byte[] lastCheckDateByte = new byte[3];
        String czGw;
        System.arraycopy(readDataUsercode, 0, yhbm, 0, 8);
        // In state 1, bytes 0 to 5 hold the time and bytes 6 and 7 an ASCII value, and four bytes
        // of sector 3 block 1 are decoded as GB2312.
        if (userCodeReadState == 1) {
            System.arraycopy(readDataCZ, 0, czsj, 0, 6);
            System.arraycopy(readDataCZ, 6, czgw, 0, 2);
            czGw = Convert.getASCIIString(czgw);
            byte[] sccj = new byte[4];
            System.arraycopy(readData31, 0, sccj, 0, 4);
            try {
                scCj = new String(sccj, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // In the other layout, the time starts at byte 3 and byte 2 is a single number.
            System.arraycopy(readDataCZ, 3, czsj, 0, 6);
            System.arraycopy(readDataCZ, 2, czgw, 0, 1);
            // The byte is signed, so 0x05 gives "5" while 0x80 (-128) and zero give an empty
            // string.
            if (czgw[0] > 0) {
                czGw = Integer.toString(czgw[0] & 0xff);
            } else {
                czGw = "";
            }
        }

        // The first 8 code bytes always come from sector 3 block 0; the last byte of sector 3
        // block 1 then decides how the rest is filled.
        System.arraycopy(readData30, 0, gpbm, 0, 8);
        System.arraycopy(readData31, 15, bbyz, 0, 1);


        // Values 2 and 3 append bytes 12 to 14 of sector 3 block 1, making an 11-byte code; value
        // 4 uses 12 bytes of sector 3 block 0 as a separate code; other values leave the last
        // three bytes zero.
        if (bbyz[0] == 2 || bbyz[0] == 3) {
            System.arraycopy(readData31, 12, gpbm, 8, 3);
        } else if (bbyz[0] == 4) {
            System.arraycopy(readData30, 0, lkm, 0, 12);
        }


        System.arraycopy(readData30, 12, qzbm, 0, 4);

        System.arraycopy(readData31, 4, scrq, 0, 6);

        System.arraycopy(readData22, 0, rqm, 0, 9);

        System.arraycopy(readData22, 10, pwd, 0, 6);

        System.arraycopy(readData32, 14, pz, 0, 2);

        System.arraycopy(blockData10, 0, zt, 0, 1);

        System.arraycopy(readData32, 0, lastCheckDateByte, 0, 3);

        String userCode = Convert.getASCIIString(yhbm);
        String mfCode = Convert.getASCIIString(gpbm);
        String unifiedCode = Convert.getASCIIString(lkm);
        String officeCode = Convert.getASCIIString(qzbm);
        String scRq = Convert.getASCIIString(scrq);
        String czSj = Convert.bytesToDecString(czsj);

        String dateCode = NewGbUtils.getDateCode(rqm);
        String password = Convert.bytesToHexString(pwd);
        String state = Convert.bytesToHexString(zt);
        float pzCode = DLHUtils.getFloat(pz, 0);
        String lastCheckDate = Convert.bytesToLastCheckDate(lastCheckDateByte);

        // The library fills the 5-byte ftbm from sector 2 block 0.
        dlh.getVaCode(readData20, ftbm);

        String vaCode = Convert.getASCIIString(ftbm);

        // A value that fails the validator rejects the whole read with a toast and sound, even
        // though every block read succeeded.
        if (!RegExpValidator.isVaCode(vaCode)) {
            ToastUtils.showShortToast(R.string.scan_RFID_chip_again);
            PlayerUtil.playSound("repeat.wav");
            return null;
        }
        rfidInfo = new RFIDInfo();
        rfidInfo.setUsercode(userCode);
        rfidInfo.setChipsn(chipsn);
        if (bbyz[0] == 4) {
            rfidInfo.setUnifiedCode(unifiedCode);
            rfidInfo.setMfcode(unifiedCode);
        } else {
            rfidInfo.setMfcode(mfCode);
        }
        // A value of "00000" is replaced by the date code derived from bytes 0 to 8 of sector 2
        // block 2.
        rfidInfo.setVacode("00000".equals(vaCode) ? dateCode : vaCode);
        rfidInfo.setOfficeCode(officeCode);
        rfidInfo.setScrq(scRq);
        rfidInfo.setCzsj(czSj);
        rfidInfo.setCzgw(czGw);
        rfidInfo.setGpxh(readData31[10]);
        rfidInfo.setPassword(password);
        rfidInfo.setPz(String.valueOf(pzCode));
        rfidInfo.setState(state);
        // State 1 stores the decoded text as the old-format value; other states store byte 0 of
        // sector 3 block 1 raw.
        if (userCodeReadState == 1) {
            rfidInfo.setOldSccj(scCj);
        } else {
            rfidInfo.setSccj(readData31[0]);
        }
        // The transfer fields are set only when the state byte's hex equals 5A or A5, ignoring
        // case; otherwise they stay unset.
        if (!TextUtils.isEmpty(transferState) && ("5A".equalsIgnoreCase(transferState) || "A5".equalsIgnoreCase(transferState))) {
            rfidInfo.setTransferState(transferState);
            rfidInfo.setTransferYhbm(transferYhbm);
            rfidInfo.setTransferDate(transferDate);
        }
        rfidInfo.setLastCheckDate(lastCheckDate);
        return rfidInfo;
    }

    /**
     * Builds an NFC Forum text record whose payload is a status byte, the language code and the
     * UTF-8 text.
     */
    private NdefRecord newTextRecord() {
        byte[] langBytes = Locale.ENGLISH.getLanguage().getBytes(StandardCharsets.US_ASCII);

        Charset utfEncoding = StandardCharsets.UTF_8;

        byte[] textBytes = "Message from NFC Reader :-)".getBytes(utfEncoding);

        int utfBit = 0;
        // Bit 7 clear marks UTF-8, and the low bits hold the language length, so "en" gives status
        // 2 and a 1 + 2 + 27 = 30-byte payload.
        char status = (char) (utfBit + langBytes.length);

        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte) status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
    }

    /**
     * UID-only path: sets just the chip serial and reads no blocks.
     */
    private RFIDInfo readRFIDInfoByNfcID(Tag tagFromIntent) {
        rfidInfo = null;
        String chipsn = ConvertUtil.bytesToHexString(tagFromIntent.getId());
        rfidInfo = new RFIDInfo();
        rfidInfo.setChipsn(chipsn);
        return rfidInfo;
    }
}
