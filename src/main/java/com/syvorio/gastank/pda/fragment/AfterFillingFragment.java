/*
 * Post-filling inspection screen. It shows check items as title rows followed by checkable detail
 * rows, and collects chip codes, typed or scanned, into a comma-terminated string and a numbered
 * text list. It then submits both through the host FillingInspectionActivity. The items come from
 * a static list that setGIList must fill before onViewCreated runs. mContext, set in onAttach, is
 * cast to FillingInspectionActivity throughout, so the host must be that activity. After a
 * successful submit, cleanData resets the checks and chip codes for the next batch.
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

/**
 * 灌后查验碎片
 */
public class AfterFillingFragment extends Fragment {
    @BindView(R.id.qualified_tb)
    ToggleButton qualifiedTb;

    @BindView(R.id.btn_all_check)
    Button btnAllCheck;
    /**
     * Result flag sent with the submit. It starts as CHECK_QUALIFIED and changes only through the
     * toggle, which is wired up only for tenant "33703".
     */
    private Integer checkStatus = Constants.CHECK_QUALIFIED;

    /**
     * These two views are looked up by hand in onCreateView rather than bound, so unbind never
     * clears them. setCheckUser null-checks them before use.
     */
    TextView tvCheckUser;
    JDropList btCheckUser;


    private Unbinder unbinder;

    private List<ShowItemInfo> listItems;

    /**
     * Static, so every instance of this fragment shares the list last passed to setGIList. When it
     * is null or empty, onViewCreated hides the all-check button and skips setCheckItems and
     * initView.
     */
    private static List<FillingCheckItemInfo> fciList;
    private CheckBoxAdapter checkBoxAdapter;
    /**
     * Number of detail (non-title) rows. It is the denominator shown in tvNum.
     */
    private int totalNum = 0;
    /**
     * Every accepted chip code followed by a comma, such as "A1,B2,". An empty string means no
     * chip has been entered yet.
     */
    private String xpbms = "";

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.lv_czh)
    ListView lvCzh;
    @BindView(R.id.et_bh)
    EditText etBh;
    @BindView(R.id.tv_bm)
    TextView bmTv;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.btn_gpcheck)
    Button btnCheck;
    @BindView(R.id.chip_prompt)
    TextView chipPrompt;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;//扫码整行
    @BindView(R.id.queryChip)
    Button queryChip;

    protected Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * 设置初始化需要的集合
     * @param list
     */
    public static void setGIList(List<FillingCheckItemInfo> list){
        fciList = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then binds the annotated fields from this view.
        View contentView = inflater.inflate(R.layout.fragment_after_filling, null, false);
        unbinder = ButterKnife.bind(this, contentView);
        tvCheckUser = contentView.findViewById(R.id.tv_check_user);
        btCheckUser = contentView.findViewById(R.id.btn_check_user);
        return contentView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no items, the adapter, list listeners, input watcher and mode-specific visibility
        // are never set up. Only the check-user request still runs.
        if(ObjectUtil.isNullOrEmpty(fciList)){
            btnAllCheck.setVisibility(View.GONE);
        }else{
            setCheckItems();
            initView();
        }

        ((FillingInspectionActivity)mContext).getCheckUser();
    }


    /**
     * 界面初始化
     */
    private void initView(){

        etBh.setTransformationMethod(new AllCapTransformationMethod());

        // Picks the input row by file model. NFC hides the scan row and shows the chip prompt.
        // Bluetooth reader does the same and also shows the queryChip button. Any other model
        // shows the scan row and hides the prompt.
        if(App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()){ //NFC模式
            llScan.setVisibility(View.GONE);
            chipPrompt.setVisibility(View.VISIBLE);
        }else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()){ //蓝牙扫码枪模式
            queryChip.setVisibility(View.VISIBLE);
            llScan.setVisibility(View.GONE);
            chipPrompt.setVisibility(View.VISIBLE);
        }else{ //正常状态系统正常显示
            chipPrompt.setVisibility(View.GONE);
            llScan.setVisibility(View.VISIBLE);
        }

        //初始化是否合格控件(仅指定租户显示)
        String orgCode = DLHEnvironment.getCurrentUser(mContext).getTenantCode();
        // The qualified/unqualified toggle appears only for tenant "33703". For other tenants
        // checkStatus stays CHECK_QUALIFIED.
        boolean isFz = "33703".equals(orgCode);
        if(isFz) {
            qualifiedTb.setVisibility(View.VISIBLE);
            qualifiedTb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                this.checkStatus = isChecked? Constants.CHECK_QUALIFIED:Constants.CHECK_UNQUALIFIED;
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
            public void afterTextChanged(Editable arg0) {
                // The button icon tracks what a click will do. With text present it shows enter,
                // and the click passes the typed code to initBh. With the field empty it shows
                // camera, and the click starts a scan.
                if (etBh.getText().length() != 0) {
                    btnCheck.setBackgroundResource(R.drawable.enter);
                } else {
                    btnCheck.setBackgroundResource(R.drawable.camera);
                }

            }
        });


        // The adapter's add and subtract callbacks both just recount the checked rows through
        // refreshData.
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
        lvCzh.setAdapter(checkBoxAdapter);

        //ListView的item监听
        lvCzh.setOnItemClickListener((adapterView, view, i, l) -> {
            // Position i indexes listItems directly because the adapter is built on the same list.
            // Clicks on title rows are ignored.
            ShowItemInfo item = listItems.get(i);
            if(!item.isTitle()){
                item.setCheckHelper(!item.isCheckHelper());
                refreshData();
            }
        });
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Redraws the list, then counts checked detail rows against totalNum. For example, 3
        // checked out of 5 details shows "3 / 5".
        checkBoxAdapter.notifyDataSetChanged();
        int checkNum = 0;
        for (ShowItemInfo item : listItems){
            if(!item.isTitle() && item.isCheckHelper()){
                checkNum ++;
            }
        }
        tvNum.setText(String.format("%s / %s", checkNum, totalNum));
    }


    /**
     * 根据输入的芯片编码判断是否重复
     * @param chipsn
     * @return
     */
    public boolean isRepeatAdd(String chipsn) {
        // A leading comma is added so every entry, including the first, is matched as ",code,".
        // With xpbms "A1,B2,", checking "B2" searches ",A1,B2," for ",B2," and finds it. "A" does
        // not match, because ",A," is absent.
        if(("," + xpbms).contains("," + chipsn + ",")){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Accepts one chip code. Duplicates and anything past 50 lines shown in bmTv are rejected with
     * a sound and a toast. Otherwise the code is appended to xpbms, to the numbered text in bmTv
     * and to the counter in tvTotal.
     */
    public void addXpbm(String chipsn) {
        //检查是否重复录入
        if(("," + xpbms).contains("," + chipsn + ",")){
            ((FillingInspectionActivity)mContext).playRepeatSound();
            Toast.makeText(mContext,getString(R.string.duplicate_check),Toast.LENGTH_SHORT).show();
            return;
        }
        //控制芯片数量
        if(bmTv.getLineCount() >= 50){
            ((FillingInspectionActivity)mContext).playRepeatSound();
            Toast.makeText(mContext,getString(R.string.commit_limit),Toast.LENGTH_SHORT).show();
            return;
        }
        // The trailing comma keeps the ",code," pattern that the duplicate checks rely on.
        xpbms += chipsn+ ",";
        // The new entry's ordinal is the current tvTotal plus one. For example, with tvTotal "2"
        // the line added is "3----<tag label>：<code>". The combined text goes through
        // StringUtil.deleteCRLFOnce before it is shown.
        String txt = String.format("%s\n%s----%s：%s",bmTv.getText().toString(), Convert.toInt(tvTotal.getText().toString()) + 1,getString(R.string.tag_code),chipsn);
        bmTv.setText(StringUtil.deleteCRLFOnce(txt));
        // tvTotal is the running count of accepted codes. It is parsed back with Convert.toInt on
        // each add.
        tvTotal.setText(String.valueOf(Convert.toInt(tvTotal.getText().toString())+1));
    }


    /**
     * 设置检查项目
     */
    private void setCheckItems(){
        // Rebuilds the rows from scratch. For example, two items with 3 and 2 details give 7 rows
        // (2 titles, 5 details) and totalNum 5.
        listItems = new ArrayList<>();
        totalNum = 0;
        // Each check item becomes a title row, prefixed by num2Word(i + 1), followed by its detail
        // rows. totalNum is reset above and then added to here.
        for (int i=0; i<fciList.size(); i++){
            FillingCheckItemInfo fillingCheckItemInfo = fciList.get(i);
            ShowItemInfo title = new ShowItemInfo();
            title.setTitle(true);
            // Title text is the host's num2Word of the 1-based item position, followed by the item
            // name.
            title.setItem(((FillingInspectionActivity)mContext).num2Word(i + 1) + fillingCheckItemInfo.getItemName());
            listItems.add(title);

            // An item with a null or empty detail list still gets its title row but adds nothing
            // to totalNum.
            if(!ObjectUtil.isNullOrEmpty(fillingCheckItemInfo.getDetailList())){
                int detailSize = fillingCheckItemInfo.getDetailList().size();
                totalNum = totalNum + detailSize;
                for (int j=0; j<detailSize; j++){
                    FillingCheckItemDetailInfo d = fillingCheckItemInfo.getDetailList().get(j);
                    ShowItemInfo ii = new ShowItemInfo();
                    ii.setTitle(false);
                    ii.setItem(d.getItemDetailName());
                    ii.setItemId(d.getItemId());
                    ii.setItemDetailId(d.getItemDetailId());
                    ii.setDefaultCheck(d.getDefaultCheck());
                    // Details whose defaultCheck is 1 start checked. Any other value starts
                    // unchecked.
                    if(d.getDefaultCheck() == 1){
                        ii.setCheckHelper(true);
                    }else{
                        ii.setCheckHelper(false);
                    }
                    listItems.add(ii);
                }
            }
        }
    }


    /**
     * 提交方法
     */
    private void submit(){
        StringBuilder sb = new StringBuilder();
        // Submitting needs at least one chip code and a built item list. Otherwise the host's
        // submitWarn is shown.
        if(StringUtil.isEmpty(xpbms) || ObjectUtil.isNullOrEmpty(listItems)){
            ((FillingInspectionActivity)mContext).submitWarn();
            return;
        }

        // Encodes every detail row as "itemId-detailId_1," when checked or "_0," when not. For
        // example, item 4 with detail 7 checked and detail 8 unchecked gives "4-7_1,4-8_0,". Title
        // rows are skipped.
        for (ShowItemInfo item : listItems){
            int itemId = item.getItemId();
            int itemDetailId = item.getItemDetailId();

            if(!item.isTitle()) {
                if(item.isCheckHelper()){
                    sb.append(String.format("%s-%s_1,", itemId, itemDetailId));
                }else{
                    sb.append(String.format("%s-%s_0,", itemId, itemDetailId));
                }
            }
        }



        String sign = sb.toString();
        // At least one detail must be checked, detected by the presence of "_1" in the encoded
        // string.
        if(StringUtil.isEmpty(sign) || sign.indexOf("_1") == -1){
            ((FillingInspectionActivity)mContext).submitWarn();
            return;
        }

        // The inspector name is read from tvCheckUser, which setCheckUser fills.
        String checkUser = tvCheckUser.getText().toString().trim();
        if(TextUtils.isEmpty(checkUser)){
            ToastUtils.showShortToast("请选择检查人！");
            return;
        }

        ((FillingInspectionActivity)mContext).checkSubmit("2", xpbms, sign, checkStatus, checkUser,new CheckCallback() {
            @Override
            public void success() {
                // The form is cleared only when the host reports success. On failure the codes and
                // checks stay for another attempt.
                cleanData();
            }
        });
    }

    /**
     * Uses only the after-filling user list. Its first entry becomes the default name, and the
     * whole list is handed to the drop list along with tvCheckUser. An empty or null list leaves
     * both views unchanged.
     */
    public void setCheckUser(CheckUserEntity checkUserEntity) {
        if (checkUserEntity.getAfter() != null && checkUserEntity.getAfter().size() > 0) {
            RefillCheckUserEntity refillCheckUserEntity = checkUserEntity.getAfter().get(0);
            if (tvCheckUser != null)
                tvCheckUser.setText(refillCheckUserEntity.getUserName());

            if (btCheckUser != null) {
                btCheckUser.setDateSource(checkUserEntity.getAfter());
                btCheckUser.setRelatedText(tvCheckUser);
            }
        }
    }

    /**
     * 数据清除
     */
    public void cleanData(){
        // Unchecks every detail row and clears chip codes, the text list and the counter.
        // checkStatus and the selected inspector are kept.
        for(ShowItemInfo item : listItems){
            if(!item.isTitle()) {
                item.setCheckHelper(false);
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
        // Releases the bound view fields. After this, refreshData or cleanData would touch fields
        // set to null.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_all_check, R.id.btn_submit, R.id.btn_gpcheck, R.id.queryChip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_all_check:
                // Checks every detail row. Title rows are left alone.
                for(ShowItemInfo item : listItems){
                    if(!item.isTitle()) {
                        item.setCheckHelper(true);
                    }
                }
                refreshData();
                break;
            case R.id.btn_gpcheck:
                FillingInspectionActivity activity = ((FillingInspectionActivity) mContext);
                String bh = etBh.getText().toString();
                // A typed code goes to the host's initBh and the field is cleared. An empty field
                // starts a scan instead.
                if (!StringUtils.isEmpty(bh)) {
                    activity.initBh(bh);
                    etBh.setText("");
                } else {
                    //编号为空时启动扫码
                    if(App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                        intentIntegrator.setOrientationLocked(false);
                        intentIntegrator.setCameraId(0);  // Use a specific camera of the device
                        intentIntegrator.setBeepEnabled(true);
                        intentIntegrator.setDefaultScannerType(ScannerType.UnifiedCoding_12);
                        intentIntegrator.initiateScan();
                    }else {
                        new ScanQrcodeIntentIntegrator(activity).initiateScan();
                    }
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.queryChip:
                // Reuses the activity variable declared in the btn_gpcheck case, since all cases
                // share one switch scope.
                activity = ((FillingInspectionActivity) mContext);
                activity.queryChipCode();
                break;
        }
    }

}
