/*
 * Registers gas cylinders that come back from inspection. It looks up the cylinder's archive on
 * the server, writes inspection data to the cylinder's RFID chip where the input mode needs it,
 * and uploads the return record. The user types a cylinder number into etJhGpbh. The query button
 * runs queryGasTank, and its callback stores the archive in tankIn. For archives past a cutoff,
 * queryLastCheckRecordDetail then fills and locks the inspection, next-inspection and scrap dates.
 * After that, one of several paths leads to commitJHData: the PDA/NFC chip listener, the cloud NFC
 * listener, the Bluetooth reader callback or the check-back button. The fields tankIn, gpbm, jydt
 * and the base-class rfidInfo carry state between these steps, so the archive query must come
 * before a filling-mode chip write.
 */
package com.syvorio.gastank.pda.activity.check;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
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
import com.syvorio.gastank.pda.entity.LastCheckRecordDetail;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.SXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.DateUtils;
import com.syvorio.gastank.pda.util.NextInspectionDate;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.view.date.CustomDatePicker;
import com.syvorio.gastank.pda.view.date.DatePickerDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 检回登记
 */


public class ReturnAfterCheckActivity44011 extends PDABaseActivity {


  @BindView(R.id.title_content)
  TextView          titleView;
  @BindView(R.id.steps)
  TextView          steps;
  @BindView(R.id.tv_total)
  TextView          tvTotal;
  @BindView(R.id.ll_scan)
  LinearLayout      llScan;
  @BindView(R.id.btn_delete)
  Button            btnDelete;
  /**
   * Scan or label input read by the btn_gpcheck click. Its text is turned into a chip serial for
   * the cloud path.
   */
  @BindView(R.id.et_qrcode)
  EditText          etBh;
  @BindView(R.id.ll_gpbh)
  LinearLayout      llGpbh;
  /**
   * Cylinder-number input. cloudPlatformValidJHData copies its upper-cased text into the gpbm
   * field, and both the upload and the archive comparison use that field.
   */
  @BindView(R.id.et_jh_gpbh)
  EditText          etJhGpbh;
  /**
   * When checked, the factory path runs: the check date is marked on a blank chip without an
   * archive, and the cylinder-number and date rows are hidden.
   */
  @BindView(R.id.cb_bj)
  CheckBox          cbBj;
  @BindView(R.id.ll_cb_bj)
  LinearLayout      llCbBj;
  @BindView(R.id.tv_msg)
  TextView          tvMsg;
  /**
   * Its text holds the inspection date as yyyy-MM-dd. Every validation, chip write and upload
   * reads the date from here, not from jydt.
   */
  @BindView(R.id.btn_date)
  Button            btnDate;
  @BindView(R.id.ll_test_date)
  LinearLayout      llTestDate;
  /**
   * Check-back button. It validates the number and dates, then starts the Bluetooth chip query or
   * the direct upload, depending on the file model.
   */
  @BindView(R.id.checkBack)
  Button            checkBack;

  //下检日期
  @BindView(R.id.nextInspectDateLl)
  LinearLayout nextInspectDateLl;
  @BindView(R.id.nextInspectDateBtn)
  Button       nextInspectDateBtn;

  //报废日期
  @BindView(R.id.scrapDateLl)
  LinearLayout scrapDateLl;
  @BindView(R.id.scrapDateBtn)
  Button       scrapDateBtn;

  //查档按钮
  @BindView(R.id.queryArchiveBtn)
  Button queryArchiveBtn;

  /**
   * Null until an archive query succeeds. It is cleared again after a successful upload, a
   * cylinder-number mismatch, or a missing check record, which forces a fresh query.
   */
  private TankIn           tankIn; //充装档案

  /**
   * Holds the next-inspection and scrap dates computed from production date, inspection date and
   * service life. The date buttons read its string getters.
   */
  private NextInspectionDate nextInspectionDate;

  /**
   * 检验日期
   */
  private String jydt, gpbm, oldXPBM;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_return_after_check_44011);
    // Views must be bound before initView and initQrCode touch them.
    ButterKnife.bind(this);
    titleView.setText(R.string.return_after_check);
    nextInspectionDate = new NextInspectionDate();

    initView();
    initQrCode();

    //隐藏键盘
    getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
  }

  private void initQrCode() {
    // A transformation method only changes how the text is displayed, so code that reads this
    // field upper-cases the text itself.
    etBh.setTransformationMethod(new AllCapTransformationMethod());
    etBh.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The delete button shows only while the field has text. INVISIBLE keeps its layout space,
        // so the row does not shift.
        if (etBh.getText().length() != 0) {
          btnDelete.setVisibility(View.VISIBLE);
        } else {
          btnDelete.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  /**
   * 1.1 不输入扫描条件，隐藏
   */
  @Override
  protected void pdaOrNfc() {
    // Chip-based PDA/NFC input needs neither the manual scan row nor the step hint.
    llScan.setVisibility(View.GONE);
    steps.setVisibility(View.GONE);
  }

  /**
   * 1.2 不输入扫描条件，隐藏
   */
  @Override
  protected void unicode() {
    // Scan-code mode hides the scan row and uploads through the check-back button.
    llScan.setVisibility(View.GONE);
    checkBack.setVisibility(View.VISIBLE);
  }


  /**
   * 2.1 云平台模式
   */
  @Override
  protected void cloudPlatform() {
    // Cloud mode hides the factory checkbox, so only the archive-based path applies.
    llCbBj.setVisibility(View.GONE);
    checkBack.setVisibility(View.VISIBLE);
    // Cloud NFC mode also hides the scan row, because the chip listener supplies the data.
    if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType()) {
      llScan.setVisibility(View.GONE);
      checkBack.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 4.蓝牙读写器，不输入扫描条件，隐藏
   */
  @Override
  protected void bluetoothReader() {
    // With the Bluetooth reader, chip data arrives through blueOrderCallback after the check-back
    // button triggers a chip query.
    llScan.setVisibility(View.GONE);
    llCbBj.setVisibility(View.GONE);
    checkBack.setVisibility(View.VISIBLE);
  }

  private void initView() {
    // The counter survives restarts because onPause saves it under this same key. An empty stored
    // string shows as 0.
    String jhStr = SPUtil.getString(this, "JH_STR");
    tvTotal.setText("".equals(jhStr) ? "0" : jhStr);
    etJhGpbh.setTransformationMethod(new AllCapTransformationMethod());

    setPrefix(etJhGpbh);

    //消息显示多行
    tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());

    // Checking the box clears the typed number, because the factory path takes its identity from
    // the chip's empty manufacturer code, not from input.
    cbBj.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        llGpbh.setVisibility(View.GONE);
        etJhGpbh.setText("");
        nextInspectDateLl.setVisibility(View.GONE);
        scrapDateLl.setVisibility(View.GONE);
      } else {
        llGpbh.setVisibility(View.VISIBLE);
        nextInspectDateLl.setVisibility(View.VISIBLE);
        scrapDateLl.setVisibility(View.VISIBLE);
      }
    });

    // The picker's lower bound is the chosen inspection date, so an inspection date must exist
    // first.
    ClickUtils.applyGlobalDebouncing(nextInspectDateBtn, v -> {
      if (btnDate.getText().length() == 0) {
        ToastUtils.showShortToast("请选择检验日期日期");
        return;
      }
      // The button is reset to the computed next-inspection date so the picker opens on it and its
      // upper bound matches.
      nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());

      selectNextCheckDate(nextInspectDateBtn, btnDate.getText().toString(), nextInspectionDate.getNextInspectDateStr());
    });

    // The button is reset to the computed scrap date. Without a production date no range can be
    // built, so the picker is not shown.
    ClickUtils.applyGlobalDebouncing(scrapDateBtn, v -> {
      scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
      if (nextInspectionDate.getScsj() == null) {
        return;
      }

      //报废日期
      Calendar scrqCalendar = Calendar.getInstance();
      scrqCalendar.setTime(nextInspectionDate.getScsj());
      // The upper bound is production date plus 12 years, then passed through date2StrBeforeDay.
      // For example, a cylinder made in year Y gets a bound built from the same day in year Y+12.
      scrqCalendar.add(Calendar.YEAR, 12);

      selectScrapCheckDate(scrapDateBtn, nextInspectionDate.getScsjStr(), DateUtils.date2StrBeforeDay(scrqCalendar.getTime(), "yyyy-MM-dd"));
    });

    // Validates the typed number, then clears all three dates so values from the previous cylinder
    // cannot be uploaded with the new one.
    ClickUtils.applyGlobalDebouncing(queryArchiveBtn, v -> {
      //校验气瓶编号
      if (!cloudPlatformValidJHData()) {
        playWarnSound();
        return;
      }

      btnDate.setText("");
      nextInspectDateBtn.setText("");
      scrapDateBtn.setText("");
      // Passing no chip number makes the server search by cylinder number alone. Duplicates then
      // come back as errorcode 2.
      queryGasTank(this.gpbm, null);

    });

  }


  /**
   * 1.4 input data success
   */
  @Override
  protected void cloudPlatformListener(CloudPlatformType type) {
    // rfidInfo is filled by the base class or, for a typed ceramic label, by the btn_gpcheck
    // click.
    if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
      ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
      playRepeatSound();
      return;
    }
    //校验气瓶编号
    if (!cloudPlatformValidJHData()) {
      playWarnSound();
      return;
    }
    /**
     * 处理上传数据
     */
    if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType()) {
      if (StringUtils.isBlank(btnDate.getText().toString())) {
        ToastUtils.showShortToast("请选择检验日期");
        playWarnSound();
        return;
      }
      commitJHData();
    }


  }

  /**
   * 1.3 pda or nfc data success
   */
  @Override
  protected void pdaAndNfcListener() {
    if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
      ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
      return;
    }
    // Access rule: pass if the chip's user code equals the operator's or is empty. Otherwise the
    // chip must carry a transfer state whose target code equals the operator's.
    String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();

    //芯片企业编码与当前用户一致或为空时放行
    if (userCode.equalsIgnoreCase(rfidInfo.getUsercode())
      || StringUtil.isEmpty(rfidInfo.getUsercode())) {
      //do nothing
    } else if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
      //企业编码不匹配
      ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
      playWarnSound();
      return;
    } else if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
      //企业编码不匹配
      ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
      playWarnSound();
      return;
    }

    // jydt is refreshed from the button so later steps use the currently shown inspection date.
    jydt = btnDate.getText().toString();
    if (StringUtils.isBlank(jydt)) {
      ToastUtils.showShortToast("请选择检验日期");
      return;
    }
    if (cbBj.isChecked()) {
      // The factory path only accepts chips without a manufacturer code, matching the check in
      // validJHData.
      String gpbm = rfidInfo.getMfcode();
      if (!StringUtil.isEmpty(gpbm)) {
        ToastUtils.showShortToast(R.string.not_new_value);
        return;
      }
      //工厂模式
      writeRfidListener();

    } else {
      //充装模式
      if (!ObjectUtil.isNullOrEmpty(tankIn)) {
        //网络查询时回写
        tankIn.setXpbm(rfidInfo.getChipsn());
        //比对查档气瓶编号
        if (tankIn.getGpbm().equalsIgnoreCase(gpbm)) {
          writeRfidListener();
        } else {
          tankIn = null;
        }
      } else {
        ToastUtils.showShortToast("请先查档");
      }
    }
  }

  @Override
  protected void blueOrderCallback(String msg) {
    // Flow: the check-back button calls queryChip, the reader answers here, onRfidInfo sends the
    // write command, and newFileSuccess uploads the record.
    BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
      @Override
      public void onRfidInfo(RFIDInfo mRfidInfo) {
        rfidInfo = mRfidInfo;
        if (tankIn != null) {

          // A 12-character cylinder number selects the unified command format, and any other
          // length selects the bottle format, as in writeAccountCheckBack2RFID.
          if (tankIn.getGpbm().length() == 12) {
            byte[] send = BlueReaderTools.getUnifiedSend(DLHEnvironment.getCurrentUser(ReturnAfterCheckActivity44011.this).getAuthorizationCode(), curDate, tankIn);
            App.mBluetoothSppService.write(send);
          } else {
            byte[] send = BlueReaderTools.getBottleSend(DLHEnvironment.getCurrentUser(ReturnAfterCheckActivity44011.this).getAuthorizationCode(), curDate, tankIn);
            App.mBluetoothSppService.write(send);
          }
        }
      }

      @Override
      public void newFileSuccess(String msg) {
        // The upload runs only after the reader confirms the write.
        commitJHData();
      }
    });
  }


  /**
   * 回写RFID ，兼容不同类型操作
   */
  private boolean writeRfidListener() {
    // Factory path: only the dates in the chip's existing blocks are patched, and the record is
    // counted locally without an upload.
    if (cbBj.isChecked()) {
      //工厂
      Date jyDate = Convert.toDate(btnDate.getText().toString(), "yyyy-MM-dd");
      if (markCheckBack2RFID(jyDate)) {
        ToastUtils.showShortToast(R.string.return_after_check_success);
        gTotalCount(tvTotal, 1);
        setPrefix(etJhGpbh);
        playOkSound();
      } else {
        ToastUtils.showShortToast(R.string.return_after_check_fail);
        playWarnSound();
      }
    } else {
      //充装、检验
      if (!ObjectUtil.isNullOrEmpty(tankIn)) {
        // Filling/inspection path: the full archive is written to the chip, and only a successful
        // write leads to the upload.
        if (writeAccountCheckBack2RFID(tankIn)) {
          ToastUtils.showShortToast(R.string.return_after_check_success);
          commitJHData();
        } else {
          ToastUtils.showShortToast(R.string.return_after_check_fail);
          playWarnSound();
        }
      }
    }
    // The return value is false on every path. The outcome is reported through toasts, sounds and
    // the follow-up upload instead.
    return false;
  }


  /**
   * 1.参数验证
   * 气瓶编号
   */
  private boolean cloudPlatformValidJHData() {
    // Upper-cases with the configuration locale and stores the result in the gpbm field, which
    // later calls depend on.
    gpbm = etJhGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
    if (StringUtils.isBlank(gpbm)) {
      ToastUtils.showShortToast("请输入气瓶编号");
      return false;
    }

    // Lengths 5 through 14 inclusive are accepted. For example, a 4-character number is rejected
    // and a 14-character one is kept.
    if (gpbm.length() > 14 || gpbm.length() < 5) {
      ToastUtils.showShortToast("请输入有效的气瓶编号");
      return false;
    }
    return true;
  }

  /**
   * 2.参数验证
   * 检验日期<=下检日期
   * 下检日期<=报废日期
   */
  private boolean verifyValidDatData() {
    // Both dates must be chosen before any ordering check.
    if (StringUtils.isBlank(nextInspectDateBtn.getText().toString())) {
      ToastUtils.showShortToast("请选择下检日期");
      return false;
    }
    if (StringUtils.isBlank(scrapDateBtn.getText().toString())) {
      ToastUtils.showShortToast("请选择报废日期");
      return false;
    }
    if (!StringUtils.isBlank(nextInspectDateBtn.getText().toString()) && !StringUtils.isBlank(scrapDateBtn.getText().toString())) {
      Date jyDate = DateUtils.str2Date(btnDate.getText().toString(), "yyyy-MM-dd");
      Date nextInspectDate = DateUtils.str2Date(nextInspectDateBtn.getText().toString(), "yyyy-MM-dd");
      Date scrapDate = DateUtils.str2Date(scrapDateBtn.getText().toString(), "yyyy-MM-dd");

      // Comparisons are strict, so equal dates pass. An inspection date on the same day as the
      // next-inspection date is allowed.
      if (jyDate.getTime() > nextInspectDate.getTime()) {
        ToastUtils.showShortToast("检验日期不能晚于下检日期");
        return false;
      }

      if (nextInspectDate.getTime() > scrapDate.getTime()) {
        ToastUtils.showShortToast("下检日期不能晚于报废日期");
        return false;
      }

    }
    return true;
  }


  /**
   * 验证气瓶编号
   */
  private boolean validJHData() {
    // Requires chip data. It applies the same number rules as cloudPlatformValidJHData but uses
    // string resources for its messages.
    if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
      ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
      return false;
    }
    if (cbBj.isChecked()) {
      // This local gpbm shadows the field, so the factory branch leaves the field's value
      // unchanged.
      String gpbm = rfidInfo.getMfcode();
      //MFCode有值时不能使用该功能
      if (!StringUtil.isEmpty(gpbm)) {
        ToastUtils.showShortToast(R.string.not_new_value);
        return false;
      }
    } else {
      gpbm = etJhGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
      if (StringUtil.isEmpty(gpbm)) {
        ToastUtils.showShortToast(R.string.input_coding);
        return false;
      }
      if (gpbm.length() > 14 || gpbm.length() < 5) {
        ToastUtils.showShortToast(R.string.enter_valid_cylinder_code);
        return false;
      }
    }
    // The assignment inside the condition refreshes jydt from the button before testing it.
    if (StringUtil.isEmpty(jydt = btnDate.getText().toString())) {
      ToastUtils.showShortToast(R.string.select_last_inspection);
      return false;
    }
    return true;
  }

  /**
   * 提交检回数据
   */
  private void commitJHData() {
    // Parses the inspection date from the button, so callers must first make sure a date is
    // chosen.
    Date jyDate = DateTime.parse(btnDate.getText().toString(), "yyyy-MM-dd").getCalendar().getTime();
    Map<String, Object> options = new HashMap<>(8);
    options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
    options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
    options.put("gpbm", gpbm);
    // oldXPBM is sent only when it is non-empty. Otherwise the key is left out entirely.
    if (!StringUtil.isEmpty(oldXPBM)) {
      Log.i("TAG", "oldXPBM"+oldXPBM);
      //不为空时上传原始芯片编号
      options.put("oldXPBM", oldXPBM);
    }
    if (rfidInfo != null) {
      options.put("xpbm", rfidInfo.getChipsn());
      // The valve code is sent only when containVacode accepts it; otherwise an empty string is
      // sent.
      options.put("ftbm", containVacode(rfidInfo.getVacode()) ? rfidInfo.getVacode() : "");
    } else {
      options.put("xpbm", "");
      options.put("ftbm", "");
      // Without chip data, scan-code mode falls back to the chip number stored in the archive, if
      // a query has run.
      if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
        if (tankIn != null) {
          options.put("xpbm", tankIn.getXpbm());
        }
      }
    }
    options.put("scjysj", jyDate);


    String nextInspectDateStr = nextInspectDateBtn.getText().toString();
    // Next-inspection and scrap dates are optional in the payload and are included only when their
    // buttons show text.
    if (!TextUtils.isEmpty(nextInspectDateStr)) {
      Date nextInspectDate = DateTime.parse(nextInspectDateStr, "yyyy-MM-dd").getCalendar().getTime();
      options.put("xcjysj", nextInspectDate);
    }

    String scrapDateStr = scrapDateBtn.getText().toString();
    if (!TextUtils.isEmpty(scrapDateStr)) {
      Date scrapDate = DateTime.parse(scrapDateStr, "yyyy-MM-dd").getCalendar().getTime();
      options.put("scrapDate", scrapDate);
    }

    showProgress(this, getString(R.string.loading));
    // Cancelling under the same key drops any pending upload, so only the latest response reaches
    // jhCallback.
    RxApiManager.get().cancel("CommitJHData");
    Disposable disposable = ApiRetrofit.getInstance()
      .commitJHData(options)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindToLifecycle())
      .subscribe(jsonObject -> {
        cancelProgress();
        if (checkNullError(jsonObject)) {
          jhCallback(jsonObject);
        }
      }, this::serverError);
    RxApiManager.get().add("CommitJHData", disposable);
  }

  private void jhCallback(JSONObject json) {
    // Success clears all inputs and the archive, so the next cylinder needs a new query and new
    // dates.
    int errorCode = json.getIntValue("errorcode");
    switch (errorCode) {
      case 0:
        //登记成功
        gTotalCount(tvTotal, 1);
        ToastUtils.showShortToast(R.string.register_success);
        playOkSound();
        setPrefix(etJhGpbh);
        btnDate.setText("");
        nextInspectDateBtn.setText("");
        scrapDateBtn.setText("");
        tankIn = null;
        break;
      default:
        // Any non-zero code is reported through serverError with the server's msg.
        serverError(new ServerException(json.getString("msg")));
        break;
    }
  }

  /**
   * 通过气瓶编号获取云平台的充装档案
   */
  private void queryGasTank(String gpbm, String xpbm) {

    // Clears the previous archive text before the new lookup.
    tvMsg.setText("");
    Map<String, Object> options = new HashMap<>(8);
    options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
    options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
    options.put("gpbm", gpbm);
    // A chip number is passed only when re-querying after the user picks one of several
    // duplicates.
    if (!StringUtil.isEmpty(xpbm)) {
      options.put("xpbm", xpbm);
    }
    options.put("gpbt", Constants.GAS_TANK_SJ);

    showProgress(this, getString(R.string.loading));
    // This cancel key is shared with queryLastCheckRecordDetail, so starting either request drops
    // a pending one of the other.
    RxApiManager.get().cancel("QueryGasTankJH");
    Disposable disposable = ApiRetrofit.getInstance()
      .queryGasTankTrace(options)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindToLifecycle())
      .subscribe(jsonObject -> {
        cancelProgress();
        if (checkNullError(jsonObject)) {
          queryCallback(jsonObject);
        }
      }, this::serverError);
    RxApiManager.get().add("QueryGasTankJH", disposable);
  }

  private void queryCallback(JSONObject json) {
    // Codes: 0 means one archive, 1 means not found, 2 means several cylinders share the number,
    // and 3 means a server message. Other codes are ignored.
    int errorCode = json.getIntValue("errorcode");
    switch (errorCode) {
      case 0:
        JSONObject data = json.getJSONObject("data");
        tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);


        // Archives whose inspection-submission date is later than a fixed cutoff must fetch the
        // recorded check result. Older ones are shown at once, and the user picks dates by hand.
        if(tankIn.getSjrq() != null && tankIn.getSjrq().getTime() > DateUtils.str2Date("2024-12-13 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime()) {
          queryLastCheckRecordDetail(tankIn.getGpbm());
        } else {
          tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
        }
        break;
      case 1:
        serverError(new ServerException(getString(R.string.not_found)));
        break;
      case 2:
        SXInfo sxInfo;
        // scarpList is refilled so the popup lists only this response's candidates.
        scarpList.clear();
        //多条记录
        JSONArray datas = json.getJSONArray("data");
        for (int i = 0; i < datas.size(); i++) {
          sxInfo = new SXInfo();
          JSONObject jo = datas.getJSONObject(i);
          String scrq = jo.getString("scrq");
          String xpbm = jo.getString("xpbm");
          String sccj = jo.getString("sccj");
          DLHEnvironment.getSCCJInfoBycode(sccj);
          String bottleBusinessName= jo.getString("bottleBusinessName");
          // Each row label shows the manufacturer name and production date so the user can tell
          // duplicates apart.
          String sccjAndScrq=String.format("%s：%s  %s：%s",getString(R.string.cj),bottleBusinessName,getString(R.string.dates),scrq);
          sxInfo.setScrq(sccjAndScrq);
          sxInfo.setXpbm(xpbm);
          scarpList.add(sxInfo);
        }
        ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
        // Picking a row re-queries with that row's cylinder and chip numbers, which narrows the
        // result to one archive.
        showPopupWindow(etJhGpbh, (position, gpbm, xpbm) -> queryGasTank(gpbm, xpbm));
        break;
      case 3:
        serverError(new ServerException(json.getString("msg")));
        break;
      default:
        break;
    }
  }

  /**
   * 查询气瓶的送检记录，获取实际检验日期
   */
  private void queryLastCheckRecordDetail(String gpbm) {

    // Looks up the recorded inspection result for a cylinder. The server's dates take priority
    // over computed ones.
    Map<String, Object> options = new HashMap<>(3);
    options.put("token", DLHEnvironment.getCurrentUser(mContext).getToken());
    options.put("tenantCode", DLHEnvironment.getCurrentUser(mContext).getTenantCode());
    options.put("gpbm", gpbm);

    // The buttons are re-enabled first, because a previous cylinder may have left them locked.
    nextInspectDateBtn.setEnabled(true);
    scrapDateBtn.setEnabled(true);

    btnDate.setEnabled(true);

    showProgress(this, getString(R.string.loading));
    RxApiManager.get().cancel("QueryGasTankJH");
    Disposable disposable = ApiRetrofit.getInstance()
      .queryLastCheckRecordDetail(options)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindToLifecycle())
      .subscribe(jsonObject -> {
        cancelProgress();
        if (checkNullError(jsonObject)) {
          // This endpoint reports success through status 200, not errorcode.
          if (jsonObject.getIntValue("status") == 200) {
            String data = jsonObject.getString("data");
            LastCheckRecordDetail mLastCheckRecordDetail = JSON.parseObject(data, LastCheckRecordDetail.class);
            if (mLastCheckRecordDetail != null) {
              if (mLastCheckRecordDetail.getCheckDate() != null) {
                //实际检验日
                jydt = DateUtils.date2Str(mLastCheckRecordDetail.getCheckDate(), "yyyy-MM-dd");
                btnDate.setText(jydt);
                // The recorded check date is locked so the upload matches the server's record.
                btnDate.setEnabled(false);

                JDate jyDate = DateTime.parse(jydt, "yyyy-MM-dd");
                // The archive gets the actual inspection date before display and before the date
                // computation below.
                tankIn.setScjysj(jyDate.getCalendar().getTime());
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));


                //计算出该检验日期的下检日期和报废日期
                nextInspectionDate.compute(tankIn.getScrq(), tankIn.getScjysj(), tankIn.getSynx());
                nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
                scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());

                //下检日期
                if (mLastCheckRecordDetail.getXcjysj() != null) {
                  nextInspectDateBtn.setText(DateUtils.date2Str(mLastCheckRecordDetail.getXcjysj(), "yyyy-MM-dd"));
                  nextInspectDateBtn.setEnabled(false);
                }

                //报废日期
                if (mLastCheckRecordDetail.getScrapDate() != null) {

                  scrapDateBtn.setText(DateUtils.date2Str(mLastCheckRecordDetail.getScrapDate(), "yyyy-MM-dd"));
                  scrapDateBtn.setEnabled(false);
                }
              } else {

                // Without a recorded check date the archive is dropped, which blocks the chip
                // write and the filling-mode upload.
                tankIn = null;
                ToastUtils.showShortToast("该送检瓶未查询到检测结果，无法检回");
              }
            } else {
              tankIn = null;
              ToastUtils.showShortToast("该送检瓶未查询到检测结果，无法检回");
            }
          } else {
            tankIn = null;
            ToastUtils.showShortToast("该送检瓶未查询到检测结果，无法检回");
          }
        }
      }, this::serverError);
    RxApiManager.get().add("QueryGasTankJH", disposable);
  }

  // 根据tankIn充装档案 写信息到rfid 可能包括芯片/用户芯片区等
  public boolean writeAccountCheckBack2RFID(TankIn tankIn) {
    JDate tNow = new JDate();
    byte[] blockData10 = new byte[16]; //充装档案信息
    byte[] blockData24 = new byte[16]; //客户档案信息-A
    byte[] blockData30 = new byte[16]; //充装档案信息
    byte[] blockData31 = new byte[16]; //充装档案信息
    byte[] blockData2 = new byte[16]; //安检信息

    // 10 信息区充装档案0区
    // 记录类型
    blockData10[0] = 0x06;
    // 最后一次操作时间
    blockData10[1] = (byte) (tNow.getYears() - 2000);
    blockData10[2] = (byte) tNow.getMonths();
    blockData10[3] = (byte) tNow.getDays();
    blockData10[4] = (byte) tNow.getHours();

    // 24 信息区客户档案1A区
    if (tankIn.getSjrq() != null) {
      // 送检日期和时间
      JDate t = new JDate(tankIn.getSjrq());
      blockData24[4] = (byte) (t.getYears() - 2000);
      blockData24[5] = (byte) t.getMonths();
      blockData24[6] = (byte) t.getDays();
      blockData24[7] = (byte) t.getHours();
    }


    // 30 充装档案
    byte[] gpbm = tankIn.getGpbm().getBytes(Charset.forName("ascii"));
    if (tankIn.getGpbm().length() == 12) {
      System.arraycopy(gpbm, 0, blockData30, 0, 12);
      blockData31[15] |= 0x04;
    } else {
      System.arraycopy(gpbm, 0, blockData30, 0, Math.min(gpbm.length, 8));
      if (gpbm.length > 8) {
        byte[] gpbm1 = tankIn.getGpbm().substring(8).getBytes(Charset.forName("ascii"));
        System.arraycopy(gpbm1, 0, blockData31, 12, Math.min(gpbm1.length, 3));
      }
      blockData31[15] |= 0x03;
    }
    byte[] officeCode = tankIn.getOfficecode().getBytes(Charset.forName("ascii"));
    // At most 4 bytes of the office code fill bytes 12–15 of block30.
    System.arraycopy(officeCode, 0, blockData30, 12, Math.min(officeCode.length, 4));
    // 将制造厂家写入31
    int sccj = Convert.toInt(tankIn.getSccj());
    // 制造厂家
    blockData31[0] = (byte) (sccj & 0x7F);
    blockData31[1] = (byte) ((sccj >> 7) & 0x7F);
    blockData31[3] = 0x00; // 业务码，固写0
    blockData31[2] = 0x00; // 瓶阀代码，固写0
    // 生产日期
    byte[] scrq = Convert.dateFormat(tankIn.getScrq(), "yyyyMM").getBytes(Charset.forName("ascii"));
    blockData31[4] = scrq[0];
    blockData31[5] = scrq[1];
    blockData31[6] = scrq[2];
    blockData31[7] = scrq[3];
    blockData31[8] = scrq[4];
    blockData31[9] = scrq[5];

    // 规格
    blockData31[10] = (byte) Convert.toInt(tankIn.getGgxh());
    blockData31[11] = 0x00; // 钢印特殊标志，固写0

    // 安检信息
    if (tankIn.getScjysj() != null) {
      // 上次检验日期
      JDate t = new JDate(tankIn.getScjysj());
      blockData2[0] = (byte) (t.getYears() - 2000);
      blockData2[1] = (byte) t.getMonths();
      blockData2[2] = (byte) t.getDays();
    }
    // 修改日期
    blockData2[3] = (byte) (tNow.getYears() - 2000);
    blockData2[4] = (byte) tNow.getMonths();
    blockData2[5] = (byte) tNow.getDays();
    blockData2[6] = (byte) tNow.getHours();
    // 质量
    System.arraycopy(DLHUtils.getByteArray(tankIn.getPz()), 0, blockData2, 14, 2);

    // 处理用户区
    if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
      String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
      //用户区没有内容时写入
      byte[] blockDataUser = new byte[16];
      byte[] ucode = userCode.getBytes(Charset.forName("ascii"));
      System.arraycopy(ucode, 0, blockDataUser, 0, 8);
      //最后一次操作时间
      blockDataUser[8] = (byte) (tNow.getYears() - 2000);
      blockDataUser[9] = (byte) tNow.getMonths();
      blockDataUser[10] = (byte) tNow.getDays();
      blockDataUser[11] = (byte) tNow.getHours();
      blockDataUser[12] = (byte) '1';
      blockDataUser[13] = 0x00;
      blockDataUser[14] = 0x00;
      blockDataUser[15] = 0x00;
      // 注册
      if (!dlhPda.writeUserCode(blockDataUser)) {
        return false;
      }
    }

    // 写RFID
    return dlhPda.writeBlockMessage(1, 0, blockData10) &&
      dlhPda.writeBlockMessage(2, 4, blockData24) &&
      dlhPda.writeBlockMessage(3, 0, blockData30) &&
      dlhPda.writeBlockMessage(3, 1, blockData31) &&
      dlhPda.writeBlockMessage(3, 2, blockData2);
  }

  // 将检验日期写入rfid
  public boolean markCheckBack2RFID(Date checkDate) {
    // Patches only the date bytes of two existing chip blocks: 5 bytes of the first and 7 of the
    // inspection block. It reads them first so all other bytes are preserved.
    JDate tNow = new JDate();
    byte[] blockData10 = new byte[16]; //充装档案信息
    byte[] blockData2 = new byte[16]; //安检信息

    // 10 信息区充装档案0区
    // 记录类型
    blockData10[0] = 0x06;
    // 最后一次操作时间
    blockData10[1] = (byte) (tNow.getYears() - 2000);
    blockData10[2] = (byte) tNow.getMonths();
    blockData10[3] = (byte) tNow.getDays();
    blockData10[4] = (byte) tNow.getHours();


    // 安检信息
    if (checkDate != null) {
      // 上次检验日期
      JDate t = new JDate(checkDate);
      blockData2[0] = (byte) (t.getYears() - 2000);
      blockData2[1] = (byte) t.getMonths();
      blockData2[2] = (byte) t.getDays();
    }
    // 修改日期
    blockData2[3] = (byte) (tNow.getYears() - 2000);
    blockData2[4] = (byte) tNow.getMonths();
    blockData2[5] = (byte) tNow.getDays();
    blockData2[6] = (byte) tNow.getHours();

    // 读取原数据后覆盖写入RFID
    byte[] blockMessage10 = dlhPda.readBlockMessage(1, 0);
    byte[] blockMessage32 = dlhPda.readBlockMessage(3, 2);

    // If either read fails, nothing is written and the method returns false.
    if (blockMessage10 != null && blockMessage32 != null) {
      System.arraycopy(blockData10, 0, blockMessage10, 0, 5);
      System.arraycopy(blockData2, 0, blockMessage32, 0, 7);

      return dlhPda.writeBlockMessage(1, 0, blockMessage10) && dlhPda.writeBlockMessage(3, 2, blockMessage32);
    } else {

      return false;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saves the counter under the key that initView restores from.
    SPUtil.put(this, "JH_STR", tvTotal.getText().toString());
  }

  @OnClick({R.id.btn_date, R.id.btn_delete, R.id.btn_clear, R.id.checkBack, R.id.btn_gpcheck})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_date:
        selectInspectionDate();
        break;
      case R.id.btn_clear:
        // Calls gTotalCount with −1 on the counter view.
        gTotalCount(tvTotal, -1);
        break;
      case R.id.btn_delete:
        etBh.setText("");
        break;
      case R.id.checkBack:
        /**参数效验
         * 气瓶编号
         * 检验日期
         * 下检日期
         * 报废日期
         */
        if (!cloudPlatformValidJHData()) {
          playWarnSound();
          return;
        }

        if (!verifyValidDatData()) {
          playWarnSound();
          return;
        }
        // Only the Bluetooth reader and scan-code modes act here. In other modes the button does
        // nothing after validation.
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
          //蓝牙读写器查询芯片
          BlueReaderTools.queryChip(false);
        } else if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
          //扫码结束，手机上传云平台
          commitJHData();
        }
        break;
      case R.id.btn_gpcheck:
        String bm = etBh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
        // A valid ceramic label is treated as a chip serial in a new RFIDInfo.
        // cloudPlatformListener then uploads it, but only in cloud NFC mode.
        if (RegExpValidator.isCeramicLabel(bm)) {
          etBh.setText("");
          rfidInfo=new RFIDInfo();
          rfidInfo.setChipsn(bm);
          cloudPlatformListener(CloudPlatformType.DEFAULT);
        } else {
          ToastUtils.showShortToast(R.string.enter_available_No);
          playRepeatSound();
        }
      default:
        break;
    }
  }


  private void selectInspectionDate() {

    DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
    // The current time is the maximum, so future inspection dates cannot be picked.
    datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
    datePickerDialogFragment.setOnDateChooseListener((year, month, day) -> {
      // Month and day are not zero-padded. For example, 3 and 7 produce a string ending in -3-7,
      // which is then parsed with the yyyy-MM-dd pattern.
      jydt = String.format("%s-%s-%s", year, month, day);
      btnDate.setText(jydt);

      //计算下检日期和报废日期
      if (tankIn != null && tankIn.getScrq() != null && tankIn.getSynx() != null) {
        JDate jyDate = DateTime.parse(jydt, "yyyy-MM-dd");
        nextInspectionDate.compute(tankIn.getScrq(), jyDate.getCalendar().getTime(), tankIn.getSynx());
        nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
        scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
      }
    });
    datePickerDialogFragment.show(getSupportFragmentManager(), "DatePickerDialogFragment");
  }


  /**
   * 选择下检日期
   */
  private void selectNextCheckDate(TextView view, String minDate, String maxDate) {

    // The picker is bounded by the given min and max, opens on the button's current text, and
    // writes the chosen value straight back to the button.
    CustomDatePicker customDatePicker = new CustomDatePicker(ReturnAfterCheckActivity44011.this, time -> view.setText(time), minDate, maxDate, "yyyy-MM-dd");
    customDatePicker.showSpecificTime(false); // 不显示时和分
    customDatePicker.setIsLoop(false); // 不允许循环滚动
    customDatePicker.show(view.getText().toString());
  }


  /**
   * 选择报废日期
   */
  private void selectScrapCheckDate(TextView view, String minDate, String maxDate) {

    // Uses the same picker setup as selectNextCheckDate, with bounds from production date to the
    // 12-year limit computed in initView.
    CustomDatePicker customDatePicker = new CustomDatePicker(ReturnAfterCheckActivity44011.this, time -> view.setText(time), minDate, maxDate, "yyyy-MM-dd");
    customDatePicker.showSpecificTime(false); // 不显示时和分
    customDatePicker.setIsLoop(false); // 不允许循环滚动
    customDatePicker.show(view.getText().toString());
  }

}
