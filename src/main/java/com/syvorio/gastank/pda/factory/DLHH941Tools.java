/*
 * Drives the H941 handheld's 14443A reader: a poll finds a card UID, then a chained read pulls
 * fixed sector and block data and decodes it into an RFIDInfo for the listener. getRfidChipInfo
 * starts findCard, which polls the reader on an io thread and hands the first UID to readCard;
 * intervalTask is a second poll that searches and reads in one stream. The reader, key helper,
 * error holder and current uid are fields shared by every path, so onRfidResume must run before
 * any read or write, and onRfidPause clears them. The block read and write helpers retry by
 * searching for the card again, which refreshes uid as they go. Each stream's Disposable is
 * registered with RxApiManager under a tag, so starting a path again cancels its earlier run.
 */
package com.syvorio.gastank.pda.factory;

import android.content.Intent;

import cn.lanletix.rfid.hf.HfError;
import cn.lanletix.rfid.hf.HfReader941;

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

public class DLHH941Tools implements RFIDDataHandleIml {
    private static final String TAG = "DLHH941Tools";
    /**
     * Created in onRfidResume and closed by cancel; every method that talks to the card
     * dereferences it, so none of them can run before onRfidResume.
     */
    private HfReader941 hf;
    private MifareDlhKey dlh;
    private HfError error;
    /**
     * UID of the card last found; null means no card yet. searchCard, findCard and the retry loops
     * overwrite it, and the read and write helpers only talk to the card while it is non-null.
     */
    private byte[] uid;
    /**
     * Checked only by findCard; when false, getRfidChipInfo does nothing, not even show the
     * loading prompt.
     */
    private boolean isEnableReadCard = true;//是否可读卡
    /**
     * Status of the last user-code read, kept as a field because getRfidInfoFromRFID sets it in
     * its retry loop and later picks the block layout from it: 1 selects one layout, 0 the other.
     */
    private byte sg1;
    /**
     * Maker text decoded from GB2312 on the status-1 layout; if decoding throws, it keeps the
     * value from an earlier card.
     */
    private String scCj;
    private OnRFIDListener onRFIDListener;
    private final AbstractBaseActivity mContext;//rxlifecycle管理生命周期
    /**
     * Handle of the intervalTask stream; its success consumer disposes it to stop the timer.
     */
    private Disposable disposable;
    /**
     * findCard's poll, disposed on the first UID so no further searches overwrite uid while
     * readCard works.
     */
    private Disposable findCardDisposable;
    private Disposable readCardDisposable;

    private DLHH941Tools(AbstractBaseActivity context) {
        mContext = context;
        onRfidCreate();
    }

    /**
     * Creating the object does not open the reader; onRfidResume does.
     */
    public static DLHH941Tools with(AbstractBaseActivity context) {
        return new DLHH941Tools(context);
    }

    @Override
    public void onRfidCreate() {

    }

    /**
     * Builds a fresh reader, key helper and error holder on each resume, replacing the ones a
     * previous pause dropped or closed.
     */
    @Override
    public void onRfidResume() {
        RxLogUtils.i(TAG, "onRfidCreate初始化");
        error = new HfError();
        dlh = new MifareDlhKey();
        hf = new HfReader941();
    }

    /**
     * With dlh null, a getRfidInfoFromRFID still running returns null at its next check; cancel
     * then clears uid and closes the reader.
     */
    @Override
    public void onRfidPause() {
        dlh = null;
        cancel();
    }

    @Override
    public void onRfidNewIntent(Intent intent) {

    }

    @Override
    public int getPdaType() {
        return PDABaseFactory.PDAType.PDA_H941.getType();
    }

    @Override
    public void getRfidChipInfo() {
        RxLogUtils.i(TAG, "getRfidChipInfo获取数据");
        findCard();
    }

    /**
     * Tries up to 50 passes: each reads with the current uid and, on a non-zero status or a null
     * uid, searches again so the next pass uses a fresh UID. The caller's array receives the
     * block. Example: if only the third pass's search finds the card, the fourth pass reads it.
     */
    @Override
    public boolean readBlockBoolean(int sectorNum, int blockNum, byte[] data) {
        for (int i = 0; i < 50; i++) {
            if (uid != null) {
                if (dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) sectorNum, (byte) blockNum, data) == 0) {
                    RxLogUtils.d("TAG_BaseFactory", "读出来" + sectorNum + "区" + blockNum + "的数据" + ToolsUtils.Bytes2HexString(data, 16));
                    return true;
                }
            }
            searchCard();
        }
        return false;
    }

    /**
     * Same 50-pass retry as readBlockBoolean, writing blockData; only status 0 counts as written.
     */
    @Override
    public boolean writeBlockMessage(int sectorNum, int blockNum, byte[] blockData) {
        for (int i = 0; i < 50; i++) {
            if (uid != null) {
                byte sg = dlh.DLHCARD_writeBlockEx(uid, hf, error, (byte) sectorNum, (byte) blockNum, blockData);
                if (sg == 0) {
                    RxLogUtils.d(TAG, "写进去" + sectorNum + "区" + blockNum + "的数据" + ToolsUtils.Bytes2HexString(blockData, 16));
                    return true;
                }
            }
            searchCard();

        }
        return false;

    }

    /**
     * Like readBlockBoolean, but it owns a 16-byte buffer and returns it, or returns null after 50
     * failed passes.
     */
    @Override
    public byte[] readBlockMessage(int sectorNum, int blockNum) {
        byte[] readData = new byte[16];
        for (int i = 0; i < 50; i++) {
            if (uid != null) {
                byte sg = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) sectorNum, (byte) blockNum, readData);
                if (sg == 0) {
                    RxLogUtils.d(TAG, "读出来" + sectorNum + "区" + blockNum + "的数据" + ToolsUtils.Bytes2HexString(readData, 16));
                    return readData;
                }
            }
            searchCard();
        }
        return null;
    }
    @Override
    public boolean writeUserCode(byte[] userCode) {
        for (int i = 0; i < 50; i++) {
            if (uid != null) {
                byte sg = dlh.DLHCARD_writeUserCodeNewEx(uid, userCode, error, hf);
                // Status 2 is accepted as success alongside 0, so the loop stops on either.
                if (sg == 0 || sg == 2) {
                    return true;
                }
            }
            searchCard();
        }
        // Reached only after all 50 passes fail, so the user sees the authorization-failed message
        // once per call.
        ToastUtils.showShortToast(com.syvorio.gastank.pda.R.string.authorization_failed);
        return false;
    }
    @Override
    public void onRfidListener(OnRFIDListener onRFIDListener) {
        this.onRFIDListener = onRFIDListener;
    }


    /**
     * Clears uid and closes the reader. Only the SearchCard stream is cancelled; the findCard and
     * readCard streams are registered under other tags and keep running.
     */
    @Override
    public void cancel() {
        uid = null;
        RxApiManager.get().cancel("SearchCard");
        if (hf != null) {
            hf.close();
        }
    }

    @Override
    public void setDefaultPdaNfcModel(boolean isPdaNfc) {

    }

    @Override
    public void setEnableReadCard(boolean enableReadCard) {
        isEnableReadCard = enableReadCard;
    }
    /**
     * Set by getRfidInfoFromRFID before it reads. After a successful read, intervalTask ticks that
     * arrive before the main thread disposes the timer search instead of reading again. A failed
     * read clears it so a later tick can retry.
     */
    private boolean readCardProhibitWrite = false;
    /**
     * Alternative to findCard: one timer of 20 ticks, 800 ms apart (first at 0 ms, last at 15,200
     * ms), that both searches and reads; a tick reads only once a UID is present. Success stops
     * the timer; if all 20 ticks pass without a read, completion only dismisses the loading
     * prompt.
     */
    public void intervalTask() {
        RxLogUtils.d("TAG", "intervalTask 执行方法...");
        RxApiManager.get().cancel("SearchCard");
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("正在读取芯片");
        }
        uid = null;
        readCardProhibitWrite = false;
        // Bound to the activity lifecycle through mContext, so the timer also ends with the
        // activity.
        disposable = Observable.intervalRange(0, 20, 0, 800, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Long aLong) throws Exception {
                        /**
                         * uid==null,表示还没找到卡或者已经成功读取到芯片，
                         * 排除已经可以读取到芯片的情况
                         */
                        if (uid == null || readCardProhibitWrite) {
                            // Either no card yet or a read already succeeded on this run; search
                            // and emit nothing for this tick.
                            searchCard();
                            return Observable.empty();
                        } else {
                            RxLogUtils.d("DLHH941Tools", "Function执行..." + aLong);
                            RFIDInfo mRfidInfo = getRfidInfoFromRFID();
                            if (mRfidInfo != null) {
                                RxLogUtils.d("DLHH941Tools", "芯片读取数据..." + aLong);
                                return Observable.just(mRfidInfo);
                            }
                            // Failed read: clear the flag so the next tick, if uid is still set,
                            // tries reading again.
                            readCardProhibitWrite = false;
                            return Observable.empty();
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object rfidInfo) throws Exception {
                        RFIDInfo mRfidInfo = (RFIDInfo) rfidInfo;
                        RxLogUtils.d("DLHH941Tools", "accept 执行..." + mRfidInfo.toString());
                        // Stops further ticks; without it the timer would keep polling the reader
                        // after the result has been delivered.
                        disposable.dispose();  // 停止计时器
                        try {
                            // Outside PDA_NFC file mode only the chip serial is passed on, rebuilt
                            // from uid as hex, and the decoded fields are dropped.
                            if (App.getFileModel() != EstablishArchivesModelEnum.PDA_NFC.getType()) {
                                //芯片读取数据 方案针对PDA_H941模式 芯片只取chipsn
                                String chipsn = ConvertUtil.bytesToHexString(uid);
                                mRfidInfo = new RFIDInfo();
                                mRfidInfo.setChipsn(chipsn);
                            }
                            if (onRFIDListener != null) {
                                onRFIDListener.dismissLoading();
                                onRFIDListener.onRfidInfo(mRfidInfo);
                            }
                        } catch (Exception exception) {
                            RxLogUtils.d("TAG", "异常捕获..." + exception.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxLogUtils.d("DLHH941Tools", "芯片读取数据异常：" + throwable.getMessage());
                        if (onRFIDListener != null) {
                            onRFIDListener.dismissLoading();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        RxLogUtils.d("DLHH941Tools", "芯片读取数据异常Action");
                        if (onRFIDListener != null) {
                            onRFIDListener.dismissLoading();
                        }
                    }
                });
        // Registered under SearchCard, the tag cancelled at the top of this method and by cancel.
        RxApiManager.get().add("SearchCard", disposable);
    }

    /**
     * 寻卡，存在失败的几率
     */
    private void searchCard() {
        // One search attempt that replaces uid with whatever findCard14443A returns, so callers
        // check uid again afterward.
        RxLogUtils.i(TAG, "searchCard 开始寻卡");
        uid = hf.findCard14443A(error);
    }
    /**
     * 读卡
     *
     */
    private RFIDInfo getRfidInfoFromRFID() {
        // Marks a read in progress for intervalTask before anything else, even when uid is null
        // and null is returned at once.
        readCardProhibitWrite = true;
        if (uid == null) {
            return null;
        }
        RxLogUtils.d("DLHH941Tools", "开始读取芯片");
        byte[] readDataUserCode = new byte[16];
        byte[] readData20 = new byte[16];
        byte[] readDataCZ = new byte[16];
        byte[] readData30 = new byte[16];
        byte[] readData31 = new byte[16];
        byte[] readData22 = new byte[16];
        byte[] readData32 = new byte[16];
        byte[] blockData10 = new byte[16];
        byte sg2;
        byte sg3;
        byte sg4;
        byte sg5;
        byte sg6;
        byte sg7;
        byte sg8;
        String chipsn = null;
        // after five failed attempts null is returned
        for (int i = 0; i < 5; i++) {
            // dlh becomes null when onRfidPause runs, so a pause during a read ends the loop with
            // null.
            if (dlh == null) {
                return null;
            }
            if (uid != null) {
                sg1 = dlh.DLHCARD_readUserCodeNewEx(uid, readDataUserCode, error, hf);
                // Status 0 or 1 selects which block of sector 2 holds the filling data, 5 or 3;
                // any other status skips to the next pass without searching again.
                if (sg1 == 0) {
                    sg2 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 0x02, (byte) 0x05, readDataCZ);
                } else if (sg1 == 1) {
                    sg2 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 0x02, (byte) 0x03, readDataCZ);
                } else {// 未知错误
                    continue;
                }
                sg3 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 0x03, (byte) 0x00, readData30);
                sg4 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 0x03, (byte) 0x01, readData31);
                sg5 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 0x02, (byte) 0x00, readData20);
                sg6 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 0x02, (byte) 0x02, readData22);
                sg7 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 0x03, (byte) 0x02, readData32);
                sg8 = dlh.DLHCARD_readBlockEx(uid, hf, error, (byte) 0x01, (byte) 0x00, blockData10);
                // All seven block reads must return 0 in the same pass. Any failure searches for
                // the card again and repeats the whole pass, for at most five passes.
                if (sg2 == 0 && sg3 == 0 && sg4 == 0 && sg5 == 0 && sg6 == 0 && sg7 == 0 && sg8 == 0) {
                    chipsn = ToolsUtils.Bytes2HexString(uid, uid.length);
                    break;
                }
                searchCard();
            } else if (i == 4) {
                // A null uid on the last pass ends with null; on earlier passes a null uid just
                // moves on to the next pass.
                return null;
            }
        }
        // chipsn stays null unless some pass read all blocks, for example after five failing
        // passes.
        if (chipsn == null) {
            return null;
        }
        RxLogUtils.d(TAG, "读取芯片中1");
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
        // Reading dlh into a local means a pause that nulls dlh after the loop is caught here
        // rather than failing inside getVaCode.
        MifareDlhKey key = dlh;
        if (key == null) {
            return null;
        }
        // getVaCode fills the 5-byte ftbm from block 2/0.
        key.getVaCode(readData20, ftbm);
        String czGw;
        // Status-1 layout: bytes 0–5 of the filling block are the filling time, bytes 6–7 the
        // station as ASCII, and the first four bytes of block 3/1 the maker text.
        if (sg1 == 1) {
            System.arraycopy(readDataCZ, 0, czsj, 0, 6);
            System.arraycopy(readDataCZ, 6, czgw, 0, 2);
            czGw = ConvertUtil.getASCIIString(czgw);
            byte[] sccj = new byte[4];
            System.arraycopy(readData31, 0, sccj, 0, 4);
            try {
                scCj = new String(sccj, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Other layout: the filling time starts at byte 3, and the station is the single byte
            // at index 2.
            System.arraycopy(readDataCZ, 3, czsj, 0, 6);
            System.arraycopy(readDataCZ, 2, czgw, 0, 1);
            // The byte is signed, so only 1–127 give a number; 0 and values from 0x80 up give an
            // empty station. Example: 0x0C yields "12".
            if (czgw[0] > 0) {
                czGw = Integer.toString(czgw[0] & 0xFF);
            } else {
                czGw = "";
            }
        }
        System.arraycopy(readDataUserCode, 0, yhbm, 0, 8);
        // The first 8 bytes of block 3/0 go into gpbm; its last three bytes are filled only for
        // version byte 2 or 3.
        System.arraycopy(readData30, 0, gpbm, 0, 8);
        System.arraycopy(readData31, 15, bbyz, 0, 1);
        // bbyz is the last byte of block 3/1. A value of 2 or 3 appends bytes 12–14 of that block
        // to gpbm, and 4 takes the first 12 bytes of block 3/0 as lkm instead.
        if (bbyz[0] == 2 || bbyz[0] == 3) {
            System.arraycopy(readData31, 12, gpbm, 8, 3);
        } else if (bbyz[0] == 4) {
            System.arraycopy(readData30, 0, lkm, 0, 12);
        }
        System.arraycopy(readData30, 12, qzbm, 0, 4);
        System.arraycopy(readData31, 4, scrq, 0, 6);
        System.arraycopy(readData22, 0, rqm, 0, 9);
        // Byte 9 of block 2/2 lies between the date code (bytes 0–8) and the 6-byte password
        // (bytes 10–15) and is not used.
        System.arraycopy(readData22, 10, pwd, 0, 6);
        // pz is the last two bytes of block 3/2 and lastCheckDateByte its first three; zt is the
        // first byte of block 1/0.
        System.arraycopy(readData32, 14, pz, 0, 2);
        System.arraycopy(blockData10, 0, zt, 0, 1);
        System.arraycopy(readData32, 0, lastCheckDateByte, 0, 3);

        String userCode = ConvertUtil.getASCIIString(yhbm);
        String officeCode = ConvertUtil.getASCIIString(qzbm);
        String mfCode = ConvertUtil.getASCIIString(gpbm);
        String unifiedCode = ConvertUtil.getASCIIString(lkm);
        String vaCode = ConvertUtil.getASCIIString(ftbm);
        String czsjStr = ConvertUtil.bytesToDecString(czsj);
        String scrqStr = ConvertUtil.getASCIIString(scrq);
        String dateCode = NewGbUtils.getDateCode(rqm);
        String pwdStr = ConvertUtil.bytesToHexString(pwd);
        String ztStr = ConvertUtil.bytesToHexString(zt);
        float pzValue = DLHUtils.getFloat(pz, 0);
        String lastCheckDate = Convert.bytesToLastCheckDate(lastCheckDateByte);
        // A vaCode that fails the pattern rejects the whole read, even though every block was
        // read.
        if (!RegExpValidator.isVaCode(vaCode)) {
            return null;
        }
        RxLogUtils.d(TAG, "读取芯片中2");
        RFIDInfo rfidInfo = new RFIDInfo();
        rfidInfo.setChipsn(chipsn);
        rfidInfo.setUsercode(userCode);
        // For version 4 the 12-byte code fills both unifiedCode and mfcode; otherwise mfcode comes
        // from gpbm.
        if (bbyz[0] == 4) {
            rfidInfo.setUnifiedCode(unifiedCode);
            rfidInfo.setMfcode(unifiedCode);
        } else {
            rfidInfo.setMfcode(mfCode);
        }
        rfidInfo.setOfficeCode(officeCode);
        // The value "00000" is replaced by the date code decoded from block 2/2.
        rfidInfo.setVacode("00000".equals(vaCode) ? dateCode : vaCode);
        rfidInfo.setScrq(scrqStr);
        rfidInfo.setCzsj(czsjStr);
        rfidInfo.setCzgw(czGw);
        // Byte 10 of block 3/1 is stored as gpxh.
        rfidInfo.setGpxh(readData31[10]);
        rfidInfo.setPassword(pwdStr);
        rfidInfo.setPz(String.valueOf(pzValue));
        rfidInfo.setState(ztStr);
        // Status 1 stores the decoded text through setOldSccj; status 0 stores the raw first byte
        // of block 3/1 through setSccj.
        if (sg1 == 1) {
            rfidInfo.setOldSccj(scCj);
        } else {
            rfidInfo.setSccj(readData31[0]);
        }
        rfidInfo.setLastCheckDate(lastCheckDate);
        RxLogUtils.d(TAG, "读取芯片中完成");
        return rfidInfo;
    }

    /**
     * Entry point for getRfidChipInfo: polls for a card 20 times, 200 ms apart (ticks at 0 to
     * 3,800 ms), and on the first UID stops polling and starts readCard. If no card appears,
     * completion only dismisses the prompt.
     */
    private void findCard() {
        RxLogUtils.i(TAG, "isEnableReadCard:" + isEnableReadCard);
        //灵活开启按钮是否可用
        if (!isEnableReadCard) {
            return;
        }
        RxApiManager.get().cancel("findCard");
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("请贴近芯片");
        }
        uid = null;
        findCardDisposable = Observable.intervalRange(0, 20, 0, 200, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<byte[]>>() {

                    @Override
                    public ObservableSource<byte[]> apply(Long aLong) throws Exception {
                        RxLogUtils.i(TAG, "定时寻卡:" + aLong);
                        // This local uid shadows the field; the field is set only in the
                        // main-thread consumer, after the poll is disposed.
                        byte[] uid = hf.findCard14443A(error);//寻找M1卡
                        RxLogUtils.i(TAG, "定时寻卡Error:" + error.getErrorCode());
                        if (uid != null) {
                            return Observable.just(uid);
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.<byte[]>bindToLifecycle())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        // Disposing stops further searches and skips the completion action, so the
                        // prompt stays up until readCard shows its own.
                        findCardDisposable.dispose();
                        uid = bytes;
                        readCard();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxLogUtils.d(TAG, "寻卡异常：" + throwable.getMessage());
                        if (onRFIDListener != null) {
                            onRFIDListener.dismissLoading();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        RxLogUtils.d(TAG, "寻卡：Action");
                        if (onRFIDListener != null) {
                            onRFIDListener.dismissLoading();
                        }
                    }
                });
        RxApiManager.get().add("findCard", findCardDisposable);
    }

    private void readCard() {
        RxApiManager.get().cancel("readCard");
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("正在读取芯片...");
        }
        // Runs the full read on an io thread; a null result becomes an error whose message the
        // user later sees as a toast.
        readCardDisposable = Observable.create(new ObservableOnSubscribe<RFIDInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<RFIDInfo> emitter) throws Exception {
                        RFIDInfo rfidInfo = getRfidInfoFromRFID();
                        if (rfidInfo != null) {
                            RxLogUtils.i(TAG, "获取芯片消息");
                            emitter.onNext(rfidInfo);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("芯片读取失败,请重试"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.<RFIDInfo>bindToLifecycle())
                .subscribe(new Consumer<RFIDInfo>() {
                    @Override
                    public void accept(RFIDInfo rfidInfo) throws Exception {
                        RxLogUtils.d(TAG, "读卡成功：" + rfidInfo.toString());
                        try {
                            // Same rule as in intervalTask: outside PDA_NFC mode the listener gets
                            // only the serial built from uid.
                            if (App.getFileModel() != EstablishArchivesModelEnum.PDA_NFC.getType()) {
                                //芯片读取数据 方案针对PDA_H941模式 芯片只取chipsn
                                String chipsn = ConvertUtil.bytesToHexString(uid);
                                rfidInfo = new RFIDInfo();
                                rfidInfo.setChipsn(chipsn);
                            }
                            if (onRFIDListener != null) {
                                onRFIDListener.dismissLoading();
                                onRFIDListener.onRfidInfo(rfidInfo);
                            }
                        } catch (Exception exception) {
                            RxLogUtils.d("TAG", "异常捕获..." + exception.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxLogUtils.d(TAG, "读卡异常：" + throwable.getMessage());
                        if (onRFIDListener != null) {
                            onRFIDListener.dismissLoading();
                        }
                        // Shows the error text, for example the read-failure message raised in
                        // subscribe.
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after a success, when the success consumer has already dismissed
                        // the prompt, so it only logs.
                        RxLogUtils.d(TAG, "读卡：Action");
                    }
                });
        RxApiManager.get().add("readCard", readCardDisposable);
    }
}
