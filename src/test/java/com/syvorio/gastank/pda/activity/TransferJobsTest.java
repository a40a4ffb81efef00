/*
 * Tests property transfer between two tenants. The sending user, who logs in through
 * ToolJobs.start, files a card and verifies by SMS to reach UnbindActivity. A second seeded user,
 * logged in with loginAs, verifies to reach AuthenticActivity. The tests check the first byte of
 * card block 1/5, the tenant of the server's archive and the server's transfer and SMS lists. The
 * SMS code is read from the server's in-memory smsCodes list, not from any message. Each test gets
 * its own StandInApp, started in @Before and stopped in @After.
 */
package com.syvorio.gastank.pda.activity;

import static com.syvorio.gastank.pda.StandInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

/** Property transfer (SMS verification, transfer out, confirming ownership). */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    /** The phones of the seeded transfer setup: the sending and the receiving side. */
    static final String FROM_PHONE = "13800000001";
    static final String RECEIVE_PHONE = "13900000002";

    /**
     * A new instance per test, so server state such as transfers and SMS codes starts empty each
     * time.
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

    /** Logs in as another seeded user (mode already chosen) and returns the main screen. */
    static MainActivity loginAs(StandInApp app, String user) {
        // Login leads to a splash screen and then to the main screen. Each step is asynchronous,
        // so the code waits until an activity has been started before taking it with
        // StandInApp.next.
        LoginActivity login = app.typeLogin(user, StandInApp.PASSWORD);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity splash = StandInApp.next(login);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (MainActivity) StandInApp.next(splash);
    }

    /** The code the server stand-in sent last to the phone. */
    private String issuedCode(String phone) {
        // Scans from the newest record back, so when several codes went to one phone the last one
        // wins. If no record matches, the method throws an AssertionError.
        List<JSONObject> sms = ToolJobs.serverList(app, "smsCodes");
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (phone.equals(sms.get(i).getString("phone"))) {
                return sms.get(i).getString("code");
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }

    /** Drawer "产权转移", the row (binding = out, rebinding = in), the SMS code sent and typed. */
    private <T extends Activity> T verify(MainActivity main, int row, String phone) {
        // Menu id 6 is the transfer item; drawer() matches it by menu id, not by position. The
        // caller's assignment fixes T: rl_binding leads to UnbindActivity and rl_rebinding to
        // AuthenticActivity in these tests.
        ToolJobs.drawer(main, 6);
        PropertyTransferActivity transfer = StandInApp.next(main);
        SmsVerification sms = StandInApp.open(transfer, row);
        // The screen fills in the phone field asynchronously, so the code waits for the expected
        // number before asking for a code.
        await(() -> phone.equals(ToolJobs.text(sms, R.id.et_login_phone)));
        ToolJobs.click(sms, R.id.tv_send_captcha);
        ToolJobs.awaitToast("发送成功");
        ToolJobs.type(sms, R.id.et_captcha, issuedCode(phone));
        ToolJobs.click(sms, R.id.btn_ok);
        // Confirming starts the next screen asynchronously; wait for the start, then take it.
        await(() -> shadowOf(sms).peekNextStartedActivity() != null);
        return StandInApp.next(sms);
    }

    @Test
    public void smsVerificationRefusesAWrongCodeAndOpensTransferOutWithTheIssuedOne() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        ToolJobs.drawer(main, 6);
        PropertyTransferActivity transfer = StandInApp.next(main);
        SmsVerification sms = StandInApp.open(transfer, R.id.rl_binding);
        await(() -> FROM_PHONE.equals(ToolJobs.text(sms, R.id.et_login_phone)));
        ToolJobs.click(sms, R.id.tv_send_captcha);
        ToolJobs.awaitToast("发送成功");
        String code = issuedCode(FROM_PHONE);
        // Adds one and wraps within six digits, so the result always differs from the issued code
        // yet keeps its format. Example: "999999" becomes 0, formatted as "000000".
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);

        ToolJobs.type(sms, R.id.et_captcha, wrong);
        ToolJobs.click(sms, R.id.btn_ok);
        ToolJobs.awaitDialog("验证码错误");
        // After the wrong code no screen was started.
        assertNull(shadowOf(sms).getNextStartedActivity());

        ToolJobs.type(sms, R.id.et_captcha, code);
        ToolJobs.click(sms, R.id.btn_ok);
        await(() -> shadowOf(sms).peekNextStartedActivity() != null);
        assertEquals(UnbindActivity.class.getName(),
                shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCylinderTransferredOutAndConfirmedByAnotherTenantBelongsToIt() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        // Card 45 is filed and written under the sending user before verification, so it is one of
        // that tenant's cylinders.
        StandInCard card = ToolJobs.filedCard(45, "TR0000045");
        String chip = ToolJobs.chipOf(card);

        UnbindActivity out = verify(main, R.id.rl_binding, FROM_PHONE);
        card.present(out);
        await(() -> "1".equals(ToolJobs.text(out, R.id.tv_total_unbind)));
        // Transfer out writes block 1/5: byte 0 is 0x5A and bytes 1 to 8 hold the receiving user
        // code.
        byte[] flag = card.block(1, 5);
        assertEquals(0x5A, flag[0]);
        // the receiving company's user code, from the transfer setup
        assertEquals("20250002", new String(flag, 1, 8, java.nio.charset.StandardCharsets.US_ASCII));
        // Transfer out alone leaves the archive's tenant at 00000.
        assertEquals("00000", ToolJobs.serverTank(app, chip).getString("tenantCode"));

        // After this login the current user is the receiving side's, and later requests run with
        // that user's data.
        MainActivity other = loginAs(app, "pda44011");
        AuthenticActivity in = verify(other, R.id.rl_rebinding, RECEIVE_PHONE);
        card.present(in);
        await(() -> "1".equals(ToolJobs.text(in, R.id.tv_total)));
        // Confirmation sets byte 0 of block 1/5 to 0xA5 and moves the server archive to tenant
        // 44011. The query by chip still returns the same cylinder code.
        assertEquals((byte) 0xA5, card.block(1, 5)[0]);
        assertEquals("44011", ToolJobs.serverTank(app, chip).getString("tenantCode"));
        assertEquals("TR0000045", ToolJobs.query("xpbm", chip).getString("gpbm"));

        // the receiver now works the chip: its filling inspection takes it
        FillingInspectionActivity check = StandInApp.open(other, R.id.bt_jc);
        // reading is off while the screen loads its checker
        await(() -> !ToolJobs.text(check, R.id.tv_check_user).isEmpty() && check.curDate != null);
        card.present(check);
        await(() -> "1".equals(ToolJobs.text(check, R.id.tv_total)));
    }

    @Test
    public void transferOutRefusesAnotherEnterprisesChipAndASecondRegistration() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        // The foreign card carries user code 20259999, so it does not match the logged-in
        // enterprise.
        StandInCard foreign = ToolJobs.foreignCard(46, "TR0000046");
        StandInCard card = ToolJobs.filedCard(47, "TR0000047");
        UnbindActivity out = verify(main, R.id.rl_binding, FROM_PHONE);

        foreign.present(out);
        ToolJobs.awaitToast(out.getString(R.string.operation_enterprise_mismatching));
        // The refused card gets nothing written: byte 0 of block 1/5 is still 0.
        assertEquals(0, foreign.block(1, 5)[0]);

        card.present(out);
        await(() -> "1".equals(ToolJobs.text(out, R.id.tv_total_unbind)));
        // Presenting the same card again is refused with the "already registered for transfer out,
        // awaiting confirmation" toast. The count stays 1, the flag stays 0x5A and the server
        // holds a single transfer.
        card.present(out);
        ToolJobs.awaitToast("该气瓶已登记转出，等待确权");
        assertEquals("1", ToolJobs.text(out, R.id.tv_total_unbind));
        assertEquals(0x5A, card.block(1, 5)[0]);
        assertEquals(1, ToolJobs.serverList(app, "transfers").size());
    }

    @Test
    public void confirmingAChipThatWasNotTransferredOutRollsItsFlagBack() {
        // Only the login matters here; the main screen it returns is not used, and the card is
        // filed under tenant 00000.
        ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(48, "TR0000048");
        MainActivity other = loginAs(app, "pda44011");
        AuthenticActivity in = verify(other, R.id.rl_rebinding, RECEIVE_PHONE);

        // The card was never transferred out, so confirmation is refused with the "not registered
        // for transfer out" toast.
        card.present(in);
        ToolJobs.awaitToast("该气瓶未登记转出");
        // After the refusal, byte 0 of block 1/5 reads 0x5A, the count stays 0 and the server
        // archive stays with tenant 00000.
        assertEquals(0x5A, card.block(1, 5)[0]);
        assertEquals("0", ToolJobs.text(in, R.id.tv_total));
        assertEquals("00000", ToolJobs.serverTank(app, ToolJobs.chipOf(card)).getString("tenantCode"));
    }
}
