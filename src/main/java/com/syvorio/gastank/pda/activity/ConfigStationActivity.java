/*
 * Lets the user add a testing station to the dictionary. onCreate lists the station names held by
 * DLHEnvironment. A click on the check button validates the typed name and queries the dictionary
 * service with type "4", and getCallback offers the matches in a single-choice dialog. A pick is
 * sent to addDictionary with the same type only if its name is not already in stationList. That
 * list is shared by onCreate, getCallback and the add callback, and the ListView is rebuilt from
 * it.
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
import com.syvorio.gastank.pda.models.JCZInfo;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检测站指定
 */
public class ConfigStationActivity extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.et_station)
    EditText edtStation;
    @BindView(R.id.lv_station)
    ListView lvStation;
    /**
     * Both the displayed list and the duplicate check read this list.
     */
    List<String> stationList;//本地检测站信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_station);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.config_station);
        // A null result leaves stationList empty and sets no adapter.
        List<JCZInfo> stations = DLHEnvironment.getJCZData();
        stationList = new ArrayList<>();
        if (stations != null) {
            for (JCZInfo info : stations) {
                stationList.add(info.getName());
            }
            lvStation.setAdapter(new ArrayAdapter<String>(this
                    , R.layout.factory_name, stationList));
        }
    }


    @OnClick({R.id.btn_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                String name = edtStation.getText().toString();
                // Failing input gets a toast and the repeat sound, and no request is made.
                if (RegExpValidator.isChinese(name)) {
                    queryStation(name);
                } else {
                    ToastUtils.showShortToast("请输入正确的检测站名称");
                    playRepeatSound();
                }
                break;
            default:
                break;
        }
    }

    private void queryStation(String name) {
        // Only the first 20 matches, sorted by code, are returned for choosing.
        Map<String, String> options = new HashMap<>(8);
        options.put("dicttype", "4");
        options.put("name", name);
        options.put("page", "1");
        options.put("rows", "20");
        options.put("sort", "code");
        showProgress(this, getString(R.string.loading));
        OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().queryDict(options), "FACTORY",
                object -> getCallback(object));
    }

    private void getCallback(JSONObject object) {
        // A reply with no "total" counts as 0 and shows the not-found toast.
        int total = object.getIntValue("total");
        if (total == 0) {
            ToastUtils.showShortToast("没有查到对应检测站点");
        } else {
            JSONArray jsonArray = object.getJSONArray("rows");
            List<BottleDictInfo> infos = JSON.parseArray(jsonArray.toJSONString(), BottleDictInfo.class);
            // Names keep the order of infos, so the dialog's which index selects the matching
            // entry; which = 0 means infos.get(0).
            String[] station = new String[infos.size()];
            for (int i = 0; i < infos.size(); i++) {
                station[i] = infos.get(i).getName();
            }
            DialogUtil.startRadioDialog(this, "添加检测站字典", station, which -> {
                // Compared by exact name, so an entry already listed is rejected even if its id
                // differs.
                if (stationList.contains(infos.get(which).getName())) {
                    DialogUtil.startTipsDialog(this, getString(R.string.abnormal_remind), "已包含该检测站，请重选");
                    playRepeatSound();
                } else {
                    // stationList and the view are changed only in the callback passed to
                    // addDictionary, using the stored id as a string.
                    addDictionary("4", infos.get(which).getId().toString(), () -> {
                        stationList.add(infos.get(which).getName());
                        // A fresh adapter also works when onCreate set none.
                        lvStation.setAdapter(new ArrayAdapter<String>(this
                                , R.layout.factory_name, stationList));
                    });
                }
            });

        }
    }


}
