/*
 * Records the "check back" of gas cylinders against a label chip: the user looks up the cylinder's
 * archive record, then submits its inspection date, next inspection date and scrap date. There are
 * two modes. In chip mode (isGpCheckBack false) a chip read or a typed label runs queryGasTank by
 * chip code, and the checkBack button submits. In cylinder-number mode, queryArchiveBtn looks the
 * cylinder up by its entered number, and the next chip read submits with that chip. queryCallback
 * fills the shared tankIn, oldXPBM and nextInspectionDate that commitJHData reads, so a lookup
 * must succeed before any submit; jhCallback clears them afterwards. The running total lives in
 * tvTotal and is saved to preferences under "JH_STR".
 */
package com.syvorio.gastank.pda.activity.check;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.DateTime;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.SXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.CheckBackTimeUtils;
import com.syvorio.gastank.pda.util.DateUtils;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.NextInspectionDate;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.TimeUtils;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.view.date.CustomDatePicker;
import com.syvorio.gastank.pda.view.date.DatePickerDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LabelCheckBackActivity extends PDABaseActivity {
    @BindView(R.id.title_content)
    TextView titleContent;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.et_jh_gpbh)
    EditText etJhGpbh;
    @BindView(R.id.et_qrcode)
    EditText etBh;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_date)
    Button btnDate;
    @BindView(R.id.ll_test_date)
    LinearLayout llTestDate;
    @BindView(R.id.ll_gpbh)
    LinearLayout llgpbh;
    @BindView(R.id.x1CheckBack)
    CheckBox x1CheckBack;
    @BindView(R.id.replace_label)
    CheckBox replaceLabel;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.checkBack)
    Button checkBack;
    @BindView(R.id.queryArchiveBtn)
    Button queryArchiveBtn;
    @BindView(R.id.checkBackLl)
    LinearLayout checkBackLl;
    @BindView(R.id.nextInspectDateBtn)
    Button nextInspectDateBtn;
    @BindView(R.id.scrapDateBtn)
    Button scrapDateBtn;

    /**
     * True when the cylinder-number field is shown and submits use the entered number in gpbm
     * rather than the number returned by the lookup.
     */
    private boolean isGpCheckBack = false; // 是否为改瓶复检
    /**
     * Written only by cloudPlatformValidJHData, which every cylinder-number path calls before
     * reading this field.
     */
    private String gpbm; // 改瓶二维码

    /**
     * Non-null only after a lookup succeeded and the cylinder was not over its service life; both
     * submit paths refuse to run while it is null.
     */
    private TankIn tankIn = null;
    /**
     * Holds the computed next inspection and scrap dates; before the first lookup its dates are
     * null, which the date buttons check for.
     */
    private NextInspectionDate nextInspectionDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_check_back);
        ButterKnife.bind(this);

        nextInspectionDate = new NextInspectionDate();
        initView();
        titleContent.setText("检回");

        // Ordinary-valve mode always works by cylinder number. Checking the box after initView has
        // registered its listener lets that listener switch the view; hiding it stops the user
        // from switching back.
        if (App.getFileModel()==EstablishArchivesModelEnum.ORDINARY_VALVE.getType()){
            replaceLabel.setChecked(true);
            replaceLabel.setVisibility(View.GONE);
        }
        etBh.setHint("扫描或输入标签编码");
    }


    private void initView() {
        String jh_total = SPUtil.getString(this, "JH_STR");
        // A missing preference reads as "", so the first run shows 0.
        tvTotal.setText(("".equals(jh_total) ? "0" : jh_total));
        etJhGpbh.setTransformationMethod(new AllCapTransformationMethod());
        etBh.setTransformationMethod(new AllCapTransformationMethod());

        etBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button appears only while the label field has text.
                if (etBh.getText().length() != 0) {
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setVisibility(View.INVISIBLE);
                }
            }
        });

        replaceLabel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Cylinder-number mode hides the checkBack button because the submit is driven by the
            // chip read in cloudPlatformListener.
            if (isChecked) {
                gpCheckBackView();
                checkBack.setVisibility(View.GONE);
            } else {
                chipCheckBackView();
                checkBack.setVisibility(View.VISIBLE);
            }
        });

        x1CheckBack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This option forces cylinder-number mode and hides the toggle; unchecking it returns
            // to chip mode and shows the toggle again.
            if (isChecked) {
                replaceLabel.setChecked(true);
                replaceLabel.setVisibility(View.GONE);
            } else {
                replaceLabel.setChecked(false);
                replaceLabel.setVisibility(View.VISIBLE);
            }
        });

        //非二维码模式隐藏检回按钮
        if (App.getFileModel() != EstablishArchivesModelEnum.QR_CODE.getType()) {
            // Outside QR-code mode the checkBack row is hidden, so only chip reads can trigger
            // work.
            checkBackLl.setVisibility(View.GONE);
        }


        //点击确定预计下次检验日期
        ClickUtils.applyGlobalDebouncing(nextInspectDateBtn, view -> {
            // The picker range starts at the inspection date, so that date must be chosen first.
            if (btnDate.getText().length() == 0) {
                ToastUtils.showShortToast("请选择检验日期日期");
                return;
            }
            // A null next date means no lookup has computed one yet.
            if (nextInspectionDate.getNextInspectDate() == null) {
                ToastUtils.showShortToast("请选先查档");
                return;
            }
            // Resets the button to the computed date, then opens a picker bounded by the
            // inspection date and that computed date, so the user can only pick an equal or
            // earlier next inspection.
            nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
            selectNextCheckDate(nextInspectDateBtn, btnDate.getText().toString(),
                    nextInspectionDate.getNextInspectDateStr());
        });

        //点击预计报废日期
        ClickUtils.applyGlobalDebouncing(scrapDateBtn, view -> {
            // The text is reset to the computed scrap date even when there is no production date;
            // the picker opens only when there is one.
            scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
            if (nextInspectionDate.getScsj()==null){
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nextInspectionDate.getScsj());
            // The picker's upper bound is the production date plus 12 years, formatted by
            // date2StrBeforeDay; the lower bound is the production date itself.
            calendar.add(Calendar.YEAR,12);
            selectScrapCheckDate(scrapDateBtn,
                    nextInspectionDate.getScsjStr(),
                    DateUtils.date2StrBeforeDay(calendar.getTime(),"yyyy-MM-dd"));

        });
        /**
         * 点击查档按钮
         */
        ClickUtils.applyGlobalDebouncing(queryArchiveBtn, view -> {
            // Validation also fills gpbm, which the lookup below sends with no chip code.
            if (!cloudPlatformValidJHData()) {
                playWarnSound();
                return;
            }
            queryGasTank(gpbm, null);
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saved on pause so the count survives leaving the screen and is read back in initView.
        SPUtil.put(this, "JH_STR", tvTotal.getText().toString());
    }


    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // Entered from a chip read and from a typed ceramic label; with no chip data the user is
        // asked to bring the reader close again.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        if (isGpCheckBack) {
            if (!cloudPlatformValidJHData()) {
                playWarnSound();
                return;
            }
            if (!verifyValidDatData()) {
                playWarnSound();
                return;
            }
            // In cylinder-number mode the chip read is the submit step, so the lookup through
            // queryArchiveBtn must already have filled tankIn.
            if (tankIn==null) {
                ToastUtils.showShortToast("请先查档");
                playWarnSound();
                return;
            }
            // Overwrites the chip code from the lookup with the one just read; queryCallback
            // already kept the old one in oldXPBM.
            tankIn.setXpbm(rfidInfo.getChipsn());//在查档之后将芯片二维码设置进去
            commitJHData(gpbm);
        } else {
            // queryCallback parses this date on every response, so chip mode requires it before
            // querying.
            String jydt = btnDate.getText().toString();
            if (StringUtils.isBlank(jydt)) {
                ToastUtils.showShortToast("请选择上次检验日期");
                return;
            }
            // Chip mode looks the cylinder up by chip code only; the number field is filled from
            // the result.
            queryGasTank(null,rfidInfo.getChipsn());
        }
    }


    /**
     * //校验检验得完整性
     */
    private boolean cloudPlatformValidJHData() {
        // Upper-cased with the device locale so the stored number does not depend on how it was
        // typed.
        gpbm = etJhGpbh.getText().toString().toUpperCase(this.getResources().getConfiguration().locale);
        if (StringUtils.isBlank(gpbm)) {
            ToastUtils.showShortToast("请输入气瓶编号");
            return false;
        }
        // Accepts 5 to 14 characters inclusive: a 4-character number is rejected, and a
        // 14-character number passes.
        if (gpbm.length() > 14 || gpbm.length() < 5) {
            ToastUtils.showShortToast("请输入有效的气瓶编号");
            return false;
        }

        String jydt = btnDate.getText().toString();
        if (StringUtils.isBlank(jydt)) {
            ToastUtils.showShortToast("请选择检验日期");
            return false;
        }

        return true;
    }
    /**
     * Checks that inspection date <= next inspection date <= scrap date. The comparisons are
     * strict, so equal dates pass.
     */
    private boolean verifyValidDatData(){
        if (StringUtils.isBlank(nextInspectDateBtn.getText().toString())) {
            ToastUtils.showShortToast("请选择下检日期");
            return false;
        }

        if (StringUtils.isBlank(scrapDateBtn.getText().toString())) {
            ToastUtils.showShortToast("请选择报废日期");
            return false;
        }
        if (!StringUtils.isBlank(nextInspectDateBtn.getText().toString())
                && !StringUtils.isBlank(scrapDateBtn.getText().toString())){
            Date jyDate = DateUtils.str2Date(btnDate.getText().toString(),"yyyy-MM-dd");
            Date nextDate = DateUtils.str2Date(nextInspectDateBtn.getText().toString(),"yyyy-MM-dd");
            Date scrapDate =DateUtils.str2Date(scrapDateBtn.getText().toString(),"yyyy-MM-dd");
            if (jyDate.getTime()>nextDate.getTime()){
                ToastUtils.showShortToast("检验日期不能晚于下检日期");
                return false;
            }
            if (nextDate.getTime()>scrapDate.getTime()){
                ToastUtils.showShortToast("下检日期不能晚于报废日期");
                return false;
            }
        }
        return true;
    }

    /**
     * 查询气瓶信息
     */
    private void queryGasTank(String gpbm, String xpbm) {
        // gpbm may be null in chip mode; xpbm is added only when non-empty, so a lookup by number
        // sends no chip key.
        Map<String, Object> params = new HashMap<>(8);
        params.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        params.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        params.put("gpbm", gpbm);
        if (!StringUtil.isEmpty(xpbm)) {
            params.put("xpbm", xpbm);
        }
        params.put("gpbt", Constants.GAS_TANK_SJ);
        showProgress(this, getString(R.string.loading));
        // Cancels any earlier lookup under the same tag, so only the newest request's response
        // reaches queryCallback.
        RxApiManager.get().cancel("QueryGasTankJH");
        Disposable disposable = ApiRetrofit.getInstance().queryGasTankTrace(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (!checkNullError(jsonObject)) {
                        return;
                    }
                    queryCallback(jsonObject);

                }, this::serverError);

        RxApiManager.get().add("QueryGasTankJH", disposable);
    }

    /**
     * The chip code the server had for the cylinder before this check-back; sent as oldXPBM in
     * cylinder-number mode and cleared after a successful submit.
     */
    private String oldXPBM;

    private void queryCallback(JSONObject obj) {
        // errorcode 0 is a single match, 1 is not found, 2 is several candidates to choose from,
        // and 3 is a server message; other codes match no branch and do nothing.
        int responseCode = obj.getIntValue("errorcode");
        JDate jyDate = DateTime.parse(btnDate.getText().toString(), "yyyy-MM-dd");

        switch (responseCode) {
            case 0:
                JSONObject data = obj.getJSONObject("data");
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                // Kept before the chip from the current read replaces it on tankIn.
                oldXPBM = tankIn.getXpbm();
                if (rfidInfo != null) {
                    tankIn.setXpbm(rfidInfo.getChipsn());
                }

                tankIn.setScjysj(jyDate.getCalendar().getTime());
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                // In chip mode the number comes from the server and is shown so the user can see
                // which cylinder matched.
                if (!isGpCheckBack) {
                    etJhGpbh.setText(tankIn.getGpbm());

                }
                String scrqDate = TimeUtils.getDateToString(TimeUtils.dateToLong(tankIn.getScrq()));
                // Uses the production date and service life in years (synx). A scrapped cylinder
                // clears tankIn, so the submit guards stop until a new lookup succeeds.
                boolean isScrapped = CheckBackTimeUtils.isScrapped(scrqDate, tankIn.getSynx());
                if (isScrapped) {
                    tankIn=null;
                    DialogUtil.startTipsDialog(this, "提示", "气瓶已经超过最长使用年限，请报废!");
                    return;
                }
                // Fills both date buttons from the production date, the chosen inspection date and
                // the service life; the user may then narrow them with the pickers.
                nextInspectionDate.compute(tankIn.getScrq(),jyDate.getCalendar().getTime(),tankIn.getSynx());
                nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
                scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
                break;
            case 1:
                serverError(new ServerException(getString(R.string.not_found)));
                break;
            case 2:
                // Rebuilds the candidate list that showPopupWindow presents; each entry shows the
                // bottle business name and production date, with the chip code it carries.
                scarpList.clear();
                JSONArray datas = obj.getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    SXInfo sxInfo = new SXInfo();
                    JSONObject jo = datas.getJSONObject(i);
                    String scrq = jo.getString("scrq");
                    String xpbm = jo.getString("xpbm");
                    String sccj = jo.getString("sccj");
                    DLHEnvironment.getSCCJInfoBycode(sccj);
                    String bottleBusinessName = jo.getString("bottleBusinessName");
                    String sccjAndScrq = String.format("%s：%s  %s：%s", getString(R.string.cj), bottleBusinessName, getString(R.string.dates), scrq);
                    sxInfo.setScrq(sccjAndScrq);
                    sxInfo.setXpbm(xpbm);
                    scarpList.add(sxInfo);
                }
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                // Picking a candidate repeats the lookup with both its number and chip code, so
                // the second response should resolve to a single match.
                showPopupWindow(etJhGpbh, (position, gpbm, xpbm) -> {
                    queryGasTank(gpbm, xpbm);
                });
                break;
            case 3:
                serverError(new ServerException(obj.getString("msg")));
                break;
        }
    }

    /**
     * 检回数据
     */
    private void commitJHData(String gpbmStr) {
        String jydt = btnDate.getText().toString();
        final JDate dt = DateTime.parse(jydt, "yyyy-MM-dd");
        Date scjysj = dt.getCalendar().getTime();
        Map<String, Object> params = new HashMap<>(8);
        params.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        params.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        params.put("gpbm", gpbmStr); //改瓶二维码
        // The previous chip code is sent only in cylinder-number mode and only when the lookup
        // returned one.
        if (isGpCheckBack && !StringUtil.isEmpty(oldXPBM)){
            Log.i("TAG", "oldXPBM"+oldXPBM);
            params.put("oldXPBM", oldXPBM); //老芯片编码
        }
        if (rfidInfo != null) {
            params.put("xpbm", rfidInfo.getChipsn()); //芯片二维码
            // The valve code is sent only when containVacode accepts it; a label typed by hand
            // builds an RFIDInfo with just a chip code.
            params.put("ftbm", containVacode(rfidInfo.getVacode())?rfidInfo.getVacode():""); //阀体编码
        } else {
            params.put("xpbm", ""); //芯片二维码
            params.put("ftbm", ""); //阀体编码
        }
        params.put("scjysj", scjysj); //检验日期



        // Only ordinary-valve mode tags the submit with a jdType.
        if (App.getFileModel()==EstablishArchivesModelEnum.ORDINARY_VALVE.getType()){
            params.put("jdType", Constants.JD_ORDINARY_VALVE);
        }
        // Next inspection and scrap dates are sent only when their buttons have text;
        // verifyValidDatData has already required both on the submit paths.
        String nextInspectDateStr = nextInspectDateBtn.getText().toString();
        if (!TextUtils.isEmpty(nextInspectDateStr)){
            JDate nextInspectDate = DateTime.parse(nextInspectDateStr, "yyyy-MM-dd");
            Date scxjysj = nextInspectDate.getCalendar().getTime();
            params.put("xcjysj", scxjysj); //下次检验时间
        }
        String scrapDateStr =scrapDateBtn.getText().toString();
        if (!TextUtils.isEmpty(scrapDateStr)){
            JDate scrapDate = DateTime.parse(scrapDateStr, "yyyy-MM-dd");
            Date scrapDateD =scrapDate.getCalendar().getTime();
            params.put("scrapDate", scrapDateD);//报废日期
        }

        showProgress(this, getString(R.string.loading));
        // Cancels an earlier submit still in flight under this tag before starting a new one.
        RxApiManager.get().cancel("CommitJHData");
        Disposable disposable = ApiRetrofit.getInstance().commitJHData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (!checkNullError(jsonObject)) {
                        return;
                    }
                    jhCallback(jsonObject);
                }, this::serverError);
        RxApiManager.get().add("CommitJHData", disposable);


    }

    private void jhCallback(JSONObject obj) {
        int responseCode = obj.getIntValue("errorcode");
        switch (responseCode) {
            case 0:
                // Adds one to the shown total, which onPause persists.
                gTotalCount(tvTotal, 1);
                ToastUtils.showShortToast(R.string.register_success);
                playOkSound();
                setPrefix(etJhGpbh);
                // The inspection date stays set so a batch of cylinders can share it, while the
                // per-cylinder state below is cleared and the next cylinder needs a fresh lookup.
                btnDate.setText(btnDate.getText());
                oldXPBM="";

                nextInspectDateBtn.setText("");
                scrapDateBtn.setText("");

                tankIn = null;

                break;
            default:
                serverError(new ServerException(obj.getString("msg")));
                break;
        }
    }

    private void gpCheckBackView() {
        isGpCheckBack = true;
        llgpbh.setVisibility(View.VISIBLE);
    }

    private void chipCheckBackView() {
        isGpCheckBack = false;
        llgpbh.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_clear, R.id.btn_gpcheck, R.id.btn_delete, R.id.btn_date, R.id.checkBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Passes -1 to gTotalCount for the on-screen total.
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_delete:
                etBh.setText("");
                break;
            case R.id.btn_date:
                selectInspectionDate(btnDate);
                break;
            case R.id.btn_gpcheck:
                String bm = etBh.getText().toString().toUpperCase(this.getResources().getConfiguration().locale);
                // Only text that RegExpValidator accepts as a ceramic label is treated like a chip
                // read; it goes through cloudPlatformListener with a chip code and no valve code.
                if (RegExpValidator.isCeramicLabel(bm)) {
                    etBh.setText("");
                    rfidInfo = new RFIDInfo();
                    rfidInfo.setChipsn(bm);
                    cloudPlatformListener(CloudPlatformType.DEFAULT);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
            case R.id.checkBack:
                if (!cloudPlatformValidJHData()) {
                    playWarnSound();
                    return;
                }
                if (!verifyValidDatData()) {
                    playWarnSound();
                    return;
                }
                // Both modes need a successful lookup before submitting, because the dates and the
                // chip code come from tankIn and nextInspectionDate.
                if (tankIn==null) {
                    ToastUtils.showShortToast("请先查档");
                    playWarnSound();
                    return;
                }
                // Cylinder-number mode submits the entered number; chip mode submits the number
                // the lookup returned.
                if (isGpCheckBack) {
                    commitJHData(gpbm);
                } else {
                    commitJHData(tankIn.getGpbm());
                }
                break;
        }
    }


    /**
     * 日期选择
     */
    private void selectInspectionDate(final TextView view) {
        DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment();
        //获取当前系统时间的毫秒形式
        dialogFragment.setMaxDate(System.currentTimeMillis());
        dialogFragment.setOnDateChooseListener((year, month, day) -> {
            // The parts are joined without zero padding, so a single-digit month or day appears as
            // one digit before being parsed back as "yyyy-MM-dd".
            view.setText(String.format("%s-%s-%s", year, month, day));
            //计算下次检验日期和报废日期
            if (tankIn!=null) {
                tankIn.setScjysj(DateTime.parse(view.getText().toString(), "yyyy-MM-dd").getCalendar().getTime());
                nextInspectionDate.compute(tankIn.getScrq(), tankIn.getScjysj(), tankIn.getSynx());
                nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
                scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "DatePickerDialogFragment");
    }
    /**
     * 下次检验日期选区
     */
    private void selectNextCheckDate(TextView view,String start,String end) {
        // The picker limits choices to the start..end range given by the caller and writes the
        // chosen "yyyy-MM-dd" text back into the same button.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, time -> {
            view.setText(time);
        }, start, end, "yyyy-MM-dd");
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
        // Opens on the button's current text, so the computed date is preselected.
        customDatePicker.show(view.getText().toString());
    }
    /**
     * 预计报废日期选区
     */
    private void selectScrapCheckDate(TextView view,String start,String end) {
        // Same setup as the next-inspection picker, bounded by the production date and the upper
        // limit computed in the scrap button's click handler.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, time -> {
            view.setText(time);
        }, start, end, "yyyy-MM-dd");
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
        customDatePicker.show(view.getText().toString());
    }
}
