/*
 * Renders one checklist item as a title over a scrolling list of detail rows. Each detail is
 * either a checkbox toggled by tapping its row or, when its check type is 2, a numeric value
 * entered through a dialog. setGascheckItem loads details into the shared detailList that the
 * adapter displays, and every reporting method reads that same list, so an item must be bound
 * before any getter is used. Entered values are range-checked against a detail config matched by
 * the current user's organisation code and the spec set through setBottleGgxh.
 */
package com.syvorio.gastank.pda.activity.v52013.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.v52013.FillingCheckItemDetailConfigInfo;
import com.syvorio.gastank.pda.adapter.CommonAdapter;
import com.syvorio.gastank.pda.adapter.ViewHolder;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.models.FillingCheckItemDetailInfo;
import com.syvorio.gastank.pda.models.FillingCheckItemInfo;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.view.ListScrollView;
import com.syvorio.gastank.pda.view.dialog.InputDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CBCheckItem extends BaseCheckItem {
    private String TAG = "CBCheckItem";

    private TextView title_tv;
    private ListScrollView cb_lsv;
    private CommonAdapter<FillingCheckItemDetailInfo> adapter;
    private FillingCheckItemInfo gascheckItem;
    /**
     * Backing list shared with the adapter; each bind clears and refills it in place, so the
     * adapter keeps holding the same reference.
     */
    private List<FillingCheckItemDetailInfo> detailList = new ArrayList<>();
    public Context context;
    /**
     * Spec name compared with each detail config's spec name when looking up input limits.
     */
    private String bottleGgxh = "";

    public CBCheckItem(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public CBCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void setBottleGgxh(String bottleGgxh) {
        // Null is normalised to an empty string, so the field is never null.
        if (bottleGgxh == null) {
            bottleGgxh = "";
        }
        this.bottleGgxh = bottleGgxh;
    }

    public void initView(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and are found through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_check, this, true);
        title_tv = view.findViewById(R.id.titleTv);
        cb_lsv = view.findViewById(R.id.itemLsv);
        adapter = new CommonAdapter<FillingCheckItemDetailInfo>(context, detailList, R.layout.item_check_item) {
            @Override
            public void convert(ViewHolder helper, int position, FillingCheckItemDetailInfo item) {
                CheckBox checkCb = helper.getView(R.id.checkCb);
                // Both controls are hidden first because rows are recycled; each bind then reveals
                // only the control for this detail's check type.
                checkCb.setVisibility(View.GONE);
                LinearLayout inputLl = helper.getView(R.id.inputLl);
                inputLl.setVisibility(View.GONE);
                if (item.getItemCheckType() == 2) {
                    inputLl.setVisibility(View.VISIBLE);
                    helper.setText(R.id.inputItemNameTv, String.format("%s：", item.getItemDetailName()));
                    TextView inputDataEt = helper.getView(R.id.inputDataEt);
                    inputDataEt.setText(item.getInputData());
                    // The dialog writes into the detail item, not the view, and the adapter
                    // refresh redraws the text from the item's input data.
                    inputLl.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputData(inputDataEt, item);
                        }
                    });
                } else {
                    checkCb.setVisibility(View.VISIBLE);
                    checkCb.setText(item.getItemDetailName());
                    checkCb.setChecked(item.isCheckHelper());
                }
            }
        };
        cb_lsv.setAdapter(adapter);
        cb_lsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FillingCheckItemDetailInfo item = detailList.get(position);
                // Tapping the row body does not toggle type-2 rows; only other types flip
                // checkHelper and notify the change callback.
                if (item.getItemCheckType() != 2) {
                    if (item.isCheckHelper()) {
                        item.setCheckHelper(false);
                    } else {
                        item.setCheckHelper(true);
                    }
                    if (mOnChooseChangeCallBack != null) {
                        mOnChooseChangeCallBack.onChange();
                    }
                }
                // Redraws the list so checkbox rows show the flipped checkHelper value.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 弹出输入框
     */
    private void inputData(TextView inputDataEt, final FillingCheckItemDetailInfo mDetailInfo) {
        // Limits input to seven characters and pre-fills the current text. onCheck shows a toast
        // and returns false for a rejected value, true otherwise; onInput stores the value into
        // the detail and refreshes the list.
        new InputDialog(context)
                .setInputLength(7)
                .setName(mDetailInfo.getItemDetailName())
                .setEditText(inputDataEt.getText().toString())
                .setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setOnInputListener(new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(String value) {
                        mDetailInfo.setInputData(value);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onCheck(EditText input_et) {
                        // Without a matching config no range check runs, and any text, including
                        // empty, makes onCheck return true.
                        FillingCheckItemDetailConfigInfo mDetailConfigInfo = getDetailConfigInfo(mDetailInfo);
                        if (mDetailConfigInfo != null) {
                            //数据范围检测
                            String et = input_et.getText().toString();
                            if (TextUtils.isEmpty(et)) {
                                ToastUtils.showShortToast("请输入" + mDetailInfo.getItemDetailName());
                                return false;
                            } else {
                                try {
                                    // Unparseable text makes BigDecimal throw, which is caught
                                    // below. Example with down 0 and up 10: "10.5" fails the upper
                                    // check, "-1" fails the lower one, and 10 passes because both
                                    // bounds are inclusive.
                                    BigDecimal bigd = new BigDecimal(et);
                                    if (bigd.doubleValue() > mDetailConfigInfo.getUp().doubleValue()){
                                        ToastUtils.showShortToast("输入值超过上限，请检查");
                                        return false;
                                    }
                                    if (bigd.doubleValue() < mDetailConfigInfo.getDown().doubleValue()){
                                        ToastUtils.showShortToast("输入值低于下限，请检查");
                                        return false;
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showShortToast("请输入合法内容");
                                    return false;
                                }
                            }
                        } else {
                            RxLogUtils.d(TAG, "mDetailConfigInfo == null");
                        }
                        return true;
                    }
                })
                .show();
    }

    private FillingCheckItemDetailConfigInfo getDetailConfigInfo(final FillingCheckItemDetailInfo mDetailInfo) {
        // Returns the first config whose org code equals the current user's and whose spec name
        // equals bottleGgxh, or null when none match.
        String userOrgCode = DLHEnvironment.getCurrentUserInfo(context).getUserOrgCode();
        List<FillingCheckItemDetailConfigInfo> detailConfigList = mDetailInfo.getDetailConfigList();
        for (FillingCheckItemDetailConfigInfo configInfo : detailConfigList) {
            if (configInfo.getOrgCode().equals(userOrgCode) && configInfo.getSpecName().equals(bottleGgxh)) {
                return configInfo;
            }
        }
        return null;
    }

    @Override
    public void setGascheckItem(int index, FillingCheckItemInfo gascheckItem) {
        // Stored even when null; a null item then returns early, leaving the title and detailList
        // as they were.
        this.gascheckItem = gascheckItem;
        if (gascheckItem == null) return;
        setText(index, gascheckItem.getItemName(), title_tv);
        detailList.clear();
        for (FillingCheckItemDetailInfo detail : gascheckItem.getDetailList()) {
            // Check state is reset from the default flag on every bind: defaultCheck 1 starts
            // checked, and any other value starts unchecked.
            if (detail.getDefaultCheck() == 1) {
                detail.setCheckHelper(true);
            } else {
                detail.setCheckHelper(false);
            }
            detailList.add(detail);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public FillingCheckItemInfo getGascheckItem() {
        // Writes the live detailList, with its current check states and input data, back into the
        // item before returning it.
        gascheckItem.setDetailList(detailList);
        return gascheckItem;
    }

    @Override
    public int getItemType() {
        return gascheckItem.getItemType();
    }

    @Override
    public String getCheckedStateStr() {
        // Example for item 32 with checkbox detail 15 checked and input detail 16 holding 3.5: the
        // result is "32-15_1,32-16_3.5".
        StringBuffer sb = new StringBuffer();
        for (FillingCheckItemDetailInfo detail : detailList) {
            // A comma goes before every entry except the first, which is detected by the buffer
            // still being empty.
            if (!TextUtils.isEmpty(sb)) {
                sb.append(",");
            }
            if (detail.getItemCheckType() == 2) {
                sb.append(String.format("%s-%s_%s", detail.getItemId(), detail.getItemDetailId(), detail.getInputData()));
            } else {
                sb.append(String.format("%s-%s_%s", detail.getItemId(), detail.getItemDetailId(), detail.isCheckHelper() ? 1 : 0));
            }
        }
        return sb.toString();
    }

    @Override
    public List<String> getCheckedStrList() {
        List<String> list = new ArrayList<>();
        for (FillingCheckItemDetailInfo detail : detailList) {
            // Only checkHelper is tested, so an input-type detail is listed whenever its flag was
            // set, for example by defaultCheck 1 at bind.
            if (detail.isCheckHelper()) {
                list.add(detail.getItemDetailName());
            }
        }
        return list;
    }

    @Override
    public boolean isLegal() {
        for (FillingCheckItemDetailInfo detail : detailList) {
            // Stops at the first input detail with empty data and names it in a toast; checkbox
            // details never fail this check.
            if (detail.getItemCheckType() == 2 && TextUtils.isEmpty(detail.getInputData())) {
                ToastUtils.showShortToast(String.format("请输入[%s]", detail.getItemDetailName()));
                return false;
            }
        }
        return true;
    }

    @Override
    public void allCheck() {
        for (FillingCheckItemDetailInfo detail : detailList) {
            // Select-all and both counts use type 1 only, whereas row taps toggle any type other
            // than 2.
            if (detail.getItemCheckType() == 1) {
                detail.setCheckHelper(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getOptionalCount() {
        int count = 0;
        for (FillingCheckItemDetailInfo detail : detailList) {
            // Counts type 1 details only, so getCheckedCount never exceeds this number.
            if (detail.getItemCheckType() == 1) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public int getCheckedCount() {
        int count = 0;
        for (FillingCheckItemDetailInfo detail : detailList) {
            if (detail.getItemCheckType() == 1 && detail.isCheckHelper()) {
                count += 1;
            }
        }
        return count;
    }
}
