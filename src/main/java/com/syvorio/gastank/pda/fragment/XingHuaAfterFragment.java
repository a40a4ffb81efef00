/*
 * Shows the after-filling checklist and collects scanned codes, then hands both to the hosting
 * FillingInspectionActivity. Rows come from the static fciList, which setGIList must fill before
 * onViewCreated runs; otherwise no rows or adapter are created. Item clicks and adapter callbacks
 * both go through changeNum, which keeps the "checked / total" text in step with checkNum. Scanned
 * codes build up in xpbms and tvBm until submit passes them, the encoded row states, the inspector
 * and cleanData to checkSubmit. Every call into the activity casts mContext, so the fragment must
 * be attached to a FillingInspectionActivity.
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

public class XingHuaAfterFragment extends Fragment {
    @BindView(R.id.tv_bm)
    TextView tvBm;
    @BindView(R.id.lv_czh)
    ListView lvCzh;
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
     * Static, so one list is shared by every instance of this class and is still set when a new
     * instance is created.
     */
    private static List<FillingCheckItemInfo> fciList;
    /**
     * Detail rows from every group after the first; cleanData uses it to put these rows back to
     * unchecked.
     */
    private List<ShowItemInfo> errorItems;
    /**
     * totalNum counts all detail rows and checkNum the checked ones; tvNum shows them as "checkNum
     * / totalNum".
     */
    private int totalNum = 0;
    private int checkNum = 0;
    /**
     * Each accepted code followed by a comma, e.g. "A1,B2,"; empty means nothing has been scanned,
     * and submit then refuses.
     */
    private String xpbms = "";
    protected Context mContext;

    public XingHuaAfterFragment() {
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
        View view = inflater.inflate(R.layout.fragment_after_filling, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the button hidden, the select-all branch of onViewClicked can only run if something
        // makes the button visible again.
        btnAllCheck.setVisibility(View.GONE);
        if (!ObjectUtil.isNullOrEmpty(fciList)) {
            setCheckItems();
            tvNum.setText(String.format("%s / %s", checkNum, totalNum));
            initView();
        }
        ((FillingInspectionActivity) mContext).getCheckUser();
    }

    private void initView() {
        llScan.setVisibility(View.GONE);
        // Checkbox taps inside a row arrive through add/subtract and move the counter just as item
        // clicks do.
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
        lvCzh.setAdapter(checkBoxAdapter);
        lvCzh.setOnItemClickListener((parent, view, position, id) -> {
            // Title rows ignore clicks; a detail row flips its checked state and moves checkNum by
            // one in the same direction before the list is redrawn.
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
     * Only 1 and -1 change the count; any other value is ignored, and there is no lower or upper
     * bound.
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
     * A code counts as repeated when it equals a whole entry of the comma-joined xpbms string.
     */
    public boolean isRepeatAdd(String xpbm) {
        // The leading comma lets the first entry match as well: with xpbms "A1,B2,", "A1" becomes
        // ",A1," and is found, while "1" becomes ",1," and is not, so a code that is only part of
        // an entry is not a repeat.
        if (("," + xpbms).contains("," + xpbm + ",")) {
            return true;
        }
        return false;
    }

    /**
     * Rejects a code already in xpbms, stops once tvBm shows 50 lines, and otherwise records the
     * code in xpbms, tvBm and tvTotal.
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

        // The trailing comma keeps the ",code," form that the duplicate checks match against.
        xpbms = xpbms + code + ",";
        // The line number is the current tvTotal plus one: with tvTotal "2" and code "C3" the new
        // line reads "3----" + tag + "：C3". When tvBm is empty, the joined text starts with a
        // newline before deleteCRLFOnce is applied.
        String ss = String.format("%s\n%s----%s：%s", tvBm.getText().toString(), String.valueOf(ConvertUtil.toInt(tvTotal.getText().toString()) + 1), getString(R.string.tag_code), code);
        tvBm.setText(StringUtil.deleteCRLFOnce(ss));
        // tvTotal still holds the old count here, so it gets the same number that was written into
        // tvBm.
        tvTotal.setText(String.valueOf(ConvertUtil.toInt(tvTotal.getText().toString()) + 1));
    }

    /**
     * Builds a flat list with a title row per group, prefixed by num2Word(i + 1), followed by that
     * group's detail rows. Example: groups with 3 and 2 details give 7 rows, totalNum 5 and
     * checkNum 3, because only the first group's rows start checked. tvNum must already be bound,
     * since changeNum writes to it here.
     */
    private void setCheckItems() {
        totalNum = 0;
        checkNum = 0;
        listItems = new ArrayList<>();
        errorItems = new ArrayList<>();
        for (int i = 0; i < fciList.size(); i++) {
            FillingCheckItemInfo item = fciList.get(i);
            ShowItemInfo showItemInfo = new ShowItemInfo();
            showItemInfo.setTitle(true);
            showItemInfo.setItem(((FillingInspectionActivity) mContext).num2Word(i + 1) + item.getItemName());
            listItems.add(showItemInfo);
            // A group with no details adds only its title row and nothing to totalNum.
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
     * Needs at least one scanned code and a built list. Each detail row becomes
     * "itemId-itemDetailId_1," if checked or "_0," if not, e.g. "5-11_1,6-12_0,".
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
        // Ids are integers, so "_1" can only appear as a checked-state suffix; at least one row
        // must be checked before an inspector is asked for.
        if (!StringUtil.isEmpty(s) && s.indexOf("_1") != -1) {
            String checkUser = tvCheckUser.getText().toString().trim();
            if (TextUtils.isEmpty(checkUser)) {
                ToastUtils.showShortToast("请选择检查人！");
                return;
            }
            ((FillingInspectionActivity) mContext).checkSubmit("2", xpbms, s, Constants.CHECK_QUALIFIED, checkUser, this::cleanData);
        } else {
            ((FillingInspectionActivity) mContext).submitWarn();
        }
    }

    /**
     * Uses only the getAfter list: the first user's name is preselected and the drop list gets the
     * whole list, tied to tvCheckUser. A null or empty list leaves both views as they were.
     */
    public void setCheckUser(CheckUserEntity checkUserEntity) {
        if (checkUserEntity.getAfter() != null && checkUserEntity.getAfter().size() > 0) {
            RefillCheckUserEntity r = checkUserEntity.getAfter().get(0);
            // The views are null-checked because this can be called while no view is bound.
            if (tvCheckUser != null) {
                tvCheckUser.setText(r.getUserName());
            }

            if (btCheckUser != null) {
                btCheckUser.setDateSource(checkUserEntity.getAfter());
                btCheckUser.setRelatedText(tvCheckUser);
            }
        }
    }

    /**
     * Restores the defaults from setCheckItems: rows in errorItems become unchecked, all others
     * checked and recounted, and then the scanned codes and total are cleared.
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
        // Unbinding releases the bound views, which is why setCheckUser null-checks them.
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
                // Every detail row is now checked, so the counter is set straight to the total.
                checkNum = totalNum;
                tvNum.setText(String.format("%s / %s", String.valueOf(checkNum), String.valueOf(totalNum)));
                checkBoxAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
