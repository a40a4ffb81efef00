/*
 * Drives an ISO 14443A RFID card reader. It finds a card, reads its sectors into an RFIDInfo for a
 * listener, and offers block reads and writes that retry. onRfidResume must run first, since it
 * registers the function-key receiver and creates the reader, error holder and key helper that
 * every card call uses; onRfidPause unregisters the receiver and closes the reader. A function-key
 * broadcast or getRfidChipInfo starts findCard, which polls for a card on a background scheduler
 * and, on a hit, stores the UID and hands off to readCard, which parses the chip off the main
 * thread and reports on the main thread. The uid field is shared by all these paths: searches
 * overwrite it, and each block operation searches again and retries up to five times when it is
 * null or an access fails.
 */
package com.syvorio.gastank.pda.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.lanletix.rfid.hf.HfError;
import cn.lanletix.rfid.hf.HfReader;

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
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.ToolsUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.nfclib.MifareDlhKey;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

/**
 * Instances come from with() for one activity, whose lifecycle bounds every Rx stream here and
 * whose resume and pause must reach onRfidResume and onRfidPause.
 */
public class DLHNewTools implements RFIDDataHandleIml {

    private static final String TAG = "DLHNewTools";
    /**
     * Time of the last key press that started a search; presses within 2000 ms of it are dropped.
     */
    private long lastScanKeyTime;
    private KeyReceiver keyReceiver;
    /**
     * The reader, its error holder and the key helper stay null until onRfidResume creates them,
     * so no search, read or write may run before the first resume.
     */
    private HfReader hf;
    private HfError error;
    private MifareDlhKey dlh;
    /**
     * UID of the selected card, or null when none is held; searchCard overwrites it on every
     * search, findCard and cancel reset it, and every card access passes it to the key helper.
     */
    private byte[] uid;
    /**
     * Registers the key receiver and binds each Rx stream to this activity's lifecycle.
     */
    private final AbstractBaseActivity mContext;
    /**
     * Receives loading and result callbacks; it may be null, so each use checks it first.
     */
    private OnRFIDListener onRFIDListener;
    private Disposable disposable;
    /**
     * 是否开启读卡
     */
    private boolean isEnableReadCard = true;
    /**
     * 操作员信息
     */
    private String czGw;
    /**
     * 生产厂家
     */
    private String scCj;
    /**
     * 用户编码信息状态
     */
    private byte userCodeState;
    /**
     * 操作员状态
     */
    private byte czState;

    /**
     * Polling stream of the current findCard call; its subscriber disposes it on the first card
     * found.
     */
    private Disposable findCardDisposable;
    /**
     * Stream of the chip read started by readCard; while it is not disposed, findCard refuses to
     * start another search.
     */
    private Disposable readCardDisposable;


    /**
     * Private so instances come only from with(); onRfidCreate does nothing here, so the reader is
     * not ready until onRfidResume.
     */
    private DLHNewTools(AbstractBaseActivity mContext) {
        this.mContext = mContext;
        onRfidCreate();
    }

    public static DLHNewTools with(AbstractBaseActivity mContext) {
        return new DLHNewTools(mContext);
    }

    @Override
    public void onRfidCreate() {
    }

    /**
     * Each resume registers a fresh receiver and replaces the reader objects with new instances,
     * so nothing from before the last pause is reused.
     */
    @Override
    public void onRfidResume() {
        RxLogUtils.i(TAG, "onRfidCreate初始化");
        registerReceiver();

        error = new HfError();
        dlh = new MifareDlhKey();
        hf = new HfReader();

    }

    /**
     * The receiver goes first, so no key press can start a search on the reader that cancel is
     * about to close.
     */
    @Override
    public void onRfidPause() {
        unregisterReceiver();
        cancel();
    }

    @Override
    public void onRfidNewIntent(Intent intent) {

    }

    @Override
    public int getPdaType() {
        return PDABaseFactory.PDAType.PDA_NEW.getType();
    }

    /**
     * Only starts the asynchronous search; the result arrives later through the listener's
     * onRfidInfo, or not at all when reading is disabled or a read is still running.
     */
    @Override
    public void getRfidChipInfo() {
        RxLogUtils.i(TAG, "getRfidChipInfo获取数据");
        findCard();
    }


    /**
     * Gives up to five passes: a pass with no uid only searches, while a pass with a uid reads
     * and, on a non-zero result, searches again so the next pass reads from a freshly selected
     * card. With no uid at the start at most four reads happen; readData is filled in place.
     */
    @Override
    public boolean readBlockBoolean(int sct, int block, byte[] readData) {
        for (int i = 0; i < 5; i++) {
            if (uid == null) {
                searchCard();
            } else {
                int ret = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) sct, (byte) block, readData);
                if (ret == 0) {
                    RxLogUtils.d("TAG_BaseFactory", "读出来" + sct + "区" + block + "的数据" + ToolsUtils.Bytes2HexString(readData, 16));
                    return true;
                }
                searchCard();
            }
        }
        return false;
    }

    /**
     * Same five-pass retry as readBlockBoolean with a write instead; false means no pass got a
     * zero result.
     */
    @Override
    public boolean writeBlockMessage(int sct, int block, byte[] writeData) {
        for (int i = 0; i < 5; i++) {
            if (uid == null) {
                searchCard();
            } else {
                int ret_wb = dlh.DLHCARD_writeBlockEx(uid, hf, error, (byte) sct, (byte) block, writeData);
                if (ret_wb == 0) {
                    RxLogUtils.d("TAG_BaseFactory", "写进去" + sct + "区" + block + "的数据" + ToolsUtils.Bytes2HexString(writeData, 16));
                    return true;
                }
                searchCard();
            }
        }
        return false;
    }

    /**
     * Returns a new 16-byte buffer on the first zero result of the same five-pass retry, or null
     * when all passes fail.
     */
    @Override
    public byte[] readBlockMessage(int sct, int block) {
        byte[] readData = new byte[16];
        for (int i = 0; i < 5; i++) {
            if (uid == null) {
                searchCard();
            } else {
                byte ret = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) sct, (byte) block, readData);
                if (ret == 0) {
                    Log.i("TAG_BaseFactory", "读出来" + sct + "区" + block + "的数据" + ToolsUtils.Bytes2HexString(readData, 16));
                    return readData;
                }
                searchCard();
            }
        }
        return null;
    }


    /**
     * Each pass writes when a uid is held, and otherwise, or after a failed write, searches again;
     * with a uid at the start this allows five writes. Results 0 and 2 both count as success, and
     * only after all passes fail is the authorization-failed toast shown.
     */
    @Override
    public boolean writeUserCode(byte[] usercode) {
        for (int i = 0; i < 5; i++) {
            if (uid != null) {
                byte ret = dlh.DLHCARD_writeUserCodeNewEx(uid, usercode, error, hf);
                if (ret == 0 || ret == 2) {
                    return true;
                }
            }
            searchCard();
        }
        ToastUtils.showShortToast(com.syvorio.gastank.pda.R.string.authorization_failed);
        return false;
    }

    @Override
    public void onRfidListener(OnRFIDListener onRfidListener) {
        this.onRFIDListener = onRfidListener;
    }

    /**
     * Clears the selected card and stops the stream registered as "SearchCard" before closing the
     * reader.
     */
    @Override
    public void cancel() {
        uid = null;
        RxApiManager.get().cancel("SearchCard");
        if (hf != null) hf.close();
    }

    @Override
    public void setDefaultPdaNfcModel(boolean isEnableModel) {
    }

    /**
     * Only findCard checks this flag; block reads and writes and getRfidInfoFromRFID ignore it.
     */
    @Override
    public void setEnableReadCard(boolean isEnableReadCard) {
        this.isEnableReadCard = isEnableReadCard;
    }


    /**
     * Handles the function-key broadcasts added in registerReceiver; the key comes in the
     * "keyCode" extra, and its default of 0 matches no case.
     */
    private class KeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 131 only shows a toast. 132-135 start a card search, at most once per 2000 ms.
            // lastScanKeyTime starts at 0, so the first press always passes.
            int keyCode = intent.getIntExtra("keyCode", 0);
            switch (keyCode) {
                case KeyEvent.KEYCODE_F1:
                    ToastUtils.showShortToast("F1 key");
                    break;
                case KeyEvent.KEYCODE_F2:
                case KeyEvent.KEYCODE_F3:
                case KeyEvent.KEYCODE_F4:
                case KeyEvent.KEYCODE_F5:
                    if ((System.currentTimeMillis() - lastScanKeyTime) > 2000) {
                        findCard();
                        lastScanKeyTime = System.currentTimeMillis();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new receiver on each call and keeps only the latest in keyReceiver for
     * unregisterReceiver; the filter accepts two function-key actions.
     */
    private void registerReceiver() {
        keyReceiver = new KeyReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("android.rfid.FUN_KEY");
        iFilter.addAction("android.intent.action.FUN_KEY");
        mContext.registerReceiver(keyReceiver, iFilter);
    }

    /**
     * Does nothing while no receiver has been registered yet.
     */
    private void unregisterReceiver() {
        if (keyReceiver != null) mContext.unregisterReceiver(keyReceiver);

    }

    /**
     * Polls searchCard up to 20 times, 800 ms apart starting at once, and emits the tick on which
     * uid becomes non-null; the stream is registered under "SearchCard", the tag cancelled by
     * cancel() and by the start of this method.
     */
    private void intervalTask(String sign) {
        RxLogUtils.d("TAG", "执行方法..." + sign);
        RxApiManager.get().cancel("SearchCard");
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("正在读取芯片...");
        }

        disposable = Observable.intervalRange(0, 20, 0, 800, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Long aLong) throws Exception {
                        searchCard();
                        if (uid != null) {
                            RxLogUtils.d("TAG", "Function执行..." + aLong);
                            return Observable.just(aLong);
                        }
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object aLong) {
                                   disposable.dispose();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   if (onRFIDListener != null) {
                                       onRFIDListener.dismissLoading();
                                   }
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   if (onRFIDListener != null) {
                                       onRFIDListener.dismissLoading();
                                   }
                               }
                           }
                );
        RxApiManager.get().add("SearchCard", disposable);
    }

    /**
     * A search that finds nothing leaves uid null; every retry loop relies on this call to select
     * the card again.
     */
    private void searchCard() {
        uid = hf.findCard14443A(error);
    }

    /**
     * Reads eight blocks from the held uid in up to five passes, then slices them into the fields
     * of an RFIDInfo. It returns null when the key helper is missing, no uid is held, no pass
     * reads every checked block with a zero result, or the code from sector 2 block 0 fails
     * isVaCode.
     */
    private RFIDInfo getRfidInfoFromRFID() {
        if (uid == null) return null;
        RxLogUtils.d("TAG", "触发读卡..." + uid);
        //-----读区信息--userCode、CZ、10、20、30、31、22、32----
        byte[] state_yhbm = new byte[16];//16//状态	16//用户编码
        byte[] readDataUserCode = new byte[16];
        byte[] readData20 = new byte[16];
        byte[] readDataCZ = new byte[16];//时间/操作员
        byte[] readData30 = new byte[16];
        byte[] readData31 = new byte[16];
        byte[] readData22 = new byte[16];
        byte[] readData32 = new byte[16];
        byte[] state = new byte[16];

        int ret_20 = 0, ret_30 = 0, ret_31 = 0, ret_22 = 0, ret_32 = 0, ret_10 = 0;
        String chipsn = null;
        byte[] transfer_state = null, transfer_yhbm = null, transfer_date = null;
        String transferState = null, transferYhbm = null, transferDate = null;

        // Five passes; the transfer record is one state byte, eight code bytes and four date
        // bytes, which is where length and date_length come from.
        int times = 5;
        int length = 1;
        int date_length = 4;
        for (int i = 0; i < times; i++) {
            if (dlh == null) return null;
            if (uid != null) {
                // Sector 1 block 5 holds the transfer record; its result is not part of the
                // success check below.
                dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 1, (byte) 5, state_yhbm);//读取转移信息

                //读取用户编码
                byte userCodeByte = dlh.DLHCARD_readUserCodeNewEx(uid, readDataUserCode, error, hf);
                userCodeState = userCodeByte;
                // The user-code result picks the layout: 0 reads operator data from sector 2 block
                // 5, 1 from sector 2 block 3. It stays in userCodeState, which later decides how
                // the operator and manufacturer bytes are parsed.
                if (userCodeByte == 0) {
                    czState = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 2, (byte) 5, readDataCZ);//读取操作员信息
                } else if (userCodeByte == 1) {
                    czState = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 2, (byte) 3, readDataCZ);//读取操作员信息
                } else {
                    // Any other result ends this pass without a new search, so the next pass
                    // retries on the same uid.
                    continue;
                }
                ret_30 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 3, (byte) 0, readData30);
                ret_31 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 3, (byte) 1, readData31);
                ret_20 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 2, (byte) 0, readData20);

                ret_22 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 2, (byte) 2, readData22);
                ret_32 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 3, (byte) 2, readData32);
                ret_10 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 1, (byte) 0, state);

                // All reads must return 0 to stop early. After five failed attempts null is returned.
                if (czState == 0 && ret_30 == 0 && ret_31 == 0 && ret_20 == 0 && ret_22 == 0 && ret_32 == 0 && ret_10 == 0) {
                    chipsn = ToolsUtils.Bytes2HexString(uid, uid.length);
                    break;
                } else {
                    // Selects the card again before the next pass.
                    searchCard();
                }
            } else {
                // A null uid is not searched for in this loop, so the remaining passes do nothing
                // until the fifth returns null.
                if (i == 4) return null;
            }
        }
        if (chipsn == null) {
            return null;
        }
        //状态、用户编码、转移日期
        transfer_state = new byte[length];
        transfer_yhbm = new byte[8];
        transfer_date = new byte[date_length];
        // Byte 0 is the state, bytes 1 to 8 the code and bytes 9 to 12 the date; bytes 13 to 15
        // are not used.
        System.arraycopy(state_yhbm, 0, transfer_state, 0, length);
        System.arraycopy(state_yhbm, length, transfer_yhbm, 0, 8);
        System.arraycopy(state_yhbm, 9, transfer_date, 0, date_length);
        transferState = Convert.bytesToHexString(transfer_state);
        transferYhbm = Convert.getASCIIString(transfer_yhbm);
        transferDate = Convert.bytesToDecString(transfer_date);
        RxLogUtils.d("TAG_BaseFactory", String.format("资产转移：[%s] [%s] [%s]", transferState, transferYhbm, transferDate));
        //--------解扇区信息-------start---
        RxLogUtils.d(TAG, "读取芯片中1");
        byte[] yhbm = new byte[8];//userCode
        byte[] gpbm = new byte[11];// 钢瓶编码
        byte[] lkm = new byte[12];
        byte[] qzbm = new byte[4];//localCode
        byte[] ftbm = new byte[5];
        byte[] scrq = new byte[6];//scrq
        byte[] czsj = new byte[6];//czsj
        byte[] czgw = new byte[2];
        byte[] bbyz = new byte[1];
        byte[] rqm = new byte[9];//接口数据
        byte[] pwd = new byte[6];//password
        byte[] pz = new byte[2];
        byte[] zt = new byte[1];//抽查状态
        byte[] lastCheckDateByte = new byte[3];//最近抽查日期

        // Fills the 5-byte ftbm from sector 2 block 0 through the key helper rather than by a
        // plain copy.
        dlh.getVaCode(readData20, ftbm);
        // Here userCodeState is 0 or 1, since any other value ended its pass. Layout 1 holds a
        // 6-byte time then a 2-character operator in the operator block, and the manufacturer as 4
        // GB2312 bytes at the start of sector 3 block 1.
        if (userCodeState == 1) {
            System.arraycopy(readDataCZ, 0, czsj, 0, 6);//czsj
            System.arraycopy(readDataCZ, 6, czgw, 0, 2);
            czGw = ConvertUtil.getASCIIString(czgw);
            byte[] sccj = new byte[4];
            System.arraycopy(readData31, 0, sccj, 0, 4);
            try {
                scCj = new String(sccj, "GB2312");
            } catch (UnsupportedEncodingException e) {
                // On failure scCj keeps its value from an earlier read.
                e.printStackTrace();
            }
        } else {
            // Layout 0 holds the operator as one byte at index 2 and the time at bytes 3 to 8.
            System.arraycopy(readDataCZ, 3, czsj, 0, 6);//czsj
            System.arraycopy(readDataCZ, 2, czgw, 0, 1);
            // The test is on the signed byte, so 0x2A gives "42", while 0 and every value from
            // 0x80 up give an empty string.
            if (czgw[0] > 0) {
                czGw = Integer.toString(czgw[0] & 0xFF);
            } else {
                czGw = "";
            }
        }
        System.arraycopy(readDataUserCode, 0, yhbm, 0, 8);//userCode
        // Only the first 8 of the 11 code bytes come from sector 3 block 0; the last 3 stay zero
        // unless the flag byte is 2 or 3.
        System.arraycopy(readData30, 0, gpbm, 0, 8);//gpbm

        // Byte 15 of sector 3 block 1 picks the code form: 2 or 3 append its bytes 12 to 14 to the
        // 11-byte code, while 4 instead takes the first 12 bytes of sector 3 block 0 as a separate
        // code.
        System.arraycopy(readData31, 15, bbyz, 0, 1);
        if (bbyz[0] == 2 || bbyz[0] == 3) {
            System.arraycopy(readData31, 12, gpbm, 8, 3);//gpbm
        } else if (bbyz[0] == 4) {
            System.arraycopy(readData30, 0, lkm, 0, 12);
        }
        System.arraycopy(readData30, 12, qzbm, 0, 4);//localCode
        System.arraycopy(readData31, 4, scrq, 0, 6);//scrq

        // Byte 9 of sector 2 block 2 lies between the 9 date-code bytes and the 6 password bytes
        // and is skipped.
        System.arraycopy(readData22, 0, rqm, 0, 9);//接口数据
        System.arraycopy(readData22, 10, pwd, 0, 6);//password
        System.arraycopy(readData32, 14, pz, 0, 2);//pz
        System.arraycopy(state, 0, zt, 0, 1);//抽查状态
        System.arraycopy(readData32, 0, lastCheckDateByte, 0, 3);//最近抽查日期


        final String strYhbm = ConvertUtil.getASCIIString(yhbm);//userCode
        final String strQzbm = ConvertUtil.getASCIIString(qzbm);//localCode
        final String strGpbm = ConvertUtil.getASCIIString(gpbm);//gpbm
        final String strLkm = ConvertUtil.getASCIIString(lkm);
        final String strFtbm = ConvertUtil.getASCIIString(ftbm);//ftbm
        final String strCzsj = ConvertUtil.bytesToDecString(czsj);//czsj
        final String strScrq = ConvertUtil.getASCIIString(scrq);//scrq
        final String strRqm = NewGbUtils.getDateCode(rqm);//接口日期
        final String strPassword = ConvertUtil.bytesToHexString(pwd);//password
        final String strZt = ConvertUtil.bytesToHexString(zt);//抽查状态
        // Bytes 14 and 15 of sector 3 block 2 become a float, which is stored further down in its
        // string form.
        final float pzCode = DLHUtils.getFloat(pz, 0);
        final String strLastCheckDate = Convert.bytesToLastCheckDate(lastCheckDateByte);//最近抽查日期

        // A code that fails this check makes the whole read return null, which readCard reports as
        // a failed read.
        if (!RegExpValidator.isVaCode(strFtbm)) {
            return null;
        }
        final String finalChipsn = chipsn;
        final String finalTransferState = transferState;
        final String finalTransferYhbm = transferYhbm;
        final String finalTransferDate = transferDate;
        RxLogUtils.d(TAG, "读取芯片中2");

        RFIDInfo rfidInfo = new RFIDInfo();
        rfidInfo.setChipsn(finalChipsn);
        rfidInfo.setUsercode(strYhbm);
        // With flag 4 the 12-byte code fills both the unified and the manufacturer code; otherwise
        // the manufacturer code is the 11-byte one.
        if (bbyz[0] == 4) {
            rfidInfo.setUnifiedCode(strLkm);
            rfidInfo.setMfcode(strLkm);
        } else {
            rfidInfo.setMfcode(strGpbm);
        }
        rfidInfo.setOfficeCode(strQzbm);
        // An ftbm of "00000" is replaced by the date code read from sector 2 block 2.
        rfidInfo.setVacode("00000".equals(strFtbm) ? strRqm : strFtbm);
        rfidInfo.setScrq(strScrq);
        rfidInfo.setCzsj(strCzsj);
        rfidInfo.setCzgw(czGw);
        // Stored as a raw byte, byte 10 of sector 3 block 1.
        rfidInfo.setGpxh(readData31[10]);
        rfidInfo.setPassword(strPassword);
        rfidInfo.setPz(String.valueOf(pzCode));
        rfidInfo.setState(strZt);
        // Layout 1 stores the decoded manufacturer text; layout 0 stores byte 0 of the same block
        // as a raw number.
        if (userCodeState == 1) {
            rfidInfo.setOldSccj(scCj);
        } else {
            rfidInfo.setSccj(readData31[0]);
        }
        // Transfer fields stay unset unless the state byte is 0x5A or 0xA5; any other state, such
        // as 0x00, leaves them empty.
        if (!TextUtils.isEmpty(finalTransferState) && ("5A".equalsIgnoreCase(finalTransferState) || "A5".equalsIgnoreCase(finalTransferState))) {
            rfidInfo.setTransferState(finalTransferState);
            rfidInfo.setTransferYhbm(finalTransferYhbm);
            rfidInfo.setTransferDate(finalTransferDate);
        }
        rfidInfo.setLastCheckDate(strLastCheckDate);

        RxLogUtils.d(TAG, "读取芯片中完成");
        return rfidInfo;
    }


    /**
     * Clears uid before polling, so only a card found by this poll gets read.
     */
    private void findCard() {
        RxLogUtils.i(TAG, "isEnableReadCard:" + isEnableReadCard);
        if (!isEnableReadCard) {
            return;
        }
        // A card read still running keeps using uid and the reader, so no new search starts.
        if (readCardDisposable != null && !readCardDisposable.isDisposed()) {
            return;
        }
        // Stops any earlier polling registered under the same tag before a new one starts.
        RxApiManager.get().cancel("findCard");
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("请贴近芯片");
        }
        uid = null;
        //每间隔200ms进行一次寻卡，共寻卡20次，若20次都没有找到卡，则会进入Complete
        findCardDisposable = Observable.intervalRange(0, 20, 0, 200, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(Long count) throws Exception {
                        RxLogUtils.i(TAG, "定时寻卡:" + count);
                        // Each of the 20 ticks, at 0, 200 and on up to 3800 ms, does one search;
                        // misses emit nothing, so the stream completes only when no card was
                        // found.
                        byte[] bytes = hf.findCard14443A(error);
                        if (bytes != null) {
                            return Observable.just(bytes);
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.<byte[]>bindToLifecycle())
                .subscribe(new Consumer<byte[]>() {
                               @Override
                               public void accept(byte[] bytes) throws Exception {
                                   // Disposes first so no later tick searches and overwrites uid
                                   // while the read starts; the completion action then does not
                                   // run, and readCard takes over the loading dialog.
                                   findCardDisposable.dispose();
                                   uid = bytes;
                                   readCard();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Only one module-initialisation failure message is shown to
                                   // the user; every error is logged and closes the loading
                                   // dialog.
                                   if ("H942-RFID模块初始失败".equals(throwable.getMessage())) {
                                       ToastUtils.showShortToast(throwable.getMessage());
                                   }
                                   RxLogUtils.d(TAG, "寻卡异常：" + throwable.getMessage());
                                   if (onRFIDListener != null) {
                                       onRFIDListener.dismissLoading();
                                   }
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   // Runs after 20 misses, about 3.8 s, ending the wait with no
                                   // result.
                                   RxLogUtils.d(TAG, "寻卡：Action");
                                   if (onRFIDListener != null) {
                                       onRFIDListener.dismissLoading();
                                   }
                               }
                           }
                );
        RxApiManager.get().add("findCard", findCardDisposable);
    }

    /**
     * Runs getRfidInfoFromRFID off the main thread against the uid set by findCard and delivers
     * the outcome on the main thread; a null result becomes an error whose message the error
     * handler shows as a toast.
     */
    private void readCard() {
        RxApiManager.get().cancel("readCard");
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("正在读取芯片...");
        }
        readCardDisposable = Observable.create(new ObservableOnSubscribe<RFIDInfo>() {
            @Override
            public void subscribe(ObservableEmitter<RFIDInfo> emitter) throws Exception {
                RFIDInfo mRfidInfo = getRfidInfoFromRFID();
                if (mRfidInfo != null) {
                    RxLogUtils.i(TAG, "获取芯片消息");
                    emitter.onNext(mRfidInfo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("芯片读取失败,请重试"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.<RFIDInfo>bindToLifecycle())
                .subscribe(new Consumer<RFIDInfo>() {
                               @Override
                               public void accept(RFIDInfo rfidInfo) {
                                   RxLogUtils.d(TAG, "读卡成功：" + rfidInfo.toString());
                                   // Exceptions from the listener are caught and logged here, so
                                   // they never reach the error handler and its toast.
                                   try {
                                       // Outside the PDA_NFC file model only the chip serial is
                                       // delivered: the parsed info is replaced by a new RFIDInfo
                                       // holding just the hex form of uid, though the full read
                                       // still had to succeed.
                                       if (App.getFileModel() != EstablishArchivesModelEnum.PDA_NFC.getType()) {
                                           String chipsn = ConvertUtil.bytesToHexString(uid);
                                           rfidInfo = new RFIDInfo();
                                           rfidInfo.setChipsn(chipsn);
                                       }
                                       if (onRFIDListener != null) {
                                           onRFIDListener.dismissLoading();
                                           onRFIDListener.onRfidInfo(rfidInfo);
                                       }
                                   } catch (Exception ex) {
                                       RxLogUtils.d("TAG", "异常捕获..." + ex.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   RxLogUtils.d(TAG, "读卡异常：" + throwable.getMessage());
                                   if (onRFIDListener != null) {
                                       onRFIDListener.dismissLoading();
                                   }
                                   ToastUtils.showShortToast(throwable.getMessage());
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   RxLogUtils.d(TAG, "读卡：Action");
                               }
                           }
                );
        // Registered under "readCard", the tag cancelled at the start of the next call.
        RxApiManager.get().add("readCard", readCardDisposable);
    }

}
