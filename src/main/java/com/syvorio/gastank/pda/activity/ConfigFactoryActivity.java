/*
 * Lets the user add a cylinder manufacturer to the dictionary. onCreate lists the manufacturer
 * names held by DLHEnvironment. A click on the check button validates the typed name and queries
 * the dictionary service, and getCallback offers the matches in a single-choice dialog. A pick is
 * added only if its name is not already in factoryList, which onCreate, getCallback and the add
 * callback all share. Dictionary type "1" is used for both the query and the add.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.models.BottleDictInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钢瓶厂家指定
 */
public class ConfigFactoryActivity extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.et_factory)
    EditText edtFactory;
    @BindView(R.id.lv_factory)
    ListView lvFactory;
    /**
     * Backs lvFactory and is also the set checked for duplicates before an add.
     */
    List<String> factoryList;//本地厂家信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_factory);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.config_factory);
        // When getSCCJData returns null the list stays empty and no adapter is set, so the
        // ListView is blank until the first add installs one.
        List<SCCJInfo> factorys = DLHEnvironment.getSCCJData();
        factoryList = new ArrayList<>();
        if (factorys != null) {
            for (SCCJInfo info : factorys) {
                factoryList.add(info.getName());
            }
            lvFactory.setAdapter(new ArrayAdapter<String>(this
                    , R.layout.factory_name, factoryList));
        }
    }

    @OnClick({R.id.btn_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                String name = edtFactory.getText().toString();
                // Input that fails the check never reaches the network; the user gets a toast and
                // the repeat sound instead.
                if (RegExpValidator.isChinese(name)) {
                    queryFactory(name);
                } else {
                    ToastUtils.showShortToast("请输入正确的企业名称");
                    playRepeatSound();
                }
                break;
            default:
                break;
        }
    }

    private void queryFactory(String name) {
        // Requests page 1 with at most 20 rows sorted by code, so only the first 20 matches can be
        // chosen.
        Map<String, String> options = new HashMap<>(8);
        options.put("dicttype", "1");
        options.put("name", name);
        options.put("page", "1");
        options.put("rows", "20");
        options.put("sort", "code");
        showProgress(this, getString(R.string.loading));
        OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().queryDict(options), "FACTORY",
                object -> getCallback(object));
    }

    private void getCallback(JSONObject object) {
        // getIntValue yields 0 when "total" is absent, so such a reply is treated as no match.
        int total = object.getIntValue("total");
        if (total == 0) {
            ToastUtils.showShortToast("没有查到对应钢瓶厂家");
        } else {
            JSONArray jsonArray = object.getJSONArray("rows");
            List<BottleDictInfo> infos = JSON.parseArray(jsonArray.toJSONString(), BottleDictInfo.class);
            // Names are copied in the same order as infos, so the dialog's index picks the
            // matching entry; choosing the third name gives which = 2 and infos.get(2).
            String[] factory = new String[infos.size()];
            for (int i = 0; i < infos.size(); i++) {
                factory[i] = infos.get(i).getName();
            }
            DialogUtil.startRadioDialog(this, "添加厂家字典", factory, which -> {
                // Duplicates are found by exact name equality, not by id.
                if (factoryList.contains(infos.get(which).getName())) {
                    DialogUtil.startTipsDialog(this, getString(R.string.abnormal_remind), "已包含该厂家，请重选");
                    playRepeatSound();
                } else {
                    // factoryList and the view change only inside the callback handed to
                    // addDictionary.
                    addDictionary("1", infos.get(which).getId().toString(), () -> {
                        factoryList.add(infos.get(which).getName());
                        // Setting a new adapter also covers the case where onCreate set none.
                        lvFactory.setAdapter(new ArrayAdapter<String>(this
                                , R.layout.factory_name, factoryList));
                    });
                }
            });

        }
    }


}
