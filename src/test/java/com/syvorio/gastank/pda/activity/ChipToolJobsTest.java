/*
 * Drives the valve screening and process control screens reached from MainActivity's drawer, and
 * the date password that guards drawer items 2 and 5. Each test gets a fresh StandInApp, reaches
 * its screen through ToolJobs helpers and presents StandInCard chips. It then checks the server's
 * record lists, flag bytes in block 5 of the chip and the screen's counters or toasts. Choosing a
 * radio option and typing the company code must come before a card is presented.
 */
package com.syvorio.gastank.pda.activity;

import static com.syvorio.gastank.pda.StandInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.standin.chip.StandInCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Valve screening and production process control (PDA_NFC drawer items). */
@RunWith(RobolectricTestRunner.class)
public class ChipToolJobsTest {
    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    private MainActivity start(EstablishArchivesModelEnum mode) {
        return ToolJobs.start(app, mode);
    }

    private static void check(android.app.Activity a, int radio) {
        ToolJobs.check(a, radio);
    }

    @Test
    public void valveScreeningAfterTheDatePasswordFlagsTheChipAndRecordsTheResult() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC);
        ValveSelectionActivity screen = ToolJobs.drawerWithPassword(main, 2);
        StandInCard card = ToolJobs.card(1);
        ToolJobs.writeValveCode(card, "A1B2C");

        check(screen, R.id.rb_qualified);
        ToolJobs.type(screen, R.id.tenantcodeEt, "00000");
        card.present(screen);

        // The same list is polled with await, so it fills as records reach the server.
        List<JSONObject> records = ToolJobs.serverList(app, "valveScreenings");
        await(() -> !records.isEmpty());
        JSONObject rec = records.get(0);
        assertEquals(ToolJobs.chipOf(card), rec.getString("xpbm"));
        assertEquals("A1B2C", rec.getString("ftbm"));
        assertEquals("合格", rec.getString("status"));
        assertEquals("00000", rec.getString("tenantcode"));
        assertEquals(0x5A, card.block(5, 3)[0]);
        assertEquals("1", ToolJobs.text(screen, R.id.tv_qualified));
    }

    @Test
    public void processControlStartsTheChipFlowAndResetsItOnTheServer() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC);
        // Drawer item 3 opens process control with no password, unlike item 2.
        ToolJobs.drawer(main, 3);
        ProcessControlActivity screen = StandInApp.next(main);
        // The server time is awaited before any card is presented.
        ToolJobs.awaitServerTime(screen);
        StandInCard card = ToolJobs.filedCard(2, "PC0000001");

        check(screen, R.id.rb_open);
        card.present(screen);
        ToolJobs.awaitToast(screen.getString(R.string.startup_successful));
        assertEquals(0x01, card.block(5, 4)[0]);

        check(screen, R.id.rb_reset);
        card.present(screen);
        List<JSONObject> records = ToolJobs.serverList(app, "controlRecords");
        await(() -> !records.isEmpty());
        assertEquals(ToolJobs.chipOf(card), records.get(0).getString("xpbm"));
        assertEquals("PC0000001", records.get(0).getString("gpbm"));
        // The reset record has steps "2" and resetDt equal to today's password.
        assertEquals("2", records.get(0).getString("steps"));
        assertEquals(ToolJobs.todaysPassword(), records.get(0).getString("resetDt"));
        assertEquals((byte) 0xFF, card.block(5, 4)[0]);
        assertEquals((byte) 0xFF, card.block(5, 4)[1]);
    }

    @Test
    public void aWrongDatePasswordOpensNeitherValveScreeningNorChipReplacement() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC);
        // Subtracting 86,400,000 ms, one day, gives yesterday's date as yyyyMMdd.
        String yesterday = new java.text.SimpleDateFormat("yyyyMMdd")
                .format(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
        // Drawer items 2 and 5 both ask for the date password, and yesterday's is refused by each.
        for (int item : new int[] {2, 5}) {
            ToolJobs.drawer(main, item);
            ToolJobs.typePassword(yesterday);
            assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
            assertEquals(main.getString(R.string.password_error), ToolJobs.toast());
        }
    }

    @Test
    public void valveScreeningWritesOnlyWithAResultAndAFiveDigitCompanyCode() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC);
        ValveSelectionActivity screen = ToolJobs.drawerWithPassword(main, 2);
        StandInCard card = ToolJobs.card(4);
        ToolJobs.writeValveCode(card, "00A7K");
        List<JSONObject> records = ToolJobs.serverList(app, "valveScreenings");

        // With no result chosen, the card is refused by a toast; then the four-digit code "0000"
        // is refused, with nothing written or recorded.
        card.present(screen);
        ToolJobs.awaitToast(screen.getString(R.string.select_filter_state_first));
        check(screen, R.id.rb_repair);
        ToolJobs.type(screen, R.id.tenantcodeEt, "0000");
        card.present(screen);
        ToolJobs.awaitToast("请输入合法企业号");
        assertEquals(0, card.block(5, 3)[0]);
        assertEquals(0, records.size());

        ToolJobs.type(screen, R.id.tenantcodeEt, "00000");
        card.present(screen);
        await(() -> !records.isEmpty());
        assertEquals("返修", records.get(0).getString("status"));
        // Repair leaves 0xA5 where the qualified result left 0x5A.
        assertEquals((byte) 0xA5, card.block(5, 3)[0]);
        assertEquals("1", ToolJobs.text(screen, R.id.tv_repair));
    }

    @Test
    public void processControlRefusesResetBeforeStartAndChipsOfOtherEnterprises() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC);
        ToolJobs.drawer(main, 3);
        ProcessControlActivity screen = StandInApp.next(main);
        StandInCard card = ToolJobs.filedCard(5, "PC0000005");

        check(screen, R.id.rb_state);
        // On a chip that was never started, the state query shows the not-starting text.
        card.present(screen);
        await(() -> screen.getString(R.string.process_management_is_not_starting)
                .equals(ToolJobs.text(screen, R.id.tv_state)));
        check(screen, R.id.rb_reset);
        card.present(screen);
        ToolJobs.awaitToast(screen.getString(R.string.enable_process_control_first));
        assertEquals(0, card.block(5, 4)[0]);

        StandInCard foreign = ToolJobs.foreignCard(6, "PC0000006");
        check(screen, R.id.rb_open);
        // Another enterprise's chip is refused on start, with no write and no server record.
        foreign.present(screen);
        ToolJobs.awaitToast(screen.getString(R.string.operation_enterprise_mismatching));
        assertEquals(0, foreign.block(5, 4)[0]);
        assertEquals(0, ToolJobs.serverList(app, "controlRecords").size());
    }
}
