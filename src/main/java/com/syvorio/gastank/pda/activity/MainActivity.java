/*
 * Acts as the home screen of the handheld app after login. onCreate starts a background load of
 * reference data, registers a screen receiver, builds the left drawer menu and fetches an upload
 * token. onResume adapts the main buttons to the current archive mode and shows how many images
 * are waiting. Button and drawer clicks open feature screens. These are gated by permission codes
 * in permissionsList, by tenant code and by archive mode. In Bluetooth-reader mode,
 * isBluetoothReaderModel also redirects to the device list while the reader is not connected. An
 * RxBus subscription updates the connection label and forces a new login on a token event.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.abnormal.AbnormalBillListActivity;
import com.syvorio.gastank.pda.activity.check.LabelCheckBackActivity;
import com.syvorio.gastank.pda.activity.check.ReturnAfterCheckActivity;
import com.syvorio.gastank.pda.activity.check.ReturnAfterCheckActivity44011;
import com.syvorio.gastank.pda.activity.hebei.PutOnRecordsActivity;
import com.syvorio.gastank.pda.activity.hebei.PutOnRecordsUtils;
import com.syvorio.gastank.pda.activity.model.ModelActivity;
import com.syvorio.gastank.pda.activity.v33703.CheckStationBackActivity;
import com.syvorio.gastank.pda.activity.v33703.SendToCheckStationActivity;
import com.syvorio.gastank.pda.activity.v52013.AdvancedFunctionActivity_52013;
import com.syvorio.gastank.pda.activity.v52013.ReturnAfterCheckActivityBjxn;
import com.syvorio.gastank.pda.activity.v52029.ArchiveSyncActivity;
import com.syvorio.gastank.pda.adapter.CommonAdapter;
import com.syvorio.gastank.pda.adapter.ViewHolder;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.EnterpriseFunction;
import com.syvorio.gastank.pda.controls.CustomDialog;
import com.syvorio.gastank.pda.engine.DLHService;
import com.syvorio.gastank.pda.entity.LeftMenu;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.blue.BluetoothSppService;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.CZJZInfo;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.IMEvent;
import com.syvorio.gastank.pda.models.JCZInfo;
import com.syvorio.gastank.pda.models.JYJGInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.receiver.ScreenActionReceiver;
import com.syvorio.gastank.pda.service.ImageUploadService;
import com.syvorio.gastank.pda.update.UpdateManager;
import com.syvorio.gastank.pda.util.DateUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.log.LogFileUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.syvorio.gastank.pda.util.rxutil.RxBus;
import com.syvorio.gastank.pda.view.drag.DragLayout;
import com.syvorio.gastank.pda.view.drag.DragRelativeLayout;
import com.syvorio.monitor.MonitorHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AbstractBaseActivity {

    @BindView(R.id.tv_orgname)
    TextView mTvOrgName;
    @BindView(R.id.lv_left)
    ListView lvLeft;
    @BindView(R.id.rl_main)
    DragRelativeLayout mMainView;
    @BindView(R.id.dsl)
    DragLayout mDragLayout;
    /**
     * Shown in place of mainLogo when the upload directory holds entries; the text carries the
     * entry count set in onResume.
     */
    @BindView(R.id.uploadImage)
    TextView uploadImage;               //待上传图片
    /**
     * Created and registered in register(). It is unregistered in onDestroy, on account exit and
     * on back-press exit; onDestroy and back-press exit also clear it to null.
     */
    private ScreenActionReceiver screenActionReceiver;
    private SharedPreferences userInfoSp;//共享首选项
    private UpdateManager updateManager;

    /**
     * Filled once in initMainContent and sorted by menu id; the adapter wraps this same list, so a
     * click position indexes it directly.
     */
    private final List<LeftMenu> leftMenuList = new ArrayList<>();
    private CommonAdapter<LeftMenu> leftMenuAdapter;
    /**
     * Permission codes as strings; it must be set before initMainContent, which checks code "8",
     * and before any click handler checks codes "1" to "6".
     */
    private JSONArray permissionsList;
    private RxBus rxBus;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    @BindView(R.id.bt_bf)
    LinearLayout btBf;
    @BindView(R.id.bt_xh)
    LinearLayout btXh;
    @BindView(R.id.bt_sx)
    LinearLayout btSx;
    @BindView(R.id.bt_lz)
    LinearLayout btLz;
    @BindView(R.id.bt_fp)
    LinearLayout btFp;
    @BindView(R.id.bt_lp)
    LinearLayout btLp;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.bdOrcz_tv)
    TextView bdOrczTv;
    @BindView(R.id.mainLogo)
    ImageView mainLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the annotated views exist in the inflated
        // layout when they are bound.
        setContentView(R.layout.activity_main1);
        ButterKnife.bind(this);
        // Starts the background reference-data load; onCreate continues at once without waiting
        // for it to finish.
        initBaseData();
        userInfoSp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Raises the music stream to its maximum each time the screen is created, showing the
        // system volume UI; if it is already at maximum nothing changes.
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < maxVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI);
        }
        updateManager = new UpdateManager(this);
        //注册屏幕广播
        register();
        //获取权限列表
        permissionsList = DLHEnvironment.getCurrentUser(this).getPermissionsList();
        // Needs permissionsList and the current user's tenant code, so it runs after both are
        // available.
        initMainContent();
        //开启图片上传服务
        startImageUploadService();
        //获取七牛token文件
        getQiniuToken(ApiRetrofit.getInstance().getQiniuToken(), "QiniuToken");
        // Shows just the model name until the first device_state_change event adds a connected or
        // not-connected suffix.
        tvModel.setText(App.getModelName());

        rxBus = RxBus.getInstance();
        // The subscription is keyed by this activity and removed in onDestroy, so events stop once
        // the screen is destroyed.
        rxBus.addSubscription(this, rxBus.doSubscribe(new Consumer<IMEvent>() {
            @Override
            public void accept(IMEvent imEvent) {
                if ("device_state_change".equals(imEvent.getFunName())) {
                    // 状态3为已连接
                    if (App.mBluetoothSppService.getState()==BluetoothSppService.STATE_CONNECTED){
                        tvModel.setText(App.getModelName()+"已连接");
                    }else {
                        tvModel.setText(App.getModelName()+"未连接");
                    }
                } else if ("http_token_4001".equals(imEvent.getFunName())) {
                    // On the token event, every activity is finished and login is opened with
                    // mustLoginAgain set to 1.
                    RxActivityUtils.finishAllActivity();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("mustLoginAgain",1);
                    mContext.startActivity(intent);
                }
            }
        }));

        // The reader registration happens only when the archive mode is BLUETOOTH_READER.
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            BlueReaderTools.register(this);
        }
    }

    //实现RxBus的解绑 防止出现内存泄漏
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy may run before rxBus is assigned, so it is null-checked.
        if (rxBus != null) {
            rxBus.unSubscribe(this);
        }
        // The back-press exit path already unregistered and cleared the receiver; the null check
        // skips a second unregister there.
        if (screenActionReceiver != null) {
            screenActionReceiver.unRegisterScreenActionReceiver(this);
            screenActionReceiver = null;
        }
    }

    private void startImageUploadService() {
        // Uses the same isUploadPic preference that onResume uses to decide whether to show the
        // pending-image count.
        if (SPUtil.getBoolean(this, "isUploadPic")) {
            Intent mIntent = new Intent(getContext(), ImageUploadService.class);
            startService(mIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //根据档案制档模式来加载不同的功能模块
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            bdOrczTv.setText(getString(R.string.release_cylinder));
        } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            tvLp.setText("补打");
            btLp.setVisibility(View.VISIBLE);
            bdOrczTv.setText(getString(R.string.filling));
        } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            btLp.setVisibility(View.GONE);
            btFp.setVisibility(View.GONE);
            btLz.setVisibility(View.GONE);
        } else {
            bdOrczTv.setText(getString(R.string.filling));
            btLp.setVisibility(View.GONE);
        }
        //加载待上传图片数量及显示
        if (SPUtil.getBoolean(this, "isUploadPic")) {
            File file = new File(StorageUtils.getUploadDir(getContext()));
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                mainLogo.setVisibility(View.GONE);
                uploadImage.setVisibility(View.VISIBLE);
                uploadImage.setText("待上传图片(" + children.length + "张)");
            } else {
                mainLogo.setVisibility(View.VISIBLE);
                uploadImage.setVisibility(View.GONE);
            }
        }

        //debug模式
        MonitorHelper.enableMonitorInterceptor = AppConfig.IS_START_DEBUG;
        //检查更新
        updateManager.checkUpdate(false);
        //52029是否启用档案同步功能
        if (EnterpriseFunction.is52029(mUserInfo.getTenantCode())) {
            archiveSyncLl.setVisibility(View.VISIBLE);
        } else {
            archiveSyncLl.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图
     */
    private void initMainContent() {
        //设置拖动控件
        mMainView.setDragLayout(mDragLayout);

        // Entries are added in any order; their final order comes from the menu id sort below, not
        // from insertion.
        UserInfo userInfo = DLHEnvironment.getCurrentUser(this);
        mTvOrgName.setText(userInfo.getOrgName());

        leftMenuList.add(new LeftMenu(R.drawable.ic_liucheng, getString(R.string.mode), 0));
        //字典配置
        leftMenuList.add(new LeftMenu(R.drawable.ic_dictionary, getString(R.string.config_dictionary), 1));
        //条码工具
        leftMenuList.add(new LeftMenu(R.drawable.ic_tiaoma, getString(R.string.bar_code_tool), 4));
        // Id 12 sorts between the traces entry (11) and the clear-archive entry (13) when those
        // are present.
        if (isOpenCheckZheJiang()) {
            leftMenuList.add(new LeftMenu(R.drawable.ic_tiaoma, getString(R.string.zj_bar_code_tool), 12));
        }
        //钢瓶踪迹
        if ("44011".equals(userInfo.getTenantCode()) || "00000".equals(userInfo.getTenantCode())) {
            leftMenuList.add(new LeftMenu(R.drawable.ic_tiaoma, "钢瓶踪迹", 11));
            //清档
            if (permissionsList.contains("8")) {
                leftMenuList.add(new LeftMenu(R.drawable.ic_chadang, "清档", 13));
            }
        }
        //阀门选型
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            leftMenuList.add(new LeftMenu(R.drawable.ic_famen, getString(R.string.valve_selection), 2));
            //生产管理流程
            leftMenuList.add(new LeftMenu(R.drawable.ic_liucheng, getString(R.string.process_control), 3));
            //更换芯片
            leftMenuList.add(new LeftMenu(R.drawable.ic_xinpian, getString(R.string.replace_chip), 5));
            //产权转移
            leftMenuList.add(new LeftMenu(R.drawable.ic_liuzhuang, getString(R.string.property_transfer), 6));
            //河北备案流程
            if (PutOnRecordsUtils.isShijiazhuangArea(userInfo.getTenantCode())) {
                leftMenuList.add(new LeftMenu(R.drawable.ico_beian, "钢瓶备案标记", 8));
            }
            //异常瓶审核
            if ("44011".equals(userInfo.getTenantCode()) || "00000".equals(userInfo.getTenantCode())) {
                leftMenuList.add(new LeftMenu(R.drawable.ico_abnormal_bottle, "异常瓶审核", 9));
            }
        } else if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType()
                || App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            leftMenuList.add(new LeftMenu(R.drawable.ic_xinpian, getString(R.string.replace_chip), 5));
        }
        //条码视图增加X1替换芯片
        if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType()) {
            leftMenuList.add(new LeftMenu(R.drawable.ic_xinpian, getString(R.string.replace_bq), 10));
        }
        //关于
        leftMenuList.add(new LeftMenu(R.drawable.ic_shengji, getString(R.string.about), 100));

        // Ids range from 0 to 100, so subtraction cannot overflow. Example: PDA_NFC, tenant 44011,
        // permission "8" adds 0,1,4,11,13,2,3,5,6,9,100. These sort to 0,1,2,3,4,5,6,9,11,13,100.
        Collections.sort(leftMenuList, new Comparator<LeftMenu>() {
            @Override
            public int compare(LeftMenu o1, LeftMenu o2) {
                return o1.getMenuId() - o2.getMenuId();
            }
        });

        leftMenuAdapter = new CommonAdapter<LeftMenu>(mContext, leftMenuList, R.layout.simple_item) {
            @Override
            public void convert(ViewHolder helper, int position, LeftMenu item) {
                helper.setImageResource(R.id.img, item.getIcoId());
                helper.setText(R.id.title, item.getTitle());
            }
        };
        lvLeft.setAdapter(leftMenuAdapter);

        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by menu id, so adding an entry needs both an id in initMainContent
                // and a matching case here; unmatched ids do nothing.
                int menuId = leftMenuList.get(position).getMenuId();
                switch (menuId) {
                    case 0: //打开生产方式选择界面
                        toModelActivity();
                        break;
                    case 1: //字典配置
                        RxActivityUtils.skipActivity(MainActivity.this, ConfigDictionaryActivity.class);
                        break;
                    case 2: //打开阀门选型界面
                        // Valve selection and some replace screens open only after
                        // showAlertDialog's password check.
                        showAlertDialog(ValveSelectionActivity.class);
                        break;
                    case 3: //打开生产管理流程界面
                        RxActivityUtils.skipActivity(MainActivity.this, ProcessControlActivity.class);
                        break;
                    case 4: //打开条码工具
                        RxActivityUtils.skipActivity(MainActivity.this, BarcodeToolActivity.class);
                        break;
                    case 5: //根据模式，打开不同的替换界面
                        // PDA_NFC and BLUETOOTH_READER go through the password dialog to
                        // ReplaceModelActivity. CLOUD_NFC opens ReplaceChipActivity directly. Any
                        // other mode does nothing.
                        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()
                                || App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                            showAlertDialog(ReplaceModelActivity.class);
                        } else if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType()) {
                            RxActivityUtils.skipActivity(MainActivity.this, ReplaceChipActivity.class);
                        }
                        break;
                    case 6: //打开产权转移
                        // Devices whose Build.MODEL is exactly "KT50_B2" get a toast instead of
                        // the property transfer screen.
                        if (!Build.MODEL.equals("KT50_B2")){
                            RxActivityUtils.skipActivity(MainActivity.this, PropertyTransferActivity.class);
                        }else{
                            ToastUtils.showShortToast("该机器不支持本功能！");
                        }
                        break;
                    case 8: //备案
                        RxActivityUtils.skipActivity(getContext(), PutOnRecordsActivity.class);
                        break;
                    case 9: //异常瓶
                        RxActivityUtils.skipActivity(getContext(), AbnormalBillListActivity.class);
                        break;
                    case 10: //条码更换芯片
                        RxActivityUtils.skipActivity(getContext(), X1ReplaceChipPDAActivity.class);
                        break;
                    case 11: //钢瓶踪迹
                        RxActivityUtils.skipActivity(getContext(), CylindersTracesActivity.class);
                        break;
                    case 12: //条码工具-浙江
                        RxActivityUtils.skipActivity(getContext(), ZJBarcodeToolActivity.class);
                        break;
                    case 13: //清档
                        if (!isBluetoothReaderModel()) {
                            RxActivityUtils.skipActivity(getContext(), XHClearArchiveActivity.class);
                        } else {
                            RxActivityUtils.skipActivity(getContext(), XHClearArchiveActivity.class);
                        }
                        break;
                    case 100: //打开关于界面
                        toAboutActivity();
                        break;
                }

            }
        });
    }

    /**
     * 跳转到模式选择界面
     */
    private void toModelActivity() {
        // The SPP Bluetooth service is stopped before the mode selection screen opens.
        App.mBluetoothSppService.stop();
        RxActivityUtils.skipActivity(getContext(), ModelActivity.class);
    }

    /**
     * 跳转到关于界面
     */
    private void toAboutActivity() {
        RxActivityUtils.skipActivity(getContext(), AboutActivity.class);
    }

    private void register() {
        screenActionReceiver = new ScreenActionReceiver();
        // Registered with this activity as context; every unregister call must pass this activity
        // as well.
        screenActionReceiver.registerScreenActionReceiver(this);
    }

    @BindView(R.id.tv_lp)
    TextView tvLp;
    @BindView(R.id.archiveSyncLl)
    LinearLayout archiveSyncLl;


    //获取大客户基础数据
    private void initBaseData() {
        // Runs on the app's rx thread pool. The five lists are read one after another, and each is
        // stored in DLHEnvironment as soon as it is read. A screen opened early may therefore see
        // only some of them set.
        App.getInstance().rxThreadPoolUtils.execute(() -> {
            List<GGXHInfo> ggxhDataList = DLHService.getGGXHList(getContext());
            DLHEnvironment.setGGXHData(ggxhDataList);
            List<SCCJInfo> sccjDataList = DLHService.getSCCJList(getContext());
            DLHEnvironment.setSCCJData(sccjDataList);
            List<CZJZInfo> czjzDataList = DLHService.getCZJZList(getContext());
            DLHEnvironment.setCZJZData(czjzDataList);
            List<JCZInfo> jczDataList = DLHService.getJCZList(getContext());
            DLHEnvironment.setJCZData(jczDataList);
            List<JYJGInfo> jyjgDataList = DLHService.getJYJGList(getContext());
            DLHEnvironment.setJYJGData(jyjgDataList);
        });
    }

    @OnClick({R.id.bt_jd, R.id.bt_lp, R.id.bt_bf, R.id.bt_gj, R.id.bt_jc, R.id.bt_fp, R.id.archiveSyncLl, R.id.bt_lz, R.id.bt_xh, R.id.bt_sx, R.id.bt_sj, R.id.bt_jh, R.id.bt_cd, R.id.ll_top, R.id.bt_exit_account, R.id.uploadImage})//利用OnClick注解添加点击事件
    public void onViewClicked(View view) {
        // Most cases follow one pattern. A missing permission code gives a toast and
        // playRepeatSound. With permission, isBluetoothReaderModel returning true means the device
        // list was opened instead of the target.
        switch (view.getId()) {
            case R.id.archiveSyncLl://档案同步
                startActivity(new Intent(getContext(), ArchiveSyncActivity.class));
                break;
            case R.id.bt_exit_account://退出账号登录，回到登录界面
                // The receiver is unregistered before exitLogin. The field keeps its reference, so
                // onDestroy's null check still passes afterwards.
                screenActionReceiver.unRegisterScreenActionReceiver(this);
                RxActivityUtils.exitLogin(this);
                break;
            case R.id.bt_jd://点击建档按钮
                if (permissionsList.contains("1")) {
                    //如果为蓝牙阅读器
                    if (!isBluetoothReaderModel()) {
                        RxActivityUtils.skipActivity(this, CreateCylinderFileActivity.class);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.set_up_file_permission);
                    playRepeatSound();
                }
                break;
            case R.id.bt_jc://点击检测按钮
                // No permission is checked here. Tenant 52013 gets the FillingInspectionActivity
                // from the v52013 package instead of the same-named class in this package.
                if (!isBluetoothReaderModel()) {
                    String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
                    if ("52013".equals(orgCode)) {
                        RxActivityUtils.skipActivity(this, com.syvorio.gastank.pda.activity.v52013.FillingInspectionActivity.class);
                    } else {
                        RxActivityUtils.skipActivity(this, FillingInspectionActivity.class);
                    }
                }
                break;
            case R.id.bt_gj://高级
                if (permissionsList.contains("4")) {
                    //如果为蓝牙阅读器
                    if (!isBluetoothReaderModel()) {
                        String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
                        if ("52013".equals(orgCode)) {
                            RxActivityUtils.skipActivity(this, AdvancedFunctionActivity_52013.class);
                        } else {
                            RxActivityUtils.skipActivity(this, AdvancedFunctionActivity.class);
                        }
                    }
                } else {
                    ToastUtils.showShortToast(R.string.advanced_permission);
                    playRepeatSound();
                }
                break;
            case R.id.bt_cd://查档
                if (permissionsList.contains("3")) {
                    //如果为蓝牙阅读器
                    if (!isBluetoothReaderModel()) {
                        RxActivityUtils.skipActivity(this, InquireArchiveActivity.class);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.check_file_permission);
                    playRepeatSound();
                }
                break;
            case R.id.bt_fp://分瓶按钮,获取权限信息，判断是否有分瓶权限
                // Permission "2" is checked only in PDA_NFC mode; other modes open CZ_Activity
                // without any check.
                if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    if (permissionsList.contains("2")) {
                        RxActivityUtils.skipActivity(this, ReleaseCylinderActivity.class);
                    } else {
                        ToastUtils.showShortToast(R.string.release_cylinder_permission);
                        playRepeatSound();
                    }
                } else {
                    RxActivityUtils.skipActivity(this, CZ_Activity.class);
                }
                break;
            case R.id.bt_xh:
                // In reader mode the repair-return screen opens only when the reader is connected.
                // Every other mode opens it directly. bt_sx and bt_bf below follow the same rule.
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                    if (!isBluetoothReaderModel()) {
                        RxActivityUtils.skipActivity(this, ReturnAfterRepairActivity.class);
                    }
                } else {
                    RxActivityUtils.skipActivity(this, ReturnAfterRepairActivity.class);
                }
                break;
            case R.id.bt_sx:
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                    if (!isBluetoothReaderModel()) {
                        RxActivityUtils.skipActivity(this, SentToRepairActivity.class);
                    }
                } else {
                    RxActivityUtils.skipActivity(this, SentToRepairActivity.class);
                }

                break;
            case R.id.bt_sj://送检
                if (permissionsList.contains("5")) {
                    String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
                    // Tenant 33703 goes to SendToCheckStationActivity without the reader check.
                    // Other tenants open SentToCheckActivity when DLHEnvironment.getJYJGInfo() is
                    // null or empty, and InspectionStationActivity otherwise.
                    if ("33703".equals(orgCode)) {
                        RxActivityUtils.skipActivity(this, SendToCheckStationActivity.class);
                    } else {
                        if (!isBluetoothReaderModel()) {
                            if (ObjectUtil.isNullOrEmpty(DLHEnvironment.getJYJGInfo())) {
                                RxActivityUtils.skipActivity(this, SentToCheckActivity.class);
                            } else {
                                RxActivityUtils.skipActivity(this, InspectionStationActivity.class);
                            }
                        }
                    }
                } else {
                    ToastUtils.showShortToast(R.string.sent_to_check_permission);
                    playRepeatSound();
                }
                break;
            case R.id.bt_bf:
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                    if (!isBluetoothReaderModel()) {
                        RxActivityUtils.skipActivity(this, ScrapActivity.class);
                    }
                } else {
                    RxActivityUtils.skipActivity(this, ScrapActivity.class);
                }

                break;
            case R.id.bt_jh://返检
                if (permissionsList.contains("6")) {
                    String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
                    // The checks run in order: tenant 33703, then 52013, then the reader check,
                    // then the mode, then tenant 44011. So tenant 44011 in QR_CODE mode gets
                    // LabelCheckBackActivity, because the mode test comes first.
                    if ("33703".equals(orgCode)) {
                        RxActivityUtils.skipActivity(this, CheckStationBackActivity.class);
                    } else if ("52013".equals(orgCode)) {
                        RxActivityUtils.skipActivity(this, ReturnAfterCheckActivityBjxn.class);
                    } else
                    if (!isBluetoothReaderModel()) {
                        if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType()
                                || App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
                            RxActivityUtils.skipActivity(this, LabelCheckBackActivity.class);
                        }else if ("44011".equals(orgCode)) {
                            RxActivityUtils.skipActivity(this, ReturnAfterCheckActivity44011.class);
                        } else {
                            RxActivityUtils.skipActivity(this, ReturnAfterCheckActivity.class);
                        }
                    }
                } else {
                    ToastUtils.showShortToast(R.string.return_after_check_permission);
                    playRepeatSound();
                }

                break;
            case R.id.bt_lz://流转
                // Opens TransferActivity with no permission, mode or reader check.
                RxActivityUtils.skipActivity(this, TransferActivity.class);
                break;
            case R.id.bt_lp://领瓶
                // Only PDA_NFC and BLUETOOTH have a target; in any other mode the click does
                // nothing.
                if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    RxActivityUtils.skipActivity(this, PickUpCylinderPdaActivity.class);
                } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
                    RxActivityUtils.skipActivity(this, BD_Activity.class);
                }
                break;
            case R.id.ll_top://打开左边菜单
                mDragLayout.open(true);
                break;
            case R.id.uploadImage://待上传图片
                startActivity(new Intent(getContext(), ImageUploadActivity.class));
                break;
        }
    }

    //判断是否为蓝牙阅读器且未连接，未连接时跳转到设备列表
    private boolean isBluetoothReaderModel() {
        // Returns true only in BLUETOOTH_READER mode when the adapter is disabled or the SPP state
        // is not connected. In that case it has already opened DeviceListActivity and shown a
        // toast. Callers treat true as a signal not to open their own screen.
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            if (!BlueReaderTools.getBlueAdapter().isEnabled() || App.mBluetoothSppService.getState()!=BluetoothSppService.STATE_CONNECTED) {
                RxActivityUtils.skipActivity(this, DeviceListActivity.class);
                ToastUtils.showShortToast(getString(R.string.please_connect_bluetooth_terminal));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A drawer that is open, or not yet fully closed, is closed first, and that press does not
        // count toward exiting.
        if (mDragLayout.getStatus() != DragLayout.Status.Close) {
            mDragLayout.close();
            return;
        }
        // Exits on a second press within 2000 ms. Example: a press at 10000 shows the hint and
        // stores 10000; a press at 11500 (gap 1500) exits. A press at 12500 (gap 2500) would show
        // the hint again and reset the time.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            //再按一次退出程序
            ToastUtils.showShortToast(R.string.press_again);
            mExitTime = System.currentTimeMillis();
        } else {
            screenActionReceiver.unRegisterScreenActionReceiver(this);
            screenActionReceiver = null;
            RxActivityUtils.appExit();
        }

    }

    private void getQiniuToken(Observable<JSONObject> observable, Object object) {
        // Cancelling the earlier request under the same key first means only the newest token
        // request can reach tokenCallback.
        RxApiManager.get().cancel(object);
        Disposable d = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JSONObject>bindToLifecycle()).subscribe(jsonObject -> {
            // Only responses that pass checkNullError reach tokenCallback; stream errors go to
            // serverError.
            if (checkNullError(jsonObject)) {
                tokenCallback(jsonObject);
            }
        }, this::serverError);
        // The disposable is stored under the key so the next call's cancel can dispose it.
        RxApiManager.get().add(object, d);
    }

    //上传日志文件
    private void tokenCallback(JSONObject object) {
        // The "uptoken" value from the response is used both for uploading all log files and for
        // uploading the crash handler file.
        String token = object.getString("uptoken");
        LogFileUtils.uploadLogFileAll(mContext, token, true);
        LogFileUtils.uploadCrashHandlerFile(mContext, token);
    }

    /**
     * Any screen opened through this dialog opens only if the entered text passes the check in the
     * positive button handler.
     */
    public void showAlertDialog(final Class<?> goal) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.functional_verification));
        builder.setMessage(getString(R.string.enter_password));
        builder.setHint(getString(R.string.password_str));
        //设置你的操作事项
        builder.setPositiveButton(getString(R.string.determine), (dialog, which) -> {
            // The dialog is dismissed before the input is compared, so a wrong entry needs a new
            // menu tap to retry.
            dialog.dismiss();
            String inputStr = builder.getInput().getText().toString();
            // The input must exactly equal the current date formatted as yyyyMMdd, an eight-digit
            // string. Surrounding spaces or a different format give password_error and
            // playRepeatSound.
            if (inputStr.equals(DateUtils.nowStrDate("yyyyMMdd"))) {
                RxActivityUtils.skipActivity(MainActivity.this, goal);
            } else {
                ToastUtils.showShortToast(R.string.password_error);
                playRepeatSound();
            }
        });

        // Cancelling only dismisses the dialog; no toast, sound or navigation follows.
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

}
