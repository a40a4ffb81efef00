/*
 * Lets the user pick a filing mode from a grid and saves the choice before moving on to the splash
 * screen. The grid is filled from ModelUtils. Tapping an entry with a positive mode type records
 * its type and name and shows the name in tvStation. The confirm button treats a non-empty
 * tvStation as proof that a choice was made. It then stores the mode in App and in shared
 * preferences under "model" and "modelName".
 */
package com.syvorio.gastank.pda.activity.model;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.SplashActivity;
import com.syvorio.gastank.pda.adapter.CommonAdapter;
import com.syvorio.gastank.pda.adapter.ViewHolder;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.factory.model.ModelUtils;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 首页模式选择
 */
public class ModelActivity extends AbstractBaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.title_content)
    TextView tvTitle;

    private CommonAdapter<MenuItme> menuAdapter;
    private List<MenuItme> menuList = new ArrayList<>();
    private int model;
    private String modelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model);
        // Must follow setContentView, since binding looks up views in the layout that was just
        // set.
        ButterKnife.bind(this);
        tvTitle.setText("模式选择");
        initView();
    }

    private void initView() {
        // The adapter and the click handler share menuList, so a grid position indexes directly
        // into this list.
        menuList.addAll(ModelUtils.getMenuItmeList(this));
        menuAdapter = new CommonAdapter<MenuItme>(mContext, menuList, R.layout.item_menu) {

            @Override
            public void convert(ViewHolder helper, int position, MenuItme item) {
                helper.setText(R.id.itemTv, item.getModelName());
            }
        };
        gridView.setAdapter(menuAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItme item = menuList.get(position);
                // Entries whose mode type is zero or negative are ignored: the previous choice
                // stays, and no toast is shown.
                if (item.getModelType() > 0) {
                    model = item.getModelType();
                    modelName = item.getModelName();
                    tvStation.setText(modelName);
                    ToastUtils.showShortToast(item.getModelName());
                }
            }
        });
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // tvStation is filled only by a valid tap, so an empty text means no mode has been chosen
        // yet.
        if (StringUtils.isEmpty(tvStation.getText().toString())) {
            ToastUtils.showShortToast("请选择建档模式");
        } else {
            App.setFileModel(model);
            App.setModelName(modelName);
            // Saved to preferences as well as to App, so the choice is kept beyond App's in-memory
            // state.
            SPUtil.put(mContext, "model", model);
            SPUtil.put(mContext, "modelName", modelName);
            RxActivityUtils.skipActivity(this, SplashActivity.class);
        }
    }
}
