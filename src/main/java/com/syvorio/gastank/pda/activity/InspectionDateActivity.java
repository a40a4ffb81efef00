/*
 * Lets the user choose an inspection date from two days before to two days after today, saves it
 * in shared preferences, and moves on to the send-to-check screen. initView labels five radio
 * buttons with dates offset from curDate and tracks the chosen offset in ref. onViewClicked adds
 * ref to curDate, saves the result, and picks the next activity by the current user's tenant code.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class InspectionDateActivity extends PDABaseActivity {
    //检测日期

    @BindView(R.id.title_content)
    TextView mTvTitle;
    @BindView(R.id.rb_day_before)
    RadioButton rbDayBefore;
    @BindView(R.id.rb_yesterday)
    RadioButton rbYesterday;
    @BindView(R.id.rb_today)
    RadioButton rbToday;
    @BindView(R.id.rb_tomorrow)
    RadioButton rbTomorrow;
    @BindView(R.id.rb_after_tomorrow)
    RadioButton rbAfterTomorrow;
    @BindView(R.id.rg_date)
    RadioGroup rgDate;

    /**
     * Day offset of the checked button from curDate; it starts at 0 to match rbToday being checked
     * at start.
     */
    private int ref = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_date);
        ButterKnife.bind(this);
        mTvTitle.setText(String.format("%s - %s", getString(R.string.sent_to_check), getString(R.string.dates)));
        initView();

    }

    private void setDate(RadioButton rb, Date date, int reference) {
        // The label shows the offset date followed by the weekday pattern E.
        rb.setText(ConvertUtil.dateFormat(DateUtils.addDays(date, reference), "yyyy-MM-dd E"));
    }

    private void initView() {
        curDate = new Date(System.currentTimeMillis());
        setDate(rbDayBefore, curDate, -2);
        setDate(rbYesterday, curDate, -1);
        setDate(rbToday, curDate, 0);
        setDate(rbTomorrow, curDate, 1);
        setDate(rbAfterTomorrow, curDate, 2);

        rbToday.setChecked(true);

        // The checked button's index maps to a day offset from today (-2..+2)
        rgDate.setOnCheckedChangeListener((group, checkedId) -> {
            // Relies on the five buttons being the group's only children, in this order; for
            // example, rbTomorrow at index 3 gives ref 1.
            int checkedIndex = group.indexOfChild(group.findViewById(checkedId));
            ref = checkedIndex - 2;
        });
    }


    @OnClick(R.id.bt_next)
    public void onViewClicked() {
        // Saved down to milliseconds, and the time part is from when the screen opened, because
        // curDate is set only once in initView.
        SPUtil.put(this, "InspectionDate", ConvertUtil.dateFormat(DateUtils.addDays(curDate, ref), "yyyyMMddHHmmssSSS"));

        String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        // Tenant code 44011 goes to its own send-to-check screen; every other tenant shares
        // SentToCheckActivity.
        if ("44011".equals(orgCode)) {
            RxActivityUtils.skipActivity(this, SentToCheckActivity44011.class);
        } else {
            RxActivityUtils.skipActivity(this, SentToCheckActivity.class);
        }
    }
}
