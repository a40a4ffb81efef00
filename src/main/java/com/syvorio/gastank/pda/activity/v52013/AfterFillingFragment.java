/*
 * Shows the after-filling inspection checklist and collects the tag codes of the cylinders it
 * applies to, then submits both through the host FillingInspectionActivity. The static item list
 * set by setGIList is turned into title and detail rows by setCheckItems, and initView then binds
 * those rows to a CheckBoxAdapter. refreshData keeps the "checked / total" counter in step with
 * the rows. The host feeds codes in through addXpbm, and it supplies checkers through
 * setCheckUser. submit encodes every detail row's state and hands it to the activity's
 * checkSubmit, whose success callback resets the form through cleanData. mContext is cast to
 * FillingInspectionActivity throughout, so the fragment must be attached to that activity.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AfterFillingFragment extends Fragment {

    @BindView(R.id.lv_czh)
    ListView lvCzh;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_bm)
    TextView bmTv;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_all_check)
    Button btnAllCheck;
    @BindView(R.id.qualified_tb)
    ToggleButton qualifiedTb;
    @BindView(R.id.et_bh)
    EditText etBh;
    @BindView(R.id.btn_gpcheck)
    Button btnCheck;
    @BindView(R.id.chip_prompt)
    TextView chipPrompt;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    /**
     * Not annotated for binding; onCreateView looks it up by id, and setCheckUser null-checks it.
     */
    JDropList btCheckUser;

    protected Context mContext;
    private List<ShowItemInfo> listItems;
    /**
     * Static, so the checklist is shared by every instance, and it must be set through setGIList
     * before onViewCreated runs.
     */
    private static List<FillingCheckItemInfo> itemList;
    private CheckBoxAdapter adapter;
    private Unbinder unbinder;
    /**
     * Comma-terminated list of accepted tag codes, such as "A1,B2,"; the trailing comma is what
     * isRepeatAdd relies on.
     */
    private String xpbms = "";
    /**
     * Counts only detail rows, never titles, so it is the denominator shown in tvNum.
     */
    private int totalNum = 0;
    /**
     * Stays CHECK_QUALIFIED unless the toggle shown for one tenant in initView is switched.
     */
    private Integer checkStatus = Constants.CHECK_QUALIFIED;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Must be called before the view is created; a null or empty list leaves the fragment without
     * checklist rows.
     */
    public static void setGIList(List<FillingCheckItemInfo> list) {
        itemList = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_after_filling, null, false);
        unbinder = ButterKnife.bind(this, view);
        // These two views are found by hand because they are not bound; setCheckUser needs them
        // afterwards.
        tvCheckUser = view.findViewById(R.id.tv_check_user);
        btCheckUser = view.findViewById(R.id.btn_check_user);
        return view;
    }

    @BindView(R.id.queryChip)
    Button queryChip;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no checklist, setCheckItems and initView are skipped, so listItems and adapter stay
        // null and only the all-check button is hidden.
        if (ObjectUtil.isNullOrEmpty(itemList)) {
            btnAllCheck.setVisibility(View.GONE);
        } else {
            setCheckItems();
            initView();
        }
        ((FillingInspectionActivity) mContext).getCheckUser();
    }


    /**
     * The archive file model chooses the code input: NFC shows only the chip prompt, the Bluetooth
     * reader also shows the queryChip button, and any other model shows the manual entry/scan row.
     */
    private void initView() {
        etBh.setTransformationMethod(new AllCapTransformationMethod());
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

        // Only for this tenant does the qualified toggle appear; every other tenant submits the
        // default status.
        if ("33703".equals(DLHEnvironment.getCurrentUser(mContext).getTenantCode())) {
            qualifiedTb.setVisibility(View.VISIBLE);
            qualifiedTb.setOnCheckedChangeListener((compoundButton, isChecked) -> checkStatus = isChecked ? Constants.CHECK_QUALIFIED : Constants.CHECK_UNQUALIFIED);
        }
        etBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etBh.getText().length() != 0) {
                    btnCheck.setBackgroundResource(R.drawable.enter);
                } else {
                    btnCheck.setBackgroundResource(R.drawable.camera);
                }

            }
        });

        // Both callbacks just refresh, so a change of checkbox state inside the adapter also
        // updates the counter.
        adapter = new CheckBoxAdapter(mContext, listItems, new CheckBoxCallback() {
            @Override
            public void add() {
                refreshData();
            }

            @Override
            public void subtract() {
                refreshData();
            }
        });
        lvCzh.setAdapter(adapter);

        // Title rows ignore taps; a tap on a detail row flips its checked state.
        lvCzh.setOnItemClickListener((parent, view, position, id) -> {
            ShowItemInfo model = listItems.get(position);
            if (!model.isTitle()) {
                model.setCheckHelper(!model.isCheckHelper());
                refreshData();
            }
        });
        refreshData();
    }

    /**
     * Redraws the list and recounts the checked detail rows; for example, 3 checked out of 7
     * detail rows shows "3 / 7".
     */
    private void refreshData() {//刷新数据
        adapter.notifyDataSetChanged();
        int checkNum = 0;
        for (ShowItemInfo model : listItems) {
            if (!model.isTitle()) {
                if (model.isCheckHelper()) {
                    checkNum += 1;
                }
            }
        }
        tvNum.setText(String.format("%s / %s", checkNum, totalNum));
    }

    /**
     * With xpbms "A1,B2,", the test string is ",A1,B2,", so "B2" matches as ",B2," while "B" does
     * not, since ",B," is absent.
     */
    public boolean isRepeatAdd(String chipsn) {
        // Each code is compared whole against the comma-joined list.
        if (("," + xpbms).contains("," + chipsn + ",")) {
            return true;
        }
        return false;
    }

    /**
     * Rejects a duplicate code, and rejects any code once 50 lines are shown; each rejection plays
     * the host's repeat sound and shows a toast.
     */
    public void addXpbm(String chipsn) {
        if (isRepeatAdd(chipsn)) {
            ((FillingInspectionActivity) mContext).playRepeatSound();
            Toast.makeText(mContext, getString(R.string.duplicate_check), Toast.LENGTH_SHORT).show();
            return;
        }

        // getLineCount counts lines as laid out in bmTv, so wrapped text also counts towards the
        // limit.
        if (bmTv.getLineCount() >= 50) {
            ((FillingInspectionActivity) mContext).playRepeatSound();
            Toast.makeText(mContext, getString(R.string.commit_limit), Toast.LENGTH_SHORT).show();
            return;
        }

        // Appends with a trailing comma to keep the format isRepeatAdd expects.
        xpbms = xpbms + chipsn + ",";
        // The entry number comes from tvTotal plus one: with tvTotal "2" the new line reads
        // "3----" followed by the tag label and code, and tvTotal then becomes "3".
        String txt = String.format("%s\n%s----%s：%s", bmTv.getText().toString(), String.valueOf(Convert.toInt(tvTotal.getText().toString()) + 1), getString(R.string.tag_code), chipsn);
        bmTv.setText(StringUtil.deleteCRLFOnce(txt));
        tvTotal.setText(String.valueOf(Convert.toInt(tvTotal.getText().toString()) + 1));
    }

    @OnClick({R.id.btn_all_check, R.id.btn_submit, R.id.btn_gpcheck, R.id.queryChip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks every detail row but does not uncheck; unchecking all happens only in
            // cleanData.
            case R.id.btn_all_check:
                for (ShowItemInfo model : listItems) {
                    if (!model.isTitle()) {
                        model.setCheckHelper(true);
                    }
                }
                refreshData();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_gpcheck:
                // Typed text goes to the host's initBh and the field is cleared; with an empty
                // field the button opens the QR scanner instead.
                String bh = etBh.getText().toString();
                if (!StringUtils.isEmpty(bh)) {
                    ((FillingInspectionActivity) mContext).initBh(bh);
                    etBh.setText("");
                } else {
                    new ScanQrcodeIntentIntegrator((FillingInspectionActivity) mContext).initiateScan();
                }
                break;
            case R.id.queryChip:
                ((FillingInspectionActivity) mContext).queryChipCode();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the rows from itemList: each item gives one title row, numbered through the host's
     * num2Word starting at 1, followed by one row per detail.
     */
    private void setCheckItems() {
        listItems = new ArrayList<>();
        totalNum = 0;
        for (int i = 0; i < itemList.size(); i++) {
            FillingCheckItemInfo item = itemList.get(i);
            ShowItemInfo model = new ShowItemInfo();
            model.setTitle(true);
            model.setItem(((FillingInspectionActivity) mContext).num2Word(i + 1) + item.getItemName());
            listItems.add(model);
            // Items with no details add only a title row and nothing to totalNum.
            if (!ObjectUtil.isNullOrEmpty(item.getDetailList())) {
                int itemSize = item.getDetailList().size();
                totalNum += itemSize;
                for (int j = 0; j < itemSize; j++) {
                    FillingCheckItemDetailInfo detailInfo = item.getDetailList().get(j);
                    ShowItemInfo showItemInfo = new ShowItemInfo();
                    showItemInfo.setTitle(false);
                    showItemInfo.setItem(detailInfo.getItemDetailName());
                    showItemInfo.setItemId(detailInfo.getItemId());
                    showItemInfo.setItemDetailId(detailInfo.getItemDetailId());
                    showItemInfo.setDefaultCheck(detailInfo.getDefaultCheck());
                    // Only a defaultCheck of exactly 1 starts the row checked; any other value
                    // starts it unchecked.
                    if (detailInfo.getDefaultCheck() == 1) {
                        showItemInfo.setCheckHelper(true);
                    } else {
                        showItemInfo.setCheckHelper(false);
                    }
                    listItems.add(showItemInfo);
                }
            }
        }
    }

    /**
     * Needs at least one accepted code and a non-empty row list, or the host's submitWarn is
     * shown.
     */
    private void submit() {
        StringBuilder sb = new StringBuilder();
        if (!StringUtil.isEmpty(xpbms) && !ObjectUtil.isNullOrEmpty(listItems)) {
            for (ShowItemInfo showItemInfo : listItems) {
                int itemId = showItemInfo.getItemId();
                int itemDetailId = showItemInfo.getItemDetailId();
                if (!showItemInfo.isTitle()) {
                    if (showItemInfo.isCheckHelper()) {
                        // Each detail row becomes "itemId-detailId_state,"; for itemId 5 and
                        // detailId 12, a checked row gives "5-12_1," and an unchecked one
                        // "5-12_0,".
                        sb.append(String.format("%s-%s_1,", itemId, itemDetailId));
                    } else {
                        sb.append(String.format("%s-%s_0,", itemId, itemDetailId));
                    }
                }
            }

            String sign = sb.toString();
            // At least one checked row ("_1") is required, so a sign made of only unchecked rows
            // is refused with submitWarn.
            if (StringUtil.isEmpty(sign) || sign.indexOf("_1") == -1) {
                ((FillingInspectionActivity) mContext).submitWarn();
                return;
            }
            // A checker name is required; only a successful submit through the host clears the
            // form, by way of the cleanData callback.
            String checkUser = tvCheckUser.getText().toString().trim();
            if (TextUtils.isEmpty(checkUser)) {
                ToastUtils.showShortToast("请选择检查人！");
                return;
            }
            ((FillingInspectionActivity) mContext).checkSubmit("2", xpbms, sign, checkStatus, checkUser, new CheckCallback() {

                @Override
                public void success() {
                    cleanData();
                }
            });
        } else {
            ((FillingInspectionActivity) mContext).submitWarn();
        }
    }

    TextView tvCheckUser;

    /**
     * Uses only the "after" list: its first entry fills the name field, and the whole list becomes
     * the drop list's choices, written back into tvCheckUser.
     */
    public void setCheckUser(CheckUserEntity entity) {
        if (entity.getAfter() != null && entity.getAfter().size() > 0) {
            RefillCheckUserEntity refillCheckUserEntity = entity.getAfter().get(0);
            // Either view may still be null if the host calls this before onCreateView has run.
            if (tvCheckUser != null) {
                tvCheckUser.setText(refillCheckUserEntity.getUserName());
            }
            if (btCheckUser != null) {
                btCheckUser.setDateSource(entity.getAfter());
                btCheckUser.setRelatedText(tvCheckUser);
            }
        }
    }

    /**
     * Unchecks every detail row, including those checked by defaultCheck, and empties the code
     * list, the code text and the total.
     */
    public void cleanData() {
        for (ShowItemInfo model : listItems) {
            if (!model.isTitle()) {
                model.setCheckHelper(false);
            }
        }
        refreshData();
        bmTv.setText("");
        xpbms = "";
        tvTotal.setText("0");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound field is null, so any later call that touches them would fail.
        unbinder.unbind();
    }

}
