/*
 * Runs the send-to-inspection (送检) and take-back (检回) screens end to end under Robolectric against
 * a StandInApp server, in several archive modes and user variants. Each test logs in through
 * toMain and files cylinders through fileArchive or fileCylinder, which create the server archive
 * and write the matching StandInCard blocks. It then opens screens from main-menu buttons,
 * presents or inserts cards or scans labels, and polls with StandInApp.await for a total, a
 * message or a toast. Results are checked on the server through archive (queryGasTank) and on the
 * chip by block bytes. The status byte at block 1/0 is 02 after filing, 04 after sending and 06
 * after take-back.
 */
package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.engine.DLHService;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.JYJGInfo;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.standin.chip.BluetoothTerminal;
import com.syvorio.standin.chip.StandInCard;
import com.syvorio.standin.scanner.StandInScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sending cylinders to inspection and taking them back, from the main menu's 送检 and
 * 检回 buttons, on the server stand-in and the chip stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {
    /**
     * Server for the current test; post reaches it through app.url(), and startServer replaces it
     * before every test.
     */
    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        // A new instance per test, so filed archives and open batches do not carry over from one
        // test to the next.
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        // JUnit runs this after every test, whether the test passed or failed.
        app.stop();
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void sendToInspectionStampsTheChipAndSetsTheStatus() throws Exception {
        // Without saved inspection organisations, 送检 opens SentToCheckActivity directly. With
        // them, it opens the station screen first, as in the batch tests.
        MainActivity main = toMain(StandInApp.USER, EstablishArchivesModelEnum.PDA_NFC, false);
        // n = 1 gives UID 5A 11 00 01. Its Convert.bytesToHexString form is filed as the archive's
        // xpbm, so this card finds SJ100001.
        StandInCard card = fileCylinder(main, "SJ100001", 1);

        SentToCheckActivity screen = StandInApp.open(main, R.id.bt_sj);
        // The send is finished once tv_total reads 1; the asserts below run only after that.
        card.present(screen);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        // The server status becomes GAS_TANK_SJ, and the chip's status byte moves from the 02
        // fileCylinder wrote to 04.
        assertEquals(Constants.GAS_TANK_SJ.intValue(), archive(main, "SJ100001").getIntValue("gpzt"));
        assertEquals(0x04, card.block(1, 0)[0]);
    }

    @Test
    public void sendToInspectionThroughTheBluetoothTerminalWritesTheStatusOnItsChip() throws Exception {
        // In BLUETOOTH_READER mode the chip is read by the terminal attached in connectTerminal,
        // so the card is inserted rather than presented, and the send starts from btn_submission.
        MainActivity main = toMain(StandInApp.USER, EstablishArchivesModelEnum.BLUETOOTH_READER, false);
        StandInCard card = fileCylinder(main, "SJ100003", 3);

        // Must come before the 送检 press below: the first 送检 press here opens the device list, and
        // only once connected does the next press open SentToCheckActivity.
        connectTerminal(main);
        SentToCheckActivity screen = StandInApp.open(main, R.id.bt_sj);
        // A foreign chip with UID last byte 4, distinct from this card's 3, is read and refused
        // before this card is inserted.
        refuseForeignChip(screen, 4);
        card.insert();
        screen.findViewById(R.id.btn_submission).performClick();
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        assertEquals(Constants.GAS_TANK_SJ.intValue(), archive(main, "SJ100003").getIntValue("gpzt"));
        assertEquals(0x04, card.block(1, 0)[0]);
    }

    @Test
    public void sendIn44011ThroughTheBluetoothTerminalRefusesAForeignChipAndSendsItsOwn() throws Exception {
        // pda44011 with saved organisations: 送检 leads through station and date screens to
        // SentToCheckActivity44011, which reports in tv_msg instead of a total.
        MainActivity main = toMain("pda44011", EstablishArchivesModelEnum.BLUETOOTH_READER, true);
        StandInCard card = fileCylinder(main, "SX100031", 18);

        connectTerminal(main);
        InspectionStationActivity station = StandInApp.open(main, R.id.bt_sj);
        ((RadioGroup) station.findViewById(R.id.rg_station)).getChildAt(0).performClick();
        // For pda44011 the date screen starts only after the station screen's request answers, so
        // openAfterRequest waits for it. With StandInApp.USER it is opened directly.
        InspectionDateActivity date = openAfterRequest(station, R.id.bt_next);
        SentToCheckActivity44011 send = StandInApp.open(date, R.id.bt_next);
        refuseForeignChip(send, 19);
        card.insert();
        send.findViewById(R.id.btn_submission).performClick();
        // A non-empty tv_msg is the sign that the terminal read was handled. The archive and chip
        // asserts show that it was a send, not a refusal.
        StandInApp.await(() -> !text(send, R.id.tv_msg).isEmpty());

        assertEquals(Constants.GAS_TANK_SJ.intValue(), archive(main, "SX100031").getIntValue("gpzt"));
        assertEquals(0x04, card.block(1, 0)[0]);
    }

    @Test
    public void sendWithStationAndDateFillsABatchThatTheRecordsListShows() throws Exception {
        MainActivity main = toMain(StandInApp.USER, EstablishArchivesModelEnum.PDA_NFC, true);
        StandInCard card = fileCylinder(main, "SJ100002", 2);

        // Saved organisations make 送检 open the station screen. Its first radio button is the
        // organisation that the records list later names 市检测站.
        InspectionStationActivity station = StandInApp.open(main, R.id.bt_sj);
        ((RadioGroup) station.findViewById(R.id.rg_station)).getChildAt(0).performClick();
        InspectionDateActivity date = StandInApp.open(station, R.id.bt_next);
        SentToCheckActivity send = StandInApp.open(date, R.id.bt_next);
        card.present(send);
        // Waits until the cylinder is counted before submitting, so the batch holds it.
        StandInApp.await(() -> "1".equals(text(send, R.id.tv_total)));
        send.findViewById(R.id.btn_submission).performClick();
        // btn_submission asks for confirmation; the positive button of the latest dialog confirms
        // the batch.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Once the submit is answered the screen starts the main screen, which next returns.
        StandInApp.await(() -> shadowOf(send).peekNextStartedActivity() != null);
        MainActivity back = StandInApp.next(send);

        InspectionStationActivity again = StandInApp.open(back, R.id.bt_sj);
        // tv_extra on a new station screen opens the month records as a DialogFragment tagged
        // MonthRecordFragment.
        again.findViewById(R.id.tv_extra).performClick();
        StandInApp.await(() -> again.getSupportFragmentManager().findFragmentByTag("MonthRecordFragment") != null);
        // The fragment exists before its dialog and list are laid out; idling the main looper
        // builds them before they are read.
        ShadowLooper.idleMainLooper();
        DialogFragment records = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("MonthRecordFragment");
        ListView list = records.getDialog().findViewById(R.id.lv_month);
        // Exactly one batch, for the organisation picked and with the one cylinder sent.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("检测机构：市检测站", text(row, R.id.tv_station));
        assertEquals("送检数量：1", text(row, R.id.tv_num));
        assertEquals(Constants.GAS_TANK_SJ.intValue(), archive(main, "SJ100002").getIntValue("gpzt"));
        assertEquals(0x04, card.block(1, 0)[0]);
    }

    @Test
    public void sendToStationOf33703FindsTheCylinderAndSendsTheOneSelected() throws Exception {
        // pda33703 in CLOUD_NFC mode uses a different send screen, typed only as Activity, with
        // its own ids (dataLv, submitBtn, totalTv).
        MainActivity main = toMain("pda33703", EstablishArchivesModelEnum.CLOUD_NFC, false);
        StandInCard card = fileCylinder(main, "ST100001", 4);

        Activity screen = StandInApp.open(main, R.id.bt_sj);
        card.present(screen);
        ListView rows = screen.findViewById(R.id.dataLv);
        // Presenting the card adds one row to dataLv.
        StandInApp.await(() -> rows.getAdapter().getCount() == 1);
        // detailsBtn loads the cylinder's last node. The wait asks the adapter for a fresh row
        // view on every poll, since a view taken once would keep the old text.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.detailsBtn).performClick();
        // 建档 is the node that filing leaves, shown before the submit is allowed to go ahead.
        StandInApp.await(() -> "建档".equals(text(rows.getAdapter().getView(0, null, rows), R.id.finalNodeTv)));
        screen.findViewById(R.id.submitBtn).performClick();
        StandInApp.await(() -> "1".equals(text(screen, R.id.totalTv)));

        assertEquals(Constants.GAS_TANK_SJ.intValue(), archive(main, "ST100001").getIntValue("gpzt"));
    }

    @Test
    public void takeBackWritesTheNewDatesToTheChipAndTheArchive() throws Exception {
        MainActivity main = toMain(StandInApp.USER, EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard card = fileCylinder(main, "JH100001", 5);
        // Sends through the server and the chip directly, as SentToCheckActivity would, so this
        // test exercises only the take-back screen.
        sendToInspection(main, card, false);

        AppCompatActivity screen = StandInApp.open(main, R.id.bt_jh);
        ((EditText) screen.findViewById(R.id.et_jh_gpbh)).setText("JH100001");
        chooseToday(screen, R.id.btn_date);
        click(screen, R.id.queryArchiveBtn);
        // nextInspectDateBtn is filled once 查档 has answered, and only then may the chip be
        // presented.
        StandInApp.await(() -> !text(screen, R.id.nextInspectDateBtn).isEmpty());
        card.present(screen);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        assertTakenBack(main, "JH100001");
        assertChipCheckedToday(card);
    }

    @Test
    public void takeBackIn44011TakesTheDatesTheInspectionReported() throws Exception {
        MainActivity main = toMain("pda44011", EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard card = fileCylinder(main, "SX100001", 7);
        // In pda44011 the send goes into a batch, so batch is true.
        sendToInspection(main, card, true);
        Date checked = date("2026-01-10");
        // The organisation's result: checked, next inspection and scrap dates. Take-back must use
        // these and not today.
        reportInspection(main, "SX100001", checked, date("2030-01-10"), date("2032-05-01"));

        AppCompatActivity screen = StandInApp.open(main, R.id.bt_jh);
        ((EditText) screen.findViewById(R.id.et_jh_gpbh)).setText("SX100001");
        // No date is chosen here; the wait holds until 查档 fills btn_date.
        click(screen, R.id.queryArchiveBtn);
        StandInApp.await(() -> !text(screen, R.id.btn_date).isEmpty());
        card.present(screen);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        JSONObject tank = archive(main, "SX100001");
        assertEquals(0, tank.getIntValue("gpzt"));
        // The archive takes the reported check and next dates, not the day of take-back.
        assertEquals("2026-01-10", day(tank.getDate("scjysj")));
        assertEquals("2030-01-10", day(tank.getDate("xcjysj")));
        assertEquals(0x06, card.block(1, 0)[0]);
        // Block 3/2 bytes 0–2 hold the reported check date as year minus 2000, month and day.
        assertEquals(26, card.block(3, 2)[0]);
        assertEquals(1, card.block(3, 2)[1]);
        assertEquals(10, card.block(3, 2)[2]);
        // maker 1001: its low 7 bits, then the bits from bit 7 on
        assertEquals(1001 & 0x7F, card.block(3, 1)[0]);
        // 1001 = 7 × 128 + 105, so byte 1 is 7 and byte 0 is 105, the same bytes fileCylinder
        // wrote into block 3/1.
        assertEquals(1001 >> 7, card.block(3, 1)[1]);

        // the look-ups show the day of the take-back as the registration date, not the inspection's
        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        ArchiveJobsTest.lookUp(inquire, "SX100001");
        assertEquals(day(new Date()), row(inquire, "检验登记日期："));
        // Logs in again as StandInApp.USER in PDA_NFC before InquireOtherArchiveActivity is built
        // directly, without a menu button.
        toMain(StandInApp.USER, EstablishArchivesModelEnum.PDA_NFC, false);
        InquireOtherArchiveActivity other = Robolectric.buildActivity(InquireOtherArchiveActivity.class).setup().get();
        ((EditText) other.findViewById(R.id.codeEt)).setText("SX100001");
        other.findViewById(R.id.queryBtn).performClick();
        // row returns null until the answer's rows are laid out, so the wait ends when the title
        // appears.
        StandInApp.await(() -> row(other, "检验登记日期：") != null);
        assertEquals(day(new Date()), row(other, "检验登记日期："));
    }

    @Test
    public void takeBackIn52013WritesTheChipAndSendsTheNextInspection() throws Exception {
        MainActivity main = toMain("pda52013", EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard card = fileCylinder(main, "BJ100001", 8);
        // Unlike the default flow, pda52013 takes the chip without a 查档 press: a typed code and a
        // chosen date are enough.
        sendToInspection(main, card, false);

        AppCompatActivity screen = StandInApp.open(main, R.id.bt_jh);
        ((EditText) screen.findViewById(R.id.et_jh_gpbh)).setText("BJ100001");
        chooseToday(screen, R.id.btn_date);
        card.present(screen);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        assertTakenBack(main, "BJ100001");
        assertChipCheckedToday(card);
    }

    @Test
    public void takeBackInLabelModeFindsTheCylinderByItsScannedLabel() throws Exception {
        MainActivity main = toMain(StandInApp.USER, EstablishArchivesModelEnum.QR_CODE, false);
        // A label-mode archive: the scanned label QRLABEL0001 is filed as xpbm with JD_BAR_CODE,
        // and no chip is written.
        fileArchive(main, "QR100001", "QRLABEL0001", Constants.JD_BAR_CODE);
        // Sends by the label string, since this cylinder has no chip UID.
        sendToInspection(main, "QRLABEL0001", false);

        AppCompatActivity screen = StandInApp.open(main, R.id.bt_jh);
        chooseToday(screen, R.id.btn_date);
        // The scanned label finds the archive in place of a chip read. nextInspectDateBtn filling
        // shows it was found.
        StandInScanner.scan(screen, "QRLABEL0001");
        StandInApp.await(() -> !text(screen, R.id.nextInspectDateBtn).isEmpty());
        // checkBack confirms the take-back; click then waits out the debounce time.
        click(screen, R.id.checkBack);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));

        assertTakenBack(main, "QR100001");
    }

    @Test
    public void takeBackAtStationOf33703ClearsTheStatusAndSendsTheDates() throws Exception {
        MainActivity main = toMain("pda33703", EstablishArchivesModelEnum.CLOUD_NFC, false);
        StandInCard card = fileCylinder(main, "ST100002", 6);
        sendToInspection(main, card, false);

        AppCompatActivity screen = StandInApp.open(main, R.id.bt_jh);
        // The 33703 take-back screen uses dateBtn, checkBackBtn and totalTv. The chip is presented
        // without a 查档 press.
        chooseToday(screen, R.id.dateBtn);
        card.present(screen);
        StandInApp.await(() -> !text(screen, R.id.nextInspectDateBtn).isEmpty());
        click(screen, R.id.checkBackBtn);
        StandInApp.await(() -> "1".equals(text(screen, R.id.totalTv)));

        assertTakenBack(main, "ST100002");
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void sendToInspectionRefusesAnotherCompanysChipABlankChipAndASecondSend() throws Exception {
        MainActivity main = toMain(StandInApp.USER, EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard own = fileCylinder(main, "SJ100011", 11);
        StandInCard foreign = fileCylinder(main, "SJ100012", 12);
        // The first 8 bytes, where fileCylinder put the user's authorization code, are
        // overwritten, and the array is written back with setUserCode, so the company check fails.
        byte[] user = foreign.userCode();
        System.arraycopy("20259999".getBytes(StandardCharsets.US_ASCII), 0, user, 0, 8);
        foreign.setUserCode(user);
        // UID last byte 13 has no archive and no written blocks. It carries the user's own code,
        // so only the blank-chip check can refuse it.
        StandInCard blank = new StandInCard(new byte[] {0x5A, 0x11, 0x00, 13});
        blank.setUserCode(own.userCode());

        SentToCheckActivity screen = StandInApp.open(main, R.id.bt_sj);
        foreign.present(screen);
        StandInApp.await(() -> "操作企业不匹配".equals(ShadowToast.getTextOfLatestToast()));
        blank.present(screen);
        StandInApp.await(() -> "空白芯片不能送检".equals(ShadowToast.getTextOfLatestToast()));
        own.present(screen);
        StandInApp.await(() -> "1".equals(text(screen, R.id.tv_total)));
        // The same chip a second time is refused as already registered, and tv_total stays at 1.
        own.present(screen);
        StandInApp.await(() -> "该钢瓶已登记".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("1", text(screen, R.id.tv_total));
        assertEquals(0, archive(main, "SJ100012").getIntValue("gpzt"));
        // The refused chip keeps the filing status 02, and its archive keeps status 0.
        assertEquals(0x02, foreign.block(1, 0)[0]);
    }

    @Test
    public void sendIn44011KeepsToTheOpenBatchUntilItIsSubmitted() throws Exception {
        MainActivity main = toMain("pda44011", EstablishArchivesModelEnum.PDA_NFC, true);
        StandInCard first = fileCylinder(main, "SX100011", 14);
        StandInCard second = fileCylinder(main, "SX100012", 15);

        InspectionStationActivity station = StandInApp.open(main, R.id.bt_sj);
        ((RadioGroup) station.findViewById(R.id.rg_station)).getChildAt(0).performClick();
        InspectionDateActivity date = openAfterRequest(station, R.id.bt_next);
        SentToCheckActivity44011 send = StandInApp.open(date, R.id.bt_next);
        first.present(send);
        // The first cylinder goes into a batch that is left unsubmitted.
        StandInApp.await(() -> !text(send, R.id.tv_msg).isEmpty());

        // 上次送检批次未提交：不再选日期，直接接着送检
        InspectionStationActivity again = StandInApp.open(main, R.id.bt_sj);
        ((RadioGroup) again.findViewById(R.id.rg_station)).getChildAt(0).performClick();
        // With a batch still open, the station screen's next goes straight to
        // SentToCheckActivity44011 after its request, skipping the date screen.
        SentToCheckActivity44011 more = openAfterRequest(again, R.id.bt_next);
        second.present(more);
        StandInApp.await(() -> !text(more, R.id.tv_msg).isEmpty());
        more.findViewById(R.id.btn_submission).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Button id 0: nothing is clicked, and the call only waits for the main screen that the
        // confirmed submit starts.
        MainActivity back = openAfterRequest(more, 0);

        Map<String, Object> o = options(DLHEnvironment.getCurrentUser(back));
        o.put("sendOfficecode", "0001");
        JSONArray batches = ApiRetrofit.getInstance().recordList(o).blockingFirst().getJSONArray("data");
        // One batch for office 0001 holding both cylinders shows the second send joined the open
        // batch.
        assertEquals(1, batches.size());
        assertEquals(2, batches.getJSONObject(0).getIntValue("checkNumber"));
        assertEquals(1, batches.getJSONObject(0).getIntValue("checkStatus"));
    }

    @Test
    public void takeBackRefusesAChipBeforeTheQueryAndACylinderNotSentToInspection() throws Exception {
        MainActivity main = toMain(StandInApp.USER, EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard card = fileCylinder(main, "JH100011", 16);

        AppCompatActivity screen = StandInApp.open(main, R.id.bt_jh);
        // Presented before any 查档, the chip is refused.
        card.present(screen);
        StandInApp.await(() -> "请先查档".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_jh_gpbh)).setText("JH100011");
        chooseToday(screen, R.id.btn_date);
        click(screen, R.id.queryArchiveBtn);
        // Waits for a dialog whose message view exists, since getLatestDialog may be null or not
        // yet built.
        StandInApp.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);

        // tip reads the message and dismisses the dialog.
        assertTrue(tip().contains("不是送检状态"));
        // Neither the archive nor the chip changes when take-back is refused.
        assertEquals(0, archive(main, "JH100011").getIntValue("gpzt"));
        assertEquals(0x02, card.block(1, 0)[0]);
    }

    @Test
    public void takeBackIn44011RefusesACylinderWithoutAnInspectionResult() throws Exception {
        MainActivity main = toMain("pda44011", EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard card = fileCylinder(main, "SX100021", 17);
        sendToInspection(main, card, true);

        AppCompatActivity screen = StandInApp.open(main, R.id.bt_jh);
        ((EditText) screen.findViewById(R.id.et_jh_gpbh)).setText("SX100021");
        click(screen, R.id.queryArchiveBtn);
        // In pda44011, 查档 fails when no inspection result was reported.
        StandInApp.await(() -> "该送检瓶未查询到检测结果，无法检回".equals(ShadowToast.getTextOfLatestToast()));
        chooseToday(screen, R.id.btn_date);
        card.present(screen);
        // Since the query failed, the chip is still refused as if no 查档 had happened.
        StandInApp.await(() -> "请先查档".equals(ShadowToast.getTextOfLatestToast()));

        // The cylinder stays sent on both sides: GAS_TANK_SJ on the server and 04 on the chip.
        assertEquals(Constants.GAS_TANK_SJ.intValue(), archive(main, "SX100021").getIntValue("gpzt"));
        assertEquals(0x04, card.block(1, 0)[0]);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Presses a button (id 0: none) whose screen opens the next one only once a request has
     * answered, and returns that screen.
     */
    private static <T extends Activity> T openAfterRequest(Activity from, int buttonId) {
        // Id 0 skips the click, for screens that start the next one on their own after a
        // confirmation.
        if (buttonId != 0) {
            from.findViewById(buttonId).performClick();
        }
        // peekNextStartedActivity is non-null only once the screen has asked to start another.
        // next then builds that screen.
        StandInApp.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return StandInApp.next(from);
    }

    /** Pairs the Bluetooth terminal stand-in and connects it from the device list that 送检 opens. */
    private static void connectTerminal(MainActivity main) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter must be enabled and must list the device as bonded before the app's
        // device search can offer it.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // The standard serial-port RFCOMM UUID. BluetoothTerminal is wired to this socket's shadow
        // streams, so bytes the app writes reach the terminal and the terminal's answers come
        // back.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        BluetoothTerminal.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        DeviceListActivity list = StandInApp.open(main, R.id.bt_sj);
        // Picks the first row of new_devices, the paired device above.
        shadowOf((ListView) list.findViewById(R.id.new_devices)).performItemClick(0);
        // Waits until the app's SPP service reports state 3 before any chip is inserted.
        StandInApp.await(() -> App.mBluetoothSppService.getState() == 3);
    }

    /** The first chip the terminal reads on the screen is another company's: it is refused. */
    private static void refuseForeignChip(PDABaseActivity screen, int n) {
        // n keeps this UID apart from the test's own card. Arrays.copyOf pads the copied code with
        // zeros to 16 bytes.
        StandInCard foreign = new StandInCard(new byte[] {0x5A, 0x11, 0x00, (byte) n});
        foreign.setUserCode(Arrays.copyOf("20259999".getBytes(StandardCharsets.US_ASCII), 16));
        foreign.insert();
        // curDate is set once the screen has taken the terminal's read. Submitting earlier would
        // have no chip to check.
        StandInApp.await(() -> screen.curDate != null);
        screen.findViewById(R.id.btn_submission).performClick();
        StandInApp.await(() -> "操作企业不匹配".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The value of the archive row with this title on a look-up screen, or null. */
    private static String row(Activity screen, String title) {
        ViewGroup rows = screen.findViewById(R.id.msgLl);
        // Returns the valueTv of the first child whose titleTv equals the title. Null doubles as
        // "not laid out yet" in waits.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(text(rows.getChildAt(i), R.id.titleTv))) {
                return text(rows.getChildAt(i), R.id.valueTv);
            }
        }
        return null;
    }

    /** The message of the tip dialog shown last, which is then confirmed. */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        // Dismissing the dialog clears it before later steps. Idling runs the dismissal before
        // returning the message.
        dialog.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        return message;
    }

    /**
     * Sends the cylinder to inspection as SentToCheckActivity does: its chip status (1/0) becomes 04
     * and the server is told through gasTankToInspection, or in a batch (to the first inspection
     * organisation, today, from office 0001) through gasTankToInspection/batch.
     */
    private static void sendToInspection(Context c, StandInCard card, boolean batch) {
        // The block is read, changed and written back, so the filing time in bytes 1–4 stays.
        byte[] b10 = card.block(1, 0);
        b10[0] = 0x04;
        card.setBlock(1, 0, b10);
        // The xpbm is the UID's hex string, the same form fileCylinder files.
        sendToInspection(c, Convert.bytesToHexString(card.uid()), batch);
    }

    private static void sendToInspection(Context c, String xpbm, boolean batch) {
        Map<String, Object> o = options(DLHEnvironment.getCurrentUser(c));
        o.put("xpbm", xpbm);
        if (batch) {
            // Batch fields name 市检测站 (CTSTATION) and office 0001; sjsj is now as
            // yyyyMMddHHmmssSSS.
            o.put("checkCorpCode", "CTSTATION");
            o.put("checkCode", "CTSTATION");
            o.put("checkName", "市检测站");
            o.put("sendOfficecode", "0001");
            o.put("sjsj", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        }
        // sjCommit's flag is true for a single send and false for a batch; the call blocks for the
        // first answer.
        JSONObject answer = ApiRetrofit.getInstance().sjCommit(!batch, o).blockingFirst();
        // The server's msg becomes the failure message if errorcode is not 0.
        assertEquals(answer.getString("msg"), 0, answer.getIntValue("errorcode"));
    }

    /** The inspection organisation's result for the cylinder, as its own system reports it. */
    private void reportInspection(Context c, String gpbm, Date checked, Date next, Date scrap) throws IOException {
        Map<String, Object> o = options(DLHEnvironment.getCurrentUser(c));
        // The result is posted without the user's token but with tenantCode.
        o.remove("token");
        o.put("gpbm", gpbm);
        o.put("checkResult", "合格");
        // Dates go as epoch milliseconds through getTime().
        o.put("checkDate", checked.getTime());
        o.put("xcjysj", next.getTime());
        o.put("scrapDate", scrap.getTime());
        assertEquals(0, post("/standin/inspection/result", o).getIntValue("errorcode"));
    }

    private JSONObject post(String path, Map<String, Object> body) throws IOException {
        Request request = new Request.Builder().url(app.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body))).build();
        // try-with-resources closes the response after the body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Back in the normal status, checked today, the next inspection and the scrap date ahead. */
    private static void assertTakenBack(Context c, String gpbm) {
        JSONObject tank = archive(c, gpbm);
        assertEquals(0, tank.getIntValue("gpzt"));
        // scjysj must fall on today, compared as yyyy-MM-dd strings. The next inspection must lie
        // after now, and the scrap date may equal it but not precede it.
        assertEquals(day(new Date()), day(tank.getDate("scjysj")));
        assertTrue(tank.getDate("xcjysj").after(new Date()));
        assertFalse(tank.getDate("scrapDate").before(tank.getDate("xcjysj")));
    }

    /** The chip as writeAccountCheckBack2RFID leaves it: status 06 and today as the check date (3/2). */
    private static void assertChipCheckedToday(StandInCard card) {
        // The check date is written as year minus 2000, month and day; Calendar.MONTH counts from
        // 0, hence the + 1.
        Calendar now = Calendar.getInstance();
        assertEquals(0x06, card.block(1, 0)[0]);
        byte[] b32 = card.block(3, 2);
        assertEquals(now.get(Calendar.YEAR) - 2000, b32[0]);
        assertEquals(now.get(Calendar.MONTH) + 1, b32[1]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), b32[2]);
    }

    /** Opens the screen's date picker and confirms the date it offers: today. */
    private static void chooseToday(AppCompatActivity screen, int buttonId) {
        // click idles the looper, which commits the picker fragment before it is looked up by tag.
        click(screen, buttonId);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("DatePickerDialogFragment");
        // The picker's confirm button accepts the date it already shows, which is today.
        picker.getDialog().findViewById(R.id.btn_dialog_date_decide).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap, and the time after it that the screens' click debouncing waits out. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Advances the looper two seconds, so the next tap on any button passes the screens'
        // debounce.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Logs the user in with the mode chosen and returns the main screen. With inspectionOrgs the
     * device holds the inspection organisations the server lists, as the splash screen stores them
     * in a build without IS_START_DEBUG (this build skips that sync).
     */
    private MainActivity toMain(String user, EstablishArchivesModelEnum mode, boolean inspectionOrgs) throws IOException {
        // The mode and NFC are set before login, so the screens built afterwards read them.
        StandInApp.chooseMode(mode.getType(), mode.getName());
        StandInApp.enableNfc();
        LoginActivity login = app.typeLogin(user, StandInApp.PASSWORD);
        // Login starts the splash screen once its request answers; the splash then starts the main
        // screen.
        StandInApp.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity splash = StandInApp.next(login);
        StandInApp.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        if (inspectionOrgs) {
            // The organisations are fetched and saved before the main screen is built, so the
            // station screens find them.
            JSONObject answer = post("/open-api/jd/v1/checkoutData", options(DLHEnvironment.getCurrentUser(splash)));
            DLHService.saveJYJG(splash, answer.getJSONArray("data").toJavaList(JYJGInfo.class));
        }
        return (MainActivity) StandInApp.next(splash);
    }

    private static Map<String, Object> options(UserInfo u) {
        // Every request here starts from the user's token and tenantCode.
        Map<String, Object> o = new HashMap<>();
        o.put("token", u.getToken());
        o.put("tenantCode", u.getTenantCode());
        return o;
    }

    private static String day(Date d) {
        // yyyy-MM-dd in the default time zone, matching how the tests compare days.
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static Date date(String yyyyMMdd) throws ParseException {
        // Throws ParseException for text that is not yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd);
    }

    /**
     * Files an archive through jd/v2/JianDang with the fields CreateCylinderFileActivity sends: made
     * 2024-05, YSP12 (inspected every 4 years, 8 years of service), last inspected when made.
     */
    private static void fileArchive(Context c, String gpbm, String xpbm, int jdType) throws ParseException {
        Map<String, Object> o = options(DLHEnvironment.getCurrentUser(c));
        // jdType picks the kind of archive: JD_ANGLE_VALVE for chips, JD_BAR_CODE for labels.
        o.put("jdType", jdType);
        o.put("action", "insert");
        o.put("gpbm", gpbm);
        o.put("xpbm", xpbm);
        o.put("ftbm", "00000");
        o.put("officecode", "0001");
        // ggxh 19, maker 1001 and tare 14.5 match the bytes fileCylinder writes into blocks 3/1
        // and 3/2.
        o.put("ggxh", "19");
        o.put("sccj", "1001");
        o.put("scrq", date("2024-05-01"));
        o.put("scjysj", date("2024-05-01"));
        // The next inspection falls four years after manufacture and scrap eight years after,
        // matching qjzq 4 and synx 8.
        o.put("xcjysj", date("2028-05-01"));
        o.put("scrapDate", date("2032-05-01"));
        o.put("pz", "14.5");
        o.put("czjz", "78");
        o.put("qjzq", 4);
        o.put("synx", 8);
        JSONObject answer = ApiRetrofit.getInstance().commitRecord(o).blockingFirst();
        assertEquals(answer.getString("msg"), 0, answer.getIntValue("errorcode"));
    }

    /**
     * Files a cylinder in PDA_NFC mode and returns its chip written as writeAccountNew2RFID writes
     * it: filed (1/0 = 02 + time), code and office (3/0, 3/1), tare (3/2) and the user's code.
     */
    private static StandInCard fileCylinder(Context c, String gpbm, int n) throws ParseException {
        // n is the UID's last byte, so each call in a test needs a distinct n to keep chips and
        // xpbm values apart.
        byte[] uid = {0x5A, 0x11, 0x00, (byte) n};
        UserInfo u = DLHEnvironment.getCurrentUser(c);
        fileArchive(c, gpbm, Convert.bytesToHexString(uid), Constants.JD_ANGLE_VALVE);
        Calendar now = Calendar.getInstance();
        // The stamp is year minus 2000, month from 1, day and hour, each one byte; it goes into
        // block 1/0 and the user code.
        byte[] stamp = {(byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY)};
        StandInCard card = new StandInCard(uid);
        byte[] b10 = new byte[16];
        // 02 is the status byte after filing; take-back later expects 04 here.
        b10[0] = 0x02;
        System.arraycopy(stamp, 0, b10, 1, 4);
        card.setBlock(1, 0, b10);
        byte[] code = gpbm.getBytes(StandardCharsets.US_ASCII);
        byte[] b30 = new byte[16];
        // The code's first 8 ASCII bytes go to bytes 0–7 and office 0001 to bytes 12–15. SJ100001
        // has exactly 8 bytes, so nothing spills into block 3/1.
        System.arraycopy(code, 0, b30, 0, Math.min(code.length, 8));
        System.arraycopy("0001".getBytes(StandardCharsets.US_ASCII), 0, b30, 12, 4);
        card.setBlock(3, 0, b30);
        byte[] b31 = new byte[16];
        // Maker 1001 split into 7-bit parts: byte 0 is 105 and byte 1 is 7.
        b31[0] = (byte) (1001 & 0x7F);
        b31[1] = (byte) ((1001 >> 7) & 0x7F);
        // Make month 202405 sits as ASCII at bytes 4–9, and ggxh 19 at byte 10.
        System.arraycopy("202405".getBytes(StandardCharsets.US_ASCII), 0, b31, 4, 6);
        b31[10] = 19;
        if (code.length > 8) {
            // Code bytes 9–11, up to three, go to bytes 12–14; byte 15 holds 0x03.
            System.arraycopy(code, 8, b31, 12, Math.min(code.length - 8, 3));
        }
        b31[15] = 0x03;
        card.setBlock(3, 1, b31);
        byte[] b32 = new byte[16];
        // The first two bytes that DLHUtils.getByteArray returns for tare 14.5 go to bytes 14–15.
        System.arraycopy(DLHUtils.getByteArray(14.5), 0, b32, 14, 2);
        card.setBlock(3, 2, b32);
        byte[] user = new byte[16];
        // The authorization code's first 8 ASCII bytes come first; a shorter code would make
        // arraycopy throw.
        System.arraycopy(u.getAuthorizationCode().getBytes(StandardCharsets.US_ASCII), 0, user, 0, 8);
        System.arraycopy(stamp, 0, user, 8, 4);
        // 0x31 is ASCII '1', after the stamp in bytes 8–11.
        user[12] = 0x31;
        card.setUserCode(user);
        return card;
    }

    /** The cylinder's archive as the app's 查档 request (jd/v2/queryGasTank) answers it. */
    private static JSONObject archive(Context c, String gpbm) {
        Map<String, Object> o = options(DLHEnvironment.getCurrentUser(c));
        o.put("gpbm", gpbm);
        // Blocks on the query and returns its data object, which the asserts read for gpzt and
        // dates.
        return ApiRetrofit.getInstance().queryGasTank(o).blockingFirst().getJSONObject("data");
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
