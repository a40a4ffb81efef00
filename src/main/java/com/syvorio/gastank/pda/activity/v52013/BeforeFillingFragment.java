/*
 * Runs the pre-filling cylinder inspection screen. A static list of check items, set through
 * setGIList before the view exists, is flattened into title and detail rows with checkboxes. Tag
 * codes that are typed, scanned or read from a chip build up in xpbms and in the tvBm list. Entry,
 * scanning, chip queries and submission are handed to the host activity through casts of mContext.
 * submit encodes each detail row and passes it to checkSubmit together with xpbms, checkStatus and
 * the chosen checker, and a successful submit clears the screen.
 */
package com.syvorio.gastank.pda.activity.v52013;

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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvorio.gastank.pda.R;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

//气瓶检查检查项
public class BeforeFillingFragment extends Fragment {

    @BindView(R.id.lv_czq)
    ListView lvCzq;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_bm)
    TextView tvBm;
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
    TextView tvCheckUser;
    JDropList btCheckUser;
    private Unbinder unbinder;



    /**
     * Static, so every instance shares it. When it is null or empty, onViewCreated skips
     * setCheckItems and initView, and listItems and checkBoxAdapter stay null.
     */
    private static List<FillingCheckItemInfo> fciList;

    /**
     * Flattened rows: one title row per check item, followed by that item's detail rows. Only
     * detail rows are counted, toggled and submitted.
     */
    private List<ShowItemInfo> listItems;
    private CheckBoxAdapter checkBoxAdapter;
    /**
     * Number of detail rows; it is the denominator shown in tvNum.
     */
    private int totalNum = 0;
    /**
     * Comma-terminated list of accepted codes. After A1 and then B2 are added it holds "A1,B2,",
     * and an empty string means nothing has been added yet.
     */
    private String xpbms = "";
    /**
     * Changed only by qualifiedTb's listener, and that listener is set for one tenant code only,
     * so for other tenants this stays CHECK_QUALIFIED.
     */
    private Integer checkStatus = Constants.CHECK_QUALIFIED;

    protected Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later cast expects com.syvorio.gastank.pda.activity.FillingInspectionActivity, not the
        // v52013 class of the same name. Any other host throws ClassCastException.
        mContext = activity;
    }


    /**
     * onViewCreated reads fciList only once, so a call made after the view is created has no
     * effect on the rows already shown.
     */
    public static void setGIList(List<FillingCheckItemInfo> glist) {
        fciList = glist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then binds the annotated fields and
        // onViewClicked, while the two checker views are looked up by hand.
        View view = inflater.inflate(R.layout.fragment_before_filling, null, false);
        unbinder = ButterKnife.bind(this, view);
        tvCheckUser = view.findViewById(R.id.tv_check_user);
        btCheckUser = view.findViewById(R.id.btn_check_user);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no items the list is never built. Only the all-check button is hidden, because it
        // would have nothing to check.
        if (ObjectUtil.isNullOrEmpty(fciList)) {
            btnAllCheck.setVisibility(View.GONE);
        } else {
            this.setCheckItems();
            this.initView();
        }

        ((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).getCheckUser();

    }

    private void initView() {
        etBh.setTransformationMethod(new AllCapTransformationMethod());
        // The archive model picks the input mode. NFC hides the code-entry row and shows the chip
        // prompt. The Bluetooth reader does the same and also shows the query button. Any other
        // model shows the entry and scan row.
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            // NFC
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
        //特殊租户  检查合格 不合格
        if ("33703".equals(DLHEnvironment.getCurrentUser(mContext).getTenantCode())) {
            // For this tenant only, the toggle sets checkStatus: checked means qualified and
            // unchecked means unqualified.
            qualifiedTb.setVisibility(View.VISIBLE);
            qualifiedTb.setOnCheckedChangeListener((buttonView, isChecked) -> checkStatus = (isChecked ? Constants.CHECK_QUALIFIED : Constants.CHECK_UNQUALIFIED));
        }


        etBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button works as scan or confirm. With text present it shows the enter icon,
                // and onViewClicked sends the code. With the field empty it shows the camera icon
                // and starts a scan.
                if (etBh.getText().length() != 0)
                    btnCheck.setBackgroundResource(R.drawable.enter);
                else
                    btnCheck.setBackgroundResource(R.drawable.camera);
            }
        });
        // Both callbacks only recount, which keeps tvNum in step with checkbox taps handled inside
        // the adapter.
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
        // Tapping a detail row flips its check; taps on title rows are ignored.
        lvCzq.setOnItemClickListener((parent, view, position, id) -> {
            ShowItemInfo showItem = listItems.get(position);
            if (!showItem.isTitle()) {
                showItem.setCheckHelper(!showItem.isCheckHelper());
                refreshData();
            }
        });



        // The first count reflects the defaultCheck values applied in setCheckItems.
        refreshData();
    }

    /**
     * Redraws the list and then counts the checked detail rows. For example, 3 checked out of 8
     * detail rows shows "3 / 8".
     */
    private void refreshData() {

        checkBoxAdapter.notifyDataSetChanged();

        int checkNum = 0;
        for (ShowItemInfo showItemInfo : listItems) {

            if (!showItemInfo.isTitle() && showItemInfo.isCheckHelper()) {
                checkNum++;
            }
        }

        tvNum.setText(String.format("%s / %s", checkNum, totalNum));


    }


    /**
     * Each item gives a title row: the host's num2Word of its 1-based index followed by the item
     * name. Then comes one row per detail, pre-checked only when defaultCheck equals 1. Two items
     * with 3 and 2 details give 7 rows and totalNum 5, and an item without details adds only its
     * title.
     */
    private void setCheckItems() {

        listItems = new ArrayList<>();
        // Reset so that a rebuild does not add to an old total.
        totalNum = 0;

        for (int i = 0; i < fciList.size(); i++) {

            FillingCheckItemInfo item = fciList.get(i);
            ShowItemInfo showItemInfo = new ShowItemInfo();
            showItemInfo.setTitle(true);
            showItemInfo.setItem(((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).num2Word(i + 1) + item.getItemName());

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


    /**
     * Matches whole codes in the comma-joined xpbms, the same test addXpbm applies.
     */
    public boolean isRepeatAdd(String chipsn) {
        // The leading comma makes every stored code comma-bounded. With xpbms "AB1,C2,", the code
        // B1 searches for ",B1," and is not found, while C2 is found.
        if (("," + xpbms).contains("," + chipsn + ",")) {
            return true;
        }
        return false;
    }

    /**
     * Rejects a duplicate, or any code once tvBm shows 50 lines or more, with the repeat sound and
     * a toast. Otherwise the code is stored and shown as a numbered line.
     */
    public void addXpbm(String chipsn) {
        if (("," + xpbms).contains("," + chipsn + ",")) {
            ((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).playRepeatSound();
            Toast.makeText(mContext, getString(R.string.duplicate_check), Toast.LENGTH_SHORT).show();
            return;
        }

        // The limit is measured on the rendered line count of tvBm.
        if (tvBm.getLineCount() >= 50) {
            ((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).playRepeatSound();
            Toast.makeText(mContext, getString(R.string.commit_limit), Toast.LENGTH_SHORT).show();
            return;
        }


        xpbms = xpbms + chipsn + ",";

        // The line number is tvTotal plus one. With tvTotal "2" and code X9, the new text is the
        // old text, a newline, then 3----, the tag_code label and ：X9, passed through
        // deleteCRLFOnce.
        String txt = String.valueOf(Convert.toInt(tvTotal.getText().toString()) + 1);
        txt = String.format("%s\n%s----%s：%s", tvBm.getText().toString(), txt, getString(R.string.tag_code), chipsn);
        tvBm.setText(StringUtil.deleteCRLFOnce(txt));

        // tvTotal still holds the old count here, so it is re-read and incremented to become the
        // new count.
        tvTotal.setText(String.valueOf(Convert.toInt(tvTotal.getText().toString()) + 1));

    }


    /**
     * Checks in order: codes present and rows built, then at least one checked row, then a checker
     * name. The first two failures call the host's submitWarn, and the last shows a toast.
     */
    private void submit() {

        StringBuilder sb = new StringBuilder();

        if (StringUtil.isEmpty(xpbms) || ObjectUtil.isNullOrEmpty(listItems)) {
            ((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).submitWarn();
        } else {

            for (ShowItemInfo showItem : listItems) {
                int itemId = showItem.getItemId();
                int itemDetailId = showItem.getItemDetailId();

                if (!showItem.isTitle()) {
                    if (showItem.isCheckHelper()) {
                        // Each detail row becomes itemId-itemDetailId_flag followed by a comma.
                        // Item 4 with detail 12 checked and detail 13 unchecked gives
                        // "4-12_1,4-13_0,".
                        sb.append(String.format("%s-%s_1,", itemId, itemDetailId));
                    } else {
                        sb.append(String.format("%s-%s_0,", itemId, itemDetailId));
                    }
                }
            }

            String sign = sb.toString();

            // "_1" anywhere means at least one row is checked, so submitting with all rows
            // unchecked is refused.
            if (StringUtil.isEmpty(sign) || sign.indexOf("_1") == -1) {
                ((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).submitWarn();
            } else {
                // The checker is whatever tvCheckUser shows, set by setCheckUser or by the drop
                // list linked to it.
                String checkUser = tvCheckUser.getText().toString().trim();
                if (TextUtils.isEmpty(checkUser)) {
                    ToastUtils.showShortToast("请选择检查人！");
                    return;
                }
                ((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).checkSubmit("1", xpbms, sign, checkStatus, checkUser, new CheckCallback() {
                    @Override
                    public void success() {
                        // The batch is cleared only through this success callback.
                        cleanData();
                    }
                });
            }


        }

    }

    /**
     * Unchecks every detail row, including those with defaultCheck 1, and empties the code list
     * and its total. The checker and checkStatus are kept.
     */
    public void cleanData() {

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

    /**
     * Uses only getBefore: its first entry becomes the shown checker, and the whole list feeds the
     * drop list, which writes picks into tvCheckUser. A null or empty list changes nothing, and
     * the view null checks let this run before the views are found.
     */
    public void setCheckUser(CheckUserEntity checkUserEntity) {
        if (checkUserEntity.getBefore() != null && checkUserEntity.getBefore().size() > 0) {
            RefillCheckUserEntity refillCheckUserEntity = checkUserEntity.getBefore().get(0);
            if (tvCheckUser != null) {
                tvCheckUser.setText(refillCheckUserEntity.getUserName());
            }
            if (btCheckUser != null) {
                btCheckUser.setDateSource(checkUserEntity.getBefore());
                btCheckUser.setRelatedText(tvCheckUser);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields and listeners. tvCheckUser and btCheckUser are not part of
        // that binding.
        unbinder.unbind();
    }

    /**
     * btn_submit has no field and is reached only through this handler.
     */
    @OnClick({R.id.btn_all_check, R.id.btn_gpcheck, R.id.btn_submit, R.id.queryChip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_all_check:

                for (ShowItemInfo showItem : listItems) {
                    if (!showItem.isTitle()) {
                        showItem.setCheckHelper(true);
                    }
                }

                refreshData();

                break;
            case R.id.btn_gpcheck:


                String bh = etBh.getText().toString();

                // Typed text goes to the host's initBh and the field is cleared. An empty field
                // starts a QR scan through the host instead.
                if (!StringUtils.isEmpty(bh)) {
                    ((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).initBh(bh);
                    etBh.setText("");
                } else {
                    ScanQrcodeIntentIntegrator integrator = new ScanQrcodeIntentIntegrator((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext);
                    integrator.initiateScan();
                }
                break;
            case R.id.queryChip:
                ((com.syvorio.gastank.pda.activity.FillingInspectionActivity) mContext).queryChipCode();
                break;
            case R.id.btn_submit:

                submit();
                break;
        }
    }


}
