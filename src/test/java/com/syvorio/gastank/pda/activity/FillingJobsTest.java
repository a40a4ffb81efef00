package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.fragment.AfterFillingFragment;
import com.syvorio.gastank.pda.fragment.BeforeFillingFragment;
import com.syvorio.gastank.pda.fragment.XingHuaBeforeFragment;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.standin.chip.StandInCard;
import com.syvorio.standin.scanner.StandInScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filling inspection (general and tenant 52013), filling records, assigning cylinders
 * to an outlet and receiving cylinders, each started from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FillingJobsTest {
    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        // runs what the last screen posted (ButterKnife's click debounce re-enables clicks so)
        ShadowLooper.idleMainLooper();
        StandInCard.remove();
        app.stop();
    }

    // ------------------------------------------------------------------ filling inspection

    @Test
    public void fillingInspectionBeforeFillingIsRecordedForAChipOfTheCompany() {
        // Card 1 is read on the first page, which is the before-filling page.
        inspect(StandInApp.USER, BeforeFillingFragment.class, 1, "充装前检查");
    }

    @Test
    public void fillingInspectionAfterFillingIsRecordedFromTheSecondPage() {
        // Card 9 goes to the after-filling page, which inspect selects by clicking the second page
        // tab before presenting.
        inspect(StandInApp.USER, AfterFillingFragment.class, 9, "充装后检查");
    }

    @Test
    public void fillingInspectionOf44011UsesTheXingHuaPages() {
        // User pda44011 gets the XingHua before-filling page, and the trace still names the
        // before-filling check.
        inspect("pda44011", XingHuaBeforeFragment.class, 7, "充装前检查");
    }

    /**
     * Filling inspection from the main menu: the chip is read onto the page (the after-filling page is chosen
     * by its tab label), submitted, and the archive's last trace names the check.
     */
    private void inspect(String user, Class<? extends Fragment> page, int n, String trace) {
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC, user);
        // card copies exactly eight bytes of gpbm, so n must be a single digit. For example, n = 9
        // gives GP000109.
        String gpbm = "GP00010" + n;
        StandInCard card = card(n, gpbm, "0001", userCode(main));
        // The next inspection is a year ahead, so the expiry checks pass.
        file(card, gpbm, "0001", daysFromNow(365), null);

        FillingInspectionActivity check = open(main, R.id.bt_jc);
        View view = fragmentView(check, page);
        TextView checker = view.findViewById(R.id.tv_check_user);
        // Waits for the checker name and curDate, which the screen loads after opening, before any
        // card is presented.
        waitFor(() -> checker.getText().length() > 0 && check.curDate != null);
        if (page == AfterFillingFragment.class) {
            check.findViewById(R.id.id_page2).performClick();
            ShadowLooper.idleMainLooper();
        }
        card.present(check);
        TextView total = view.findViewById(R.id.tv_total);
        waitFor(() -> "1".equals(total.getText().toString()));

        view.findViewById(R.id.btn_submit).performClick();
        // Submitting empties the page's list. The count returning to 0 marks the upload as done
        // before the trace is read.
        waitFor(() -> "0".equals(total.getText().toString()));
        assertEquals(trace, tank(xpbm(card)).getString("chipTraceTypeName"));
    }

    /**
     * Five chips are refused for different reasons, then one is accepted. overdue was due for
     * inspection yesterday, and old was produced nine years ago while its archive's synx is 8.
     * foreign names company 99990001 and has no archive, and blank has no user code and no
     * archive. transferred names 99990001 but carries this company's code in block 1/5.
     */
    @Test
    public void fillingInspectionChecksTheExpiryAndOwnershipOfTheChip() {
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC, StandInApp.USER);
        StandInCard overdue = card(2, "GP000102", "0001", userCode(main));
        file(overdue, "GP000102", "0001", daysFromNow(-1), null);
        StandInCard old = card(3, "GP000103", "0001", userCode(main));
        file(old, "GP000103", "0001", daysFromNow(365), yearsAgo(9));
        StandInCard foreign = card(4, "GP000104", "0001", "99990001");
        StandInCard blank = card(5, "GP000105", "0001", "");
        StandInCard transferred = card(8, "GP000108", "0001", "99990001");
        file(transferred, "GP000108", "0001", daysFromNow(365), null);
        // Block 1/5 holds byte 0 as set here, then the logged-in company's eight-byte user code in
        // bytes 1 to 8.
        byte[] b15 = new byte[16];
        b15[0] = 0x5A;
        System.arraycopy(userCode(main).getBytes(StandardCharsets.US_ASCII), 0, b15, 1, 8);
        transferred.setBlock(1, 5, b15);

        FillingInspectionActivity check = open(main, R.id.bt_jc);
        View before = fragmentView(check, BeforeFillingFragment.class);
        TextView checker = before.findViewById(R.id.tv_check_user);
        waitFor(() -> checker.getText().length() > 0 && check.curDate != null);

        // The overdue and old cylinders are refused through the tips dialog. refusal confirms it
        // so the next card can be presented.
        assertEquals(check.getString(R.string.need_be_inspected), refusal(check, overdue));
        assertEquals(check.getString(R.string.need_be_scrapped), refusal(check, old));
        // The other two refusals come as toasts. presentAndIdle clears earlier toasts, so each
        // assertion sees the new one.
        presentAndIdle(check, foreign);
        assertEquals(check.getString(R.string.operation_enterprise_mismatching), ShadowToast.getTextOfLatestToast());
        presentAndIdle(check, blank);
        assertEquals(check.getString(R.string.no_files), ShadowToast.getTextOfLatestToast());
        TextView total = before.findViewById(R.id.tv_total);
        // None of the refused chips reached the list.
        assertEquals("0", total.getText().toString());

        // a chip of another company transferred to this one is taken
        transferred.present(check);
        waitFor(() -> "1".equals(total.getText().toString()));
    }

    // ------------------------------------------------------------------ filling inspection of tenant 52013

    @Test
    public void fillingInspectionOf52013ScansBottlesThenSubmitsTheChosenItems() {
        // User pda52013 gets its own flow: bt_jc opens a chooser, beforBtn opens the scan screen,
        // and nextStepBtn lists the check items.
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC, "pda52013");
        StandInCard card = card(6, "GP000106", "0001", userCode(main));
        file(card, "GP000106", "0001", daysFromNow(365), null);

        Activity choose = open(main, R.id.bt_jc);
        assertEquals(com.syvorio.gastank.pda.activity.v52013.FillingInspectionActivity.class, choose.getClass());
        PDABaseActivity scan = open(choose, R.id.beforBtn);
        card.present(scan);
        TextView count = scan.findViewById(R.id.countTv);
        waitFor(() -> "1".equals(count.getText().toString()));
        // For this chip, whose block 3/1 holds spec 19, the scan screen is expected to show YSP12.
        assertEquals("YSP12", ((TextView) scan.findViewById(R.id.specTv)).getText().toString());

        Activity items = open(scan, R.id.nextStepBtn);
        ViewGroup list = items.findViewById(R.id.checkinfoLl);
        waitFor(() -> list.getChildCount() > 0);
        items.findViewById(R.id.allCheckBtn).performClick();
        // Every item is checked and every input row gets 0.3, and the submit must then finish the
        // screen with result code 174.
        typeInputs(items, list, "0.3");
        items.findViewById(R.id.submitBtn).performClick();
        waitFor(items::isFinishing);
        assertEquals(174, shadowOf(items).getResultCode());
        assertEquals("充装前检查", tank(xpbm(card)).getString("chipTraceTypeName"));
    }

    // ------------------------------------------------------------------ filling records

    @Test
    public void fillingRecordOfAScannedCylinderIsUploaded() {
        // In QR_CODE mode bt_fp opens CZ_Activity. In PDA_NFC mode the same button opens
        // ReleaseCylinderActivity, as the release test asserts.
        MainActivity main = toMain(EstablishArchivesModelEnum.QR_CODE, StandInApp.USER);
        String code = fileBarcode("GP000110", daysFromNow(365));

        PDABaseActivity cz = open(main, R.id.bt_fp);
        assertEquals(CZ_Activity.class, cz.getClass());
        fillForm(cz);
        StandInScanner.scan(cz, code);
        TextView total = cz.findViewById(R.id.tv_total);
        waitFor(() -> "1".equals(total.getText().toString()));

        // agencyNum 0002 matches the station fillForm chooses, and isFill 1 marks the record as
        // filled.
        JSONObject recent = fillRecords(code);
        assertEquals(1, recent.getIntValue("isFill"));
        assertEquals("0002", recent.getJSONObject("data").getString("agencyNum"));
        assertEquals("20001", recent.getJSONObject("data").getString("workerNumber"));
        assertEquals("充装", tank(code).getString("chipTraceTypeName"));
    }

    /**
     * With gun control checked, the scan must still end with count 1 and a filling record with
     * isFill 1.
     */
    @Test
    public void fillingRecordWithGunControlIsUploadedOnceTheCollectorTakesTheCommand() {
        MainActivity main = toMain(EstablishArchivesModelEnum.QR_CODE, StandInApp.USER);
        String code = fileBarcode("GP000113", daysFromNow(365));

        PDABaseActivity cz = open(main, R.id.bt_fp);
        fillForm(cz);
        ((android.widget.CheckBox) cz.findViewById(R.id.cb_gun_control)).setChecked(true);
        StandInScanner.scan(cz, code);
        TextView total = cz.findViewById(R.id.tv_total);
        waitFor(() -> "1".equals(total.getText().toString()));
        assertEquals(1, fillRecords(code).getIntValue("isFill"));
    }

    /**
     * An overdue label gets the inspection dialog, which must be confirmed before the next scan.
     * 000000999999 has no archive and gets the no-archive dialog. Neither scan adds to the count
     * or creates a filling record.
     */
    @Test
    public void fillingRecordRefusesAnOverdueCylinderAndACylinderWithoutArchive() {
        MainActivity main = toMain(EstablishArchivesModelEnum.QR_CODE, StandInApp.USER);
        String overdue = fileBarcode("GP000112", daysFromNow(-1));

        PDABaseActivity cz = open(main, R.id.bt_fp);
        fillForm(cz);
        StandInScanner.scan(cz, overdue);
        waitFor(() -> dialogText().equals("温馨提示|钢瓶需要年检"));
        confirm(cz);

        StandInScanner.scan(cz, "000000999999");
        waitFor(() -> dialogText().equals("温馨提示|没有档案记录需建档"));
        assertEquals("0", ((TextView) cz.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(0, fillRecords(overdue).getIntValue("isFill"));
    }

    // ------------------------------------------------------------------ assigning cylinders to an outlet

    @Test
    public void releaseAssignsTheCylinderToTheOutletOnServerAndChip() {
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC, StandInApp.USER);
        // The card is built with an empty outlet, so bytes 12 to 15 of block 3/0 stay zero until
        // release writes 0002 there.
        StandInCard card = card(11, "GP000120", "", userCode(main));
        file(card, "GP000120", "", daysFromNow(365), null);

        PDABaseActivity release = open(main, R.id.bt_fp);
        assertEquals(ReleaseCylinderActivity.class, release.getClass());
        ((JDropList) release.findViewById(R.id.btn_wdbh)).setCheckedValue("0002");
        // The outlet is picked through the drop list before the card is presented, since the
        // release reads it then.
        card.present(release);
        TextView total = release.findViewById(R.id.tv_total);
        waitFor(() -> "1".equals(total.getText().toString()));

        assertEquals("0002", tank(xpbm(card)).getString("officecode"));
        assertEquals("城东供应站", tank(xpbm(card)).getString("officeName"));
        // Block 3/0 keeps the cylinder code in bytes 0 to 7 and now also the outlet in bytes 12 to
        // 15.
        byte[] block30 = card.block(3, 0);
        assertEquals("0002", new String(block30, 12, 4, StandardCharsets.US_ASCII));
        assertEquals("GP000120", new String(block30, 0, 8, StandardCharsets.US_ASCII));

        // a chip that already names an outlet is refused before any request
        TextView message = release.findViewById(R.id.tv_msg);
        // Waiting for the message ensures the first release has finished before the same chip is
        // presented again.
        waitFor(() -> message.getText().length() > 0);
        presentAndIdle(release, card);
        assertEquals(release.getString(R.string.already_sent_the_cylinder), ShadowToast.getTextOfLatestToast());
        assertEquals("1", total.getText().toString());
    }

    // ------------------------------------------------------------------ receiving cylinders

    @Test
    public void pickUpRecordsTheChipAndWritesTheUserCodeAndDate() {
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC, StandInApp.USER);
        StandInCard card = card(12, "GP000130", "0001", "");
        file(card, "GP000130", "0001", daysFromNow(365), null);

        PDABaseActivity pickUp = open(main, R.id.bt_lp);
        assertEquals(PickUpCylinderPdaActivity.class, pickUp.getClass());
        waitFor(() -> pickUp.curDate != null);
        card.present(pickUp);
        TextView total = pickUp.findViewById(R.id.tv_total);
        waitFor(() -> "1".equals(total.getText().toString()));

        assertEquals("领瓶", tank(xpbm(card)).getString("chipTraceTypeName"));
        // The expected bytes follow the same rule card uses: year minus 2000, then month plus one
        // because Calendar months start at 0, then the day.
        Calendar now = Calendar.getInstance();
        byte[] user = card.userCode();
        assertEquals(userCode(main), new String(user, 0, 8, StandardCharsets.US_ASCII));
        assertArrayEquals(new byte[] {(byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), 0x31}, new byte[] {user[8], user[9], user[10], user[12]});
        assertEquals(2, card.block(1, 0)[0]);

        // A second chip raises the count to 2 before the clear button is tried.
        StandInCard second = card(14, "GP000132", "0001", "");
        second.present(pickUp);
        waitFor(() -> "2".equals(total.getText().toString()));
        // the clear button (@OnClick(2131296422), bound by the _ViewBinding) sets the count back to 0
        pickUp.findViewById(R.id.btn_clear).performClick();
        assertEquals("0", total.getText().toString());
    }

    /**
     * A chip naming company 99990001 is logged on the server under its own trace type, while
     * nothing is written to the chip and the count stays 0.
     */
    @Test
    public void pickUpOfAnotherCompanysChipIsRecordedAsAnErrorAndNotWritten() {
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC, StandInApp.USER);
        StandInCard card = card(13, "GP000131", "0001", "99990001");
        file(card, "GP000131", "0001", daysFromNow(365), null);
        // The user code read before presentation lets the test prove the chip was left unwritten.
        byte[] before = card.userCode();

        PDABaseActivity pickUp = open(main, R.id.bt_lp);
        waitFor(() -> pickUp.curDate != null);
        card.present(pickUp);
        waitFor(() -> "串码".equals(tank(xpbm(card)).getString("chipTraceTypeName")));
        assertEquals(pickUp.getString(R.string.operation_enterprise_mismatching), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, card.userCode());
        assertEquals("0", ((TextView) pickUp.findViewById(R.id.tv_total)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as the user (password pda@123) in the mode and returns the main menu. */
    private MainActivity toMain(EstablishArchivesModelEnum mode, String user) {
        // The archive mode is chosen before login, so the main menu opens with that mode's
        // screens. NFC is enabled so cards can be presented.
        StandInApp.chooseMode(mode.getType(), mode.getName());
        StandInApp.enableNfc();
        // The default user goes through app.toMain. A failure there is rethrown with the latest
        // toast and dialog text so the cause shows.
        if (StandInApp.USER.equals(user)) {
            try {
                return app.toMain();
            } catch (AssertionError e) {
                throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: " + dialogText(), e);
            }
        }
        // Other users type their login. The login screen starts the splash screen, which starts
        // the main menu, and each start is awaited before it is taken.
        Activity login = app.typeLogin(user, StandInApp.PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity splash = StandInApp.next(login);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (MainActivity) StandInApp.next(splash);
    }

    /** StandInApp.await, telling the latest toast and dialog when it times out. */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        try {
            StandInApp.await(done);
        } catch (AssertionError e) {
            // The timeout is rethrown with the latest toast and dialog text. For any dialog it
            // also gives the dialog's class, whether it shows, and how many visible texts it
            // holds.
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: " + dialogText()
                    + (d == null ? "" : " " + d.getClass() + " " + d.isShowing() + " " + texts(d.getWindow().getDecorView()).size()), e);
        }
    }

    private static <T extends Activity> T open(Activity from, int id) {
        return StandInApp.open(from, id);
    }

    private static String userCode(Activity a) {
        // The user's authorization code is what the chips carry as company code. card and the
        // transferred block copy its first eight bytes.
        return DLHEnvironment.getCurrentUser(a).getAuthorizationCode();
    }

    private static Date daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        // Negative days give a past date, e.g. -1 is yesterday, which the overdue cylinders use.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static Date yearsAgo(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        return c.getTime();
    }

    /**
     * A chip as the filing screen leaves it (CreateCylinderFileActivity.writeAccountNew2RFID):
     * cylinder code and outlet in block 3/0, maker, production month and spec 19 in block 3/1, tare
     * 14.5 in block 3/2, filing mark in block 1/0, and the company's user code when one is given.
     */
    private static StandInCard card(int n, String gpbm, String office, String userCode) {
        // The four-byte UID ends in n, so each card number gives a distinct xpbm.
        StandInCard card = new StandInCard(new byte[] {0x5A, 0x10, 0x00, (byte) n});
        Calendar now = Calendar.getInstance();
        byte[] b10 = new byte[16];
        // Block 1/0 holds byte 0 = 2, then today's year minus 2000, one-based month and day.
        b10[0] = 2;
        b10[1] = (byte) (now.get(Calendar.YEAR) - 2000);
        b10[2] = (byte) (now.get(Calendar.MONTH) + 1);
        b10[3] = (byte) now.get(Calendar.DAY_OF_MONTH);
        card.setBlock(1, 0, b10);
        byte[] b30 = new byte[16];
        // gpbm must have at least eight ASCII characters, or arraycopy throws. Only the first
        // eight are kept.
        System.arraycopy(gpbm.getBytes(StandardCharsets.US_ASCII), 0, b30, 0, 8);
        // The outlet is cut to four bytes. An empty office copies nothing and leaves bytes 12 to
        // 15 zero.
        byte[] o = office.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(o, 0, b30, 12, Math.min(o.length, 4));
        card.setBlock(3, 0, b30);
        byte[] b31 = new byte[16];
        // The maker code 1001 is split into two 7-bit bytes, low part first. 1001 & 0x7F = 105 and
        // (1001 >> 7) & 0x7F = 7, since 7 * 128 + 105 = 1001.
        b31[0] = (byte) (1001 & 0x7F);
        b31[1] = (byte) ((1001 >> 7) & 0x7F);
        // The production month, two years back, goes into bytes 4 to 9 as yyyyMM. This matches the
        // default scrq of archive.
        System.arraycopy(Convert.dateFormat(yearsAgo(2), "yyyyMM").getBytes(StandardCharsets.US_ASCII), 0, b31, 4, 6);
        b31[10] = 19;
        b31[15] = 0x03;
        card.setBlock(3, 1, b31);
        byte[] b32 = new byte[16];
        // The first two bytes of the tare's byte form go into positions 14 and 15.
        System.arraycopy(DLHUtils.getByteArray(14.5), 0, b32, 14, 2);
        card.setBlock(3, 2, b32);
        // An empty userCode leaves the chip's user code unset. Otherwise the code's first eight
        // bytes come first, followed by block 1/0's date bytes and byte 12 as set.
        if (!userCode.isEmpty()) {
            byte[] u = new byte[16];
            System.arraycopy(userCode.getBytes(StandardCharsets.US_ASCII), 0, u, 0, 8);
            u[8] = b10[1];
            u[9] = b10[2];
            u[10] = b10[3];
            u[12] = 0x31;
            card.setUserCode(u);
        }
        return card;
    }

    private static String xpbm(StandInCard card) {
        // The archive key is the UID as hex, so file, tank and the tests' chip lookups all use the
        // same value.
        return Convert.bytesToHexString(card.uid());
    }

    /** The fields the filing screen sends to jd/v2/JianDang (CreateCylinderFileActivity.commitRecord). */
    private static Map<String, Object> archive(String gpbm, String office, Date xcjysj, Date scrq) {
        // Reads the logged-in user, so this may run only after toMain.
        UserInfo user = DLHEnvironment.getCurrentUser(StandInApp.context());
        Map<String, Object> options = new HashMap<>();
        options.put("token", user.getToken());
        options.put("tenantCode", user.getTenantCode());
        options.put("action", "insert");
        options.put("gpbm", gpbm);
        options.put("officecode", office);
        options.put("ggxh", "19");
        options.put("sccj", "1001");
        // A null production date means two years ago, matching the month card writes. The last
        // inspection is always one year ago.
        options.put("scrq", scrq == null ? yearsAgo(2) : scrq);
        options.put("scjysj", yearsAgo(1));
        options.put("xcjysj", xcjysj);
        options.put("pz", "14.5");
        options.put("czjz", "78");
        options.put("qjzq", 4);
        options.put("synx", 8);
        return options;
    }

    private static void file(StandInCard card, String gpbm, String office, Date xcjysj, Date scrq) {
        Map<String, Object> options = archive(gpbm, office, xcjysj, scrq);
        options.put("jdType", Constants.JD_RFID_CODE);
        options.put("xpbm", xpbm(card));
        options.put("ftbm", "00000");
        JSONObject res = ApiRetrofit.getInstance().commitRecord(options).blockingFirst();
        // The raw response is the assertion message, so a refused filing shows the server's
        // reason.
        assertEquals(res.toJSONString(), 0, res.getIntValue("errorcode"));
    }

    /** Files a label cylinder (jd/v1/jiandang/barcode) and returns the bar code printed for it. */
    private static String fileBarcode(String gpbm, Date xcjysj) {
        // Label cylinders are always filed at outlet 0002 with the given inspection date. The
        // response's bar_code is the code later scanned.
        Map<String, Object> options = archive(gpbm, "0002", xcjysj, null);
        options.put("jdType", Constants.JD_BAR_CODE);
        JSONObject res = ApiRetrofit.getInstance().commitBarcode(options).blockingFirst();
        assertEquals(res.toJSONString(), 0, res.getIntValue("errorcode"));
        return res.getString("bar_code");
    }

    /** The archive of the chip as jd/v2/queryGasTank answers it. */
    private static JSONObject tank(String xpbm) {
        UserInfo user = DLHEnvironment.getCurrentUser(StandInApp.context());
        Map<String, Object> options = new HashMap<>();
        options.put("token", user.getToken());
        options.put("tenantCode", user.getTenantCode());
        options.put("xpbm", xpbm);
        JSONObject res = ApiRetrofit.getInstance().queryGasTank(options).blockingFirst();
        assertEquals(res.toJSONString(), 0, res.getIntValue("errorcode"));
        // errorcode must be 0, so this fails for a chip without an archive. data carries fields
        // such as chipTraceTypeName and officecode.
        return res.getJSONObject("data");
    }

    /** The last filling record of the code as fill/recent/once/fillRecords answers it. */
    private static JSONObject fillRecords(String code) {
        UserInfo user = DLHEnvironment.getCurrentUser(StandInApp.context());
        Map<String, Object> options = new HashMap<>();
        options.put("token", user.getToken());
        // This call uses the lower-case keys tenantcode and rfidcode. The whole response is
        // returned because tests read isFill beside data.
        options.put("tenantcode", user.getTenantCode());
        options.put("rfidcode", code);
        return ApiRetrofit.getInstance().fillRecords(options).blockingFirst();
    }

    private static View fragmentView(FragmentActivity a, Class<? extends Fragment> type) {
        // Idling first lets pending fragment transactions attach the pages before they are
        // searched.
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Station 0002, spec 19, post 3 and 14.5 kg, chosen the way the drop lists set them. */
    private static void fillForm(Activity cz) {
        ((JDropList) cz.findViewById(R.id.btn_zdbh)).setCheckedValue("0002");
        ((JDropList) cz.findViewById(R.id.btn_gpgg)).setCheckedValue("19");
        ((EditText) cz.findViewById(R.id.et_gw)).setText("3");
        ((EditText) cz.findViewById(R.id.et_net_weight)).setText("14.5");
        // The checker list fills after the screen opens, so the form counts as ready only once it
        // has a selection.
        JDropList checker = cz.findViewById(R.id.btn_check_user);
        waitFor(() -> checker.selectItem() != null);
    }

    private static void presentAndIdle(Activity a, StandInCard card) {
        // Resetting first means the wait is met only by a toast raised for this card.
        ShadowToast.reset();
        card.present(a);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Presents the card, waits for the tips dialog, returns its message and confirms it. */
    private static String refusal(Activity a, StandInCard card) {
        card.present(a);
        waitFor(() -> dialogText().startsWith(a.getString(R.string.reminder) + "|"));
        String text = dialogText();
        confirm(a);
        // For a dialog text T|M this returns M, the part after the first bar.
        return text.substring(text.indexOf('|') + 1);
    }

    /** Presses the OK button of the tips dialog shown. */
    private static void confirm(Activity a) {
        // Clicks each visible text equal to the OK label, then idles so the dismissal runs.
        for (TextView t : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (a.getString(R.string.ok).contentEquals(t.getText())) {
                t.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the latest dialog, "title|message" for the tips dialog. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (TextView t : texts(d.getWindow().getDecorView())) {
            // Buttons are TextViews too, so they are skipped to keep the OK label out, and empty
            // texts are dropped.
            if (!(t instanceof android.widget.Button) && t.getText().length() > 0) {
                parts.add(t.getText().toString());
            }
        }
        return String.join("|", parts);
    }

    private static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        // Only visible text views are taken, and a text view is never searched further.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Types the value into every input row of the check items through its input dialog. */
    private static void typeInputs(Activity a, ViewGroup list, String value) {
        List<View> rows = new ArrayList<>();
        collect(list, R.id.inputLl, rows);
        for (View row : rows) {
            // Hidden rows are skipped. Each visible row opens its own input dialog, which must be
            // closed after OK before the next row.
            if (row.getVisibility() != View.VISIBLE) {
                continue;
            }
            row.performClick();
            ShadowLooper.idleMainLooper();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.input_et)).setText(value);
            d.findViewById(R.id.ok_btn).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(d.isShowing());
        }
    }

    private static void collect(View v, int id, List<View> out) {
        // The view itself is checked before its children, so matches come in depth-first document
        // order.
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
