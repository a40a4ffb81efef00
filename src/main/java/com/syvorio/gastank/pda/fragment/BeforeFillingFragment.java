/*
 * Runs the pre-filling inspection screen: it shows a checklist of inspection items, collects
 * scanned or typed tag codes, and sends both to the host activity for submission. setGIList must
 * fill the shared static item list before onViewCreated, because that is where the list is
 * flattened into display rows and the adapter and listeners are wired. Tag codes build up in a
 * comma-joined string and a numbered text view until submit or cleanData clears them. Every call
 * into the host casts mContext to FillingInspectionActivity, so the fragment must be attached to
 * that activity.
 */
package com.syvorio.gastank.pda.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.FillingInspectionActivity;
import com.syvorio.gastank.pda.adapter.CheckBoxAdapter;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.interfacepack.CheckBoxCallback;
import com.syvorio.gastank.pda.interfacepack.CheckCallback;
import com.syvorio.gastank.pda.models.CheckUserEntity;
import com.syvorio.gastank.pda.models.FillingCheckItemDetailInfo;
import com.syvorio.gastank.pda.models.FillingCheckItemInfo;
import com.syvorio.gastank.pda.models.RefillCheckUserEntity;
import com.syvorio.gastank.pda.models.ShowItemInfo;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.ScannerType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BeforeFillingFragment extends Fragment {
    @BindView(R.id.lv_czq)
    ListView lvCzq;
    private CheckBoxAdapter checkBoxAdapter;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_bm)
    TextView tvBm;
    /**
     * Count of detail rows across all groups, recomputed by setCheckItems and shown as the
     * denominator in tvNum.
     */
    private int totalNum = 0;
    /**
     * Accepted tag codes, each followed by a comma, e.g. "A1,B2,"; submit sends it as is and
     * cleanData resets it to empty.
     */
    private String xpbms = "";
    /**
     * Static, so it is shared by every instance; setGIList replaces it and onViewCreated reads it.
     */
    private static List<FillingCheckItemInfo> fciList;
    private List<ShowItemInfo> listItems;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_all_check)
    Button btnAllCheck;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.et_bh)
    EditText etBh;
    @BindView(R.id.btn_gpcheck)
    Button btnCheck;
    @BindView(R.id.qualified_tb)
    ToggleButton qualifiedTb;
    @BindView(R.id.chip_prompt)
    TextView chipPrompt;
    @BindView(R.id.queryChip)
    Button queryChip;

    /**
     * Looked up by hand in onCreateView rather than bound, so unbind does not clear these two.
     */
    TextView tvCheckUser;
    JDropList btCheckUser;

    // 检查状态
    private Integer checkStatus = Constants.CHECK_QUALIFIED;

    private Unbinder unbinder;


    protected Context mContext;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the host activity; later code casts it to FillingInspectionActivity for every
        // callback.
        this.mContext = activity;
    }

    public static void setGIList(List<FillingCheckItemInfo> fciList) {
        BeforeFillingFragment.fciList = fciList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_before_filling, null, false);
        unbinder = ButterKnife.bind(this, view);

        tvCheckUser = view.findViewById(R.id.tv_check_user);
        btCheckUser = view.findViewById(R.id.btn_check_user);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no items, the check list, adapter and input listeners are never built; only the
        // all-check button is hidden.
        if (ObjectUtil.isNullOrEmpty(fciList)) {
            btnAllCheck.setVisibility(View.GONE);
        } else {
            setCheckItems();
            initView();
        }

        ((FillingInspectionActivity) mContext).getCheckUser();
    }

    private void initView() {
        // 输入框全大写
        etBh.setTransformationMethod(new AllCapTransformationMethod());
        // NFC/蓝牙读卡器模式,隐藏扫码入口,显示芯片提示
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            llScan.setVisibility(View.GONE);
            chipPrompt.setVisibility(View.VISIBLE);
        } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            queryChip.setVisibility(View.VISIBLE);
            llScan.setVisibility(View.GONE);
            chipPrompt.setVisibility(View.VISIBLE);
        } else {
            chipPrompt.setVisibility(View.GONE);
            llScan.setVisibility(View.VISIBLE);
        }

        // The qualified toggle is shown and wired only when the current user's tenant code equals
        // this fixed value; elsewhere checkStatus keeps its default.
        if ("33703".equals(DLHEnvironment.getCurrentUser(mContext).getTenantCode())) {
            qualifiedTb.setVisibility(View.VISIBLE);
            qualifiedTb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                checkStatus = isChecked ? Constants.CHECK_QUALIFIED : Constants.CHECK_UNQUALIFIED;
            });
        }

        etBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable defEdit) {
                // The icon shows what a tap will do: enter submits the typed code, camera starts a
                // scan (see onViewClicked).
                if (etBh.getText().length() != 0) {
                    btnCheck.setBackgroundResource(R.drawable.enter);
                } else {
                    btnCheck.setBackgroundResource(R.drawable.camera);
                }
            }
        });

        // The adapter reports its own toggles through add and subtract; both only recount, since
        // the row state is held in listItems.
        checkBoxAdapter = new CheckBoxAdapter(mContext, listItems, new CheckBoxCallback() {
            @Override
            public void add() {
                refreshData();
            }

            @Override
            public void subtract() {
                refreshData();
            }
        });
        lvCzq.setAdapter(checkBoxAdapter);
        lvCzq.setOnItemClickListener((parent, view, position, id) -> {
            ShowItemInfo itemInfo = listItems.get(position);
            // Title rows are group headers and cannot be checked.
            if (!itemInfo.isTitle()) {
                itemInfo.setCheckHelper(!itemInfo.isCheckHelper());
                refreshData();
            }
        });

        refreshData();
    }

    private void refreshData() {
        // Recounts only non-title rows that are checked, e.g. 3 of 5 detail rows gives "3 / 5".
        checkBoxAdapter.notifyDataSetChanged();

        int checkNum = 0;
        for (ShowItemInfo itemInfo : listItems) {
            if (!itemInfo.isTitle() && itemInfo.isCheckHelper()) {
                ++checkNum;
            }
        }
        tvNum.setText(String.format("%s / %s", checkNum, totalNum));
    }

    /**
     * Flattens each group into one title row, numbered by num2Word starting at 1, followed by its
     * detail rows. Groups with no details add a title only. totalNum is reset here, then added to.
     */
    private void setCheckItems() {
        listItems = new ArrayList<>();
        totalNum = 0;
        for (int i = 0; i < fciList.size(); i++) {
            FillingCheckItemInfo item = fciList.get(i);
            ShowItemInfo showItemInfo = new ShowItemInfo();
            showItemInfo.setTitle(true);
            showItemInfo.setItem(((FillingInspectionActivity) mContext).num2Word(i + 1) + item.getItemName());
            listItems.add(showItemInfo);
            if (!ObjectUtil.isNullOrEmpty(item.getDetailList())) {
                int itemSize = item.getDetailList().size();
                totalNum += itemSize;
                for (int j = 0; j < itemSize; j++) {
                    FillingCheckItemDetailInfo detailInfo = item.getDetailList().get(j);
                    ShowItemInfo showItemInfo1 = new ShowItemInfo();
                    showItemInfo1.setTitle(false);
                    showItemInfo1.setItem(detailInfo.getItemDetailName());
                    showItemInfo1.setItemId(detailInfo.getItemId());
                    showItemInfo1.setItemDetailId(detailInfo.getItemDetailId());
                    showItemInfo1.setDefaultCheck(detailInfo.getDefaultCheck());
                    // Only a default of exactly 1 preselects a row; cleanData later unchecks these
                    // defaults too.
                    if (detailInfo.getDefaultCheck() == 1) {
                        showItemInfo1.setCheckHelper(true);
                    } else {
                        showItemInfo1.setCheckHelper(false);
                    }
                    listItems.add(showItemInfo1);
                }
            }

        }
    }

    public boolean isRepeatAdd(String chipsn) {
        // This matches whole codes in the comma-joined list, the same test addXpbm applies.
        if (("," + xpbms).contains("," + chipsn + ",")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rejects a code already in xpbms or once the shown list reaches 50 lines, playing the repeat
     * sound in both cases; otherwise appends it. Each row is numbered from tvTotal plus one, e.g.
     * with tvTotal "2" and code B2 the new line reads "3----" plus the tag label and B2, and
     * tvTotal becomes "3".
     */
    public void addXpbm(String chipsn) {
        // Wrapping both sides in commas matches whole codes only: with xpbms "A1,B2," the text
        // ",A1,B2," contains ",B2," but not ",2,".
        if (("," + xpbms).contains("," + chipsn + ",")) {
            ((FillingInspectionActivity) mContext).playRepeatSound();
            Toast.makeText(mContext, getString(R.string.duplicate_check), Toast.LENGTH_SHORT).show();
            return;
        }


        if (tvBm.getLineCount() >= 50) {
            ((FillingInspectionActivity) mContext).playRepeatSound();
            Toast.makeText(mContext, getString(R.string.commit_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        xpbms += chipsn + ",";
        String txt = String.format("%s\n%s----%s：%s",
                tvBm.getText().toString(),
                String.valueOf(Convert.toInt(tvTotal.getText().toString()) + 1),
                getString(R.string.tag_code),
                chipsn);
        tvBm.setText(StringUtil.deleteCRLFOnce(txt));
        tvTotal.setText(String.valueOf(Convert.toInt(tvTotal.getText().toString()) + 1));
    }

    private void submit() {
        StringBuilder sb = new StringBuilder();
        // Checks run in order: at least one tag code and a built item list, then at least one
        // checked row, then a chosen check user.
        if (StringUtil.isEmpty(xpbms) || ObjectUtil.isNullOrEmpty(listItems)) {
            ((FillingInspectionActivity) mContext).submitWarn();
            return;
        }
        for (ShowItemInfo showItem : listItems) {
            int itemId = showItem.getItemId();
            int itemDetailId = showItem.getItemDetailId();
            // The id fields are read before the title test, but title rows are skipped and add
            // nothing to sign.
            if (showItem.isTitle()) continue;
            if (showItem.isCheckHelper()) {
                // Each detail row adds itemId-itemDetailId with _1 if checked or _0 if not, e.g.
                // "3-7_1,3-8_0,".
                sb.append(String.format("%s-%s_1,", itemId, itemDetailId));
            } else {
                sb.append(String.format("%s-%s_0,", itemId, itemDetailId));
            }
        }

        String sign = sb.toString();
        // A sign with no "_1" means no row is checked, which is treated the same as having nothing
        // to submit.
        if (StringUtil.isEmpty(sign) || sign.indexOf("_1") == -1) {
            ((FillingInspectionActivity) mContext).submitWarn();
            return;
        }

        String checkUser = tvCheckUser.getText().toString().trim();
        if (TextUtils.isEmpty(checkUser)) {
            ToastUtils.showShortToast("请选择检查人！");
            return;
        }
        ((FillingInspectionActivity) mContext).checkSubmit("1", xpbms, sign, checkStatus, checkUser, new CheckCallback() {
            @Override
            public void success() {
                // Inputs are reset only on success, so a failed submit keeps the codes and checks
                // for a retry.
                cleanData();
            }
        });
    }

    public void cleanData() {
        // Unchecks every detail row, including rows that were preselected by their default.
        for (ShowItemInfo showItemInfo : listItems) {
            if (!showItemInfo.isTitle()) {
                showItemInfo.setCheckHelper(false);
            }
        }
        refreshData();
        tvBm.setText("");
        xpbms = "";
        tvTotal.setText("0");
    }

    public void setCheckUser(CheckUserEntity checkUserEntity) {
        // Only the "before" user list is used; its first entry becomes the default name and the
        // whole list feeds the picker.
        if (checkUserEntity.getBefore() == null || checkUserEntity.getBefore().size() <= 0) {
            return;
        }
        RefillCheckUserEntity refillCheckUserEntity = checkUserEntity.getBefore().get(0);
        // The views may not exist yet if this runs before onCreateView, hence the null checks.
        if (tvCheckUser != null)
            tvCheckUser.setText(refillCheckUserEntity.getUserName());
        if (btCheckUser != null) {
            btCheckUser.setDateSource(checkUserEntity.getBefore());
            btCheckUser.setRelatedText(tvCheckUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; unbinding the same binder a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_all_check, R.id.btn_gpcheck, R.id.btn_submit,R.id.queryChip })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_all_check:
                for (ShowItemInfo item : listItems) {
                    if (!item.isTitle()) {
                        item.setCheckHelper(true);
                    }
                }
                refreshData();
                break;

            case R.id.btn_gpcheck:
                // The button does two jobs: with text it hands the typed code to the activity and
                // clears the box, and when empty it starts a scan.
                String bh = etBh.getText().toString();
                if (!StringUtils.isEmpty(bh)) {
                    ((FillingInspectionActivity) mContext).initBh(bh);
                    etBh.setText("");
                    break;
                } else {
                    // 输框为空时调用扫码
                    // 实现二维码识别
                    if(App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                        // The scan is started on the activity, so the result is delivered to the
                        // host activity rather than to this fragment.
                        new IntentIntegrator(getActivity())
                                .setOrientationLocked(false)
                                .setCameraId(0)  // Use a specific camera of the device
                                .setBeepEnabled(true)
                                .setDefaultScannerType(ScannerType.UnifiedCoding_12)
                                .initiateScan();
                    }else {new ScanQrcodeIntentIntegrator((FillingInspectionActivity) mContext)
                            .initiateScan();
                    }
                }
                break;

            case R.id.btn_submit:
                submit();
                break;
            case R.id.queryChip:
                ((FillingInspectionActivity)mContext).queryChipCode();
                break;
            default:
                break;
        }
    }
}
