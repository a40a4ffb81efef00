/*
 * Shows the latest list of inspection-submission records in a dialog over whatever activity is on
 * top. The static setGIList stores the list first and then either refreshes a dialog that is
 * already showing or adds a new one. A new dialog reads the stored list when its view is created.
 * So the static list is the only link between the caller and the fragment instance, and it must be
 * set before the fragment is added.
 */
package com.syvorio.gastank.pda.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.adapter.CommonAdapter;
import com.syvorio.gastank.pda.adapter.ViewHolder;
import com.syvorio.gastank.pda.models.CheckoutRecordsVo;
import com.syvorio.gastank.pda.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 近30天送检记录。OkhttpRequestHelper.recordList 不带回调时把结果交给 setGIList，
 * 在当前界面上弹出列表显示。
 */
public class MonthRecordFragment extends DialogFragment {
    private static final String TAG = "MonthRecordFragment";
    /**
     * Static, so a fragment created later in onCreateView shows the list stored by the last
     * setGIList call; a null list is stored as an empty one, so the adapter never gets null.
     */
    private static List<CheckoutRecordsVo> giList = new ArrayList<>();

    @BindView(R.id.lv_month)
    ListView lvMonth;
    private Unbinder unbinder;

    public static void setGIList(List<CheckoutRecordsVo> list) {
        giList = list == null ? new ArrayList<>() : list;
        Activity top = ActivityUtils.getTopActivity();
        // When the top activity is null or not a FragmentActivity, the list is still stored but no
        // dialog is shown or refreshed.
        if (!(top instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) top).getSupportFragmentManager();
        MonthRecordFragment shown = (MonthRecordFragment) fm.findFragmentByTag(TAG);
        // A refresh in place happens only when the tagged fragment's view is already bound;
        // otherwise a new fragment is added under the same tag.
        if (shown != null && shown.lvMonth != null) {
            shown.showList();
        } else {
            // commitAllowingStateLoss lets the add run even after the activity has saved its
            // state, at the risk that the add is lost if the activity is restored.
            fm.beginTransaction().add(new MonthRecordFragment(), TAG).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month, container, false);
        unbinder = ButterKnife.bind(this, view);
        showList();
        return view;
    }

    private void showList() {
        lvMonth.setAdapter(new CommonAdapter<CheckoutRecordsVo>(getContext(), giList, R.layout.record_item) {
            @Override
            public void convert(ViewHolder helper, int position, CheckoutRecordsVo item) {
                // A null jysj means the batch has not come back from testing, so the status reads
                // 未检回; any non-null value reads 已检回.
                helper.setText(R.id.tv_date, "送检日期：" + DateUtils.date2Str(item.getSjsj(), "yyyy-MM-dd"))
                        .setText(R.id.tv_check_tatus, item.getJysj() == null ? "未检回" : "已检回")
                        .setText(R.id.tv_station, "检测机构：" + item.getCheckName())
                        .setText(R.id.tv_num, "送检数量：" + count(item.getCheckNumber()))
                        .setText(R.id.tv_all, "批次：" + item.getCheckoutNumber())
                        .setText(R.id.tv_qualified, "合格：" + count(item.getQualifiedNumber()))
                        .setText(R.id.tv_unqualified, "不合格：" + count(item.getRejectNumber()));
            }
        });
    }

    /**
     * A missing count is shown as 0, so for example a null rejectNumber gives "不合格：0" instead of
     * "不合格：null".
     */
    private static int count(Integer n) {
        return n == null ? 0 : n;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
