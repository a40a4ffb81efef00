/*
 * Lets the operator pick or type a tare weight, then writes it onto each RFID chip that is read,
 * keeping a running count of successful writes. When a read arrives, pdaAndNfcListener checks the
 * input and that the chip belongs to the current user's enterprise, either directly or through a
 * transfer. If those checks pass, writeRfidTareWeight rewrites two bytes of one chip block,
 * keeping the rest of the block. The count in tvTotal is loaded from shared preferences in
 * initView and saved back in onPause, so it survives leaving the screen.
 */
package com.syvorio.gastank.pda.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.models.PZInfo;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：皮重补写
 */
public class TareWeightActivity extends PDABaseActivity {

	@BindView(R.id.title_content)
	TextView tvTitle;
	@BindView(R.id.et_pz)
	EditText etPz;
	@BindView(R.id.btn_pz)
	JDropList btnPz;
	@BindView(R.id.tv_total)
	TextView tvTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tare_weight);
		ButterKnife.bind(this);
		tvTitle.setText("皮重补写");
		initView();
		// 标记硬键盘为隐藏状态
		getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;

	}

	private void initView() {
		String pzStr = SPUtil.getString(this, "PZ_STR");
		// An empty stored value, as on first use, is shown as 0 so the counter starts from zero.
		tvTotal.setText("".equals(pzStr) ? "0" : pzStr);
		initBaseData();

	}

	/**
	 * pda和nfc结果
	 */
	@Override
	protected void pdaAndNfcListener() {
		// rfidInfo is the chip data left by the last read; without it there is nothing to write.
		if (ObjectUtil.isNullOrEmpty(rfidInfo))
			return;
		String pz = etPz.getText().toString().trim();
		if (StringUtil.isEmpty(pz)) {
			ToastUtils.showShortToast(R.string.input_tare);
			playRepeatSound();
			return;
		}
		String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
		if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
			ToastUtils.showShortToast(R.string.no_pick_up);
			playWarnSound();
			return;
		}
		// Ownership rule: the chip's user code must equal the current user's authorization code,
		// ignoring case; otherwise the chip passes only if a transfer state is set and the
		// transfer target code matches.
		if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
			if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
				ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
				playWarnSound();
				return;
			} else {
				if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
					ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
					playWarnSound();
					return;
				}
			}
		}

		boolean b = writeRfidTareWeight();
		if (b) {
			ToastUtils.showShortToast("皮重写入成功");
			// Only a successful write adds one to the on-screen count.
			gTotalCount(tvTotal, 1);
			playOkSound();
		} else {
			ToastUtils.showShortToast("皮重写入失败");
			playWarnSound();
		}

	}


	private void initBaseData() {
		List<PZInfo> pzInfos = new ArrayList<>();
		pzInfos.add(new PZInfo(5.0));
		pzInfos.add(new PZInfo(12.5));
		pzInfos.add(new PZInfo(16.0));
		pzInfos.add(new PZInfo(16.5));
		pzInfos.add(new PZInfo(45.0));
		pzInfos.add(new PZInfo(46.0));
		pzInfos.add(new PZInfo(47.0));
		pzInfos.add(new PZInfo(50.0));
		pzInfos.add(new PZInfo(52.5));

		// Offers these fixed tare values in the drop list, linked to etPz as its related text
		// field.
		btnPz.setDateSource(pzInfos);

		btnPz.setRelatedText(etPz);

	}


	public boolean writeRfidTareWeight() {

		// Reads the whole block first so the write below changes only two bytes and keeps the rest
		// of the block as it was.
		byte[] bytes = dlhPda.readBlockMessage(3, 2);
		if (ObjectUtil.isNullOrEmpty(bytes)) {
			return false;
		}

		byte[] byteArray;
		try {
			// Input such as "12.5" parses to 12.5; non-numeric input returns false instead of
			// throwing.
			byteArray = DLHUtils.getByteArray(Double.parseDouble(etPz.getText().toString().trim()));
		} catch (NumberFormatException e) {
			return false;
		}

		// Places the first two converted bytes at offsets 14 and 15, so the block read above must
		// be at least 16 bytes long.
		System.arraycopy(byteArray, 0, bytes, 14, 2);

		return dlhPda.writeBlockMessage(3, 2, bytes);
	}

	@Override
	public void onPause() {
		super.onPause();
		SPUtil.put(this, "PZ_STR", tvTotal.getText().toString()); // 保存计数
	}


	@OnClick(R.id.btn_cls)
	public void onViewClicked() {
		// Passes -1 to the same counter helper that a successful write calls with 1.
		gTotalCount(tvTotal, -1);
	}
}
