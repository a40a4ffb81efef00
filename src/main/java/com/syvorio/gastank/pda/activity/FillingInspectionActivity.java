/*
 * Records the pre-filling and post-filling checks for gas cylinders on two swipeable fragment
 * pages, feeding each one chip numbers read by NFC/PDA, a Bluetooth reader or a scanned code.
 * Every input path ends in OkhttpRequestHelper.queryRecordData: blueOrderCallback goes through
 * pdaAndNfcListener, and scan results go through initBh and cloudPlatformListener. The reply comes
 * back to queryRecordInfo, which checks the scrap and inspection dates and then hands the chip
 * number to the fragment on the selected page, in some areas after writing a mark onto the chip.
 * The shared currIndex decides which page's fragment receives chips and answers duplicate checks.
 * getCheckUser and checkSubmit supply the checker list and post the finished check.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.hebei.PutOnRecordsUtils;
import com.syvorio.gastank.pda.activity.nanyang.NanYangArea;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.fragment.AfterFillingFragment;
import com.syvorio.gastank.pda.fragment.BeforeFillingFragment;
import com.syvorio.gastank.pda.fragment.MyFragmentPagerAdapter;
import com.syvorio.gastank.pda.fragment.XingHuaAfterFragment;
import com.syvorio.gastank.pda.fragment.XingHuaBeforeFragment;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.interfacepack.CheckCallback;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.CheckUserEntity;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.NumberUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.view.dialog.AlertDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The tenant code "44011" picks the XingHua fragment pair in initViewPager, and every later cast
 * in this class assumes that same pair, so the tenant test must stay identical in each place.
 */
public class FillingInspectionActivity extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView titleView;
    @BindView(R.id.id_viewpager)
    ViewPager viewPager;

    @BindView(R.id.id_page1)
    TextView pager1;
    @BindView(R.id.id_page2)
    TextView pager2;
    /**
     * The bar under the two tabs is half the screen wide (see initBar) and is slid sideways by
     * onPageScrolled to follow the pager.
     */
    @BindView(R.id.id_bar)
    View viewBar;
    /**
     * 充装前、充装后检查fragment
     */
    private Fragment beforeFillingFragment, afterFillingFragment;
    /***
     * 当前fragment的序号
     */
    private int currIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filling_inspection);
        // Views must be bound before titleView or any other field is touched, and initBar must
        // size the bar before the pager listener starts moving it.
        ButterKnife.bind(this);
        titleView.setText(R.string.filling_check_up);
        initView();
        initBar();
        initViewPager();
    }


    private void initView() {
        // Tab 0 is the before-filling page and tab 1 the after-filling page, matching the order of
        // fragmentList in initViewPager.
        pager1.setOnClickListener(new TabClickListener(0));
        pager2.setOnClickListener(new TabClickListener(1));
    }

    /**
     * A tap only moves the pager; the page change then reaches MyOnPageChangeListener, which is
     * what updates currIndex and the tab colours.
     */
    private class TabClickListener implements View.OnClickListener {
        private int index = 0;

        private TabClickListener(int position) {
            index = position;
        }

        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // currIndex is what isRepeatAdd and queryRecordInfo read to choose the target
            // fragment, so it must change here before any further chip is processed.
            currIndex = position;
            switch (position) {
                case 0:
                    pager1.setTextColor(Color.BLACK);
                    pager2.setTextColor(Color.GRAY);
                    break;
                case 1:
                    pager1.setTextColor(Color.GRAY);
                    pager2.setTextColor(Color.BLACK);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The bar's left margin is recomputed on every scroll frame from the bar width, which
            // equals one tab width.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) viewBar
                    .getLayoutParams();

            // 页面滑动动画效果
            if (currIndex == position) {
                // Dragging forward from the current page: with width 540, currIndex 0 and offset
                // 0.5, the margin is 0*540 + 0.5*540 = 270, halfway to tab 1.
                ll.leftMargin = (int) (currIndex * viewBar.getWidth() + positionOffset
                        * viewBar.getWidth());
            } else if (currIndex > position) {
                // Dragging back from a later page: with currIndex 1, position 0 and offset 0.5,
                // the margin is 1*540 - (1 - 0.5)*540 = 270; the 1 - offset term is needed because
                // the offset counts up from the lower page.
                ll.leftMargin = (int) (currIndex * viewBar.getWidth() - (1 - positionOffset)
                        * viewBar.getWidth());
            }
            viewBar.setLayoutParams(ll);
        }

        @Override
        public void onPageScrollStateChanged(int state) {


        }


    }


    @Override
    public void cloudPlatformListener(CloudPlatformType type) {
        // rfidInfo must already be set, either by initBh or by a chip read.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }

        // In UNICODE mode the record is looked up by the manufacturer code without the local
        // duplicate test. In every other mode the chip number is first checked against the current
        // page's list and only then used for the query.
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            OkhttpRequestHelper.queryRecordData(FillingInspectionActivity.this, rfidInfo.getMfcode(),
                    null, object -> queryRecordInfo(object));
        } else if (isRepeatAdd(rfidInfo.getChipsn())) {
            playRepeatSound();
            ToastUtils.showShortToast(getString(R.string.duplicate_check));
        } else {
            OkhttpRequestHelper.queryRecordData(FillingInspectionActivity.this, null,
                    rfidInfo.getChipsn(), object -> queryRecordInfo(object));
        }
    }

    @Override
    protected void blueOrderCallback(String msg) {
        // The raw Bluetooth message is turned into an RFIDInfo, stored as rfidInfo, and sent
        // through the same owner checks as an NFC read.
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                pdaAndNfcListener();
            }

            @Override
            public void newFileSuccess(String msg) {

            }
        });
    }

    @Override
    protected void pdaAndNfcListener() {
        // Checks run in this order: a chip must have been read, it must carry an owner code, and
        // the owner must be this user's authorization code (compared without case). A chip owned
        // by another enterprise is accepted only when it records a transfer to this same user.
        // Each accepted chip is still tested for duplicates before the record query.
        final String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();

        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
        } else if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            ToastUtils.showShortToast(R.string.no_files);
            playWarnSound();
        } else if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {//无移转
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }
            if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {//用户不是移转用户不让操作
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }
            if (isRepeatAdd(rfidInfo.getChipsn())) {
                playRepeatSound();
                ToastUtils.showShortToast(getString(R.string.duplicate_check));
                return;
            }
            OkhttpRequestHelper.queryRecordData(FillingInspectionActivity.this, null,
                    rfidInfo.getChipsn(), object -> queryRecordInfo(object));
        } else if (isRepeatAdd(rfidInfo.getChipsn())) {
            playRepeatSound();
            ToastUtils.showShortToast(getString(R.string.duplicate_check));
        } else {
            OkhttpRequestHelper.queryRecordData(FillingInspectionActivity.this, null,
                    rfidInfo.getChipsn(), object -> queryRecordInfo(object));

        }

    }

    /***
     * 获取芯片编码
     */
    public void queryChipCode() {
        // Starts a chip query on the Bluetooth reader; its answer is expected back through
        // blueOrderCallback.
        BlueReaderTools.queryChip(false);
    }

    /***
     * 查询单据
     */
    private void queryRecordInfo(JSONObject jsonObject) {
        // errorcode 0 carries the record in "data"; 2 means duplicate archives exist; 1 and every
        // other code are treated as no record.
        switch (jsonObject.getIntValue("errorcode")) {
            case 0:
                JSONObject data = jsonObject.getJSONObject("data");
                TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                // Dates are compared as yyyyMMdd integers, so ordinary integer comparison gives
                // date order.
                int curTime = Convert.toInt(Convert.dateFormat(curDate, "yyyyMMdd"));
                boolean isShowMsg = false;
                if (!ObjectUtil.isNullOrEmpty(tankIn.getSynx()) &&
                        !ObjectUtil.isNullOrEmpty(tankIn.getScrq())) {
                    int scTime = Convert.toInt(Convert.dateFormat(tankIn.getScrq(),
                            "yyyyMMdd"));
                    // Adding getSynx() * 10000 to a yyyyMMdd integer adds that many years: scrq
                    // 20100315 with synx 8 gives 20180315, which is below a current 20240101, so
                    // the scrap reminder is shown.
                    if ((scTime + tankIn.getSynx() * 10000) < curTime) {
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_scrapped));
                        isShowMsg = true;
                    }
                }
                // At most one reminder is shown; the next-inspection date is tested only when the
                // scrap test did not fire, and a date earlier than today means inspection is due.
                if (!isShowMsg && !ObjectUtil.isNullOrEmpty(tankIn.getXcjysj())) {
                    int xcjyTime = Convert.toInt(Convert.dateFormat(tankIn.getXcjysj(),
                            "yyyyMMdd"));
                    if (xcjyTime < curTime) {
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_inspected));
                        isShowMsg = true;
                    }
                }

                // A chip that produced either reminder is not added to any page.
                if (!isShowMsg) {
                    switch (currIndex) {
                        case 0:
                            if ("44011".equals(mUserInfo.getTenantCode())) {
                                ((XingHuaBeforeFragment) beforeFillingFragment).addXpbm(rfidInfo.getChipsn());
                                playOkSound();
                            } else {
                                // Areas matched by isShijiazhuangArea or isNanYangArea, when
                                // running in PDA_NFC mode, first write a before-check mark to the
                                // chip. The chip is then added only inside writeRfidCheckStatus
                                // once the write succeeds, which plays its own sound.
                                if ((PutOnRecordsUtils.isShijiazhuangArea(mUserInfo.getTenantCode())||NanYangArea.isNanYangArea(mUserInfo.getTenantCode()))
                                        && App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                                    writeRfidCheckStatus();
                                } else {
                                    ((BeforeFillingFragment) beforeFillingFragment).addXpbm(rfidInfo.getChipsn());
                                    playOkSound();
                                }
                            }
                            break;
                        case 1:
                            if ("44011".equals(mUserInfo.getTenantCode())) {
                                ((XingHuaAfterFragment) afterFillingFragment).addXpbm(rfidInfo.getChipsn());
                            } else {
                                // On the after page only the NanYang area in PDA_NFC mode writes a
                                // mark; the return skips the playOkSound below because
                                // writeRfidCheckStatus2 plays the result sound itself.
                                if (NanYangArea.isNanYangArea(mUserInfo.getTenantCode())
                                        && App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                                    writeRfidCheckStatus2();
                                    return;
                                }
                                ((AfterFillingFragment) afterFillingFragment).addXpbm(rfidInfo.getChipsn());
                            }
                            // Reached by both the XingHua and the plain after-page branches.
                            playOkSound();
                            break;
                    }
                }
                break;
            case 1:
                startTipsDialog(getString(R.string.no_files));
                break;
            case 2:
                startTipsDialog("存在重复建档信息,请联系管理员");
                break;
            default:
                startTipsDialog(getString(R.string.no_files));
                break;
        }
    }

    /**
     * Both write methods store their subscription here and register it under the same key, so
     * starting either one cancels a write still running from the other.
     */
    Disposable disposableWrite;

    private void writeRfidCheckStatus() {
        showProgress(getContext(), "正在写入前检查标记...");
        // Drops any earlier pending write before a new one starts.
        RxApiManager.get().cancel("writeRfidCheckStatus");

        disposableWrite = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean writeState = false;
                byte[] blockData54 = new byte[16];
                // The whole 16-byte block at (0x05, 0x04) is read first and then only bytes 0 and
                // 1 are changed, so the other 14 bytes are written back as they were.
                boolean result = dlhPda.readBlockBoolean(0x05, 0x04, blockData54);
                if (result) {
                    blockData54[0] = (byte) 0xFF;
                    blockData54[1] = (byte) 0xFF;
                    writeState = dlhPda.writeBlockMessage(0x05, 0x04, blockData54);
                    // A failed read emits false instead of an error, so the subscriber's false
                    // branch covers both a failed read and a failed write.
                    emitter.onNext(writeState);
                } else {
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Only a confirmed write puts the chip on the before page; rfidInfo is read here
                // on the main thread after the write has finished.
                if (aBoolean) {
                    ((BeforeFillingFragment) beforeFillingFragment).addXpbm(rfidInfo.getChipsn());
                    playOkSound();
                } else {
                    ToastUtils.showShortToast("芯片读写失败，请重新扫瓶");
                    playWarnSound();
                }
                cancelProgress();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error gets the same toast and warning sound as a false result, and the
                // progress dialog is closed first.
                cancelProgress();
                ToastUtils.showShortToast("芯片读写失败，请重新扫瓶");
                playWarnSound();
            }
        });
        // Registered so that the next call, or anything else cancelling this key, can dispose it.
        RxApiManager.get().add("writeRfidCheckStatus", disposableWrite);
    }

    /**
     * Works like writeRfidCheckStatus but writes a different mark and adds the chip to the after
     * page on success.
     */
    private void writeRfidCheckStatus2() {
        showProgress(getContext(), "正在写入后检查标记...");
        RxApiManager.get().cancel("writeRfidCheckStatus");

        disposableWrite = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean writeState = false;
                byte[] blockData54 = new byte[16];
                boolean result = dlhPda.readBlockBoolean(0x05, 0x04, blockData54);
                if (result) {
                    // Only bytes 0 and 1 differ from the before-check write; the rest of the block
                    // is kept from the read.
                    blockData54[0] = 0x03;
                    blockData54[1] = 0x00;
                    writeState = dlhPda.writeBlockMessage(0x05, 0x04, blockData54);
                    emitter.onNext(writeState);
                } else {
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    ((AfterFillingFragment) afterFillingFragment).addXpbm(rfidInfo.getChipsn());
                    playOkSound();
                } else {
                    ToastUtils.showShortToast("芯片读写失败，请重新扫瓶");
                    playWarnSound();
                }
                cancelProgress();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                cancelProgress();
                ToastUtils.showShortToast("芯片读写失败，请重新扫瓶");
                playWarnSound();
            }
        });
        RxApiManager.get().add("writeRfidCheckStatus", disposableWrite);
    }


    /**
     * Answers for the page currently selected, so the same chip may be on both the before and the
     * after list. The casts rely on initViewPager having created the fragment type that matches
     * the tenant.
     */
    public boolean isRepeatAdd(String chipsn) {
        if (currIndex == 0) {
            if ("44011".equals(mUserInfo.getTenantCode())) {
                return ((XingHuaBeforeFragment) beforeFillingFragment).isRepeatAdd(chipsn);
            } else {
                return ((BeforeFillingFragment) beforeFillingFragment).isRepeatAdd(chipsn);
            }
        } else {
            if ("44011".equals(mUserInfo.getTenantCode())) {
                return ((XingHuaAfterFragment) afterFillingFragment).isRepeatAdd(chipsn);
            } else {
                return ((AfterFillingFragment) afterFillingFragment).isRepeatAdd(chipsn);
            }

        }
    }

    /***
     * 标尺初始化
     */
    public void initBar() {
        // The screen width is halved because there are two tabs: a 1080-pixel-wide display gives a
        // 540-pixel bar.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int bottomLineWidth = dm.widthPixels / 2;
        LinearLayout.LayoutParams b_lp = (LinearLayout.LayoutParams) viewBar
                .getLayoutParams();
        b_lp.width = bottomLineWidth;
        viewBar.setLayoutParams(b_lp);
    }

    public void initViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        // Both fragments are created once here and kept in fields, so every later cast and method
        // call reaches these same instances.
        if ("44011".equals(mUserInfo.getTenantCode())) {
            beforeFillingFragment = new XingHuaBeforeFragment();
            afterFillingFragment = new XingHuaAfterFragment();
        } else {
            beforeFillingFragment = new BeforeFillingFragment();
            afterFillingFragment = new AfterFillingFragment();
        }
        fragmentList.add(beforeFillingFragment);
        fragmentList.add(afterFillingFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // This runs before the listener is attached, so onPageSelected is not called for it;
        // currIndex keeps its default 0, which matches page 0.
        viewPager.setCurrentItem(0);
        //设置viewpager监听事件
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public void submitWarn() {
        // Gives the warning sound and an incomplete-data toast.
        playWarnSound();
        ToastUtils.showShortToast(R.string.data_is_incomplete);
    }

    /**
     * Fetches the checker list with workerType "2" and gives the same CheckUserEntity to both
     * fragments. A network failure shows a dialog that cannot be dismissed: retry calls this
     * method again, and cancel closes the activity.
     */
    public void getCheckUser() {
        Map<String, Object> mMap = new HashMap<>(2);
        mMap.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        mMap.put("workerType", "2");
        // Cancelling the "GetCheckUser" key first means a retry replaces the earlier request
        // instead of running next to it.
        RxApiManager.get().cancel("GetCheckUser");
        showProgress("正在获取检查人");
        Disposable disposable = ApiRetrofit.getInstance().fillworkerPlan(mMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        // This endpoint reports success as status 200, unlike the errorcode field
                        // used by the record query and the submit.
                        if (jsonObject.getIntValue("status") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            CheckUserEntity checkUserEntity = JSON.parseObject(data.toJSONString(), CheckUserEntity.class);
                            if ("44011".equals(mUserInfo.getTenantCode())) {
                                ((XingHuaBeforeFragment) beforeFillingFragment).setCheckUser(checkUserEntity);
                                ((XingHuaAfterFragment) afterFillingFragment).setCheckUser(checkUserEntity);
                            } else {
                                ((BeforeFillingFragment) beforeFillingFragment).setCheckUser(checkUserEntity);
                                ((AfterFillingFragment) afterFillingFragment).setCheckUser(checkUserEntity);
                            }

                        } else {
                            String message = jsonObject.getString("message");
                            ToastUtils.showShortToast(message);
                        }
                    }
                }, throwable -> {
                    cancelProgress();
                    // ExceptionHandle turns the throwable into a text for the dialog.
                    String message = ExceptionHandle.handleException(throwable).message;
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(message);
                    builder.setPositiveButton("重试", (dialog1, which) -> {
                        dialog1.dismiss();
                        getCheckUser();
                    });
                    builder.setNegativeButton("取消", (dialog1, which) -> {
                        dialog1.dismiss();
                        finish();
                    });
                    builder.setCancelable(false);
                    builder.show();
                });

        RxApiManager.get().add("GetCheckUser", disposable);
    }

    /***
     * 提交
     */
    public void checkSubmit(String action, String xpbms, String checkItem, Integer checkStatus,
                            String checkUser, CheckCallback checkCallback) {

        // xpbms and checkItem are expected to end with exactly one separator character, which is
        // cut off: "A,B," becomes "A,B". An empty string would make substring(0, -1) throw.
        String xpbmStr = xpbms.substring(0, xpbms.length() - 1);
        String checkItemStr = checkItem.substring(0, checkItem.length() - 1);
        // The stored checkHistoryCode is read through SPUtil and sent unchanged with every submit.
        String code = SPUtil.getString(this,"checkHistoryCode");
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("action", action);//前检查操作码(1前)(2后)
        options.put("xpbm", xpbmStr);
        options.put("checkItem", checkItemStr);
        options.put("checkHistoryCode", code);

        // Only UNICODE mode sends unifiedCode, always with the value 0.
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            options.put("unifiedCode", 0);
        }
        //如果是前检查
        if ("1".equals(action)) {
            // Action "1" fills the before-check keys; any other action value fills the after-check
            // keys.
            options.put("beforeCheckStatus", checkStatus);
            options.put("beforeChecker", checkUser);
        } else {
            options.put("afterCheckStatus", checkStatus);
            options.put("afterChecker", checkUser);
        }

        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("CHECKSUBMIT");
        Disposable disposable = ApiRetrofit.getInstance().checkSubmit(options)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        switch (errorCode) {
                            // Only errorcode 0 plays the success sound and calls
                            // checkCallback.success(); codes 99 and 3 play the warning sound, and
                            // every code shows the server's "msg" text.
                            case 0:
                                playOkSound();
                                checkCallback.success();
                                break;
                            case 99:
                                playWarnSound();
                            case 3:
                                playWarnSound();
                                break;
                            default:
                                break;
                        }
                        ToastUtils.showShortToast(jsonObject.getString("msg"));
                    }
                }, this::serverError);

        RxApiManager.get().add("CHECKSUBMIT", disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The zxing result is handled only in UNICODE mode, where the content must pass
        // RegExpValidator.isUnifiedCode before it becomes the chip number.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String content = result.getContents();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortToast("请扫描正确的编码");
                playRepeatSound();
                return;
            }
            if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                if (RegExpValidator.isUnifiedCode(content)) {
                    initBh(content);
                } else {
                    ToastUtils.showShortToast("请扫描正确的编码");
                    playRepeatSound();
                }
            }
        }

        // Every result is also parsed by ScanQrcodeIntentIntegrator; an empty result ends here,
        // and the QR_CODE, BLUETOOTH and ORDINARY_VALVE modes pass the extracted code to initBh.
        String res = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(res)) {
            return;
        }


        if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType()
                || App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {

            initBh(getQrcodeInfo(res));
        } else if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
            initBh(getQrcodeInfo(res));
        }

    }

    public void initBh(String bh) {
        // The scanned code replaces rfidInfo with a fresh object whose chip number is that code.
        // In UNICODE mode it also becomes the manufacturer code, which cloudPlatformListener uses
        // for the query.
        rfidInfo = new RFIDInfo();
        rfidInfo.setChipsn(bh);

        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            rfidInfo.setMfcode(bh);
        }

        // cloudPlatformListener does not read its type argument, so DEFAULT only fills the
        // parameter.
        cloudPlatformListener(CloudPlatformType.DEFAULT);
    }

    /**
     * 数字转文字（中文或英文）
     */
    public String num2Word(int d) {
        //分隔符 、
        if (AppConfig.IS_CHINESE) {
            // The Chinese form ends with the list separator "、", for example 3 gives its Chinese
            // numeral followed by "、".
            return NumberUtils.toChinese(d, false) + "、";
        } else {
            // The English form ends with a space instead, and the table covers only 0 to 10, so
            // for example 3 returns "THREE " and any d outside that range throws
            // ArrayIndexOutOfBoundsException.
            String[] words = {"ZERO ", "ONE ", "TWO ", "THREE ", "FOUR ", "FIVE ", "SIX ", "SEVEN ", "EIGHT ", "NINE ", "TEN "};
            return words[d];
        }
    }
}
