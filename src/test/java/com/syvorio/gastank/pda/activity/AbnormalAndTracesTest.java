package com.syvorio.gastank.pda.activity;

import static com.syvorio.gastank.pda.StandInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.activity.abnormal.AbnormalBillListActivity;
import com.syvorio.gastank.pda.activity.abnormal.AbnormalDetailActivity;
import com.syvorio.gastank.pda.activity.abnormal.AbnormalScanActivity;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.standin.chip.StandInCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The abnormal-bottle audit and the cylinder traces (tenant 00000, PDA_NFC). */
@RunWith(RobolectricTestRunner.class)
public class AbnormalAndTracesTest {
    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** A filed card whose cylinder is overdue for inspection, so it may not be filled. */
    private StandInCard overdueCard(int n, String gpbm) {
        StandInCard card = ToolJobs.filedCard(n, gpbm);
        ToolJobs.serverTank(app, ToolJobs.chipOf(card)).put("xcjysj", System.currentTimeMillis() - 2 * 86_400_000L);
        return card;
    }

    /** The drawer's abnormal-bottle audit: a new bill with the card's cylinder on it, saved; returns the bill list. */
    private static AbnormalBillListActivity saveBill(MainActivity main, StandInCard card) {
        ToolJobs.drawer(main, 9);
        AbnormalBillListActivity list = StandInApp.next(main);
        AbnormalScanActivity scan = StandInApp.open(list, R.id.newBiilBtn);
        card.present(scan);
        await(() -> "共扫描1个钢瓶".equals(ToolJobs.text(scan, R.id.countTv)));
        ToolJobs.click(scan, R.id.saveBtn);
        messageBoxLast();
        await(scan::isFinishing);
        return list;
    }

    /** Presses the last button of the app's MessageBox shown last. */
    private static void messageBoxLast() {
        ShadowDialog.getLatestDialog().findViewById(R.id.mgbox_lbt).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the refresh layout's finishing animation run out, as time passes on the device. */
    private static void later() {
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static View row(ListView list, int i) {
        ShadowLooper.idleMainLooper();
        return list.getAdapter().getView(i, null, list);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anAbnormalBottleReadFromItsChipIsSavedAndShowsInTheBillListAndItsDetail() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = overdueCard(49, "AB0000049");
        AbnormalBillListActivity list = saveBill(main, card);
        List<JSONObject> bills = ToolJobs.serverList(app, "exceptionBills");
        assertEquals(1, bills.size());
        assertEquals("AB0000049", bills.get(0).getJSONArray("infoList").getJSONObject(0).getString("bottleCode"));

        later();
        new android.app.Instrumentation().callActivityOnResume(list);
        ListView rows = list.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == 1);
        View bill = row(rows, 0);
        assertEquals("审核单：" + bills.get(0).getString("exceptionCode"), rowText(bill, R.id.exceptionCodeTv));
        assertEquals("扫瓶数量：1", rowText(bill, R.id.bottleNumTv));
        assertEquals("状态：未提交", rowText(bill, R.id.exceptionStatusTv));

        later();
        bill.findViewById(R.id.cancelBtn).performClick();
        await(() -> "状态：已作废".equals(rowText(row(rows, 0), R.id.exceptionStatusTv)));
        row(rows, 0).findViewById(R.id.disposeBtn).performClick();
        AbnormalDetailActivity detail = StandInApp.next(list);
        ListView scanned = detail.findViewById(R.id.scanDataLv);
        await(() -> scanned.getAdapter().getCount() == 1);
        assertEquals(ToolJobs.chipOf(card), rowText(row(scanned, 0), R.id.xpbm_tv));
        assertEquals("网络异常", ToolJobs.text(detail, R.id.reasonTv));
    }

    @Test
    public void theTracesOfAChipShowItsRefillCheckItsLastBillAndItsHistory() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(50, "TC0000050");
        ToolJobs.drawer(main, 11);
        CylindersTracesActivity traces = StandInApp.next(main);

        card.present(traces);
        await(() -> "可充校验：正常".equals(ToolJobs.text(traces, R.id.refillableStatusTv)));
        ListView rows = traces.findViewById(R.id.lv);
        await(() -> rows.getAdapter().getCount() == 1);
        assertTrue(rowText(row(rows, 0), R.id.trace_tv).startsWith("钢瓶建档:"));
        assertEquals("", ToolJobs.text(traces, R.id.exceptionRecordTv));
    }

    @Test
    public void anOverdueCylinderFailsTheRefillCheckAndShowsItsOpenBill() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = overdueCard(51, "TC0000051");
        AbnormalBillListActivity list = saveBill(main, card);
        String code = ToolJobs.serverList(app, "exceptionBills").get(0).getString("exceptionCode");

        ToolJobs.drawer(main, 11);
        CylindersTracesActivity traces = StandInApp.next(main);
        card.present(traces);
        await(() -> ("最近异常单：" + code + " 未提交").equals(ToolJobs.text(traces, R.id.exceptionRecordTv)));
        assertEquals("可充校验：异常\n[气瓶超期未检]", ToolJobs.text(traces, R.id.refillableStatusTv));

        // the same cylinder cannot go on a second bill while the first is open
        AbnormalScanActivity second = StandInApp.open(list, R.id.newBiilBtn);
        card.present(second);
        ToolJobs.awaitToast("该气瓶已在异常单" + code + "中");
        assertEquals("共扫描0个钢瓶", ToolJobs.text(second, R.id.countTv));
    }
}
