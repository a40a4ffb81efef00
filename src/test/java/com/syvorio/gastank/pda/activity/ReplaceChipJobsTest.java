/*
 * Exercises the chip and label replacement screens. Each test starts the app in one archive mode
 * through ToolJobs.start and files a cylinder or relies on a number the server finds. It then
 * reaches the replacement screen from the drawer, through ReplaceModelActivity for the PDA and Y62
 * routes, types the number and waits for the lookup. After that it presents a new StandInCard or
 * scans a new label. Results are checked on the new card's blocks and through lookups by chip
 * code, where the old code must no longer resolve.
 */
package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.standin.chip.StandInCard;
import com.syvorio.standin.scanner.StandInScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Replacing the chip (cloud NFC, PDA, Y62 valve) and the X1 label. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceChipJobsTest {
    /**
     * Created for each test in startServer; each test picks its own archive mode in
     * ToolJobs.start.
     */
    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Types the cylinder code into the screen's field and looks the archive up. */
    private static void lookUp(android.app.Activity screen, int field, String code, int msg) {
        // Waits for text in the message view msg, so the lookup has finished before the caller
        // presents a chip; the refusal test shows that a chip presented before any lookup is not
        // accepted.
        ToolJobs.type(screen, field, code);
        ToolJobs.click(screen, R.id.btn_gpcheck);
        ToolJobs.awaitText(screen, msg);
    }

    @Test
    public void cloudNfcReplaceChipMovesTheArchiveToTheNewChip() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.CLOUD_NFC);
        StandInCard old = ToolJobs.card(11);
        // The archive is filed under the old card's chip code; the new card stays unfiled.
        ToolJobs.fileArchive(Constants.JD_RFID_CODE, "RC0000011", ToolJobs.chipOf(old), ToolJobs.chipOf(old), null);
        // In cloud NFC mode drawer entry 5 starts ReplaceChipActivity directly; in PDA mode the
        // same entry leads to ReplaceModelActivity.
        ToolJobs.drawer(main, 5);
        ReplaceChipActivity screen = StandInApp.next(main);

        lookUp(screen, R.id.et_bm, "RC0000011", R.id.tv_msg);
        StandInCard fresh = ToolJobs.card(12);
        fresh.present(screen);

        ToolJobs.awaitToast(screen.getString(R.string.tag_replacement_succeed));
        assertEquals("RC0000011", ToolJobs.query("xpbm", ToolJobs.chipOf(fresh)).getString("gpbm"));
        // The old chip code no longer finds an archive, so query returns null.
        assertNull(ToolJobs.query("xpbm", ToolJobs.chipOf(old)));
        assertEquals("1", ToolJobs.text(screen, R.id.tv_total));
    }

    @Test
    public void pdaReplaceChipAfterTheDatePasswordWritesTheArchiveOnTheNewChip() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard old = ToolJobs.filedCard(21, "RP0000021");
        // drawerWithPassword passes the password step to reach ReplaceModelActivity, where
        // rl_normal opens the PDA replacement.
        ReplaceModelActivity model = ToolJobs.drawerWithPassword(main, 5);
        ToolJobs.click(model, R.id.rl_normal);
        ReplaceChipPDAActivity screen = StandInApp.next(model);

        lookUp(screen, R.id.et_gpbh, "RP0000021", R.id.txt_msg);
        StandInCard fresh = ToolJobs.card(22);
        fresh.present(screen);

        ToolJobs.awaitToast(screen.getString(R.string.tag_replacement_succeed));
        assertEquals("RP0000021", ToolJobs.codeOn(fresh));
        // Block (3,1) is copied unchanged from the old chip, and the user-code block starts with
        // ToolJobs.USER_CODE.
        assertArrayEquals(old.block(3, 1), fresh.block(3, 1));
        assertEquals(ToolJobs.USER_CODE, new String(Arrays.copyOf(fresh.userCode(), 8), StandardCharsets.US_ASCII));
        assertEquals("RP0000021", ToolJobs.query("xpbm", ToolJobs.chipOf(fresh)).getString("gpbm"));
        assertNull(ToolJobs.query("xpbm", ToolJobs.chipOf(old)));
    }

    @Test
    public void y62FactoryReplaceWritesTheValveKeyAndMovesTheValveToTheNewChip() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        ReplaceModelActivity model = ToolJobs.drawerWithPassword(main, 5);
        ToolJobs.click(model, R.id.rl_y62);
        ReplaceY62Activity screen = StandInApp.next(model);

        // Nothing is filed in this test before Y62000001 is looked up.
        lookUp(screen, R.id.et_bm, "Y62000001", R.id.tv_msg);
        StandInCard fresh = ToolJobs.card(31);
        fresh.present(screen);

        ToolJobs.awaitToast(screen.getString(R.string.tag_replacement_succeed));
        byte[] b22 = fresh.block(2, 2);
        // Block (2,2) holds the nine-character code at bytes 0-8 and six 0xFF bytes (-1 as Java
        // bytes) at 10-15; byte 9 is not checked.
        assertEquals("Y62000001", new String(b22, 0, 9, StandardCharsets.US_ASCII));
        assertArrayEquals(new byte[] {-1, -1, -1, -1, -1, -1}, Arrays.copyOfRange(b22, 10, 16));
        // Looked up by ftbm, the valve is now tied to the new chip.
        assertEquals(ToolJobs.chipOf(fresh), valve("ftbm", "Y62000001").getString("xpbm"));
    }

    @Test
    public void x1ReplaceLabelBindsTheScannedLabelToTheArchive() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.QR_CODE);
        ToolJobs.fileArchive(Constants.JD_BAR_CODE, "X10000041", "X1OLD0041", "X1OLD0041", null);
        ToolJobs.drawer(main, 10);
        X1ReplaceChipPDAActivity screen = StandInApp.next(main);

        lookUp(screen, R.id.et_gpbh, "X10000041", R.id.txt_msg);
        // Only the code inside the scanned address is bound: it becomes both the chip code and the
        // qrcode of the archive, and the old label code stops resolving.
        StandInScanner.scan(screen, "http://codes-b.example/q0/X1NEW0041/");

        ToolJobs.awaitToast(screen.getString(R.string.tag_replacement_succeed));
        JSONObject tank = ToolJobs.query("xpbm", "X1NEW0041");
        assertEquals("X10000041", tank.getString("gpbm"));
        assertEquals("X1NEW0041", tank.getString("qrcode"));
        assertNull(ToolJobs.query("xpbm", "X1OLD0041"));
    }

    /** The Y62 valve or cylinder the app's Y62 query (y6valve/corp/query/valve) finds. */
    static JSONObject valve(String key, String value) {
        Map<String, Object> options = new HashMap<>();
        options.put("corpCode", "00000");
        options.put(key, value);
        // Reads data from the first response and returns its tank entry when present, otherwise
        // its valve entry, which is null if that is missing too.
        JSONObject data = ApiRetrofit.getInstance().gasStationQuery(options).blockingFirst().getJSONObject("data");
        return data.containsKey("tank") ? data.getJSONObject("tank") : data.getJSONObject("valve");
    }

    @Test
    public void cloudNfcReplaceNeedsALookupAndRefusesAChipOfAnotherArchive() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.CLOUD_NFC);
        StandInCard old = ToolJobs.card(13);
        StandInCard taken = ToolJobs.card(14);
        ToolJobs.fileArchive(Constants.JD_RFID_CODE, "RC0000013", ToolJobs.chipOf(old), ToolJobs.chipOf(old), null);
        ToolJobs.fileArchive(Constants.JD_RFID_CODE, "RC0000014", ToolJobs.chipOf(taken), ToolJobs.chipOf(taken), null);
        ToolJobs.drawer(main, 5);
        ReplaceChipActivity screen = StandInApp.next(main);

        // Presented before any lookup, a chip only brings the toast asking to confirm that the
        // cylinder is filed.
        taken.present(screen);
        ToolJobs.awaitToast("请确认钢瓶是否建档");
        lookUp(screen, R.id.et_bm, "RC0000013", R.id.tv_msg);
        // After the lookup, a chip already bound to another archive is refused with an error
        // dialog, and both archives keep their own chips.
        taken.present(screen);
        ToolJobs.awaitDialog("更新错误!");
        assertEquals("RC0000013", ToolJobs.query("xpbm", ToolJobs.chipOf(old)).getString("gpbm"));
        assertEquals("RC0000014", ToolJobs.query("xpbm", ToolJobs.chipOf(taken)).getString("gpbm"));
    }

    @Test
    public void pdaReplaceWithTheQrOptionWaitsForTheScanAndBindsIt() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        ToolJobs.filedCard(23, "RP0000023");
        ReplaceModelActivity model = ToolJobs.drawerWithPassword(main, 5);
        ToolJobs.click(model, R.id.rl_normal);
        ReplaceChipPDAActivity screen = StandInApp.next(model);
        lookUp(screen, R.id.et_gpbh, "RP0000023", R.id.txt_msg);
        // With cb_qrcode checked, the first presentation writes no code on the chip and asks for
        // the label scan; after the scan fills tv_qrcode, the chip is presented again to finish.
        ToolJobs.check(screen, R.id.cb_qrcode);
        StandInCard fresh = ToolJobs.card(24);

        fresh.present(screen);
        ToolJobs.awaitToast("请扫描协会二维码");
        assertEquals("", ToolJobs.codeOn(fresh));
        StandInScanner.scan(screen, "http://codes-b.example/q0/QRX0024/");
        ToolJobs.awaitText(screen, R.id.tv_qrcode);
        fresh.present(screen);

        ToolJobs.awaitToast(screen.getString(R.string.tag_replacement_succeed));
        JSONObject tank = ToolJobs.query("xpbm", ToolJobs.chipOf(fresh));
        assertEquals("RP0000023", tank.getString("gpbm"));
        assertEquals("QRX0024", tank.getString("qrcode"));
    }

    @Test
    public void y62GasStationReplaceTakesOnlyABlankChipAndWritesTheArchive() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard used = ToolJobs.filedCard(32, "Y60000032");
        StandInCard broken = ToolJobs.card(33);
        ToolJobs.fileArchive(Constants.JD_ANGLE_VALVE, "Y60000033", ToolJobs.chipOf(broken), "A24010010033", "A1A2A3A4A5A6");
        ReplaceModelActivity model = ToolJobs.drawerWithPassword(main, 5);
        ToolJobs.click(model, R.id.rl_y62);
        ReplaceY62Activity screen = StandInApp.next(model);
        // radio1 selects the gas-station replacement, which accepts only a blank chip.
        ToolJobs.check(screen, R.id.radio1);
        lookUp(screen, R.id.et_bm, "Y60000033", R.id.tv_msg);

        // A card that already carries an archive is refused with the blank-chip toast.
        used.present(screen);
        ToolJobs.awaitToast("请使用空白芯片替换！");
        StandInCard fresh = ToolJobs.card(34);
        fresh.present(screen);

        ToolJobs.awaitToast(screen.getString(R.string.tag_replacement_succeed));
        byte[] b22 = fresh.block(2, 2);
        assertEquals('A', b22[0]);
        assertEquals(1, b22[8]);
        // Bytes 10-15 are expected to be A1 to A6, the hex pairs of the last filing argument.
        assertArrayEquals(new byte[] {(byte) 0xA1, (byte) 0xA2, (byte) 0xA3, (byte) 0xA4, (byte) 0xA5, (byte) 0xA6},
                Arrays.copyOfRange(b22, 10, 16));
        assertEquals("Y60000033", ToolJobs.codeOn(fresh));
        // 1001 >> 7 is 7, because 1001 = 7 × 128 + 105.
        assertEquals(1001 >> 7, fresh.block(3, 1)[1]); // the maker's bits above its low 7
        assertEquals(ToolJobs.chipOf(fresh), valve("gpbm", "Y60000033").getString("xpbm"));
        // The refused card's archive still holds its own number.
        assertEquals("Y60000032", valve("gpbm", "Y60000032").getString("gpbm"));
    }
}
