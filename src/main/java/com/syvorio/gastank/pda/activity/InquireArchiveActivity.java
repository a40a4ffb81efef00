/*
 * Looks up a gas cylinder's archive record by cylinder number, chip code, cylinder QR code, or a
 * chip read over NFC, PDA, cloud platform or Bluetooth, then shows the record's fields and
 * pictures. Each entry path first clears the displayed rows and pictures, sets mGPBM and mXPBM,
 * and sends a query through OkhttpRequestHelper. That query reports back to queryRecordInfo, which
 * branches on the response errorcode: it shows the record, offers a picker for duplicate matches,
 * or either retries as a reflux bottle lookup (tenant 44011) or offers to create an archive. The
 * edit and chip-update screens are started through result launchers, and on RESULT_OK they
 * re-query using the codes of the last loaded tankIn. The fields tankIn, itemList, picList,
 * isReadRfid and isRefluxBottle hold the state that these callbacks share.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.abnormal.ExceptionbottleInfo;
import com.syvorio.gastank.pda.adapter.LinearLayoutListViewAdapter;
import com.syvorio.gastank.pda.adapter.LinearLayoutViewHolder;
import com.syvorio.gastank.pda.adapter.PictureGridAdapter;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.entity.TankInItem;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.interfacepack.PopupWindowCallback;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.ResultBean;
import com.syvorio.gastank.pda.models.SXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.FileUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.Utils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.view.LinearLayoutListView;
import com.syvorio.gastank.pda.view.dialog.AlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查档activity
 */
public class InquireArchiveActivity extends PDABaseActivity {
    private final static String TAG = "InquireArchiveActivity";
    private final static int TAKE_PHOTO = 1101;
    /**
     * Request code passed to startActivityForResult when a picture in the grid is opened in
     * GalleryActivity.
     */
    private final static int VIEW_PICTURE = 1102;

    @BindView(R.id.title_content) TextView tvTitle;
    @BindView(R.id.codeTypeRb) RadioGroup codeTypeRb;
    @BindView(R.id.gpbmRb) RadioButton gpbmRb;
    @BindView(R.id.xpbmRb) RadioButton xpbmRb;
    @BindView(R.id.qpmRb) RadioButton qpmRb;
    @BindView(R.id.et_gpbh) EditText etGpbh;
    @BindView(R.id.readChipBtn) Button readChipBtn;
    @BindView(R.id.hollowCodeCb) CheckBox hollowCodeCb;
    @BindView(R.id.readChipLl) LinearLayout readChipLl;
    @BindView(R.id.msgLl) LinearLayoutListView msgLl;
    @BindView(R.id.picGrid) GridView picGrid;
    @BindView(R.id.editBtn) Button editBtn;
    @BindView(R.id.updateChipBtn) Button updateChipBtn;
    @BindView(R.id.del_files) Button delFilesBtn;
    @BindView(R.id.reflux_bottle_tv) TextView refluxBottleTv;
    @BindView(R.id.cylinder_info_tv) TextView cylinderInfoTv;
    @BindView(R.id.refillableStatusTv) TextView refillableStatusTv;
    @BindView(R.id.exceptionRecordTv) TextView exceptionRecordTv;

    /**
     * Read from SharedPreferences in onCreate. It decides whether the picture grid is shown, both
     * initially and after a record loads.
     */
    private boolean isUploadPic;
    /**
     * Binds itemList into msgLl. A row whose item reports isDifference gets a red value
     * background, and every other row gets white.
     */
    private LinearLayoutListViewAdapter<TankInItem> adapter;
    /**
     * The same list instance is owned by picAdapter, so it is mutated in place and then
     * notifyDataSetChanged is called. It holds the image paths split from the record's images
     * string, and it is passed as JSON to the gallery.
     */
    private ArrayList<String> picList = new ArrayList<>();

    private PictureGridAdapter picAdapter;
    /**
     * Created during field initialisation with this activity, before onCreate runs.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);
    private String filePathName;
    /**
     * Chip code of the most recently loaded record. It is overwritten on each successful normal or
     * reflux lookup.
     */
    private String xpbm = "";
    /**
     * Each entry path sets at most one of these two fields. The cylinder-number button sets only
     * mGPBM, the chip-code button and the chip listeners set only mXPBM, and QR lookups clear
     * both.
     */
    private String mXPBM = null; //用于回流瓶查询
    private String mGPBM = null; //用于回流瓶查询
    private Vibrator mVibrator;

    /**
     * Set true only after a successful reflux bottle lookup, and reset in queryRecordInfo and
     * goSetUpFile. It is forwarded to the edit screen.
     */
    private boolean isRefluxBottle = false;

    /**
     * Last record parsed from a successful response. The edit and chip-update buttons do nothing
     * while it is null, and both result launchers read its gpbm and xpbm to refresh.
     */
    private TankIn tankIn = null;
    private List<TankInItem> itemList = new ArrayList<>();

    /**
     * Only pdaAndNfcListener sets this true; the manual, QR and cloud-platform paths set it false.
     * It is passed to the inherited getTankInItems when the displayed rows are built.
     */
    private boolean isReadRfid = false; //记录是否扫描RFID标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquire_archive);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.check_file);
        // 是否上传照片的配置
        isUploadPic = SPUtil.getBoolean(InquireArchiveActivity.this, "isUploadPic");
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // initView reads isUploadPic, so the preference has to be loaded before this call.
        initView();
    }

    @Override
    protected void pdaOrNfc() {
        // Hook called for the PDA/NFC archive mode. It hides the code-type choice and forces
        // cylinder-number lookups.
        codeTypeRb.setVisibility(View.GONE);
        gpbmRb.setChecked(true);
        etGpbh.setHint("输入气瓶编号");// 气瓶专用
    }

    @Override
    protected void unicode() {
        // Same as pdaOrNfc, but the input hint asks for the unified code instead.
        codeTypeRb.setVisibility(View.GONE);
        gpbmRb.setChecked(true);
        etGpbh.setHint("输入统一编码");// 气瓶专用
    }

    @Override
    protected void bluetoothReader() {
        // Bluetooth reader mode also reveals the read-chip row, whose button triggers
        // BlueReaderTools.queryChip.
        codeTypeRb.setVisibility(View.GONE);
        gpbmRb.setChecked(true);
        etGpbh.setHint("输入气瓶编号");// 气瓶专用
        readChipLl.setVisibility(View.VISIBLE);
    }

    private void initView() {
        picGrid.setVisibility(isUploadPic ? View.VISIBLE : View.GONE);
        // 强制大写
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());
        setPrefix(etGpbh);
        // Only the cylinder-number and chip-code buttons change the hint here. Selecting the QR
        // button keeps whatever hint was shown before.
        codeTypeRb.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.gpbmRb) {
                etGpbh.setHint("请输入气瓶编号");
            } else if (checkedId == R.id.xpbmRb) {
                etGpbh.setHint("请输入/扫描芯片编码");
            }
        });
        // Built over the itemList field itself, so later calls to clear and addAll on itemList
        // followed by msgLl.updateUI are enough to redraw the rows.
        adapter = new LinearLayoutListViewAdapter<TankInItem>(itemList, R.layout.item_tank_in) {
            @Override
            public void onBind(LinearLayoutViewHolder holder, TankInItem tankInItem, int pos) {
                holder.setText(R.id.titleTv, tankInItem.getTitle());
                holder.setText(R.id.valueTv, tankInItem.getValue());
                if (tankInItem.isDifference()) {
                    holder.setBackgroundColor(R.id.valueTv, R.color.red_20);
                } else {
                    holder.setBackgroundColor(R.id.valueTv, R.color.white);
                }
            }
        };
        msgLl.setAdapter(adapter);

        // Four columns across the screen; for example, a 1080-pixel-wide screen gives a column
        // width of 270 pixels.
        int mGridViewColumnWidth = DLHUtils.getScreenWidth(this) / 4;
        picAdapter = new PictureGridAdapter(this, picList, 6);
        picAdapter.setReadOnly(true); // 不允许删除图片   true  只能查看， false 查看和删除
        picGrid.setColumnWidth(mGridViewColumnWidth);
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener((parent, view, position, id) -> {
            // 防抖
            if (Utils.isFastDoubleClick()) {
                return;

            }
            // The gallery is started from the permission subscriber. The granted flag is not
            // examined, so it opens once the request emits. It starts at the tapped index in
            // read-only mode.
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                Intent intent = new Intent(getContext(), GalleryActivity.class);
                intent.putExtra("currentIndex", position);
                intent.putExtra("readOnly", true);
                String json = JSON.toJSONString(picList);
                intent.putExtra("photoPathList", json);
                startActivityForResult(intent, VIEW_PICTURE);
            });
        });
    }

    /**
     * 扫码枪原始数据回调
     *
     * @param scannerData 扫码枪 原始数据
     */
    @Override
    protected void onOriginalScanData(String scannerData) {
        // The superclass handling runs first. A raw scan triggers a lookup here only when the
        // QR-code mode is selected.
        super.onOriginalScanData(scannerData);
        // 按气瓶二维码查档
        if (qpmRb.isChecked()) {
            mGPBM = null;
            mXPBM = null;
            OkhttpRequestHelper.queryRecordDataBytankQrcode(this, scannerData, this::queryRecordInfo);
        }
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType cloudPlatformType) {
        // In QR mode, chip reads are ignored, so a chip read cannot replace a QR lookup.
        if (qpmRb.isChecked()) {
            return;
        }

        refluxBottleTv.setVisibility(View.GONE);
        etGpbh.setText("");
        msgLl.updateUI();
        if (picList != null) {
            picList.clear();
        }
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        // rfidInfo is inherited state filled by the chip reader. When it is empty the user is
        // asked to read again, and no query is sent.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }

        mGPBM = null;
        mXPBM = rfidInfo.getChipsn();
        isReadRfid = false;
        itemList.clear();
        // Queries by chip serial only; the cylinder-number argument is null.
        OkhttpRequestHelper.queryRecordData(InquireArchiveActivity.this, null, rfidInfo.getChipsn(), this::queryRecordInfo);
    }

    @Override
    protected void pdaAndNfcListener() {
        // Clears the input, rows, reflux label and pictures before any checks, so a rejected read
        // still leaves an empty screen.
        etGpbh.setText("");
        // 需要清理
        itemList.clear();
        msgLl.updateUI();

        refluxBottleTv.setVisibility(View.GONE);
        if (picList != null) {
            picList.clear();
        }
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            playRepeatSound(); //播放重读提示音
            return;
        }
        // 根据RFID相关信息判断气瓶是否是当前操作的这个用户的
        if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode()) && !StringUtil.isEmpty(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }

            // 已转储给当前企业的气瓶才可查档
            if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }
        }

        // These buttons stay hidden until queryRecordInfo or the reflux handler shows them again
        // for a loaded record.
        editBtn.setVisibility(View.GONE);
        updateChipBtn.setVisibility(View.GONE);
        delFilesBtn.setVisibility(View.GONE);
        // A chip without a manufacturing code has never been archived, so the user is offered the
        // create-archive screen instead of a lookup.
        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            //没有制造编码，也就是还没建档
            ToastUtils.showShortToast(R.string.no_files);
            goSetUpFile(getString(R.string.no_files));
            playRepeatSound(); //播放重读提示音
        } else {
            mGPBM = null;
            mXPBM = rfidInfo.getChipsn();
            refluxBottleTv.setVisibility(View.GONE);
            // Marks this lookup as chip-based before the query, so that queryRecordInfo builds its
            // rows with chip data in mind.
            isReadRfid = true;
            // 根据芯片标识号查档
            RxLogUtils.d(TAG, String.format("芯片信息:%s ", rfidInfo.toString()));
            OkhttpRequestHelper.queryRecordData(InquireArchiveActivity.this, null, rfidInfo.getChipsn(), this::queryRecordInfo);
        }
    }

    /**
     * Single callback for all normal lookups. It first resets every result view and flag so that
     * each outcome starts from a blank screen, then branches on errorcode.
     */
    private void queryRecordInfo(JSONObject jsonObject) {
        itemList.clear();
        isRefluxBottle = false;
        delFilesBtn.setVisibility(View.GONE);
        if (picList != null) {
            picList.clear();
        }
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }

        picGrid.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        updateChipBtn.setVisibility(View.GONE);
        refillableStatusTv.setVisibility(View.GONE);
        refillableStatusTv.setText("");

        exceptionRecordTv.setVisibility(View.GONE);
        exceptionRecordTv.setText("");

        switch (jsonObject.getIntValue("errorcode")) {
            case 0:
                JSONObject data = jsonObject.getJSONObject("data");
                // The data object is serialised back to a string and parsed into TankIn. The
                // result becomes the shared tankIn used by the edit, update and refresh paths.
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                xpbm = tankIn.getXpbm();
                // 存放结果
                itemList.addAll(getTankInItems(tankIn, isReadRfid));
                msgLl.updateUI();//更新

                picList.clear();
                if (!ObjectUtil.isNullOrEmpty(tankIn.getImages())) {
                    // Image paths are stored as one semicolon-separated string. For example,
                    // "a.jpg;b.jpg" becomes two grid entries.
                    String[] split = tankIn.getImages().split(";");
                    picList.addAll(Arrays.asList(split));
                    picAdapter.notifyDataSetChanged();
                }

                if (isUploadPic) {
                    picGrid.setVisibility(View.VISIBLE);
                }

                // After a normal lookup the edit button is always shown, but chip rewriting is
                // offered only in the PDA/NFC archive model.
                editBtn.setVisibility(View.VISIBLE);
                if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    updateChipBtn.setVisibility(View.VISIBLE);
                }
                // 当前日期
                int curTime = Convert.toInt(Convert.dateFormat(curDate, "yyyyMMdd"));
                // 报废逻辑判断
                // 生产日期加上使用年限 早于 当前日期 的话 提示该气瓶需报废。
                if (!ObjectUtil.isNullOrEmpty(tankIn.getSynx()) && !ObjectUtil.isNullOrEmpty(tankIn.getScrq())) {
                    int scTime = Convert.toInt(Convert.dateFormat(tankIn.getScrq(), "yyyyMMdd"));
                    // Multiplying the service life by 10000 moves it into the year digits of a
                    // yyyyMMdd number. A life of 15 years adds 150000, which is the same day 15
                    // years later.
                    int diffTime = (tankIn.getSynx()) * 10000;
                    if (scTime + diffTime < curTime) {
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_scrapped));
                        // Returning here skips the inspection check, the success sound and the
                        // tenant-specific queries. A cylinder that is due for scrapping shows only
                        // this dialog.
                        return;
                    }
                }
                //检验逻辑判断
                // 下次检验时间 早于 当前日期 的话 提示该气瓶需要检验。
                if (!ObjectUtil.isNullOrEmpty(tankIn.getXcjysj())) {
                    int xcTime = Convert.toInt(Convert.dateFormat(tankIn.getXcjysj(), "yyyyMMdd"));
                    if (xcTime < curTime) {
                        // For tenant 44011, the overdue-inspection dialog is suppressed when the
                        // remark is one of the three scrapping remarks, but processing still stops
                        // at the return below.
                        if ("44011".equals(mUserInfo.getTenantCode())) {
                            if (!"超期未报废".equalsIgnoreCase(tankIn.getRemarks())
                                    && !"临近报废".equalsIgnoreCase(tankIn.getRemarks())
                                    && !"报废".equalsIgnoreCase(tankIn.getRemarks())) {
                                startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_inspected));
                            }
                        } else {
                            startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_inspected));
                        }

                        return;
                    }
                }
                //在进行气瓶报废和年检提示之后，如果气瓶未报废待检。
                playOkSound();//播放读取成功提示音
                // 租户44011特有
                if ("44011".equals(mUserInfo.getTenantCode())) {
                    // Both requests are sent together, and each one fills its own status TextView
                    // when it completes.
                    queryRefillableStatus(tankIn.getXpbm());
                    queryExceptionRecordByGpbm(tankIn.getGpbm());
                }
                break;
            case 1:
                // Errorcode 1 means that no record matched.
                String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
                // Tenant 44011 retries as a reflux bottle lookup. It uses mGPBM and mXPBM, so the
                // entry paths must set these before calling queryRecordData. The QR code path
                // clears them, so no values are left from the previous query.
                if ("44011".equals(orgCode)) {
                    // 根据gpbm 查询不到,
                    OkhttpRequestHelper.queryRefluxTank(InquireArchiveActivity.this, mGPBM, mXPBM, this::queryXHRefluxBottleRecordInfo);
                } else {
                    goSetUpFile(getString(R.string.no_files));
                    // Only this branch closes the progress indicator itself; the default branch
                    // does not call cancelProgress.
                    cancelProgress();
                }
                break;
            case 2:
                // Errorcode 2 means that several cylinders share the entered number. scarpList is
                // inherited and feeds the popup list.
                scarpList.clear();
                JSONArray datas = jsonObject.getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    SXInfo sxInfo = new SXInfo();
                    JSONObject jo = datas.getJSONObject(i);

                    String scrq = jo.getString("scrq");
                    // This local variable shadows the xpbm field, so the field is not changed
                    // while the list is built.
                    String xpbm = jo.getString("xpbm");
                    String sccj = jo.getString("sccj");
                    DLHEnvironment.getSCCJInfoBycode(sccj);
                    String bottleBusinessName = jo.getString("bottleBusinessName");
                    // Each popup row shows the manufacturer name and the production date under
                    // their localised labels.
                    String sccjAndScrq = String.format("%s：%s  %s：%s",
                            getString(R.string.cj), bottleBusinessName, getString(R.string.dates), scrq);

                    sxInfo.setScrq(sccjAndScrq);
                    sxInfo.setXpbm(xpbm);

                    scarpList.add(sxInfo);
                }
                // 根据gpbm 查到了多个一样的气瓶,弹出列表框进行选取
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                showPopupWindow(etGpbh, new PopupWindowCallback() {
                    @Override
                    public void callback(int position, String gpbm, String xpbm) {
                        // The chosen entry is queried again with both its cylinder number and its
                        // chip code, so that only one match can come back.
                        OkhttpRequestHelper.queryRecordData(InquireArchiveActivity.this, gpbm, xpbm, InquireArchiveActivity.this::queryRecordInfo);
                    }
                });
                break;
            default:
                // Any other errorcode is treated like a miss. The only difference from errorcode 1
                // is the not-found message.
                String orgCode2 = DLHEnvironment.getCurrentUser(this).getTenantCode();
                if ("44011".equals(orgCode2)) {
                    // 根据gpbm 查询不到,
                    OkhttpRequestHelper.queryRefluxTank(InquireArchiveActivity.this, mGPBM, mXPBM, this::queryXHRefluxBottleRecordInfo);
                } else {
                    goSetUpFile(getString(R.string.not_found));
                }
                break;
        }
    }

    /**
     * Handles the tenant 44011 reflux bottle lookup that queryRecordInfo starts. It resets the
     * result views but, unlike queryRecordInfo, does not clear itemList before adding rows.
     */
    private void queryXHRefluxBottleRecordInfo(JSONObject jsonObject) {
        picGrid.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        updateChipBtn.setVisibility(View.GONE);
        refillableStatusTv.setVisibility(View.GONE);
        refillableStatusTv.setText("");

        exceptionRecordTv.setVisibility(View.GONE);
        exceptionRecordTv.setText("");
        switch (jsonObject.getIntValue("errorcode")) {
            case 0:
                refluxBottleTv.setVisibility(View.VISIBLE);
                delFilesBtn.setVisibility(View.VISIBLE);
                // Marks the record as a reflux bottle, so the edit screen receives
                // isRefluxBottle=true, and shows the entry to the advanced function screen.
                isRefluxBottle = true;
                JSONObject data = jsonObject.getJSONObject("data");
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                xpbm = tankIn.getXpbm();
                // 存放结果
                itemList.addAll(getTankInItems(tankIn, isReadRfid));
                msgLl.updateUI();//更新

                picList.clear();
                if (!ObjectUtil.isNullOrEmpty(tankIn.getImages())) {
                    String[] split = tankIn.getImages().split(";");
                    picList.addAll(Arrays.asList(split));
                    picAdapter.notifyDataSetChanged();
                }

                if (isUploadPic) {
                    picGrid.setVisibility(View.VISIBLE);
                }

                // 仅审核状态 1、2 可编辑
                if (!"1".equalsIgnoreCase(tankIn.getAuditStatus()) && !"2".equalsIgnoreCase(tankIn.getAuditStatus())) {
                    editBtn.setVisibility(View.GONE);
                    updateChipBtn.setVisibility(View.GONE);
                } else {
                    editBtn.setVisibility(View.VISIBLE);
                    if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                        updateChipBtn.setVisibility(View.VISIBLE);
                    }
                }

                // Sets the label for status 1 (to be submitted), 2 (pending review) or 4
                // (rejected). For any other status the label keeps its previous text.
                if ("1".equalsIgnoreCase(tankIn.getAuditStatus())) {
                    refluxBottleTv.setText("回流瓶记录   状态:待提交");
                } else if ("2".equalsIgnoreCase(tankIn.getAuditStatus())) {
                    refluxBottleTv.setText("回流瓶记录   状态:待审核");
                } else if ("4".equalsIgnoreCase(tankIn.getAuditStatus())) {
                    refluxBottleTv.setText("回流瓶记录   状态:审核不通过");
                }
                playOkSound();//播放读取成功提示音
                break;
            case 1:
                // When the reflux lookup also misses, the user is offered archive creation.
                goSetUpFile(getString(R.string.no_files));
                cancelProgress();
                break;
            case 2:
                scarpList.clear();
                JSONArray datas = jsonObject.getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    SXInfo sxInfo = new SXInfo();
                    JSONObject jo = datas.getJSONObject(i);

                    String scrq = jo.getString("scrq");
                    String xpbm = jo.getString("xpbm");
                    String sccj = jo.getString("sccj");
                    DLHEnvironment.getSCCJInfoBycode(sccj);
                    String bottleBusinessName = jo.getString("bottleBusinessName");
                    String sccjAndScrq = String.format("%s：%s  %s：%s",
                            getString(R.string.cj), bottleBusinessName, getString(R.string.dates), scrq);

                    sxInfo.setScrq(sccjAndScrq);
                    sxInfo.setXpbm(xpbm);

                    scarpList.add(sxInfo);
                }
                // 根据gpbm 查到了多个一样的气瓶,弹出列表框进行选取
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                showPopupWindow(etGpbh, new PopupWindowCallback() {
                    @Override
                    public void callback(int position, String gpbm, String xpbm) {
                        // Unlike the normal picker, the chosen duplicate is looked up again as a
                        // reflux bottle.
                        OkhttpRequestHelper.queryRefluxTank(InquireArchiveActivity.this, gpbm, xpbm, InquireArchiveActivity.this::queryXHRefluxBottleRecordInfo);
                    }
                });
                break;
            default:
                goSetUpFile(getString(R.string.not_found));
                break;
        }
    }

    /**
     * Checks whether the cylinder may be refilled. Any earlier request registered under the same
     * key is cancelled first, so only the latest one updates the view, and bindToLifecycle ends
     * the request with the activity.
     */
    private void queryRefillableStatus(String xpbm) {
        showProgress(mContext, "正在查询...");
        RxApiManager.get().cancel("queryRefillableStatu");
        Disposable disposable = ApiRetrofit.getInstance().queryRefillableStatus(mUserInfo.getTenantCode(), xpbm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean rb) throws Exception {
                        cancelProgress();
                        refillableStatusTv.setVisibility(View.VISIBLE);
                        // A server-side error shows its message, vibrates for 1000 ms and plays
                        // the warning sound. A transport failure below shows the exception message
                        // and plays the sound without vibrating.
                        if (rb.isHasErrors()) {
                            refillableStatusTv.setText(
                                    String.format("可充校验：异常\n[%s]", rb.getMessage()));
                            mVibrator.vibrate(1000); //振动1秒
                            playWarnSound(); //播放警告提示音
                        } else {
                            refillableStatusTv.setText("可充校验：正常");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        cancelProgress();
                        refillableStatusTv.setVisibility(View.VISIBLE);
                        refillableStatusTv.setText(
                                String.format("可充校验：异常\n[%s]", throwable.getMessage()));
                        playWarnSound(); //播放警告提示音
                    }
                });
        RxApiManager.get().add("queryRefillableStatu", disposable);
    }

    /**
     * Loads the latest exception record for the cylinder number, with the same
     * cancel-then-register key handling as queryRefillableStatus.
     */
    private void queryExceptionRecordByGpbm(String gpbm) {
        showProgress(mContext, "正在查询...");
        RxApiManager.get().cancel("queryExceptionRecordByGpbm");
        Disposable disposable = ApiRetrofit.getInstance().queryExceptionRecordByGpbm(mUserInfo.getTenantCode(), mUserInfo.getUserid(), gpbm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean rb) throws Exception {
                        cancelProgress();
                        exceptionRecordTv.setVisibility(View.VISIBLE);
                        if (rb.isHasErrors()) {
                            // When the response has errors, the view is made visible with empty
                            // text.
                            exceptionRecordTv.setText("");
                        } else {
                            ExceptionbottleInfo bean = JSON.parseObject(JSON.toJSONString(rb.getData()), ExceptionbottleInfo.class);
                            String statusStr = "";
                            // Status mapping: 1 means not submitted, 2 or 3 means not reviewed,
                            // and 4 means reviewed. Any other value leaves the status part of the
                            // text empty.
                            if (bean.getExceptionStatus() == 1) {
                                statusStr = "未提交";
                            } else if (bean.getExceptionStatus() == 2 || bean.getExceptionStatus() == 3) {
                                statusStr = "未审核";
                            } else if (bean.getExceptionStatus() == 4) {
                                statusStr = "已审核";
                            }
                            exceptionRecordTv.setText(String.format("最近异常单：%s %s", bean.getExceptionCode() + "", statusStr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the progress indicator is closed. The TextView stays
                        // hidden, because queryRecordInfo hid it before this request.
                        cancelProgress();

                    }
                });
        RxApiManager.get().add("queryExceptionRecordByGpbm", disposable);
    }

    @OnClick({R.id.btn_gpcheck, R.id.readChipBtn, R.id.del_files, R.id.editBtn, R.id.updateChipBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gpcheck:
                // Upper-cases the raw text with the device locale, because the all-caps
                // transformation only affects what is displayed.
                String bm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                // 按选中的编码类型校验后查档
                if (gpbmRb.isChecked()) {
                    // 气瓶编号校验
                    if (RegExpValidator.isGpbm(bm)) {
                        itemList.clear();
                        msgLl.updateUI();
                        if (picList != null) {
                            picList.clear();
                        }
                        if (picAdapter != null) {
                            picAdapter.notifyDataSetChanged();
                        }

                        // Records the cylinder number for a possible reflux retry, and clears any
                        // chip code left from an earlier lookup.
                        mGPBM = bm;
                        mXPBM = null;
                        refluxBottleTv.setVisibility(View.GONE);
                        isReadRfid = false;
                        itemList.clear();
                        OkhttpRequestHelper.queryRecordData(InquireArchiveActivity.this, bm, null, this::queryRecordInfo);
                    } else {
                        ToastUtils.showShortToast(R.string.enter_available_No);
                        playRepeatSound();
                    }
                } else if (xpbmRb.isChecked()) {
                    // 陶瓷编号类型选中
                    if (RegExpValidator.isCeramicLabel(bm)) {
                        itemList.clear();
                        msgLl.updateUI();
                        if (picList != null) {
                            picList.clear();
                        }
                        if (picAdapter != null) {
                            picAdapter.notifyDataSetChanged();
                        }

                        mGPBM = null;
                        mXPBM = bm;

                        refluxBottleTv.setVisibility(View.GONE);
                        isReadRfid = false;
                        OkhttpRequestHelper.queryRecordData(InquireArchiveActivity.this, null, bm, this::queryRecordInfo);
                    } else {
                        ToastUtils.showShortToast(R.string.enter_available_No);
                        playRepeatSound();
                    }
                } else if (qpmRb.isChecked()) {//气瓶二维码分支
                    // 首先进行气瓶二维码的判断.
                    if (TextUtils.isEmpty(bm)) {
                        ToastUtils.showShortToast("请扫描气瓶二维码");
                        playRepeatSound();
                        // Leaves the switch without clearing the previous results or sending a
                        // query.
                        break;
                    }

                    itemList.clear();
                    msgLl.updateUI();
                    if (picList != null) {
                        picList.clear();
                    }
                    if (picAdapter != null) {
                        picAdapter.notifyDataSetChanged();
                    }

                    mGPBM = null;
                    mXPBM = null;
                    OkhttpRequestHelper.queryRecordDataBytankQrcode(InquireArchiveActivity.this, bm, InquireArchiveActivity.this::queryRecordInfo);
                }
                break;
            case R.id.del_files:
                RxActivityUtils.skipActivity(this, AdvancedFunctionActivity.class);
                break;
            case R.id.readChipBtn:
                //蓝牙读芯片信息
                BlueReaderTools.queryChip(hollowCodeCb.isChecked());

                break;
            case R.id.editBtn:
                if (tankIn != null) {
                    Intent intent = new Intent(getContext(), EditCylinderFileActivity.class);
                    intent.putExtra("tankIn", JSON.toJSONString(tankIn));
                    // When the chip just read reports a different valve code than the record's,
                    // that chip value is passed on as xpFtbm. Both values must be non-null for
                    // this comparison to run.
                    if (tankIn.getFtbm() != null && rfidInfo != null) {
                        if (!tankIn.getFtbm().equals(rfidInfo.getVacode())) {
                            intent.putExtra("xpFtbm", rfidInfo.getVacode());
                        }
                    }

                    intent.putExtra("isRefluxBottle", isRefluxBottle); // 是否是xh瓶

                    // Started through the editActivity launcher, so a RESULT_OK return refreshes
                    // the record.
                    editActivity.launch(intent);
                }
                break;
            case R.id.updateChipBtn:
                if (tankIn != null) {
                    Intent intent = new Intent(getContext(), UpdateChipActivity.class);
                    intent.putExtra("tankIn", JSON.toJSONString(tankIn));
                    updateActivity.launch(intent);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the temporary directory and the engine's disk image cache when the activity is
        // destroyed; each directory is removed only if it exists.
        File tempDir = new File(StorageUtils.getTempDir(getContext()));
        if (tempDir.exists()) {
            FileUtil.deleteDirWithFile(tempDir);
        }
        File images = new File(StorageUtils.getEngineDiskCacheDir(getContext()));
        if (images.exists()) {
            FileUtil.deleteDirWithFile(images);
        }
    }

    /**
     * Shows a dialog built from the hint, asking whether to go and create an archive. Confirming
     * opens CreateCylinderFileActivity. The rows, pictures and reflux flag are then cleared
     * whichever button is chosen.
     */
    private void goSetUpFile(String hint) {
        DLHEnvironment.getCurrentUser(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(hint + ",是否去建档");
        builder.setPositiveButton(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxActivityUtils.skipActivity(InquireArchiveActivity.this, CreateCylinderFileActivity.class);
            }
        });
        builder.setNegativeButton(App.getContext().getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();

        itemList.clear();
        msgLl.updateUI();
        isRefluxBottle = false;
        if (picList != null) {
            picList.clear();
        }
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void blueOrderCallback(String mOrderBase64) {
        // 蓝牙指令回调
        BlueReaderTools.blueDataToRfidInfo(mOrderBase64, new IBlueReaderListener() {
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

    /**
     * On RESULT_OK from the chip-update screen, rfidInfo is cleared so that a later edit does not
     * compare against the old chip's valve code. The record is then reloaded by the cylinder
     * number and chip code of the current tankIn.
     */
    private ActivityResultLauncher updateActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // 数据刷新
                        rfidInfo = null;
                        OkhttpRequestHelper.queryRecordData(InquireArchiveActivity.this, tankIn.getGpbm(), tankIn.getXpbm(), InquireArchiveActivity.this::queryRecordInfo);
                    }
                }
            });

    /**
     * Same refresh as updateActivity, run after the edit screen returns RESULT_OK.
     */
    private ActivityResultLauncher editActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // 数据刷新
                    rfidInfo = null;
                    OkhttpRequestHelper.queryRecordData(InquireArchiveActivity.this, tankIn.getGpbm(), tankIn.getXpbm(), InquireArchiveActivity.this::queryRecordInfo);
                }
            });
}
