/*
 * Lets the user pick an inspection organization, shown as one radio button per entry in the list
 * held by DLHEnvironment, and then moves to the next screen. Checking a button writes its text
 * into tvStation and records its position in index. The next button requires tvStation to be
 * non-empty, then uses index to pick the JYJGInfo that is saved as JSON under the "JYJGInfo"
 * preference key. For the tenant code "44011" a server query of the last check record decides
 * whether the date screen or SentToCheckActivity44011 follows; for other tenants the date screen
 * opens directly.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.entity.LastCheckRecord;
import com.syvorio.gastank.pda.models.JYJGInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionStationActivity extends PDABaseActivity {
    /**
     * Kept for the whole screen because index points into it when the next button is pressed; its
     * order is the order in which the buttons are added to rgStation.
     */
    private List<JYJGInfo> jyjgDataList;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.rg_station)
    RadioGroup rgStation;

    @BindView(R.id.title_content2)
    TextView mTvTitle;
    @BindView(R.id.tv_extra)
    TextView mTvExtra;
    /**
     * Position of the checked button among rgStation's children. It stays 0 until a button is
     * picked, but the next button checks tvStation first, so that unpicked 0 is not used.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_station);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.check_station);
        mTvExtra.setText(R.string.check_record);
        // The extra title text acts as a link to the check record list.
        mTvExtra.setOnClickListener(v -> OkhttpRequestHelper.recordList(this, null));
        initView();
    }

    private void initView() {
        jyjgDataList = DLHEnvironment.getJYJGInfo();
        // With a null or empty list no buttons are added, so tvStation can never be filled and the
        // next button only shows the select-organization toast.
        if (!ObjectUtil.isNullOrEmpty(jyjgDataList)) {
            for (JYJGInfo info : jyjgDataList) {
                RadioButton button = new RadioButton(this);
                //设置RadioButton布局参数，宽高为包裹内容
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
//            设置各方向的外边距
                layoutParams.setMargins(18, 12, 18, 12);
                button.setLayoutParams(layoutParams);
                button.setText(info.getOrgShortName());

                button.setTextSize(22);
                button.setTextColor(getResources().getColor(R.color.pure_black));
                // A transparent button drawable hides the radio indicator, so each button shows
                // only its text over the shape background.
                button.setButtonDrawable(android.R.color.transparent);

                button.setBackground(getResources().getDrawable(R.drawable.shape_radio_button));
                rgStation.addView(button);
            }
        }
        rgStation.setOnCheckedChangeListener((group1, checkedId) -> {
            // Copies the checked button's label, which is the organization's short name, into the
            // station text.
            tvStation.setText(((RadioButton) findViewById(group1.getCheckedRadioButtonId())).getText());
            // indexOfChild serves as a position in jyjgDataList, which holds only while
            // rgStation's children are exactly the buttons added above, in list order.
            index = group1.indexOfChild(group1.findViewById(checkedId));
        });
    }

    @OnClick(R.id.bt_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // An empty station text means no button has been checked yet.
                if (StringUtil.isEmpty(tvStation.getText().toString())) {
                    ToastUtils.showShortToast(R.string.select_organization);
                } else {
                    String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
                    // For this tenant the preference is written only after the server answers,
                    // inside queryLastCheckRecord's response handler.
                    if ("44011".equals(orgCode)) {
                        queryLastCheckRecord();
                    } else {
                        SPUtil.put(this, "JYJGInfo", JSON.toJSONString(jyjgDataList.get(index)));
                        RxActivityUtils.skipActivity(this, InspectionDateActivity.class);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current user's token, tenant code and office code with the chosen organization's
     * code, and shows a progress dialog until the response or error arrives.
     */
    private void queryLastCheckRecord() {
        JYJGInfo yjgInfo = jyjgDataList.get(index);
        OfficeInfo officeInfo = DLHEnvironment.getCurrentUser(InspectionStationActivity.this).getOffice();
        Map<String, Object> options = new HashMap<>(4);
        options.put("token", DLHEnvironment.getCurrentUser(InspectionStationActivity.this).getToken());
        options.put("tenantCode", mUserInfo.getTenantCode());
        options.put("checkCode", yjgInfo.getOrgCode());
        options.put("officecode", officeInfo.getOfficecode());

        // Cancels any earlier request stored under the same key, so repeated taps leave at most
        // one pending query; the new one is stored under that key at the end.
        RxApiManager.get().cancel("queryLastCheckRecord");
        // 展示 loading 圈
        showProgress(mContext.getString(R.string.loading));
        Disposable disposable = ApiRetrofit.getInstance().queryLastCheckRecord(options)
                // 请求在新的线程中执行
                .subscribeOn(Schedulers.io())
                // 请求完成后在主线程更显UI
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    cancelProgress();
                    if (checkNullError(result)) {
                        int errorcode = result.getIntValue("errorcode");
                        if (errorcode == 0) {
                            // Only an errorcode of 0 saves the chosen organization and leaves this
                            // screen.
                            String data = result.getString("data");
                            SPUtil.put(this, "JYJGInfo", JSON.toJSONString(jyjgDataList.get(index)));
                            LastCheckRecord mLastCheckRecord = JSON.parseObject(data, LastCheckRecord.class);
                            // A record with a non-empty checkout number means an earlier check
                            // exists; a null record or an empty number sends the user to pick a
                            // date instead.
                            if (mLastCheckRecord != null&&!TextUtils.isEmpty(mLastCheckRecord.getCheckoutNumber())) {
                                //上次检测有数据
                                String[] strArray = mLastCheckRecord.getCheckoutNumber().split("-");
                                // Only the last dash-separated segment is kept: "AB-03-17" stores
                                // "17", and a number with no dash is stored whole.
                                SPUtil.put(this, "InspectionDate", strArray[strArray.length - 1]);
                                RxActivityUtils.skipActivity(this, SentToCheckActivity44011.class);
                            } else {
                                //上次没有数据
                                RxActivityUtils.skipActivity(this, InspectionDateActivity.class);
                            }
                        }  else {
                            // Any non-zero errorcode shows the server's msg text and stays on this
                            // screen.
                            String message = result.getString("msg");
                            ToastUtils.showShortToast(message);
                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("queryLastCheckRecord", disposable);
    }
}
