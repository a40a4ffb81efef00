/*
 * Collects a batch of cylinders of one spec for a filling inspection, then hands the batch to the
 * check-item screen. Codes arrive four ways: NFC reads go to pdaAndNfcListener, Bluetooth reader
 * data goes through blueOrderCallback into the same method, and typed or scanned codes go from
 * initBh to cloudPlatformListener. Each path ends in OkhttpRequestHelper.queryRecordData, whose
 * callback queryRecordInfo passes a found archive to addBottle. The inherited rfidInfo field
 * carries the current read between these steps, while chipsnList, ggxh and bottleGgxh hold the
 * batch until cleanData resets them or nextStep passes them on.
 */
package com.syvorio.gastank.pda.activity.v52013;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.adapter.CommonAdapter;
import com.syvorio.gastank.pda.adapter.ViewHolder;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.databinding.ActivityInspectionScanBottleBinding;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.ScannerType;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 充装检查扫瓶：逐个读芯片或扫码，把同一规格的气瓶加入列表，下一步带着芯片编码和规格进入
 * SelectCheckItemsActivity 选择检查项。
 */
public class InspectionScanBottleActivity extends PDABaseActivity {

    private ActivityInspectionScanBottleBinding binding;
    /**
     * 检查类型值（FillingInspectionType 的 type），原样传给 SelectCheckItemsActivity
     */
    private int fillingInspectionType;
    /**
     * 已加入的芯片编码，无重复
     */
    private final ArrayList<String> chipsnList = new ArrayList<>();
    /**
     * Wraps chipsnList by reference, so every change to the list must be followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter<String> adapter;
    /**
     * 本批气瓶的规格型号编码，由第一只气瓶决定，后面的气瓶必须与它相同
     */
    private String ggxh;
    /**
     * 本批气瓶的规格名称。CBCheckItem 用它匹配检查项配置的 specName
     */
    private String bottleGgxh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created and set as content before initView, because initView and every
        // later step reach the views only through this field.
        binding = ActivityInspectionScanBottleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The caller always puts a valid type under this key, so the lookup is not null.
        fillingInspectionType = getIntent().getIntExtra("FillingInspectionType", 0);
        binding.titleTv.setText(FillingInspectionType.getScanBottleBillType(fillingInspectionType).getName());
        initView();
    }

    /**
     * Only the third branch sets all three views. The NFC branch leaves readChipBtn as the layout
     * has it, and the Bluetooth branch leaves scanLl as the layout has it.
     */
    private void initView() {
        // NFC模式只读芯片，隐藏输入框；蓝牙读卡器模式显示读芯片按钮
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            binding.scanLl.setVisibility(View.GONE);
            binding.chipPromptTv.setVisibility(View.VISIBLE);
        } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            binding.readChipBtn.setVisibility(View.VISIBLE);
            binding.chipPromptTv.setVisibility(View.VISIBLE);
        } else {
            binding.readChipBtn.setVisibility(View.GONE);
            binding.chipPromptTv.setVisibility(View.GONE);
            binding.scanLl.setVisibility(View.VISIBLE);
        }

        // Rows are numbered from 1 in scan order, e.g. "2----标签编码：A1B2C3".
        adapter = new CommonAdapter<String>(this, chipsnList, R.layout.item_chipsn) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
                helper.setText(R.id.tv, String.format("%s----%s：%s", position + 1, getString(R.string.tag_code), item));
            }
        };
        binding.dataLv.setAdapter(adapter);

        binding.bhBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A typed code is looked up and the box is cleared. An empty box opens a scanner.
                String bh = binding.bhEt.getText().toString();
                if (!StringUtils.isEmpty(bh)) {
                    initBh(bh);
                    // initBh only starts an asynchronous lookup, so the box can be cleared at
                    // once. The code is already held in rfidInfo.
                    binding.bhEt.setText("");
                } else if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                    // The result of this scan comes back in the first block of onActivityResult.
                    new IntentIntegrator(InspectionScanBottleActivity.this)
                            .setOrientationLocked(false)
                            .setCameraId(0)
                            .setBeepEnabled(true)
                            .setDefaultScannerType(ScannerType.UnifiedCoding_12)
                            .initiateScan();
                } else {
                    // The result of this scan comes back in the second block of onActivityResult.
                    // It is used only in the QR_CODE, BLUETOOTH and ORDINARY_VALVE modes.
                    new ScanQrcodeIntentIntegrator(InspectionScanBottleActivity.this).initiateScan();
                }
            }
        });
        binding.readChipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //蓝牙读芯片信息
                BlueReaderTools.queryChip(false);
            }
        });
        binding.clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanData();
            }
        });
        binding.nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
    }

    @Override
    protected void pdaAndNfcListener() {
        // The chip must belong to the current enterprise, or be transferred to it.
        final String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();

        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
        } else if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            ToastUtils.showShortToast(R.string.no_files);
            playWarnSound();
        } else if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())
                && (TextUtils.isEmpty(rfidInfo.getTransferState()) || !userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm()))) {
            ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
            playWarnSound();
        } else if (isRepeatAdd(rfidInfo.getChipsn())) {
            playRepeatSound();
            ToastUtils.showShortToast(getString(R.string.duplicate_check));
        } else {
            // The code is copied to a final local, so the callback adds the chip read now even if
            // rfidInfo is replaced before the response arrives.
            final String chipsn = rfidInfo.getChipsn();
            OkhttpRequestHelper.queryRecordData(this, null, chipsn, object -> queryRecordInfo(chipsn, object));
        }
    }

    @Override
    protected void blueOrderCallback(String msg) {
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                // Bluetooth reads go through the same checks as NFC reads.
                rfidInfo = mRfidInfo;
                pdaAndNfcListener();
            }

            @Override
            public void newFileSuccess(String msg) {

            }
        });
    }

    @Override
    public void cloudPlatformListener(CloudPlatformType type) {
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }
        final String chipsn = rfidInfo.getChipsn();
        if (isRepeatAdd(chipsn)) {
            playRepeatSound();
            ToastUtils.showShortToast(getString(R.string.duplicate_check));
            return;
        }
        // In UNICODE mode the archive is looked up by the unified code, otherwise by chip code.
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            // Whichever key is used, queryRecordInfo receives chipsn, so the list always stores
            // the chip code. In UNICODE mode initBh has made the two codes the same text.
            OkhttpRequestHelper.queryRecordData(this, rfidInfo.getMfcode(), null, object -> queryRecordInfo(chipsn, object));
        } else {
            OkhttpRequestHelper.queryRecordData(this, null, chipsn, object -> queryRecordInfo(chipsn, object));
        }
    }

    /**
     * 手输或扫码得到的编码，按芯片编码处理（UNICODE 模式下同时作为统一编码）
     */
    public void initBh(String bh) {
        // A new RFIDInfo replaces the previous read, so no field from an earlier chip carries over
        // into this lookup.
        rfidInfo = new RFIDInfo();
        rfidInfo.setChipsn(bh);
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            rfidInfo.setMfcode(bh);
        }
        cloudPlatformListener(CloudPlatformType.DEFAULT);
    }

    /***
     * 查询档案，有档案时加入列表
     */
    private void queryRecordInfo(String chipsn, JSONObject jsonObject) {
        // Errorcode 0 parses data into a TankIn and adds the bottle. Errorcode 2 shows the
        // duplicate-archive dialog. Any other value shows the no-archive dialog and adds nothing.
        switch (jsonObject.getIntValue("errorcode")) {
            case 0:
                JSONObject data = jsonObject.getJSONObject("data");
                TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                addBottle(chipsn, tankIn);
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
     * The first bottle fixes the spec of the batch. A bottle of another spec is refused, because
     * the check items are chosen for one spec only.
     */
    private void addBottle(String chipsn, TankIn tankIn) {
        if (chipsnList.isEmpty()) {
            // An empty list means this is the first bottle, so its spec code becomes the batch
            // spec. If getGGXHInfoBycode finds no entry, bottleGgxh is null, specTv is set to null
            // text, and null is later passed to the next screen.
            ggxh = tankIn.getGgxh();
            GGXHInfo ggxhInfo = DLHEnvironment.getGGXHInfoBycode(ggxh);
            bottleGgxh = ggxhInfo == null ? null : ggxhInfo.getName();
            binding.specTv.setText(bottleGgxh);
        } else if (!StringUtils.equals(ggxh, tankIn.getGgxh())) {
            startTipsDialog("气瓶规格与已扫气瓶不一致，请分开检查");
            return;
        }
        // The list, the adapter and the count label are updated together, so the count always
        // equals the number of rows shown.
        chipsnList.add(chipsn);
        adapter.notifyDataSetChanged();
        binding.countTv.setText(String.valueOf(chipsnList.size()));
        playOkSound();
    }

    /**
     * Exact, case-sensitive String match by a linear scan over the codes added so far.
     */
    public boolean isRepeatAdd(String chipsn) {
        return chipsnList.contains(chipsn);
    }

    /**
     * 清空已扫气瓶和规格
     */
    private void cleanData() {
        // ggxh must be reset as well, so that the next bottle added starts a new batch with its
        // own spec.
        chipsnList.clear();
        adapter.notifyDataSetChanged();
        ggxh = null;
        bottleGgxh = null;
        binding.specTv.setText("");
        binding.countTv.setText("0");
    }

    /**
     * 下一步：选择检查项
     */
    private void nextStep() {
        // An empty batch cannot go on, because the check-item screen needs at least one chip.
        if (chipsnList.isEmpty()) {
            playWarnSound();
            ToastUtils.showShortToast(R.string.data_is_incomplete);
            return;
        }
        Intent intent = new Intent(this, SelectCheckItemsActivity.class);
        intent.putExtra("FillingInspectionType", fillingInspectionType);
        intent.putStringArrayListExtra("chipsnList", chipsnList);
        intent.putExtra("bottleGgxh", bottleGgxh);
        // SelectCheckItemsActivity returns Activity_Result_CLOSE after a successful submit, and
        // the base class then closes this screen too.
        startActivityForResult(intent, Activity_Result_CLOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The zxing result is used only in UNICODE mode, and must be a unified code.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String content = result.getContents();
            // An empty content, as after a cancelled zxing scan, only warns. The return also skips
            // the QR parser below.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortToast("请扫描正确的编码");
                playRepeatSound();
                return;
            }
            if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                // Only a text that RegExpValidator accepts as a unified code is used. Outside
                // UNICODE mode a zxing result is ignored and control falls through to the QR
                // parser.
                if (RegExpValidator.isUnifiedCode(content)) {
                    initBh(content);
                } else {
                    ToastUtils.showShortToast("请扫描正确的编码");
                    playRepeatSound();
                }
            }
        }

        // Empty or null means this result did not come from the QR scanner, or carried nothing, so
        // there is nothing more to do.
        String res = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(res)) {
            return;
        }
        if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType()
                || App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()
                || App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
            // getQrcodeInfo turns the raw QR text into the code that initBh treats as a chip code.
            initBh(getQrcodeInfo(res));
        }
    }
}
