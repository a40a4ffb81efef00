/*
 * Handles cylinder pick-up scans. For each chip read, pdaAndNfcListener shows the chip serial,
 * validData compares the logged-in user's authorization code with the code stored on the chip, and
 * uploadData posts a pick-up or mismatch record. After a status 200 reply to a pick-up record,
 * commitSuccessWrite writes a timestamp block to the chip, plus the user code if the chip had
 * none, and passes 1 to gTotalCount for tvTotal. validData must run first because it sets
 * userCode, which both the upload and the chip write read.
 */
package com.syvorio.gastank.pda.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *    desc   : 领瓶
 */
public class PickUpCylinderPdaActivity extends PDABaseActivity {

  @BindView(R.id.title_content)
  TextView titleView;
  @BindView(R.id.tv_total)
  TextView tvTotal;
  @BindView(R.id.tv_xpbh)
  TextView tvXpbh;

  private String url;

  /**
   * Set by validData on each scan; null before the first scan.
   */
  private String userCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pick_up_cylinder_pda);
    ButterKnife.bind(this);
    titleView.setText(R.string.pick_up_cylinder);
    initView();
    getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
  }

  private void initView() {
    String lpStr = SPUtil.getString(this,"LP_STR");
    // A stored empty string shows as "0"; any other saved text is shown as is.
    tvTotal.setText("".equals(lpStr) ? "0" : lpStr);
  }

  @Override
 protected void pdaAndNfcListener() {
    // With no chip data, the user is asked to hold the chip closer and nothing is sent.
    if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
      ToastUtils.showShortToast(com.syvorio.gastank.pda.R.string.close_to_RFID_chip_again);
      return;
    }
    String xpbm = rfidInfo.getChipsn();
    if (!StringUtil.isEmpty(xpbm)) {
      tvXpbh.setText(xpbm);
    }
    // validData returns true only for a chip with no owner code. In the other cases it may already
    // have sent a record, and the warning still plays.
    if (!validData()) {
      playWarnSound();
    } else {
      uploadData(4, true);
    }
  }

  private boolean validData() {
    userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
    String defaultCode = "00000000";
    // An empty code, or one equal to defaultCode ignoring case, blocks pick-up and nothing is
    // uploaded.
    if (StringUtil.isEmpty(userCode) || defaultCode.equalsIgnoreCase(userCode)) {
      ToastUtils.showShortToast(R.string.pick_up_not_used);
      return false;
    }
    if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
      return true;
    } else {
      // A chip owned by another code gets a mismatch record with no chip write, unless it has a
      // transfer state whose transfer code matches this user, in which case nothing is sent.
      if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
        if (!TextUtils.isEmpty(rfidInfo.getTransferState())) {
          if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
            ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
            uploadData(1, false);
          }
        } else {
          ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
          uploadData(1, false);
        }
      } else {
        // If the chip already holds this user's code, the pick-up record is still posted and the
        // date block rewritten on success, yet false is returned, so the caller also plays the
        // warning.
        ToastUtils.showShortToast(R.string.pick_up_already);
        uploadData(4,true);
      }
      return false;
    }
  }

  /**
   * 写入rfid lp数据
   */
  public boolean writeRfidLpData() {
    // Bytes 1 to 4 hold the year minus 2000, then month, day and hour from curDate; the rest stay
    // zero.
    byte[] blockData10 = new byte[16];
    JDate tNow = new JDate(curDate);
    blockData10[0] = 2;
    blockData10[1] = (byte) (tNow.getYears() - 2000);
    blockData10[2] = (byte) tNow.getMonths();
    blockData10[3] = (byte) tNow.getDays();
    blockData10[4] = (byte) tNow.getHours();
    // Only a chip with no owner code gets the owner block: the first 8 ASCII bytes of userCode,
    // the same four date bytes, then zeros. If that write fails, the date block is skipped.
    if (StringUtil.isEmpty(rfidInfo.getUsercode())) {

      byte[] blockDataUser = new byte[16];
      System.arraycopy(userCode.getBytes(Charset.forName("ascii")), 0, blockDataUser, 0, 8);
      blockDataUser[8] = (byte) (tNow.getYears() - 2000);
      blockDataUser[9] = (byte) tNow.getMonths();
      blockDataUser[10] = (byte) tNow.getDays();
      blockDataUser[11] = (byte) tNow.getHours();
      blockDataUser[12] = 0x31;
      blockDataUser[15] = 0x00;
      blockDataUser[14] = 0x00;
      blockDataUser[13] = 0x00;
      if (!dlhPda.writeUserCode(blockDataUser)) {
        return false;
      }
    }
    return dlhPda.writeBlockMessage(1, 0, blockData10);
  }

  /**
   * 上传领瓶或串码记录
   *
   * @param isWriteRfid 是否写LP
   */
  private void uploadData(int state, boolean isWriteRfid) {
    //Map集合参数
    Map<String, Object> options = new HashMap<>(16);
    options.put("xpbm", rfidInfo.getChipsn());
    // 获取当前用户
    String userid = DLHEnvironment.getCurrentUser(this).getUserid();
    String loginUser = DLHEnvironment.getCurrentUser(this).getLoginName();

    Date phoneDate = new Date(System.currentTimeMillis());
    // Arrow cases do not fall through. Both cases send the same fields, with state 1 adding
    // businesstypes 1, and Integer.valueOf throws NumberFormatException on a non-numeric userid.
    switch (state) {
      case 4 -> {
        url = ApiRetrofit.getCompleteUrl("receive/bottle/record");
        options.put("operationid", Integer.valueOf(userid));
        options.put("loginname", loginUser);
        options.put("customercode1", userCode);
        options.put("customercode2", rfidInfo.getUsercode());
        options.put("ftbm", rfidInfo.getVacode());
        options.put("receivedate", phoneDate);
      }
      // 串码
      case 1 -> {
        url = ApiRetrofit.getCompleteUrl("error/bottle/record");
        options.put("businesstypes", 1);
        options.put("operationid", Integer.valueOf(userid));
        options.put("loginname", loginUser);
        options.put("customercode1", userCode);
        options.put("customercode2", rfidInfo.getUsercode());
        options.put("ftbm", rfidInfo.getVacode());
        options.put("receivedate", phoneDate);
      }
      default -> {
      }
    }
    OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().uploadData(url, options), "UploadDataPda",
            jsonObject -> {
              // Only status 200 together with isWriteRfid touches the chip; any other status goes
              // to serverError.
              if (jsonObject.getIntValue("status") == 200) {
                if(isWriteRfid){
                  commitSuccessWrite();
                }
              } else {
                  serverError(new ServerException(getString(R.string.operation_fails)));
              }
            });
  }

  /**
   * 提交成功后写入
   */
  private void commitSuccessWrite() {
    if (writeRfidLpData()) {
      ToastUtils.showShortToast(R.string.pick_up_success);
      // The total changes only when the server accepted the record and the chip write succeeded.
      gTotalCount(tvTotal,1);
      playOkSound();
    } else {
      ToastUtils.showShortToast(R.string.pick_up_write_fail);
      playWarnSound();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    SPUtil.put(this,"LP_STR",tvTotal.getText().toString());
  }

  @OnClick(2131296422)
  public void onViewClicked() {
    // Passes -1 for the same counter that a successful pick-up passes 1 to.
    gTotalCount(tvTotal,-1);
  }

  @Override
  protected void blueOrderCallback(String orderResultStr) {
    super.blueOrderCallback(orderResultStr);
  }

}
