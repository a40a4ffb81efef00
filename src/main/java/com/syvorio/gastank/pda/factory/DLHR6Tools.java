/*
 * Drives an R6 handheld's Mifare reader and turns a card's blocks into an RFIDInfo. onRfidResume
 * opens the device and creates the key helper, and onRfidPause drops the helper and releases the
 * device, so card access depends on the state set between them. getRfidChipInfo polls for a card
 * on an io thread, keeps its uid, then parses the card off the main thread and hands the result to
 * the OnRFIDListener on the main thread. The block read, block write and user-code methods share
 * that cached uid and search the card again after each failed attempt. Running streams are
 * registered with RxApiManager under string keys, so a new search or read cancels the previous
 * one.
 */
package com.syvorio.gastank.pda.factory;

import android.content.Intent;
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
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.ToolsUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.nfclib.MifareDlhKeyR6;
import com.speedata.r6lib.IMifareManager;
import com.speedata.r6lib.R6Manager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

/**
 * R6读写卡
 */
@SuppressWarnings("all")
public class DLHR6Tools implements RFIDDataHandleIml {

    private static final String TAG = "DLHR6Tools";

    /**
     * Activity whose bindToLifecycle is composed into every stream here, so subscriptions end with
     * its lifecycle.
     */
    final private AbstractBaseActivity mContext;
    private OnRFIDListener onRFIDListener;
    /**
     * Kept so the success consumer can dispose the polling stream as soon as the first card is
     * found.
     */
    private Disposable findCardDisposable;
    private Disposable readCardDisposable;
    private IMifareManager dev; // R6 NFC服务对象

    /**
     * Serial of the card last returned by SearchCard; null when no card answered, after cancel,
     * and at the start of findCard, and every block operation skips the hardware call while it is
     * null.
     */
    private byte[] uid;
    /**
     * Filled only when an old-layout card is parsed, then copied into the result as the old
     * manufacturer string.
     */
    private String scCj;
    /**
     * Result of the last user-code read, shared between the read loop and the parsing step: 0
     * selects the new block layout, 1 the old one.
     */
    private byte userCodeResult;
    /**
     * Subscription of intervalTask only; disposed when intervalTask starts again.
     */
    private Disposable disposable;
    /**
     * Created in onRfidResume and cleared in onRfidPause; chip parsing returns null while it is
     * null.
     */
    private MifareDlhKeyR6 dlhR6;


    /**
     * Checked only at the start of findCard; false makes getRfidChipInfo do nothing, and it does
     * not stop a search already running.
     */
    private boolean isEnableReadCard = true;

    /**
     * R6读写卡
     *
     * @param activity
     * @return
     */
    public static DLHR6Tools with(AbstractBaseActivity activity) {
        // The constructor is private, so instances come only from here.
        return new DLHR6Tools(activity);
    }

    private DLHR6Tools(AbstractBaseActivity activity) {
        this.mContext = activity;
        onRfidCreate();
    }

    @Override
    public void onRfidCreate() {
    }

    @Override
    public void onRfidResume() {
        // 初始化R6 NFC服务对象
        dev = R6Manager.getMifareInstance(R6Manager.CardType.MIFARE);
        // A nonzero result leaves dlhR6 unset (it is null initially and after pause), so later
        // chip reads return null instead of using an unopened device.
        if (dev.InitDev() != 0) {
            ToastUtils.showShortToast(R.string.serialport_error);
            return;
        }
        dlhR6 = new MifareDlhKeyR6();
    }

    @Override
    public void onRfidPause() {
        // Clearing the helper first makes an in-flight chip read return null on its next round.
        dlhR6 = null;
        cancel();
    }

    @Override
    public void onRfidNewIntent(Intent intent) {

    }

    @Override
    public int getPdaType() {
        return PDABaseFactory.PDAType.PDA_R6.getType();
    }

    /**
     * 开始寻卡并且获取RFID芯片信息，
     * 寻卡结果在{@link #onRfidListener(OnRFIDListener)}中返回
     */
    @Override
    public void getRfidChipInfo() {
        // Returns at once; the parsed chip arrives later through the listener, or the loading
        // dialog is simply dismissed if no card is found.
        findCard();
    }


    /**
     * 一直读卡直到读到出来为止，读到才返回true，最大读卡5次
     *
     * @param offset
     * @param index
     * @param blockData 输出参数-接收返回的数据
     * @return
     */
    @Override
    public boolean readBlockBoolean(int offset, int index, byte[] blockData) {
        // Up to five attempts into the caller's buffer; each failure searches the card again, so a
        // card placed back after the second failure is read on the third attempt, and five
        // failures return false.
        int cishu = 5;
        for (int i = 0; i < cishu; i++) {
            // Nonzero placeholder so an attempt without a uid counts as a failure without calling
            // the device.
            byte errorCode = 6;
            if (uid != null) {
                errorCode = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) offset, (byte) index, blockData);
            }
            if (errorCode == 0) {
                RxLogUtils.d("TAG_BaseFactory", "读出来" + offset + "区" + index + "块的数据" + ToolsUtils.Bytes2HexString(blockData, 16));
                return true;
            }
            searchCard();
        }
        return false;
    }


    /**
     * 一直写卡直到写进去为止，写进去才返回true，最大写卡5次
     *
     * @param offset
     * @param index
     * @param blockData
     * @return
     */
    @Override
    public boolean writeBlockMessage(int offset, int index, byte[] blockData) {
        // Same five-attempt loop as the reads: a nonzero code triggers a new card search before
        // the next try.
        int cishu = 5;
        for (int i = 0; i < cishu; i++) {//对重复写数据做处理
            byte errorCode = 6;
            if (uid != null) {
                errorCode = dlhR6.DLHCARD_writeBlockEx(uid, dev, (byte) offset, (byte) index, blockData);
            }

            if (errorCode == 0) {
                RxLogUtils.d("TAG_BaseFactory", "写进去" + offset + "区" + index + "块的数据：" + ToolsUtils.Bytes2HexString(blockData, 16));
                return true;
            }
            searchCard();
        }
        return false;
    }

    /**
     * 一直读卡直到读到出来为止，最大读卡5次
     *
     * @param offset
     * @param index
     * @return blockData 返回的数据，为null未读取到数据
     */
    @Override
    public byte[] readBlockMessage(int offset, int index) {
        int cishu = 5;
        // A fresh 16-byte buffer per call, returned only when a read returns 0; five failures
        // return null.
        byte[] blockData = new byte[16];
        for (int i = 0; i < cishu; i++) {
            byte errorCode = 6;
            if (uid != null) {
                errorCode = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) offset, (byte) index, blockData);
            }
            if (errorCode == 0) {
                Log.i("TAG_BaseFactory", "读出来" + offset + "区" + index + "块的数据" + ToolsUtils.Bytes2HexString(blockData, 16));
                return blockData;
            }
            searchCard();
        }
        return null;
    }

    /**
     * 用户授权，最大写卡50次
     *
     * @param dz0
     * @return true/false
     */
    @Override
    public boolean writeUserCode(byte[] dz0) {
        // Up to fifty attempts; result codes 0 and 2 both count as success, and only after all
        // attempts fail does this method show the failure toast.
        for (int i = 0; i < 50; i++) {
            byte errorCode = 1; // 初始错误码
            if (uid != null) {
                errorCode = dlhR6.DLHCARD_writeUserCodeNewEx(uid, dz0, dev);
                if (errorCode == 0 || errorCode == 2) {
                    return true; // 授权成功
                }
            }
            searchCard();
        }
        ToastUtils.showShortToast(R.string.authorization_failed);
        return false; // 用户授权失败
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    @Override
    public void onRfidListener(OnRFIDListener listener) {
        this.onRFIDListener = listener;
    }


    /**
     * 取消寻卡并释放设备
     */
    @Override
    public void cancel() {
        // Clearing uid makes running block loops skip hardware calls; only the "SearchCard" key is
        // cancelled here, and the released device must be opened again by onRfidResume before
        // further use.
        uid = null;
        RxApiManager.get().cancel("SearchCard");
        dev.ReleaseDev();
    }

    @Override
    public void setDefaultPdaNfcModel(boolean isDefault) {

    }

    /**
     * 设置是否可以开启读卡
     *
     * @param enableReadCard
     */
    @Override
    public void setEnableReadCard(boolean enableReadCard) {
        isEnableReadCard = enableReadCard;
    }


    /**
     * Calls SearchCard twenty times, 800 ms apart starting immediately (about 15.2 s in all),
     * keeping uid current; each tick returns an empty source, so the stream ends through
     * onComplete or onError, both of which dismiss the loading dialog.
     */
    public void intervalTask() {
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("正在读取芯片...");
        }
        // Stops a previous run so two polling loops do not overlap.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        RxApiManager.get().cancel("SearchCard");
        Observable.intervalRange(0, 20, 0, 800, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Long aLong) throws Exception {
                        searchCard();
                        RxLogUtils.d("TAG", "Function执行..." + uid);
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.bindToLifecycle())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved here because onSubscribe runs during subscribe, before the
                        // registration below needs it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onRFIDListener != null) {
                            onRFIDListener.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (onRFIDListener != null) {
                            onRFIDListener.dismissLoading();
                        }
                    }
                });

        // Registered under "SearchCard", the key that cancel() and the next intervalTask call
        // cancel.
        RxApiManager.get().add("SearchCard", disposable);
    }

    /**
     * 查找被置于卡读写器天线工作范围内的卡的卡号，
     * 结果保存在uid中. 注意: 当无卡时,uid为空值
     */
    private void searchCard() {
        // Overwrites uid with whatever the device returns, including null when no card answers.
        uid = dev.SearchCard();
    }

    /**
     * 从已找到的卡中读取RFID芯片信息
     *
     * @return RFID芯片信息对象，读取失败返回null
     */
    private RFIDInfo getRfidInfoFromRFID() {

        // No card yet: return before any device call.
        if (null == uid) {
            return null;
        }

        RxLogUtils.d(TAG, "开始读取芯片");

        // One 16-byte buffer per block read in the loop below.
        byte[] bzw = new byte[16];
        byte[] fzw = new byte[16];
        byte[] blzw = new byte[16];
        byte[] gfzw = new byte[16];
        byte[] fwzw = new byte[16];
        byte[] qlzw = new byte[16];
        byte[] tzzw = new byte[16];
        byte[] ztzw = new byte[16];

        // The chip serial is taken from the uid whose blocks were read; it stays null until a
        // round reads every block.
        String uuid = null;

        // 最大5次读取
        for (int id = 0; id < 5; id++) {
            // Re-checked every round because onRfidPause can clear the helper while this runs on
            // an io thread.
            if (dlhR6 == null) {
                return null;
            }
            if (uid != null) {
                // The user-code read decides the layout: 0 reads the status block from sector 2
                // block 5, 1 from sector 2 block 3, and any other result searches the card again
                // and starts the next round.
                userCodeResult = dlhR6.DLHCARD_readUserCodeNewEx(uid, bzw, dev);
                byte blzwResult;
                if (userCodeResult == 0) {
                    blzwResult = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) 2, (byte) 5, blzw);
                } else if (userCodeResult == 1) {
                    blzwResult = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) 2, (byte) 3, blzw);
                } else {
                    uid = dev.SearchCard();
                    continue;
                }
                // All seven reads run every round; the round succeeds only if every one returned
                // 0.
                byte gfzwResult = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) 3, (byte) 0, gfzw);
                byte fwzwResult = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) 3, (byte) 1, fwzw);
                byte fzwResult = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) 2, (byte) 0, fzw);
                byte qlzwResult = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) 2, (byte) 2, qlzw);
                byte tzzwResult = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) 3, (byte) 2, tzzw);
                byte ztzwResult = dlhR6.DLHCARD_readBlockEx(uid, dev, (byte) 1, (byte) 0, ztzw);
                if (blzwResult == 0 && gfzwResult == 0 && fwzwResult == 0 && fzwResult == 0
                        && qlzwResult == 0 && tzzwResult == 0 && ztzwResult == 0) {
                    // The serial is formatted only after a fully successful round, so it matches
                    // the card whose blocks were read.
                    uuid = ToolsUtils.Bytes2HexString(uid, uid.length);
                    break;
                }
            } else {
                // Without a uid the round makes no device call, and the fifth such round returns
                // null.
                if (id == 4) {
                    return null;
                }
            }
        }

        // Five failed rounds leave uuid null, so nothing is parsed from partly filled buffers.
        if (uuid == null) {
            return null;
        }

        RxLogUtils.d(TAG, "读取芯片中1");

        byte[] userCode = new byte[8];
        // Eleven bytes: eight from gfzw, plus a three-byte suffix from fwzw for card types 2 and
        // 3; otherwise the suffix stays zero.
        byte[] mfCode = new byte[11];
        byte[] unifiedCode = new byte[12];
        byte[] officeCode = new byte[4];
        byte[] vaCode = new byte[5];
        byte[] scrq = new byte[6];
        byte[] czsj = new byte[6];

        byte[] czgw = new byte[2];
        byte[] gylx = new byte[1];
        byte[] dcqlz1 = new byte[9];
        byte[] gkzhs1 = new byte[6];
        byte[] vtpz1 = new byte[2];
        byte[] grztz = new byte[1];
        byte[] codeData = new byte[3];

        String cylx = "";
        String lastCheckDate = "";

        // Local copy so a concurrent onRfidPause cannot null the helper between the check and the
        // call.
        MifareDlhKeyR6 key = dlhR6;
        if (key == null) {
            return null;
        }
        // The VA code is derived from the fzw block into five bytes and validated further down.
        key.getVaCode(fzw, vaCode);

        // Old layout: fill time in blzw bytes 0-5, fill type as two ASCII bytes at 6-7, and the
        // manufacturer as four GB2312 bytes at the start of fwzw.
        if (userCodeResult == 1) {
            // 旧卡读取方式
            System.arraycopy(blzw, 0, czsj, 0, 6);
            System.arraycopy(blzw, 6, czgw, 0, 2);
            cylx = ConvertUtil.getASCIIString(czgw);

            byte[] scCjBytes = new byte[4];
            System.arraycopy(fwzw, 0, scCjBytes, 0, 4);
            try {
                scCj = new String(scCjBytes, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // 新卡读取方式
            System.arraycopy(blzw, 3, czsj, 0, 6);
            System.arraycopy(blzw, 2, czgw, 0, 1);
            // Single fill-type byte shown as an unsigned decimal, e.g. 0x05 gives "5"; bytes from
            // 0x80 up are negative as Java bytes, so they, like 0, leave cylx empty.
            if (czgw[0] > 0) {
                cylx = Integer.toString(czgw[0] & 0xFF);
            }
        }
        System.arraycopy(bzw, 0, userCode, 0, 8);
        System.arraycopy(gfzw, 0, mfCode, 0, 8);
        // The last byte of fwzw is the type: 2 or 3 append fwzw bytes 12-14 to mfCode, 4 takes all
        // twelve leading bytes of gfzw as the unified code.
        System.arraycopy(fwzw, 15, gylx, 0, 1);
        // 根据类型字节决定编号的来源
        if ((gylx[0] == 2) || (gylx[0] == 3)) {
            System.arraycopy(fwzw, 12, mfCode, 8, 3);
        } else if (gylx[0] == 4) {
            System.arraycopy(gfzw, 0, unifiedCode, 0, 12);
        }
        System.arraycopy(gfzw, 12, officeCode, 0, 4);
        System.arraycopy(fwzw, 4, scrq, 0, 6);
        System.arraycopy(qlzw, 0, dcqlz1, 0, 9);
        // Byte 9 of qlzw is skipped; the password comes from bytes 10-15.
        System.arraycopy(qlzw, 10, gkzhs1, 0, 6);
        // The last two bytes of tzzw are decoded as a float, and its first three bytes as the last
        // check date.
        System.arraycopy(tzzw, 14, vtpz1, 0, 2);
        System.arraycopy(ztzw, 0, grztz, 0, 1);
        System.arraycopy(tzzw, 0, codeData, 0, 3);

        String yhbm = ConvertUtil.getASCIIString(userCode);
        String qzbm = ConvertUtil.getASCIIString(officeCode);
        String gpbm = ConvertUtil.getASCIIString(mfCode);
        String hzbm = ConvertUtil.getASCIIString(unifiedCode);
        String vacode = ConvertUtil.getASCIIString(vaCode);
        // Fill time is rendered as decimal digits per byte, while the other codes are read as
        // ASCII.
        String czsj_a = ConvertUtil.bytesToDecString(czsj);
        String scrq_a = ConvertUtil.getASCIIString(scrq);
        String dcqlx = NewGbUtils.getDateCode(dcqlz1);
        String gkzhs = ConvertUtil.bytesToHexString(gkzhs1);
        String state = ConvertUtil.bytesToHexString(grztz);
        float vtpz = DLHUtils.getFloat(vtpz1, 0);
        lastCheckDate = Convert.bytesToLastCheckDate(codeData);

        // A VA code failing the validator discards the whole read, so the caller gets the
        // read-failure error.
        if (!RegExpValidator.isVaCode(vacode)) {
            return null;
        }

        RxLogUtils.d(TAG, "读取芯片中2");

        // 构建RFID芯片信息
        RFIDInfo rfidInfo = new RFIDInfo();
        rfidInfo.setChipsn(uuid); //芯片id

        rfidInfo.setUsercode(yhbm);//用户编码
        // Type 4 cards carry the unified code in both the unified and manufacturer fields.
        if (gylx[0] == 4) {
            rfidInfo.setUnifiedCode(hzbm);
            rfidInfo.setMfcode(hzbm);
        } else {
            rfidInfo.setMfcode(gpbm);
        }
        rfidInfo.setOfficeCode(qzbm);

        // A VA code of "00000" is replaced by the date code built from the first nine bytes of
        // qlzw.
        String vac = "00000".equals(vacode) ? dcqlx : vacode;//VA码为全0时使用日期编码
        rfidInfo.setVacode(vac);

        rfidInfo.setScrq(scrq_a);//生产日期

        rfidInfo.setCzsj(czsj_a);//充装时间
        rfidInfo.setCzgw(cylx);
        // The raw byte at index 10 of fwzw is passed through unconverted.
        rfidInfo.setGpxh(fwzw[10]);
        rfidInfo.setPassword(gkzhs);

        rfidInfo.setPz(String.valueOf(vtpz));

        rfidInfo.setState(state);//状态

        // Old cards keep the GB2312 manufacturer string; newer cards pass only fwzw[0].
        if (userCodeResult == 1)
            rfidInfo.setOldSccj(scCj);//生产厂家
        else
            rfidInfo.setSccj(fwzw[0]);//生产厂家  // 仅取生产厂家的第一个字节

        rfidInfo.setLastCheckDate(lastCheckDate);//最后检查日期

        return rfidInfo;
    }

    private void findCard() {
        RxLogUtils.i(TAG, "isEnableReadCard:" + isEnableReadCard);
        if (!isEnableReadCard) {
            return;
        }
        // Cancels a search still running so only one polling loop drives the device.
        RxApiManager.get().cancel("findCard");
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("请贴近芯片");
        }
        // Reset so a card from an earlier search is not used if this one finds nothing.
        uid = null;
        // 等待贴近芯片,每200毫秒寻卡一次,最多20次
        Observable<byte[]> observable = Observable.intervalRange(0, 20, 0, 200, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(Long aLong) throws Exception {
                        RxLogUtils.i(TAG, "定时寻卡:" + aLong);
                        // Polls on an io thread, 20 ticks 200 ms apart (about 3.8 s); ticks
                        // without a card emit nothing, so if none answers the stream just
                        // completes and the completion action closes the loading dialog.
                        byte[] uidBytes = dev.SearchCard();
                        if (uidBytes != null) {
                            return Observable.just(uidBytes);
                        }
                        return Observable.empty();
                    }
                });
        findCardDisposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.<byte[]>bindToLifecycle())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        // Disposing on the first uid stops further ticks, so at most one read is
                        // started per search.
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
                        RxLogUtils.d(TAG, "寻卡：" + "Action");
                        if (onRFIDListener != null) {
                            onRFIDListener.dismissLoading();
                        }
                    }
                });
        RxApiManager.get().add("findCard", findCardDisposable);
    }

    private void readCard() {
        // A previous read still running is cancelled before a new one starts.
        RxApiManager.get().cancel("readCard");
        if (onRFIDListener != null) {
            onRFIDListener.showLoading("正在读取芯片...");
        }
        readCardDisposable = Observable.create(new ObservableOnSubscribe<RFIDInfo>() {
            @Override
            public void subscribe(ObservableEmitter<RFIDInfo> emitter) throws Exception {
                // Block parsing runs on an io thread; a null result becomes an error whose message
                // is shown as a toast below.
                RFIDInfo mRfidInfo = getRfidInfoFromRFID();
                if (mRfidInfo != null) {
                    RxLogUtils.i(TAG, "获取芯片消息");
                    emitter.onNext(mRfidInfo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("芯片读取失败,请重试"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mContext.<RFIDInfo>bindToLifecycle())
                .subscribe(new Consumer<RFIDInfo>() {
                    @Override
                    public void accept(RFIDInfo rfidInfo) throws Exception {
                        RxLogUtils.d(TAG, "读卡成功：" + rfidInfo.toString());

                        try {
                            // Outside PDA_NFC file mode the parsed data is replaced by an RFIDInfo
                            // holding only the chip serial.
                            if (App.getFileModel() != EstablishArchivesModelEnum.PDA_NFC.getType()) {
                                // 非PDA_NFC模式只返回芯片卡号
                                String chipsn = ConvertUtil.bytesToHexString(uid);
                                rfidInfo = new RFIDInfo();
                                rfidInfo.setChipsn(chipsn);
                            }

                            if (onRFIDListener != null) {
                                onRFIDListener.dismissLoading();
                                onRFIDListener.onRfidInfo(rfidInfo);
                            }
                        } catch (Exception e) {
                            // Exceptions from the listener are caught here, so they do not reach
                            // the error consumer and its toast.
                            RxLogUtils.d("TAG", "异常捕获..." + e.getMessage());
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
                        RxLogUtils.d(TAG, "读卡：" + "Action");
                    }
                });
        // Registered under "readCard" so the next readCard can cancel it.
        RxApiManager.get().add("readCard", readCardDisposable);
    }
}
