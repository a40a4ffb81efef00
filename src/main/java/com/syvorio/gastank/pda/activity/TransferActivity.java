/*
 * Shows the circulation history of a gas cylinder as a list of records, looked up by chip serial,
 * by bottle code or by a typed number. Three entry points build a request map: a PDA/NFC read
 * (after the enterprise ownership check in validLZData), a cloud-platform read, and the buttons in
 * onViewClicked. Each clears msgList before the shared queryChiptrace(Map) sends the request. That
 * method appends the returned records in reverse order and then attaches MyAdapter to the list
 * view. msgList is the adapter's only data, so clearing it and calling notifyDataSetChanged is how
 * each path empties the screen.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.models.ChipCsmInfo;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 描    述：流转query
 */
public class TransferActivity extends PDABaseActivity implements RadioGroup.OnCheckedChangeListener {
	@BindView(R.id.title_content)
	TextView titleView;
	@BindView(R.id.rg_query_type)
	RadioGroup mRadioGroup;
	@BindView(R.id.lz_edt_bh)
	EditText bhEdt;
	@BindView(R.id.lv_msg)
	ListView lvMsg;
	@BindView(R.id.ll_edt_bh)
	LinearLayout llEdtBh;
	@BindView(R.id.ll_scan)
	LinearLayout llScan;
	@BindView(R.id.et_qrcode)
	EditText etBh;
	@BindView(R.id.btn_delete)
	Button btnDelete;

	private MyAdapter adapter;
	/**
	 * Backing data for MyAdapter; filled only in the response handler of queryChiptrace(Map) and
	 * emptied by each entry path before a new request.
	 */
	public List<ChipCsmInfo> msgList = new ArrayList<>();
	/**
	 * Holds the checked radio button id, set through onCheckedChanged; the query button uses it to
	 * choose between bottleCode and chipCode.
	 */
	private int type; // 记录点击的是钢瓶还是芯片
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		ButterKnife.bind(this);

		titleView.setText(R.string.circulation);
		adapter = new MyAdapter();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initView();
	}

	private void initView() {
		// The transformation only changes how text is displayed; the stored text keeps its case,
		// which is why the click handler upper-cases it again.
		bhEdt.setTransformationMethod(new AllCapTransformationMethod());
		// The listener is registered before the check call so the initial selection of rb_cylinder
		// also sets type.
		mRadioGroup.setOnCheckedChangeListener(this);
		mRadioGroup.check(R.id.rb_cylinder);

		etBh.setTransformationMethod(new AllCapTransformationMethod());
		// Shows the delete button only while the scan field holds text.
		etBh.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = etBh.getText().length();
				if (length != 0) {
					btnDelete.setVisibility(View.VISIBLE);
				} else {
					btnDelete.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	@Override
	protected void pdaOrNfc() {
		llScan.setVisibility(View.GONE);
	}

	@Override
	protected void cloudPlatform() {
		// In cloud-platform mode the query-type radios and the number row are hidden, leaving the
		// scan row.
		mRadioGroup.setVisibility(View.GONE);
		llEdtBh.setVisibility(View.GONE);
	}

	@Override
	protected void cloudPlatformListener(CloudPlatformType type) {
		// Clears earlier results first, because the query handler appends to msgList.
		msgList.clear();
		adapter.notifyDataSetChanged();
		imm.hideSoftInputFromWindow(etBh.getWindowToken(), 0);
		if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
			ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
			playRepeatSound();
			return;
		}
		// Looks up by chip serial; the type argument is not used.
		queryChipTrace(true, rfidInfo.getChipsn());
	}

	/**
	 * 查询钢瓶流转轨迹
	 *
	 * @param isChip 是否是芯片号
	 * @param bm     编号
	 */
	private void queryChipTrace(Boolean isChip, String bm) {
		Map<String, Object> options = new HashMap<>(8);
		options.put("corpCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
		// For example, isChip false with "ABC1" sends corpCode plus bottleCode ABC1.
		if (isChip) {
			options.put("chipCode", bm);
		} else {
			options.put("bottleCode", bm);
		}
		queryChiptrace(options);
	}

	@Override
	protected void pdaAndNfcListener() {
		// Resets the number field, the results and the query type to cylinder before handling the
		// new read.
		bhEdt.setText("");
		msgList.clear();
		adapter.notifyDataSetChanged();
		mRadioGroup.check(R.id.rb_cylinder);
		imm.hideSoftInputFromWindow(bhEdt.getWindowToken(), 0);
		if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
			ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
			return;
		}
		// A chip without an mfcode stops here with the no-files message.
		if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
			ToastUtils.showShortToast(R.string.no_files);
			playRepeatSound();
			return;
		}
		// The field shows the mfcode, but the request built in queryChiptrace() uses the chip
		// serial.
		bhEdt.setText(rfidInfo.getMfcode());
		queryChiptrace();
	}

	/**
	 * 查询钢瓶流转轨迹
	 */
	private void queryChiptrace() {
		if (!validLZData()) {
			playWarnSound();
			return;
		}
		Map<String, Object> options = new HashMap<>(8);
		options.put("corpCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
		options.put("chipCode", rfidInfo.getChipsn());
		queryChiptrace(options);
	}

	/**
	 * 校验流转数据
	 *
	 * @return true 验证合法  false  验证不合法
	 */
	private boolean validLZData() {
		// Expects rfidInfo to be non-null, which pdaAndNfcListener checks before calling; applies
		// the same ownership rule as the tare screen: matching user code, or a set transfer state
		// with a matching transfer target code, both compared ignoring case.
		String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
		if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
			ToastUtils.showShortToast(R.string.no_pick_up);
			return false;
		} else if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
			if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
				ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
				return false;
			} else if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
				ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	protected void queryChiptraceListener() {
		// Reached only when the response had records; attaching the adapter here makes the list
		// show the new msgList contents.
		lvMsg.setAdapter(adapter);
		playOkSound();
		// Moves the cursor to the end of the number field.
		bhEdt.setSelection(bhEdt.length());
		bhEdt.getSelectionStart();
	}

	/**
	 * 请求流转记录，结果按倒序加入列表
	 */
	public void queryChiptrace(Map<String, Object> options) {
		String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
		// The tenant code goes both as the separate org argument and, from each caller, as
		// corpCode inside options.
		OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().queryChiptrace(orgCode, options),
				"QueryChiptrace", jsonObject -> {
			Integer status = jsonObject.getInteger("status");
			// Any status other than 200 is passed to serverError with the server message.
			if (status.intValue() != 200) {
				serverError(new ServerException(jsonObject.getString("message")));
			} else {
				JSONArray data = jsonObject.getJSONArray("data");
				// An empty or missing data array ends the query with a message and the success
				// sound, leaving the list empty.
				if (ObjectUtil.isNullOrEmpty(data)) {
					ToastUtils.showShortToast("无流转记录");
					playOkSound();
					return;
				}
				// Starts the iterator past the last element and walks backwards, so server order
				// [A, B, C] becomes msgList [C, B, A].
				ListIterator<Object> iterator = data.listIterator(data.size());
				while (iterator.hasPrevious()) {
					ChipCsmInfo chipCsmInfo = new ChipCsmInfo();
					JSONObject jo = (JSONObject) iterator.previous();
					chipCsmInfo.setCsmAddress(jo.getString("csmAddress"));
					chipCsmInfo.setContact(jo.getString("contact"));
					chipCsmInfo.setCsmPhone(jo.getString("csmPhone"));
					// getIntValue gives 0 for a missing chipStatus, which the adapter shows as an
					// empty turnover text.
					chipCsmInfo.setChipStatus(jo.getIntValue("chipStatus"));
					chipCsmInfo.setRegDt(jo.getString("regDt"));
					msgList.add(chipCsmInfo);
				}
				queryChiptraceListener();
			}
		});
	}

	@OnClick({R.id.lz_btn, R.id.btn_gpcheck, R.id.btn_delete})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.lz_btn: // 查询
				// Upper-cases with the configured locale because the all-caps transformation
				// changes only the display.
				String bh = bhEdt.getText().toString().toUpperCase(getResources().getConfiguration().locale);
				if (StringUtil.isEmpty(bh)) {
					ToastUtils.showShortToast(R.string.enter_available_No);
					return;
				}
				msgList.clear();
				adapter.notifyDataSetChanged();
				imm.hideSoftInputFromWindow(bhEdt.getWindowToken(), 0);

				Map<String, Object> options = new HashMap<>(8);
				options.put("corpCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
				// If neither radio is checked, only corpCode is sent.
				if (type == R.id.rb_cylinder) {
					options.put("bottleCode", bh);
				} else if (type == R.id.rb_chip) {
					options.put("chipCode", bh);
				}

				queryChiptrace(options);
				break;
			case R.id.btn_gpcheck: // 按钢瓶编号查询
				String code = etBh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
				// The scanned code must pass isCeramicLabel before it is queried as a bottle code.
				if (RegExpValidator.isCeramicLabel(code)) {
					msgList.clear();
					adapter.notifyDataSetChanged();
					imm.hideSoftInputFromWindow(etBh.getWindowToken(), 0);
					queryChipTrace(false, code);
				} else {
					ToastUtils.showShortToast(R.string.enter_available_No);
					playRepeatSound();
				}

				break;
			case R.id.btn_delete:
				// Clearing the text also hides this button through the TextWatcher.
				etBh.setText("");
				break;
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		msgList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		type = checkedId;
	}

	/**
	 * Renders each ChipCsmInfo as date, contact, phone, address and a turnover status line.
	 */
	public class MyAdapter extends BaseAdapter {
		private ViewHolder viewHolder;

		@Override
		public int getCount() {
			return msgList.size();
		}

		@Override
		public ChipCsmInfo getItem(int position) {
			return msgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no view is recycled; recycled rows carry their ViewHolder
			// in the tag, so the findViewById lookups run once per row view.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(getContext(), R.layout.list_item, null);
                viewHolder.tvDate = convertView.findViewById(R.id.tv_date);
				viewHolder.tvContact = convertView.findViewById(R.id.tv_contact);
                viewHolder.tvPhone = convertView.findViewById(R.id.tv_phone);
                viewHolder.tvAddress = convertView.findViewById(R.id.tv_address);
                viewHolder.tvTurnover = convertView.findViewById(R.id.tv_turnover);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String staDt = msgList.get(position).getRegDt();
			// Turns a value of the form dateTtime.000Z into "date time"; only an exact .000Z
			// suffix is removed, and other fractions stay.
			staDt = staDt.replace('T', ' ').replace(".000Z", ""); //yyyy-MM-dd HH:mm:ss
			viewHolder.tvDate.setText(String.format("%s%s", getString(R.string.date), staDt));
			viewHolder.tvContact.setText(String.format("%s%s", getString(R.string.housemaster), msgList.get(position).getContact()));
			viewHolder.tvPhone.setText(String.format("%s%s", getString(R.string.phone_number), msgList.get(position).getCsmPhone()));
			viewHolder.tvAddress.setText(String.format("%s%s", getString(R.string.address), msgList.get(position).getCsmAddress()));
			int chipStatus = msgList.get(position).getChipStatus();
            switch (chipStatus) {
                case 1:
                    viewHolder.tvTurnover.setText(R.string.full_cylinder_in_household);
                    break;
                case 2:
                    viewHolder.tvTurnover.setText(R.string.empty_cylinder_out_household);
                    break;
                // Other statuses clear tvTurnover.
                default:
                    viewHolder.tvTurnover.setText("");
                    break;
            }
			return convertView;
		}

        /**
         * Caches the five row text views so getView can reuse them.
         */
        private class ViewHolder {
			TextView tvDate;
			TextView tvContact;
			TextView tvPhone;
			TextView tvAddress;
			TextView tvTurnover;
		}
	}
}
