package com.syvorio.gastank.pda.activity;

import static com.syvorio.gastank.pda.StandInApp.await;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.standin.chip.StandInCard;
import com.syvorio.standin.scanner.StandInScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Codes bound to a chip's archive from the barcode tools. */
@RunWith(RobolectricTestRunner.class)
public class CodeBindingJobsTest {
    /**
     * Prefix of the Zhejiang safety-code link fed to the camera scan. Tests append a code, and the
     * bind screen is expected to show only the appended part in et_bh, e.g. prefix plus ZJ330071
     * yields ZJ330071.
     */
    static final String ZJ_URL =
            "https://mapi.zjzwfw.gov.cn/web/mgop/gov-open/zj/2002243142/reserved/index.html#/airBottle?id=";

    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Opens a barcode-tool entry (drawer 4) and presents the card to it once the record is read. */
    private <T extends com.syvorio.gastank.pda.base.PDABaseActivity> T toolEntry(MainActivity main, int entry) {
        // Drawer entry 4 opens the general barcode tool, and the entry id then picks the bind,
        // rebind or tank-QR screen.
        ToolJobs.drawer(main, 4);
        BarcodeToolActivity tool = StandInApp.next(main);
        ToolJobs.click(tool, entry);
        T screen = StandInApp.next(tool);
        // The card is presented only after the screen has fetched its server time, so the read
        // never overlaps the screen's start-up request.
        ToolJobs.awaitServerTime(screen);
        return screen;
    }

    /** What the app's readable-medium query (jd/query/readableMedium) says of the code. */
    static JSONObject medium(String code) {
        Map<String, Object> options = new HashMap<>();
        // All tests here work in tenant 00000. The returned data carries codeStatus and the bound
        // cylinder's gpbm; the tests assert 1 for a free code and 2 once it is bound.
        options.put("corpCode", "00000");
        options.put("readableMedium", code);
        return ApiRetrofit.getInstance().queryReadableMedium(options).blockingFirst().getJSONObject("data");
    }

    /**
     * Card 41 is filed as BB0000041, and binding the typed QR20250041 must flip that code to
     * status 2 and point it at that cylinder.
     */
    @Test
    public void barcodeBindBindsTheTypedCodeToTheChipsArchive() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(41, "BB0000041");
        BarcodeBindActivity screen = toolEntry(main, R.id.rl_binding);

        card.present(screen);
        // Waiting for tv_msg ensures the chip's record is on screen before the code is typed and
        // bind is pressed.
        ToolJobs.awaitText(screen, R.id.tv_msg);
        ToolJobs.type(screen, R.id.et_barcode, "QR20250041");
        ToolJobs.click(screen, R.id.btn_binding);

        ToolJobs.awaitToast(screen.getString(R.string.binding_success));
        JSONObject status = medium("QR20250041");
        assertEquals(2, status.getIntValue("codeStatus"));
        assertEquals("BB0000041", status.getString("gpbm"));
    }

    /**
     * The scanned link ends in ABCDE1, yet queryQrCode for the chip answers ABCDE. The assertion
     * pins down that the last character of the link's final segment is not stored.
     */
    @Test
    public void qrCodeRebindingBindsTheScannedTracingCode() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(51, "QR0000051");
        QRcodeRebindingActivity screen = toolEntry(main, R.id.rl_rebinding);

        card.present(screen);
        ToolJobs.awaitText(screen, R.id.tv_msg);
        StandInScanner.scan(screen, "http://qr.trace.example/q0/ABCDE1");
        // The scan fills et_qrcode asynchronously, so bind is pressed only once the field has
        // text.
        ToolJobs.awaitText(screen, R.id.et_qrcode);
        ToolJobs.click(screen, R.id.btn_binding);

        ToolJobs.awaitToast("二维码绑定成功");
        Map<String, Object> options = new HashMap<>();
        options.put("xpbm", ToolJobs.chipOf(card));
        assertEquals("ABCDE", ApiRetrofit.getInstance().queryQrCode(options).blockingFirst().getString("data"));
    }

    /**
     * Unlike rebinding, this binding is found by querying tankQrcode with the full link, so the
     * archive is keyed by the whole URL rather than a trimmed segment.
     */
    @Test
    public void tankQrcodeBindingMakesTheArchiveFoundByTheTankCode() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(61, "TQ0000061");
        BindGasCylinderQrcodeActivity screen = toolEntry(main, R.id.bindGasCylinderQrcodeRl);

        card.present(screen);
        ToolJobs.awaitText(screen, R.id.tv_msg);
        StandInScanner.scan(screen, "https://tank.example/t/T20250061");
        ToolJobs.awaitText(screen, R.id.et_qrcode);
        ToolJobs.click(screen, R.id.btnBinding);

        ToolJobs.awaitToast("气瓶二维码绑定成功");
        assertEquals("TQ0000061", ToolJobs.query("tankQrcode", "https://tank.example/t/T20250061").getString("gpbm"));
    }

    @Test
    public void zhejiangSafetyCodeIsBoundAndUnboundFromTheChipsArchive() {
        // The Zhejiang check flag goes into tenant 00000's server settings before ToolJobs.start,
        // so it is already set when the app starts and logs in.
        ToolJobs.serverTenant(app, "00000").put("isOpenCheck_zhejiang", "1");
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(71, "ZJ0000071");
        // Drawer entry 12 opens the Zhejiang tool. Its bind and unbind rows both lead to
        // ZJBarCodeBindActivity.
        ToolJobs.drawer(main, 12);
        ZJBarcodeToolActivity tool = StandInApp.next(main);

        ToolJobs.click(tool, R.id.rl_binding);
        ZJBarCodeBindActivity bind = StandInApp.next(tool);
        card.present(bind);
        ToolJobs.awaitText(bind, R.id.tv_msg);
        ToolJobs.click(bind, R.id.btn_scan);
        // The camera result is the full link, and et_bh is awaited until it holds only the code
        // after the prefix.
        ToolJobs.cameraScan(bind, ZJ_URL + "ZJ330071");
        await(() -> "ZJ330071".equals(ToolJobs.text(bind, R.id.et_bh)));
        ToolJobs.click(bind, R.id.btn_submit);
        // Submitting asks for confirmation first, and the success toast follows only after
        // confirm.
        ToolJobs.confirm();
        ToolJobs.awaitToast(bind.getString(R.string.binding_success));
        assertEquals("ZJ0000071", medium("ZJ330071").getString("gpbm"));

        // The unbind half reuses the same tool screen and card. Afterwards the code is back at
        // status 1, the value of a free code.
        ToolJobs.click(tool, R.id.rl_un_binding);
        ZJBarCodeBindActivity unbind = StandInApp.next(tool);
        card.present(unbind);
        // The unbind screen shows submit only after reading a bound chip, so the wait checks both
        // that visibility and the message text.
        await(() -> unbind.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE
                && !ToolJobs.text(unbind, R.id.tv_msg).isEmpty());
        ToolJobs.click(unbind, R.id.btn_submit);
        ToolJobs.confirm();
        ToolJobs.awaitToast("解绑成功");
        assertEquals(1, medium("ZJ330071").getIntValue("codeStatus"));
    }

    /**
     * Covers two refusals. First, a cylinder code edited away from the chip's own (BB0000099
     * against BB0000042) is refused locally and the code stays free. Second, once BB0000042 holds
     * QR20250042, chip BB0000043 cannot take the same code.
     */
    @Test
    public void barcodeBindRefusesAnEditedCylinderCodeAndACodeOfAnotherCylinder() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard first = ToolJobs.filedCard(42, "BB0000042");
        StandInCard second = ToolJobs.filedCard(43, "BB0000043");
        BarcodeBindActivity screen = toolEntry(main, R.id.rl_binding);

        first.present(screen);
        ToolJobs.awaitText(screen, R.id.tv_msg);
        ToolJobs.type(screen, R.id.et_gpbh, "BB0000099");
        ToolJobs.type(screen, R.id.et_barcode, "QR20250042");
        ToolJobs.click(screen, R.id.btn_binding);
        assertEquals(screen.getString(R.string.the_cylinder_code_is_inconsistent), ToolJobs.toast());
        // Status 1 proves the refused press sent no binding to the server.
        assertEquals(1, medium("QR20250042").getIntValue("codeStatus"));
        ToolJobs.type(screen, R.id.et_gpbh, "BB0000042");
        ToolJobs.click(screen, R.id.btn_binding);
        ToolJobs.awaitToast(screen.getString(R.string.binding_success));

        second.present(screen);
        // A new card on the same screen replaces the record. The wait needs both the new cylinder
        // code and the message, so the bind below targets BB0000043.
        await(() -> "BB0000043".equals(ToolJobs.text(screen, R.id.et_gpbh)) && !ToolJobs.text(screen, R.id.tv_msg).isEmpty());
        ToolJobs.type(screen, R.id.et_barcode, "QR20250042");
        ToolJobs.click(screen, R.id.btn_binding);
        ToolJobs.awaitDialog(screen.getString(R.string.binding_failure));
        // The failed bind leaves the code on the first cylinder.
        assertEquals("BB0000042", medium("QR20250042").getString("gpbm"));
    }

    /**
     * A link with a chip segment is refused with a toast. A plain code such as LB20250052 is
     * instead bound as a readable medium, so it is checked through medium rather than queryQrCode.
     */
    @Test
    public void qrCodeRebindingRefusesChipLinksAndBindsLabelsAsMedia() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard card = ToolJobs.filedCard(52, "QR0000052");
        QRcodeRebindingActivity screen = toolEntry(main, R.id.rl_rebinding);
        card.present(screen);
        ToolJobs.awaitText(screen, R.id.tv_msg);

        ToolJobs.type(screen, R.id.et_qrcode, "http://qr.trace.example/q0/chip/ABCDE2");
        ToolJobs.click(screen, R.id.btn_binding);
        assertEquals("扫描内容不符，无法操作", ToolJobs.toast());
        ToolJobs.type(screen, R.id.et_qrcode, "LB20250052");
        ToolJobs.click(screen, R.id.btn_binding);
        ToolJobs.awaitToast("条形码绑定成功");
        assertEquals("QR0000052", medium("LB20250052").getString("gpbm"));
    }

    /**
     * Ordinary-valve mode has no chip here: the archive is filed straight on the server, and the
     * cylinder is found by typing its code and pressing btn_gpcheck. After the rescan, the archive
     * answers to NEWQ53, while its qrcode field reads NEWQ5, the scanned segment without its last
     * character.
     */
    @Test
    public void ordinaryValveRebindingMovesTheArchiveToTheScannedCode() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.ORDINARY_VALVE);
        ToolJobs.fileArchive(com.syvorio.gastank.pda.common.Constants.JD_ORDINARY_VALVE,
                "OV0000053", "OLDQ53", "OLDQ53", null);
        QRcodeRebindingActivity screen = toolEntry(main, R.id.rl_rebinding);
        ToolJobs.type(screen, R.id.et_gpbh, "OV0000053");
        ToolJobs.click(screen, R.id.btn_gpcheck);
        ToolJobs.awaitText(screen, R.id.tv_msg);

        StandInScanner.scan(screen, "http://qr.trace.example/q0/NEWQ53");
        ToolJobs.awaitText(screen, R.id.et_qrcode);
        ToolJobs.click(screen, R.id.btn_binding);

        ToolJobs.awaitToast("二维码绑定成功");
        JSONObject tank = ToolJobs.query("xpbm", "NEWQ53");
        assertEquals("OV0000053", tank.getString("gpbm"));
        assertEquals("NEWQ5", tank.getString("qrcode"));
    }

    /**
     * The bare T20250062 is refused with a toast, and the full link then binds to TQ0000062.
     * TQ0000063 gets a failure dialog for the same link, which stays on the first cylinder.
     */
    @Test
    public void tankQrcodeBindingWantsALinkNotBoundToAnotherCylinder() {
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard first = ToolJobs.filedCard(62, "TQ0000062");
        StandInCard second = ToolJobs.filedCard(63, "TQ0000063");
        BindGasCylinderQrcodeActivity screen = toolEntry(main, R.id.bindGasCylinderQrcodeRl);
        String link = "https://tank.example/t/T20250062";

        first.present(screen);
        ToolJobs.awaitText(screen, R.id.tv_msg);
        ToolJobs.type(screen, R.id.et_qrcode, "T20250062");
        ToolJobs.click(screen, R.id.btnBinding);
        assertEquals("请扫描合法的气瓶二维码", ToolJobs.toast());
        ToolJobs.type(screen, R.id.et_qrcode, link);
        ToolJobs.click(screen, R.id.btnBinding);
        ToolJobs.awaitToast("气瓶二维码绑定成功");

        second.present(screen);
        await(() -> "TQ0000063".equals(ToolJobs.text(screen, R.id.et_gpbh)) && !ToolJobs.text(screen, R.id.tv_msg).isEmpty());
        ToolJobs.type(screen, R.id.et_qrcode, link);
        ToolJobs.click(screen, R.id.btnBinding);
        ToolJobs.awaitDialog("气瓶二维码绑定失败");
        assertEquals("TQ0000062", ToolJobs.query("tankQrcode", link).getString("gpbm"));
    }

    @Test
    public void zhejiangHidesTheGeneralBindingAndRefusesUsedCodesAndBoundCylinders() {
        ToolJobs.serverTenant(app, "00000").put("isOpenCheck_zhejiang", "1");
        MainActivity main = ToolJobs.start(app, EstablishArchivesModelEnum.PDA_NFC);
        StandInCard first = ToolJobs.filedCard(72, "ZJ0000072");
        StandInCard second = ToolJobs.filedCard(73, "ZJ0000073");
        ToolJobs.drawer(main, 4);
        BarcodeToolActivity general = StandInApp.next(main);
        // With the Zhejiang flag on, the general tool hides its bind and rebind rows, leaving
        // binding to drawer entry 12.
        assertEquals(View.GONE, general.findViewById(R.id.rl_binding).getVisibility());
        assertEquals(View.GONE, general.findViewById(R.id.rl_rebinding).getVisibility());

        ToolJobs.drawer(main, 12);
        ZJBarcodeToolActivity tool = StandInApp.next(main);
        ToolJobs.click(tool, R.id.rl_binding);
        ZJBarCodeBindActivity bind = StandInApp.next(tool);
        first.present(bind);
        ToolJobs.awaitText(bind, R.id.tv_msg);
        ToolJobs.click(bind, R.id.btn_scan);
        ToolJobs.cameraScan(bind, ZJ_URL + "ZJ330072");
        await(() -> "ZJ330072".equals(ToolJobs.text(bind, R.id.et_bh)));
        ToolJobs.click(bind, R.id.btn_submit);
        ToolJobs.confirm();
        ToolJobs.awaitToast(bind.getString(R.string.binding_success));

        // The second chip scans ZJ330072, which the first chip already took. This raises the
        // used-code dialog and leaves et_bh empty.
        second.present(bind);
        await(() -> ToolJobs.text(bind, R.id.tv_msg).contains("ZJ0000073"));
        ToolJobs.click(bind, R.id.btn_scan);
        ToolJobs.cameraScan(bind, ZJ_URL + "ZJ330072");
        ToolJobs.awaitDialog("此码已经被使用");
        assertEquals("", ToolJobs.text(bind, R.id.et_bh));

        // Presenting the first chip again shows the already-bound hint and hides submit, so a
        // cylinder holding a safety code cannot be bound a second time.
        first.present(bind);
        await(() -> "此钢瓶已绑定安全码".equals(ToolJobs.text(bind, R.id.tv_hint_content)));
        assertEquals(View.GONE, bind.findViewById(R.id.btn_submit).getVisibility());
    }
}
