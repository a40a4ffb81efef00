/*
 * Shows the before-filling checklist and collects scanned codes, then passes them to the hosting
 * FillingInspectionActivity. setGIList must set the static fciList before the view is created,
 * because onViewCreated builds the rows and adapter only when that list is non-empty. Both list
 * clicks and adapter callbacks change row states through changeNum, which keeps checkNum and the
 * "checked / total" label in step. Codes build up in xpbms and tvBm; submit passes them with the
 * encoded row states and the chosen inspector to checkSubmit, along with cleanData as the reset
 * callback. mContext is cast to FillingInspectionActivity wherever the activity is called.
 */
package com.syvorio.gastank.pda.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.FillingInspectionActivity;
import com.syvorio.gastank.pda.adapter.CheckBoxAdapter;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.interfacepack.CheckBoxCallback;
import com.syvorio.gastank.pda.models.CheckUserEntity;
import com.syvorio.gastank.pda.models.FillingCheckItemInfo;
import com.syvorio.gastank.pda.models.RefillCheckUserEntity;
import com.syvorio.gastank.pda.models.ShowItemInfo;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class XingHuaBeforeFragment extends Fragment {
    @BindView(R.id.tv_bm)
    TextView tvBm;
    @BindView(R.id.lv_czq)
    ListView lvCzq;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_check_user)
    TextView tvCheckUser;
    @BindView(R.id.btn_check_user)
    JDropList btCheckUser;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.btn_all_check)
    Button btnAllCheck;
    private Unbinder unbinder;
    private CheckBoxAdapter checkBoxAdapter;
    private List<ShowItemInfo> listItems;
    /**
     * Static, so the list set by setGIList is shared by all instances of this class.
     */
    private static List<FillingCheckItemInfo> fciList;
    /**
     * Detail rows of the second and later groups, kept so cleanData can return them to unchecked.
     */
    private List<ShowItemInfo> errorItems;
    /**
     * totalNum is the number of detail rows and checkNum how many of them are checked.
     */
    private int totalNum = 0;
    private int checkNum = 0;
    /**
     * Comma-terminated codes, e.g. "A1,B2,"; submit warns instead of sending while it is empty.
     */
    private String xpbms = "";
    protected Context mContext;

    public XingHuaBeforeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    public static void setGIList(List<FillingCheckItemInfo> list) {
        fciList = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_before_filling, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The select-all button is hidden, so its click branch is not reached from this layout as
        // set up here.
        btnAllCheck.setVisibility(View.GONE);
        if (!ObjectUtil.isNullOrEmpty(fciList)) {
            setCheckItems();
            tvNum.setText(String.format("%s / %s", String.valueOf(checkNum), String.valueOf(totalNum)));
            initView();
        }
        ((FillingInspectionActivity) mContext).getCheckUser();
    }

    private void initView() {
        llScan.setVisibility(View.GONE);
        // Row checkbox changes report through add/subtract, so they update the counter like item
        // clicks.
        checkBoxAdapter = new CheckBoxAdapter(mContext, listItems, new CheckBoxCallback() {
            @Override
            public void add() {
                changeNum(1);
            }

            @Override
            public void subtract() {
                changeNum(-1);
            }
        });
        lvCzq.setAdapter(checkBoxAdapter);
        lvCzq.setOnItemClickListener((parent, view, position, id) -> {
            // Clicks on title rows do nothing; a detail row toggles and moves checkNum by one in
            // the matching direction.
            if (!listItems.get(position).isTitle()) {
                if (listItems.get(position).isCheckHelper()) {
                    listItems.get(position).setCheckHelper(false);
                    changeNum(-1);
                } else {
                    listItems.get(position).setCheckHelper(true);
                    changeNum(1);
                }

                checkBoxAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Values other than 1 and -1 leave the count and label unchanged; no bounds are enforced.
     */
    public void changeNum(int state) {
        switch (state) {
            case 1:
                checkNum++;
                tvNum.setText(String.format("%s / %s", String.valueOf(checkNum), String.valueOf(totalNum)));
                break;
            case -1:
                checkNum--;
                tvNum.setText(String.format("%s / %s", String.valueOf(checkNum), String.valueOf(totalNum)));
                break;
            default:
                break;
        }
    }

    /**
     * For each group, adds a title row named num2Word(i + 1) plus the group name, then its
     * details. The first group's details start checked and counted; the rest start unchecked and
     * go into errorItems. Example: groups of 2 and 4 details give 8 rows, totalNum 6 and checkNum
     * 2.
     */
    private void setCheckItems() {
        listItems = new ArrayList<>();
        errorItems = new ArrayList<>();
        totalNum = 0;
        checkNum = 0;
        for (int i = 0; i < fciList.size(); i++) {
            FillingCheckItemInfo item = fciList.get(i);
            ShowItemInfo showItemInfo = new ShowItemInfo();
            showItemInfo.setTitle(true);
            showItemInfo.setItem(((FillingInspectionActivity) mContext).num2Word(i + 1) + item.getItemName());
            listItems.add(showItemInfo);
            // A group whose detail list is null or empty adds only its title.
            if (!ObjectUtil.isNullOrEmpty(item.getDetailList())) {
                totalNum += item.getDetailList().size();
                for (int j = 0; j < item.getDetailList().size(); j++) {
                    ShowItemInfo showItemInfo1 = new ShowItemInfo();
                    showItemInfo1.setTitle(false);
                    showItemInfo1.setItem(item.getDetailList().get(j).getItemDetailName());
                    showItemInfo1.setItemId(item.getDetailList().get(j).getItemId());
                    showItemInfo1.setItemDetailId(item.getDetailList().get(j).getItemDetailId());
                    if (i == 0) {
                        showItemInfo1.setCheckHelper(true);
                        changeNum(1);
                    } else {
                        showItemInfo1.setCheckHelper(false);
                        errorItems.add(showItemInfo1);
                    }
                    listItems.add(showItemInfo1);
                }
            }
        }
    }

    /**
     * A code is a repeat when it equals a whole entry of the comma-joined xpbms string.
     */
    public boolean isRepeatAdd(String xpbm) {
        // Prefixing a comma makes the first entry matchable: ",A1," is found in ",A1,B2,", but a
        // fragment such as ",1," is not.
        if (("," + xpbms).contains("," + xpbm + ",")) {
            return true;
        }
        return false;
    }

    /**
     * Refuses duplicates and stops at 50 displayed lines in tvBm; otherwise the code goes into
     * xpbms and a numbered line is added to tvBm.
     */
    public void addXpbm(String code) {
        // 判断芯片编码是否已添加
        if (("," + xpbms).contains("," + code + ",")) {
            ((FillingInspectionActivity) mContext).playRepeatSound();
            Toast.makeText(mContext, getString(R.string.duplicate_check),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断扫描气瓶大于50停止添加
        if (tvBm.getLineCount() >= 50) {
            ((FillingInspectionActivity) mContext).playRepeatSound();
            Toast.makeText(mContext, getString(R.string.commit_limit),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Keeps the comma-terminated form that the duplicate test depends on.
        xpbms = xpbms + code + ",";
        // Numbers the line with tvTotal plus one: with tvTotal "0" and code "X9" the line is
        // "1----" + tag + "：X9". When tvBm was empty, the joined text begins with a newline before
        // deleteCRLFOnce is applied.
        String ss = String.format("%s\n%s----%s：%s", tvBm.getText().toString(), String.valueOf(ConvertUtil.toInt(tvTotal.getText().toString()) + 1), getString(R.string.tag_code), code);
        tvBm.setText(StringUtil.deleteCRLFOnce(ss));
        // tvTotal is unchanged until here, so it moves to the same number written into tvBm.
        tvTotal.setText(String.valueOf(ConvertUtil.toInt(tvTotal.getText().toString()) + 1));
    }

    /**
     * Requires a scanned code and a built list, then writes each detail row as
     * "itemId-itemDetailId_1," when checked or "_0," when not, e.g. "3-7_1,3-8_0,".
     */
    private void submit() {
        StringBuilder choice = new StringBuilder();
        if (StringUtil.isEmpty(xpbms) || ObjectUtil.isNullOrEmpty(listItems)) {
            ((FillingInspectionActivity) mContext).submitWarn();
            return;
        }

        for (ShowItemInfo showItem : listItems) {
            int itemId = showItem.getItemId();
            int itemDetailId = showItem.getItemDetailId();
            if (!showItem.isTitle()) {
                if (showItem.isCheckHelper()) {
                    choice.append(String.format("%s-%s_1,", itemId, itemDetailId));
                } else {
                    choice.append(String.format("%s-%s_0,", itemId, itemDetailId));
                }
            }
        }

        String s = choice.toString();
        // Because ids are integers, "_1" appears only as a checked suffix; if no row is checked,
        // the activity's warning is shown instead.
        if (!StringUtil.isEmpty(s) && s.indexOf("_1") != -1) {
            String checkUser = tvCheckUser.getText().toString().trim();
            if (TextUtils.isEmpty(checkUser)) {
                ToastUtils.showShortToast("请选择检查人！");
                return;
            }

            ((FillingInspectionActivity) mContext).checkSubmit("1", xpbms, s, Constants.CHECK_QUALIFIED, checkUser, this::cleanData);
        } else {
            ((FillingInspectionActivity) mContext).submitWarn();
        }
    }

    /**
     * Reads only getBefore: the first user is shown in tvCheckUser and the whole list is given to
     * the drop list, linked to that text view. A null or empty list changes nothing.
     */
    public void setCheckUser(CheckUserEntity checkUserEntity) {
        if (checkUserEntity.getBefore() != null && checkUserEntity.getBefore().size() > 0) {
            RefillCheckUserEntity r = checkUserEntity.getBefore().get(0);
            // The views may be unbound when this is called, so each is checked for null.
            if (tvCheckUser != null) {
                tvCheckUser.setText(r.getUserName());
            }

            if (btCheckUser != null) {
                btCheckUser.setDateSource(checkUserEntity.getBefore());
                btCheckUser.setRelatedText(tvCheckUser);
            }
        }
    }

    /**
     * Resets rows to their setCheckItems defaults, so rows outside errorItems are checked and
     * counted again; then it clears the scanned codes and shows a total of "0".
     */
    public void cleanData() {
        checkNum = 0;
        for (ShowItemInfo showItemInfo : listItems) {
            if (!showItemInfo.isTitle()) {
                if (errorItems.contains(showItemInfo)) {
                    showItemInfo.setCheckHelper(false);
                } else {
                    showItemInfo.setCheckHelper(true);
                    changeNum(1);
                }
            }
        }
        tvNum.setText(String.format("%s / %s", String.valueOf(checkNum), String.valueOf(totalNum)));
        checkBoxAdapter.notifyDataSetChanged();
        tvBm.setText("");
        xpbms = "";
        tvTotal.setText("0");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields no longer point at views, so later calls must
        // check them.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_submit, R.id.btn_all_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_all_check:
                for (ShowItemInfo item : listItems) {
                    if (!item.isTitle()) {
                        item.setCheckHelper(true);
                    }
                }
                // All detail rows were just checked, so checkNum equals totalNum.
                checkNum = totalNum;
                tvNum.setText(String.format("%s / %s", String.valueOf(checkNum), String.valueOf(totalNum)));
                checkBoxAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
