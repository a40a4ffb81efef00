/*
 * Runs the repair, scrap, circulation-trace and advanced-function screens end to end. Each test
 * reaches MainActivity through app.toMain or toMainAs, files archives directly with the app's
 * ApiRetrofit requests and lays out a StandInCard's blocks as a filed chip holds them. It then
 * opens a screen from a menu button and presents the card or scans a label. Results are read back
 * from the card's blocks and from the server through the same archive lookup by chip code. The
 * main field must be set before fileCylinder, codes or userCode run, because they read the
 * logged-in user through it.
 */
package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.activity.v52013.AdvancedFunctionActivity_52013;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.entity.LeftMenu;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.SXInfo;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.standin.chip.StandInCard;
import com.syvorio.standin.scanner.StandInScanner;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Send to repair, take back from repair, scrap, circulation trace, the
 * advanced functions (also for tenants 52013 and 44011), tare-weight rewrite, the raw chip helper
 * and the Hebei filing mark's drawer item, run from the main menu on the server stand-in, the chip
 * stand-in (PDA_NFC mode) and the scanner broadcast (label mode). Archives are filed through the
 * app's filing request and cards written as the filing screen writes them.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairScrapAdvancedTest {
    /**
     * Created fresh for each test in startServer and stopped in stopServer.
     */
    private StandInApp app;
    /**
     * Menu screen of the current test; every helper that needs the user's token, tenant or
     * authorization code reads it through this field.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
        // Every test starts in PDA_NFC mode with NFC enabled; the label-mode tests call chooseMode
        // again with QR_CODE before toMain.
        EstablishArchivesModelEnum mode = EstablishArchivesModelEnum.PDA_NFC;
        StandInApp.chooseMode(mode.getType(), mode.getName());
        StandInApp.enableNfc();
    }

    @After
    public void stopServer() {
        // Requests still running (MainActivity's Qiniu token request) are let go before the server
        // goes: a refused one would reach serverError off the main thread and end the test JVM.
        RxApiManager.get().cancelAll();
        StandInCard.remove();
        app.stop();
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void sendToRepairMarksTheChipsCylinderAsInRepair() {
        main = app.toMain();
        // Cards in one test need distinct UID bytes, because the chip code filed as xpbm is the
        // hex string of the UID.
        StandInCard card = fileCylinder("SX000000001", 0x11);
        SentToRepairActivity screen = StandInApp.open(main, R.id.bt_sx);

        card.present(screen);
        // StandInApp.await polls until tv_total shows 1, the count this screen shows once it has
        // handled the presented chip.
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        assertEquals("SX000000001", ((EditText) screen.findViewById(R.id.et_sx_gpbh)).getText().toString());
        // The server's archive for this chip now has the repair status Constants.GAS_TANK_SX.
        assertEquals(Constants.GAS_TANK_SX.intValue(), archive(chip(card)).getIntValue("gpzt"));
    }

    @Test
    public void takeBackFromRepairRestoresTheCylinderAndRewritesTheChip() {
        main = app.toMain();
        StandInCard card = fileCylinder("XH000000002", 0x12);
        // The cylinder is sent to repair by a direct request carrying both codes, so the test
        // starts at the take-back step without SentToRepairActivity.
        assertEquals(0, request(ApiRetrofit.getInstance().sendToRepair(codes("XH000000002", chip(card))))
                .getIntValue("errorcode"));
        ReturnAfterRepairActivity screen = StandInApp.open(main, R.id.bt_xh);

        ((EditText) screen.findViewById(R.id.et_xh_gpbh)).setText("XH000000002");
        card.present(screen);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        assertEquals(0, archive(chip(card)).getIntValue("gpzt"));
        // Byte 3 of block (3,2) is rewritten with the current year less 2000, while the check
        // below requires bytes 14-15 to keep the 15.0 tare that fileCylinder wrote.
        assertEquals(new JDate().getYears() - 2000, card.block(3, 2)[3]);
        // The first eight bytes of block (3,0) still carry the number's first eight characters:
        // XH000000 for XH000000002.
        assertEquals("XH000000", ascii(Arrays.copyOf(card.block(3, 0), 8)));
        assertArrayEquals(Arrays.copyOf(DLHUtils.getByteArray(15.0), 2), Arrays.copyOfRange(card.block(3, 2), 14, 16));
    }

    @Test
    public void scrappingClearsTheChipAndTheServerMarksTheCylinderScrapped() {
        main = app.toMain();
        StandInCard card = fileCylinder("BF000000003", 0x13);
        ScrapActivity screen = StandInApp.open(main, R.id.bt_bf);

        card.present(screen);
        // The scrap is waited on through its success toast, not a counter.
        StandInApp.await(() -> "档案报废成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // 7 is the status the server reports once the cylinder is scrapped.
        assertEquals(7, archive(chip(card)).getIntValue("gpzt"));
        // Block (1,0) must be all zeros except byte 0, which holds 8 in place of the 0x02 that
        // fileCylinder wrote.
        byte[] cleared10 = new byte[16];
        cleared10[0] = 8;
        assertArrayEquals(cleared10, card.block(1, 0));
        // The three archive blocks (3,0) to (3,2) are zeroed, and so is block (2,4), which
        // fileCylinder never writes.
        for (int num = 0; num < 3; num++) {
            assertArrayEquals(new byte[16], card.block(3, num));
        }
        assertArrayEquals(new byte[16], card.block(2, 4));
    }

    @Test
    public void circulationTraceShowsTheRepairAndTheTakeBackOfTheCylinder() {
        main = app.toMain();
        StandInCard card = fileCylinder("LZ000000004", 0x14);
        // The trace needs history, so the cylinder is first sent to repair and taken back through
        // the screens, and each step is waited out before the next screen opens.
        SentToRepairActivity send = StandInApp.open(main, R.id.bt_sx);
        card.present(send);
        StandInApp.await(() -> "1".equals(text(send, R.id.tv_total)));
        ReturnAfterRepairActivity back = StandInApp.open(main, R.id.bt_xh);
        ((EditText) back.findViewById(R.id.et_xh_gpbh)).setText("LZ000000004");
        card.present(back);
        StandInApp.await(() -> "1".equals(text(back, R.id.tv_total)));
        TransferActivity screen = StandInApp.open(main, R.id.bt_lz);

        card.present(screen);
        // Waits until lv_msg has an adapter, which is taken as the trace having been shown.
        StandInApp.await(() -> ((ListView) screen.findViewById(R.id.lv_msg)).getAdapter() != null);

        // filing, sent to repair, taken back: newest first
        assertEquals(3, screen.msgList.size());
        assertEquals("LZ000000004", ((EditText) screen.findViewById(R.id.lz_edt_bh)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals("总部充装站", screen.msgList.get(i).getCsmAddress());
        }
        // Newest first is checked by comparing the first and last record dates; equal dates pass,
        // since the three steps run in quick succession.
        assertTrue(screen.msgList.get(0).getRegDt().compareTo(screen.msgList.get(2).getRegDt()) >= 0);
    }

    @Test
    public void advancedFunctionsDeleteTheArchiveFromChipAndServer() {
        main = app.toMain();
        StandInCard card = fileCylinder("GJ000000005", 0x15);
        AdvancedFunctionActivity screen = StandInApp.open(main, R.id.bt_gj);

        ((CheckBox) screen.findViewById(R.id.cb_clear)).setChecked(true);
        card.present(screen);
        StandInApp.await(() -> "档案删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // An errorcode of 1 from the chip lookup means the server no longer finds an archive.
        assertEquals(1, query(chip(card)).getIntValue("errorcode"));
        assertArrayEquals(new byte[16], card.block(3, 0));
        assertArrayEquals(new byte[16], card.block(3, 1));
        // The screen unchecks the box again after the delete.
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_clear)).isChecked());
    }

    @Test
    public void advancedFunctionsOfTenant52013DeleteAnArchiveOfTheUsersOffice() {
        // Logging in as pda52013 makes the same bt_gj button open AdvancedFunctionActivity_52013.
        main = toMainAs("pda52013");
        // Filed under the default office 0001; a later test shows that this screen keeps an
        // archive filed under office 0002.
        StandInCard card = fileCylinder("GY000000006", 0x16);
        AdvancedFunctionActivity_52013 screen = StandInApp.open(main, R.id.bt_gj);

        ((CheckBox) screen.findViewById(R.id.cb_clear)).setChecked(true);
        card.present(screen);
        StandInApp.await(() -> "档案删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals(1, query(chip(card)).getIntValue("errorcode"));
        assertArrayEquals(new byte[16], card.block(3, 1));
    }

    @Test
    public void tareWeightRewriteChangesOnlyTheTareBytesOfTheChip() {
        main = app.toMain();
        StandInCard card = fileCylinder("PZ000000007", 0x17);
        // Snapshot of block (3,2) before the rewrite, used to show that bytes 0-13 survive it.
        byte[] before = card.block(3, 2);
        AdvancedFunctionActivity advanced = StandInApp.open(main, R.id.bt_gj);
        TareWeightActivity screen = StandInApp.open(advanced, R.id.btn_pz);

        ((EditText) screen.findViewById(R.id.et_pz)).setText("16.5");
        card.present(screen);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        byte[] after = card.block(3, 2);
        assertArrayEquals(Arrays.copyOf(DLHUtils.getByteArray(16.5), 2), Arrays.copyOfRange(after, 14, 16));
        assertArrayEquals(Arrays.copyOf(before, 14), Arrays.copyOf(after, 14));
    }

    @Test
    public void rawChipHelperWritesTheTransferReceiveMark() {
        main = app.toMain();
        StandInCard card = fileCylinder("BZ000000008", 0x18);
        AdvancedFunctionActivity advanced = StandInApp.open(main, R.id.bt_gj);
        // AdvancedHelperActivity opens from the advanced screen's testBtn, not from the main menu.
        AdvancedHelperActivity screen = StandInApp.open(advanced, R.id.testBtn);

        ((RadioButton) screen.findViewById(R.id.writeTransferReceiveInfoRb)).setChecked(true);
        card.present(screen);
        // fileCylinder never writes block (1,5), so a nonzero first byte there shows that the
        // helper has written its mark.
        StandInApp.await(() -> card.block(1, 5)[0] != 0);

        byte[] mark = card.block(1, 5);
        assertEquals((byte) 0xA5, mark[0]);
        // Bytes 1-8 of the mark carry the logged-in user's eight-character authorization code.
        assertEquals(userCode(), ascii(Arrays.copyOfRange(mark, 1, 9)));
        assertTrue(text(screen, R.id.tv_msg).contains("BZ000000008"));
    }

    /**
     * The Hebei filing mark's drawer item is offered only to the org codes of
     * PutOnRecordsUtils' list, which is empty in this tree, so the PDA_NFC drawer never has it and
     * nothing else starts PutOnRecordsActivity.
     */
    @Test
    public void hebeiFilingMarkHasNoDrawerItemOutsideItsOrgList() {
        main = app.toMain();
        ListView drawer = main.findViewById(R.id.lv_left);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            titles.append(((LeftMenu) drawer.getAdapter().getItem(i)).getTitle()).append('|');
        }

        // The property-transfer item shows that the drawer was filled, so the missing filing-mark
        // title is a real absence and not an empty list.
        assertTrue(titles.toString(), titles.indexOf(main.getString(R.string.property_transfer)) >= 0);
        assertFalse(titles.toString(), titles.indexOf("钢瓶备案标记") >= 0);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void sendToRepairRefusesAnotherCompanysChipAndACylinderInRepairAlready() {
        main = app.toMain();
        StandInCard foreign = fileCylinder("SX000000011", 0x21);
        // Replaces the user-code block with another company's eight-character code padded with
        // zeros, so the chip no longer matches the logged-in user.
        foreign.setUserCode(Arrays.copyOf("99990000".getBytes(StandardCharsets.US_ASCII), 16));
        StandInCard own = fileCylinder("SX000000012", 0x22);
        SentToRepairActivity screen = StandInApp.open(main, R.id.bt_sx);

        foreign.present(screen);
        StandInApp.await(() -> screen.getString(R.string.operation_enterprise_mismatching).equals(toast()));
        // The refused chip's archive keeps status 0.
        assertEquals(0, archive(chip(foreign)).getIntValue("gpzt"));

        own.present(screen);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));
        ((EditText) screen.findViewById(R.id.et_sx_gpbh)).setText("sx000000012");
        screen.findViewById(R.id.btn_send_repair).performClick();
        StandInApp.await(() -> screen.getString(R.string.is_already_registered).equals(toast()));
        assertEquals("1", text(screen, R.id.tv_total));
    }

    @Test
    public void sendToRepairOfATypedNumberHeldByTwoCylindersSendsTheOneChosen() {
        main = app.toMain();
        StandInCard first = fileCylinder("SX000000013", 0x23);
        // A second archive with the same number but on another chip and with maker 1002.
        StandInCard second = fileCylinder("SX000000013", 0x24, "0001", 1002);
        SentToRepairActivity screen = StandInApp.open(main, R.id.bt_sx);

        ((EditText) screen.findViewById(R.id.et_sx_gpbh)).setText("SX000000013");
        screen.findViewById(R.id.btn_send_repair).performClick();
        // Two matches make the screen offer a popup list to choose from instead of sending at
        // once.
        StandInApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup);
        assertEquals(2, choices.getAdapter().getCount());
        // The order of the two choices is not assumed; the test picks the index whose chip code
        // matches the second card.
        int pick = chip(second).equals(((SXInfo) choices.getAdapter().getItem(1)).getXpbm()) ? 1 : 0;
        choices.performItemClick(null, pick, pick);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        assertEquals(Constants.GAS_TANK_SX.intValue(), archive(chip(second)).getIntValue("gpzt"));
        // Only the chosen cylinder changes status; the first keeps 0.
        assertEquals(0, archive(chip(first)).getIntValue("gpzt"));
    }

    @Test
    public void takeBackRefusesACylinderNotInRepairAndAShortNumberWithoutTouchingTheChip() {
        main = app.toMain();
        StandInCard card = fileCylinder("XH000000014", 0x25);
        byte[] before = card.block(3, 2);
        ReturnAfterRepairActivity screen = StandInApp.open(main, R.id.bt_xh);
        EditText number = screen.findViewById(R.id.et_xh_gpbh);

        // A four-character number is refused with a toast when the chip is presented.
        number.setText("XH00");
        card.present(screen);
        StandInApp.await(() -> screen.getString(R.string.enter_valid_cylinder_code).equals(toast()));

        number.setText("XH000000014");
        card.present(screen);
        // A full number of a cylinder that was never sent to repair is refused in a dialog, which
        // dialogText reads.
        StandInApp.await(() -> dialogText().contains("不是送修状态"));

        // Neither refusal changed block (3,2), the counter or the server status.
        assertArrayEquals(before, card.block(3, 2));
        assertEquals("0", text(screen, R.id.tv_total));
        assertEquals(0, archive(chip(card)).getIntValue("gpzt"));
    }

    @Test
    public void scrapLeavesAnotherCompanysChipAloneAndReportsAChipWithoutArchive() {
        main = app.toMain();
        StandInCard foreign = fileCylinder("BF000000015", 0x26);
        foreign.setUserCode(Arrays.copyOf("99990000".getBytes(StandardCharsets.US_ASCII), 16));
        byte[] foreign30 = foreign.block(3, 0);
        // An unfiled card whose blocks fileCylinder has not written.
        StandInCard unknown = new StandInCard(new byte[] {0x5C, 0x20, 0x01, 0x27});
        ScrapActivity screen = StandInApp.open(main, R.id.bt_bf);

        foreign.present(screen);
        StandInApp.await(() -> screen.getString(R.string.operation_enterprise_mismatching).equals(toast()));
        // The foreign chip's block (3,0) is left as it was, and its archive keeps status 0.
        assertArrayEquals(foreign30, foreign.block(3, 0));
        assertEquals(0, archive(chip(foreign)).getIntValue("gpzt"));

        unknown.present(screen);
        StandInApp.await(() -> screen.getString(R.string.not_found).equals(toast()));
        // After the not-found toast this chip is expected to hold 8 in byte 0 of block (1,0), the
        // same value the scrap test expects on a scrapped chip.
        assertEquals(8, unknown.block(1, 0)[0]);
    }

    @Test
    public void scrapInLabelModeGoesByTheScannedCodeOnlyAfterConfirmation() {
        EstablishArchivesModelEnum mode = EstablishArchivesModelEnum.QR_CODE;
        // QR_CODE mode has to be chosen before toMain, since setup picked PDA_NFC.
        StandInApp.chooseMode(mode.getType(), mode.getName());
        main = app.toMain();
        // Files a bar-code archive whose chip code and ftbm are both the label code BQ20250020, so
        // archive(...) below looks it up by the label.
        fileArchive("BF000000020", "BQ20250020", "0001", 1001, Constants.JD_BAR_CODE);
        ScrapActivity screen = StandInApp.open(main, R.id.bt_bf);

        StandInScanner.scan(screen, "BQ20250020");
        StandInApp.await(() -> dialogText().contains("确定要报废吗"));
        // Cancelling the confirmation leaves the archive at status 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(0, archive("BQ20250020").getIntValue("gpzt"));

        // A second scan brings the dialog back, now checked to name the scanned code; confirming
        // it scraps the archive.
        StandInScanner.scan(screen, "BQ20250020");
        StandInApp.await(() -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogText().contains("BQ20250020"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        StandInApp.await(() -> "档案报废成功".equals(toast()));
        assertEquals(7, archive("BQ20250020").getIntValue("gpzt"));
    }

    @Test
    public void labelModeTakeBackAndCirculationTraceGoByTheScannedCode() {
        EstablishArchivesModelEnum mode = EstablishArchivesModelEnum.QR_CODE;
        StandInApp.chooseMode(mode.getType(), mode.getName());
        main = app.toMain();
        fileArchive("XH000000021", "BQ20250021", "0001", 1001, Constants.JD_BAR_CODE);
        // Sent to repair by cylinder number alone, because codes leaves xpbm out when it is null;
        // the response is not checked here.
        request(ApiRetrofit.getInstance().sendToRepair(codes("XH000000021", null)));
        ReturnAfterRepairActivity back = StandInApp.open(main, R.id.bt_xh);

        ((EditText) back.findViewById(R.id.et_xh_gpbh)).setText("XH000000021");
        StandInScanner.scan(back, "BQ20250021");
        StandInApp.await(() -> "1".equals(text(back, R.id.tv_total)));
        assertEquals(0, archive("BQ20250021").getIntValue("gpzt"));

        TransferActivity trace = StandInApp.open(main, R.id.bt_lz);
        StandInScanner.scan(trace, "BQ20250021");
        StandInApp.await(() -> ((ListView) trace.findViewById(R.id.lv_msg)).getAdapter() != null);
        // Three records again: the filing, the repair and the take-back.
        assertEquals(3, trace.msgList.size());
    }

    @Test
    public void advancedFunctionsReadTheChipAndClearOnlyTheOfficeCode() {
        main = app.toMain();
        StandInCard card = fileCylinder("GJ000000016", 0x28);
        // Block (3,0) before clearing; only its office bytes 12-15 may change.
        byte[] before = card.block(3, 0);
        AdvancedFunctionActivity screen = StandInApp.open(main, R.id.bt_gj);

        // With neither box checked, presenting the chip only reads it and shows its number and
        // station in tv_msg.
        card.present(screen);
        StandInApp.await(() -> text(screen, R.id.tv_msg).contains("GJ000000016"));
        assertTrue(text(screen, R.id.tv_msg).contains("总部充装站"));

        ((CheckBox) screen.findViewById(R.id.cb_clearbm)).setChecked(true);
        card.present(screen);
        StandInApp.await(() -> screen.getString(R.string.chip_clear_success).equals(toast()));

        byte[] after = card.block(3, 0);
        assertArrayEquals(new byte[4], Arrays.copyOfRange(after, 12, 16));
        assertArrayEquals(Arrays.copyOf(before, 12), Arrays.copyOf(after, 12));
        assertEquals(0, query(chip(card)).getIntValue("errorcode"));
    }

    @Test
    public void advancedFunctionsOfTenant44011DeleteAReturnedBottleRecord() {
        main = app.toMain();
        // The same number is filed once under the default user before switching to pda44011 and
        // filing it again on a new chip.
        fileCylinder("HL000000017", 0x29);
        main = toMainAs("pda44011");
        StandInCard card = fileCylinder("HL000000017", 0x2A);
        // Block (5,3) gets 0x5A as its first byte; the returned-bottle query by chip must then
        // find a record (errorcode 0) before the delete.
        card.setBlock(5, 3, Arrays.copyOf(new byte[] {0x5A}, 16));
        Map<String, Object> byChip = codes(null, chip(card));
        assertEquals(0, request(ApiRetrofit.getInstance().queryRefluxTank(byChip)).getIntValue("errorcode"));
        AdvancedFunctionActivity screen = StandInApp.open(main, R.id.bt_gj);

        ((CheckBox) screen.findViewById(R.id.cb_clear)).setChecked(true);
        card.present(screen);
        StandInApp.await(() -> "档案删除成功".equals(toast()));

        // After the delete the returned-bottle record is gone, and blocks (5,3) and (3,0) are
        // zeroed.
        assertEquals(1, request(ApiRetrofit.getInstance().queryRefluxTank(byChip)).getIntValue("errorcode"));
        assertArrayEquals(new byte[16], card.block(5, 3));
        assertArrayEquals(new byte[16], card.block(3, 0));
    }

    @Test
    public void advancedFunctionsOfTenant52013KeepAnArchiveOfAnotherOffice() {
        main = toMainAs("pda52013");
        // Office 0002 differs from the office 0001 that this tenant's screen deleted in the
        // earlier test, so the delete is refused.
        StandInCard card = fileCylinder("GY000000018", 0x2B, "0002");
        byte[] before = card.block(3, 0);
        AdvancedFunctionActivity_52013 screen = StandInApp.open(main, R.id.bt_gj);

        ((CheckBox) screen.findViewById(R.id.cb_clear)).setChecked(true);
        card.present(screen);
        StandInApp.await(() -> screen.getString(R.string.site_different_not_delete).equals(toast()));

        // The archive is still found and block (3,0) is untouched.
        assertEquals(0, query(chip(card)).getIntValue("errorcode"));
        assertArrayEquals(before, card.block(3, 0));
    }

    @Test
    public void circulationTraceByTypedCylinderNumberAndForACylinderWithoutTrace() {
        main = app.toMain();
        fileCylinder("LZ000000019", 0x2C);
        TransferActivity screen = StandInApp.open(main, R.id.bt_lz);
        EditText number = screen.findViewById(R.id.lz_edt_bh);

        // Typed in lower case, the number still finds the archive, whose trace holds only the
        // filing record.
        number.setText("lz000000019");
        screen.findViewById(R.id.lz_btn).performClick();
        StandInApp.await(() -> ((ListView) screen.findViewById(R.id.lv_msg)).getAdapter() != null);
        assertEquals(1, screen.msgList.size());

        // An unfiled number gives the no-trace toast and leaves the list empty after the first
        // search had filled it.
        number.setText("LZ000000099");
        screen.findViewById(R.id.lz_btn).performClick();
        StandInApp.await(() -> "无流转记录".equals(toast()));
        assertEquals(0, screen.msgList.size());
    }

    // ------------------------------------------------------------------ helpers

    /** The texts of the dialog shown last (the server's refusals are shown in one). */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog has been shown, so the contains checks inside
        // await are false instead of throwing.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static String texts(View view) {
        // Collects texts depth first. A TextView, including EditText and Button as its subclasses,
        // gives its text plus a newline and is not searched further. A ViewGroup gives its
        // children's texts in order, and any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Null when no toast has been shown; callers compare with expected.equals(toast()), which
        // is false on null.
        return t == null ? null : t.toString();
    }

    /** Logs in as another seeded user and goes on through the splash screen to the main menu. */
    private MainActivity toMainAs(String user) {
        LoginActivity login = app.typeLogin(user, StandInApp.PASSWORD);
        // Each step waits until the previous activity has started the next one; the final cast
        // fails unless the splash screen goes on to MainActivity.
        StandInApp.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity splash = StandInApp.next(login);
        StandInApp.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (MainActivity) StandInApp.next(splash);
    }

    private String userCode() {
        // Needs main to be set, because the user is looked up through it.
        return DLHEnvironment.getCurrentUser(main).getAuthorizationCode();
    }

    private static String chip(StandInCard card) {
        return Convert.bytesToHexString(card.uid());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String ascii(byte[] bytes) {
        // trim also strips the zero bytes that pad a block, because they fall below the space
        // character.
        return new String(bytes, StandardCharsets.US_ASCII).trim();
    }

    private Map<String, Object> codes(String gpbm, String xpbm) {
        // Common request map: the user's token and tenant code, plus gpbm and xpbm only when they
        // are non-null, so a caller can act by either code alone.
        Map<String, Object> options = new HashMap<>();
        options.put("token", DLHEnvironment.getCurrentUser(main).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(main).getTenantCode());
        if (gpbm != null) {
            options.put("gpbm", gpbm);
        }
        if (xpbm != null) {
            options.put("xpbm", xpbm);
        }
        return options;
    }

    private static JSONObject request(Observable<JSONObject> call) {
        // Blocks the test thread until the request's first response; an error from the call is
        // rethrown here.
        return call.blockingFirst();
    }

    /** The archive lookup by chip code, as the screens send it. */
    private JSONObject query(String xpbm) {
        return request(ApiRetrofit.getInstance().queryGasTank(codes(null, xpbm)));
    }

    private JSONObject archive(String xpbm) {
        JSONObject res = query(xpbm);
        // Fails with the whole response as its message unless errorcode is 0, then returns the
        // data object.
        assertEquals(res.toJSONString(), 0, res.getIntValue("errorcode"));
        return res.getJSONObject("data");
    }

    /** The filing request with the fields CreateCylinderFileActivity sends (made 2023-05-01, YSP12, tare 15.0). */
    private void fileArchive(String gpbm, String xpbm, String office, int sccj, Integer jdType) {
        Date scrq = Convert.dateParse("2023-05-01", "yyyy-MM-dd");
        Map<String, Object> options = codes(gpbm, xpbm);
        options.put("jdType", jdType);
        options.put("action", "insert");
        options.put("unitNumber", "");
        // Bar-code archives carry the label code as ftbm; every other type sends 00000.
        options.put("ftbm", Constants.JD_BAR_CODE.equals(jdType) ? xpbm : "00000");
        options.put("officecode", office);
        options.put("ggxh", "19");
        options.put("sccj", String.valueOf(sccj));
        // The same date is sent as both the manufacture date and the last-inspection date.
        options.put("scrq", scrq);
        options.put("scjysj", scrq);
        options.put("pz", "15.0");
        options.put("czjz", "78");
        options.put("qjzq", 4);
        options.put("synx", 8);
        options.put("propertyCode", "");
        options.put("images", "");
        // Filing must succeed, or the test stops here with the server's response as the message.
        JSONObject res = request(ApiRetrofit.getInstance().commitRecord(options));
        assertEquals(res.toJSONString(), 0, res.getIntValue("errorcode"));
    }

    /**
     * Files an archive for a new card through the filing request (the fields CreateCylinderFileActivity
     * sends in PDA_NFC mode) and writes the card as its chip write does: the office, maker 1001,
     * YSP12, made 2023-05-01, tare 15.0, the user's code in the user-code block.
     */
    private StandInCard fileCylinder(String gpbm, int uidByte) {
        // Defaults to office 0001, and the next overload to maker 1001.
        return fileCylinder(gpbm, uidByte, "0001");
    }

    private StandInCard fileCylinder(String gpbm, int uidByte, String office) {
        return fileCylinder(gpbm, uidByte, office, 1001);
    }

    private StandInCard fileCylinder(String gpbm, int uidByte, String office, int sccj) {
        // A four-byte UID whose last byte is uidByte; its hex string is the chip code filed below.
        StandInCard card = new StandInCard(new byte[] {0x5C, 0x20, 0x01, (byte) uidByte});
        // Filed as an angle-valve archive, so its ftbm is 00000.
        fileArchive(gpbm, chip(card), office, sccj, Constants.JD_ANGLE_VALVE);

        JDate now = new JDate();
        // Block (1,0): byte 0 is 0x02, and bytes 1-4 are the current year less 2000, the month,
        // the day and the hour.
        byte[] b10 = new byte[16];
        b10[0] = 0x02;
        b10[1] = (byte) (now.getYears() - 2000);
        b10[2] = (byte) now.getMonths();
        b10[3] = (byte) now.getDays();
        b10[4] = (byte) now.getHours();
        // Block (3,0) takes the number's first eight ASCII characters at bytes 0-7 and the
        // four-character office at 12-15. The number needs at least 11 characters, because its
        // bytes 8-10 go to block (3,1): SX000000001 puts SX000000 here and 001 there.
        byte[] b30 = new byte[16];
        byte[] code = gpbm.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(code, 0, b30, 0, 8);
        System.arraycopy(office.getBytes(StandardCharsets.US_ASCII), 0, b30, 12, 4);
        byte[] b31 = new byte[16];
        // The maker code is split into two 7-bit bytes, low bits first: 1001 gives 105 and 7,
        // since 1001 = 7 × 128 + 105. Codes above 16383 would lose bits.
        b31[0] = (byte) (sccj & 0x7F);
        b31[1] = (byte) ((sccj >> 7) & 0x7F);
        // Bytes 4-9 hold the manufacture year and month in ASCII, byte 10 holds 19 (the value also
        // sent as ggxh), bytes 12-14 hold the number's characters 8-10, and byte 15 holds 0x03.
        System.arraycopy("202305".getBytes(StandardCharsets.US_ASCII), 0, b31, 4, 6);
        b31[10] = 19;
        System.arraycopy(code, 8, b31, 12, 3);
        b31[15] = 0x03;
        byte[] b32 = new byte[16];
        // Block (3,2) holds only the tare: the first two bytes of DLHUtils.getByteArray(15.0), at
        // bytes 14-15.
        System.arraycopy(DLHUtils.getByteArray(15.0), 0, b32, 14, 2);
        byte[] user = new byte[16];
        // User-code block: the first eight characters of the authorization code, then the same
        // year, month, day and hour as block (1,0), then 0x31 at byte 12. An authorization code
        // shorter than eight characters would make arraycopy throw.
        System.arraycopy(userCode().getBytes(StandardCharsets.US_ASCII), 0, user, 0, 8);
        user[8] = b10[1];
        user[9] = b10[2];
        user[10] = b10[3];
        user[11] = b10[4];
        user[12] = 0x31;
        card.setBlock(1, 0, b10);
        card.setBlock(3, 0, b30);
        card.setBlock(3, 1, b31);
        card.setBlock(3, 2, b32);
        card.setUserCode(user);
        return card;
    }
}
