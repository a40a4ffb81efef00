/*
 * Dictionary configuration screen. Two buttons open the factory and station configuration screens,
 * and the sync button opens SplashActivity. The medium and specification buttons show a
 * multi-choice dialog over fixed lists. The chosen codes are joined with commas and sent with
 * addDictionary under a type key ("3" for medium, "2" for specification), and a tip dialog with
 * the success tone follows.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

/**
 * 字典配置
 */

public class ConfigDictionaryActivity extends PDABaseActivity {
    @BindView(R.id.title_content)
    TextView tvTitle;

    /**
     * Each entry has the form code——label; only the code before "——" is sent.
     */
    private String[] specificationArray = {"19——YSP12", "234——YSP23.5", "115——YSP35.5", "128——YSP118", "129——YSP118-Ⅱ"};

    private String[] mediumArray = {"78——液化石油气", "122——二甲醚", "123——丙烷"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_dictionary);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.config_dictionary);
    }

    @OnClick({R.id.btn_gpgg, R.id.btn_jczd, R.id.btn_synchronous, R.id.btn_czjz, R.id.btn_sccj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sccj:
                RxActivityUtils.skipActivity(ConfigDictionaryActivity.this, ConfigFactoryActivity.class);
                break;
            case R.id.btn_jczd:  //检测站点
                RxActivityUtils.skipActivity(ConfigDictionaryActivity.this, ConfigStationActivity.class);
                break;
            case R.id.btn_czjz: //充装介质
                DialogUtil.startCheckDialog(this, "请选择充装介质", mediumArray, list -> {
                    StringBuilder code = new StringBuilder();
                    for (String str : list) {
                        // Collects the code of every selected entry with a trailing comma, e.g.
                        // choosing "78——液化石油气" and "123——丙烷" builds "78,123,".
                        code.append(str.split("——")[0] + ",");
                    }
                    // Dropping the last character removes the trailing comma, so "78,123," is sent
                    // as "78,123" under type "3"; the callback runs once the addition succeeds.
                    addDictionary("3", code.toString().substring(0, code.length() - 1), () -> {
                        DialogUtil.startTipsDialog(ConfigDictionaryActivity.this, getString(R.string.details), "钢瓶字典数据添加成功");
                        playOkSound(); //播放成功音
                    });
                });
                break;
            case R.id.btn_gpgg: //钢瓶规格
                DialogUtil.startCheckDialog(this, "请选择钢瓶规格", specificationArray, list -> {
                    StringBuilder code = new StringBuilder();
                    for (String str : list) {
                        code.append(str.split("——")[0] + ",");
                    }
                    // Same code extraction as the medium list; for example "19" and "115" are sent
                    // as "19,115" under type "2".
                    addDictionary("2", code.toString().substring(0, code.length() - 1), () -> {
                        DialogUtil.startTipsDialog(ConfigDictionaryActivity.this, getString(R.string.details), "钢瓶字典数据添加成功");
                        playOkSound(); //播放成功音
                    });
                });
                break;
            case R.id.btn_synchronous: //数据同步
                // Data sync is done by opening SplashActivity.
                RxActivityUtils.skipActivity(ConfigDictionaryActivity.this, SplashActivity.class);
                break;
            default:
                break;
        }
    }
}
