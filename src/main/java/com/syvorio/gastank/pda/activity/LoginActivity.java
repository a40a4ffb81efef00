/*
 * Drives the login screen: on creation it restores the last saved user name from the "user_info"
 * preferences and shows the privacy consent dialog until consent is stored, then asks for runtime
 * permissions. The login button first checks the network, then calls login, which copies any debug
 * server addresses into ApiRetrofit, posts the credentials with device details and passes the
 * reply to loginCallback. A successful reply becomes a UserInfo with its office list, is stored as
 * the current user, and the screen closes toward model selection or the splash screen. The consent
 * flow, the debug address panel and the login result all share the "user_info" preferences.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.model.ModelActivity;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.interfacepack.IConfirmCallback;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.FileUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.Utils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.syvorio.gastank.pda.util.rxutil.RxNetUtils;
import com.syvorio.gastank.pda.view.SpanUtils;
import com.syvorio.gastank.pda.view.dialog.InterfaceAddressDialog;
import com.syvorio.monitor.MonitorHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AbstractBaseActivity {
	private static final String TAG = "LoginActivity";
	@BindView(R.id.version_name)
	TextView mVersionName;
	@BindView(R.id.version_time)
	TextView mVersionTime;
	@BindView(R.id.loginname)
	EditText etLoginName;
	@BindView(R.id.password)
	EditText etPassword;
	@BindView(R.id.privacyPolicyTv)
	TextView privacyPolicyTv;
	@BindView(R.id.fl_address)
	LinearLayout llAddress;
	@BindView(R.id.logo_img)
	ImageView logoImg;
	@BindView(R.id.isShowPasswordTb)
	ToggleButton isShowPasswordTb;
	/**
	 * Debug address inputs that stay null until debugViewOnResume builds the panel in debug mode,
	 * which is why applyDebugInfo checks each one for null.
	 */
	private EditText ipAddress,czAddress,bjSyncAddress;

	/**
	 * Trimmed credentials captured by login and read back by loginCallback to fill the UserInfo.
	 */
	private String username;
	private String password;
	private SharedPreferences user;
	/**
	 * Time of the last back press that showed the "press again" toast, in milliseconds.
	 */
	private long mExitTime;
	/**
	 * User name loaded from preferences at start; loginCallback rewrites the stored name only when
	 * the new one differs from it, ignoring case.
	 */
	private String preUser = null;
	private boolean isShowHintDialog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		initView();
		boolean isConsentPrivacyRights = false;

		// Kept in a field because the consent dialog, the debug panel and applyDebugInfo all read
		// or write these same preferences.
		user = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if (user != null) {
			String loginUser = user.getString("username", null);
			if (loginUser != null) {
				preUser = loginUser;
				etLoginName.setText(loginUser);
				etPassword.requestFocus();
			}
			// Defaults to false, so a fresh install always goes through the consent dialog before
			// any permission request.
			isConsentPrivacyRights = user.getBoolean("consent_privacy_rights_state", false);
		}
		SpanUtils.with(getContext(), privacyPolicyTv)
				.append("《隐私政策》")
				.setClickSpan(getContext().getResources().getColor(R.color.white), true, new View.OnClickListener() {
					@Override
					public void onClick(View widget) {
						PrivacyPolicyActivity.startActivity(LoginActivity.this, "privacy_policy_v1.0","隐私政策");
					}
				})
				.append(" | ")
				.append("《服务协议》")
				.setClickSpan(getContext().getResources().getColor(R.color.white), true, new View.OnClickListener() {
					@Override
					public void onClick(View widget) {
						PrivacyPolicyActivity.startActivity(LoginActivity.this, "service_agreement_v1.0","服务协议");
					}
				})
				.create();
		// Permissions are requested only after consent, either here or from the dialog's onConsent
		// callback.
		if (!isConsentPrivacyRights) {
			showPrivacyRights();
		} else {
			getPermission();
		}
		// An extra value of 1 means the session expired, and the user sees a tip asking them to
		// log in again.
		int mustLoginAgain = getIntent().getIntExtra("mustLoginAgain",0);
		if (mustLoginAgain == 1) {
			// This return also skips the device model log line below.
			if (isShowHintDialog) return;
			isShowHintDialog = true;
			DialogUtil.startTipsDialog(this, "友情提示", "登录过期，请重新登录", false, new IConfirmCallback() {
				@Override
				public void confirmBack() {
					isShowHintDialog = false;
				}
			});
		}
		Log.d(TAG, "设备型号：" + Build.MODEL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		debugViewOnResume();
	}

	public void showPrivacyRights() {
		PrivacyRightsDialog privacyRightsDialog = new PrivacyRightsDialog(this);
		privacyRightsDialog.setOnChooseClickListener(new PrivacyRightsDialog.OnChooseClickListener() {
			@Override
			public void onRefuse() {
				finish();
			}

			@Override
			public void onConsent() {
				// Stores consent so later launches skip the dialog and go straight to the
				// permission request.
				if (user != null) {
					user.edit().putBoolean("consent_privacy_rights_state", true).apply();
				}
				getPermission();
			}

			@Override
			public void onPrivacyPolicy() {
				PrivacyPolicyActivity.startActivity(LoginActivity.this, "privacy_policy_v1.0","隐私政策");
			}

			@Override
			public void onServiceAgreement() {
				PrivacyPolicyActivity.startActivity(LoginActivity.this, "service_agreement_v1.0","用户服务协议");
			}
		});
		privacyRightsDialog.show();
	}

	private void initView() {
		isShowPasswordTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Moves the cursor to the end of the text, because changing the transformation
				// method would otherwise reset it.
				etPassword.setSelection(etPassword.length());
				etPassword.getSelectionStart();
			}
		});

		String appVersionName = DLHUtils.getVersionName(this);
		mVersionName.setText(String.format("版本号:%s", appVersionName));
		mVersionTime.setText("2025-02-18 16:10:25");
		// Tapping the version label opens the debug page; the fast double click check drops
		// repeated taps.
		mVersionName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				DebugActivity.Companion.openDebugPage(mContext);
			}
		});
	}

	@SuppressLint("CheckResult")
	private void getPermission() {
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION)
				.subscribe(aBoolean -> {
					// A denial starts a new request only while every ungranted permission can still
					// be prompted for, so the prompt stops once the system refuses without asking.
					if (!aBoolean) {
						rxPermissions.shouldShowRequestPermissionRationale(this,
								Manifest.permission.READ_PHONE_STATE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.ACCESS_FINE_LOCATION,
								Manifest.permission.ACCESS_COARSE_LOCATION)
								.subscribe(canAskAgain -> {
									if (canAskAgain) {
										// Recursive call: each refusal that can still be prompted
										// for shows the system dialog again.
										getPermission();
									}
								});
					}
				});
	}

	@SuppressLint("CheckResult")
	public void login() {
		// Must run before ApiRetrofit.getInstance below so that any debug addresses are in place
		// for this request.
		applyDebugInfo();
		username = etLoginName.getText().toString().trim();
		password = etPassword.getText().toString().trim();
		if (StringUtil.isEmpty(username)) {
			ToastUtils.showShortToast(R.string.enter_username);
			return;
		}
		if (StringUtil.isEmpty(password)) {
			ToastUtils.showShortToast(R.string.enter_password);
			return;
		}
		// Sends the request type, credentials, a remark built from the device model, the app
		// version and a device id.
		Map<String, Object> options = new HashMap<>(8);
		options.put("devType", "4");
		options.put("loginName", username);
		options.put("password", password);
		options.put("remark", "apda," + Build.MODEL);
		options.put("ver", DLHUtils.getVersionName(this));
		options.put("devicesn", DLHUtils.getUUID());
		showProgress(this, getString(R.string.login));
		// Cancels any login still running under the "Login" key; the new request is stored under
		// the same key at the end, so only one is tracked at a time.
		RxApiManager.get().cancel("Login");
		Disposable disposable = ApiRetrofit.getInstance()
						.login(options)
						.flatMap(jsonObject -> {
							// clear temp and engine disk cache before handling the login result
							File tempDir = new File(StorageUtils.getTempDir(getContext()));
							if (tempDir.exists()) FileUtil.deleteDirWithFile(tempDir);
							File cabDir = new File(StorageUtils.getEngineDiskCacheDir(getContext()));
							if (cabDir.exists()) FileUtil.deleteDirWithFile(cabDir);
							return Observable.just(jsonObject);
						})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(jsonObject -> {
					cancelProgress();
					// loginCallback runs only when checkNullError returns true; failures of the
					// request itself go to serverError.
					if (checkNullError(jsonObject)) {
						loginCallback(jsonObject);
					}
				}, this::serverError);
		RxApiManager.get().add("Login", disposable);
	}

	private void loginCallback(JSONObject json) {
		// Code 0 is success, code 3 shows the server message or a wrong credentials message, and
		// any other code shows a generic login failure.
		int errorcode = json.getIntValue("errorcode");
		switch (errorcode) {
			case 0:
				String officecode = json.getJSONObject("office").getString("officecode");
				// The office code is saved before the userCode check, so it stays stored even when
				// that check rejects the reply.
				SPUtil.put(this, "OfficeCode", officecode);
				UserInfo userInfo = new UserInfo();
				String userCode = json.getString("userCode");
				if (StringUtil.isEmpty(userCode)) {
					serverError(new ServerException(getString(R.string.no_userCode)));
					return;
				}
				userInfo.setLoginName(username);
				userInfo.setLoginPassword(password);
				userInfo.setAuthorizationCode(userCode);
				userInfo.setUserid(json.getString("userid"));
				userInfo.setTenantCode(json.getString("orgCode"));
				// Keeps only the part before the first "@": for example "abc@xyz" gives "abc", and
				// a name without "@" is used whole.
				String userAccount = username.contains("@") ? username.split("@")[0] : username;
				userInfo.setUserAccount(userAccount);
				userInfo.setOrgName(json.getString("orgName"));
				userInfo.setToken(json.getString("token"));
				userInfo.setPermissionsList(json.getJSONArray("permissions"));
				userInfo.setIsOpenCheckZheJiang(json.getString("isOpenCheck_zhejiang"));
				userInfo.setUserOrgCode(json.getString("userOrgCode"));
				userInfo.setOffice(setOfficeInfo(json.getJSONObject("office")));
				// This tenant code alone turns on the isUploadPic preference; other tenants leave
				// the stored value as it was.
				if ("44011".equals(userInfo.getTenantCode())) {
					SPUtil.put(this,"isUploadPic",true);
				}
				List<OfficeInfo> officeList = new ArrayList<>();
				JSONArray data = json.getJSONArray("dataScope");
				// With an empty dataScope the user's own office becomes the only entry, so the
				// office list is never left empty.
				if (data.size() == 0) {
					OfficeInfo info = setOfficeInfo(json.getJSONObject("office"));
					officeList.add(info);
				} else {
					for (int i = 0; i < data.size(); i++) {
						JSONObject jo = data.getJSONObject(i);
						OfficeInfo info = setOfficeInfo(jo);
						officeList.add(info);
					}
				}
				userInfo.setOfficeList(officeList);
				DLHEnvironment.setCurrentUser(userInfo, getBaseContext());
				// This local name shadows the field and is the untrimmed input text, so it is the
				// exact text that gets stored and set as the crash report user id.
				String username = etLoginName.getText().toString();
				if (!username.equalsIgnoreCase(preUser)) {
					SharedPreferences user = getSharedPreferences("user_info", Context.MODE_PRIVATE);
					if (user != null) {
						// Saving a different user also clears the stored "yz" value.
						user.edit().putString("username", username).putString("yz", null).apply();
					}
				}
				CrashReport.setUserId(username);
				String modelName = SPUtil.getString(mContext, "modelName", "");
				// Model settings are read from preferences here; an empty model name means none
				// has been chosen yet.
				App.setFileModel(SPUtil.getInt(mContext, "model"));
				App.setModelName(modelName);
				finish();
				// With no model chosen the user is sent to ModelActivity to pick one; otherwise
				// SplashActivity opens directly.
				if (TextUtils.isEmpty(modelName)) {
					RxActivityUtils.skipActivityAndFinish(this, ModelActivity.class);
				} else {
					RxActivityUtils.skipActivity(this, SplashActivity.class);
				}
				break;
			case 3:
				String msg = json.getString("msg");
				if (TextUtils.isEmpty(msg)) {
					msg = "账号或密码错误";
				}
				serverError(new ServerException(msg));
				break;
			default:
				serverError(new ServerException(getString(R.string.login_failed)));
				break;
		}
	}

	/**
	 * Maps one office JSON object to OfficeInfo; it is used both for the "office" object and for
	 * each dataScope entry, and getIntValue gives 0 for a missing officetype.
	 */
	private OfficeInfo setOfficeInfo(JSONObject jo) {
		OfficeInfo info = new OfficeInfo();
		info.setOfficecode(jo.getString("officecode"));
		info.setOfficename(jo.getString("officename"));
		info.setOfficetype(jo.getIntValue("officetype"));
		info.setAreacode(jo.getString("areacode"));
		info.setAreaname(jo.getString("areaname"));
		return info;
	}

	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms exit the app: a press at t=0 shows the toast and records the
		// time, a press at t=1500 exits, and one at t=2500 only shows the toast again.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			ToastUtils.showShortToast(R.string.press_again);
			mExitTime = System.currentTimeMillis();
		} else {
			RxActivityUtils.appExit();
		}
	}

	@OnClick({R.id.btn_login, R.id.btn_set})
	public void onViewClicked(View view) {
		// The network check covers both buttons, so neither login nor the settings screen opens
		// while offline.
		if (!RxNetUtils.isConnected(this)) {
			ToastUtils.showShortToast(R.string.check_connection);
			return;
		}
		switch (view.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.btn_set:
				RxActivityUtils.skipActivity(this, SetActivity.class);
				break;
			default:
				break;
		}
	}

	private void debugViewOnResume(){
		// The monitor interceptor follows the same debug switch that shows or hides the address
		// panel.
		MonitorHelper.enableMonitorInterceptor = AppConfig.IS_START_DEBUG;
		if(AppConfig.IS_START_DEBUG){
			logoImg.setVisibility(View.GONE);
			llAddress.setVisibility(View.VISIBLE);

			// The panel is rebuilt on every resume; clearing it first stops repeated resumes from
			// stacking copies.
			llAddress.removeAllViews();
			View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ip_address, null);
			llAddress.addView(view);
			ImageView ipAddressBt = view.findViewById(R.id.ip_address_bt);
			ImageView czAddressBt = view.findViewById(R.id.cz_address_bt);
			ImageView bjSyncAddressBt = view.findViewById(R.id.bj_sync_address_bt);

			ipAddress = view.findViewById(R.id.ip_address);
			// Each input is refilled with the address applyDebugInfo last saved, or left empty if
			// none was saved.
			ipAddress.setText(user.getString("debug_ipAddress",""));
			czAddress = view.findViewById(R.id.cz_address);
			czAddress.setText(user.getString("debug_czAddress",""));
			bjSyncAddress = view.findViewById(R.id.bj_sync_address);
			bjSyncAddress.setText(user.getString("debug_bjSyncAddress",""));

			String[] ipAddressArray = getResources().getStringArray(R.array.ip_address_array);
			String[] czAddressArray = getResources().getStringArray(R.array.cz_address_array);
			String[] bjSyncAddressArray = getResources().getStringArray(R.array.bj_sync_address_array);

			ipAddressBt.setOnClickListener(v -> {
				// Each picker lists its own preset addresses and writes the chosen one into its
				// input with the cursor at the end.
				InterfaceAddressDialog.with(mContext).setAddressList(Arrays.asList(ipAddressArray.clone()))
						.setOnSelectClickListener(address -> {
							ipAddress.setText(address);
							ipAddress.setSelection(ipAddress.length());
						}).show(ipAddress);
			});
			czAddressBt.setOnClickListener(v -> {
				InterfaceAddressDialog.with(mContext).setAddressList(Arrays.asList(czAddressArray.clone()))
						.setOnSelectClickListener(address -> {
							czAddress.setText(address);
							czAddress.setSelection(czAddress.length());
						}).show(czAddress);
			});
			bjSyncAddressBt.setOnClickListener(v -> {
				InterfaceAddressDialog.with(mContext).setAddressList(Arrays.asList(bjSyncAddressArray.clone()))
						.setOnSelectClickListener(address -> {
							bjSyncAddress.setText(address);
							bjSyncAddress.setSelection(bjSyncAddress.length());
						}).show(bjSyncAddress);
			});

		}else {
			logoImg.setVisibility(View.VISIBLE);
			llAddress.setVisibility(View.GONE);
			llAddress.removeAllViews();
		}
	}
	private void applyDebugInfo(){
		// Outside debug mode nothing changes, and the addresses ApiRetrofit already holds are
		// used.
		if(AppConfig.IS_START_DEBUG){
			// The stored instance is cleared every time, even when no field overrides an address.
			ApiRetrofit.setInstance(null);
			// Only non-empty trimmed entries override an address, and each one used is saved so
			// the panel shows it on the next resume.
			if(ipAddress!=null&&!TextUtils.isEmpty(ipAddress.getText().toString().trim())){
				ApiRetrofit.BASE_URL = ipAddress.getText().toString().trim();
				user.edit().putString("debug_ipAddress",ApiRetrofit.BASE_URL).apply();
			}
			if(czAddress!=null&&!TextUtils.isEmpty(czAddress.getText().toString().trim())){
				ApiRetrofit.BaseCoolUrl = czAddress.getText().toString().trim();
				user.edit().putString("debug_czAddress",ApiRetrofit.BaseCoolUrl).apply();
			}
			if(bjSyncAddress!=null&&!TextUtils.isEmpty(bjSyncAddress.getText().toString().trim())){
				ApiRetrofit.BjSyacUrl = bjSyncAddress.getText().toString().trim();
				user.edit().putString("debug_bjSyncAddress",ApiRetrofit.BjSyacUrl).apply();
			}
		}
	}
}
