/*
 * Tests each way the app reads a chip: a PDA's NFC reader, the H941 reader chosen from
 * Build.MODEL, the scanner broadcast in QR-code mode and a Bluetooth RFID terminal. Each test
 * chooses the mode, logs in, files an archive through commitRecord, then presents or scans a card
 * on a screen opened from the main menu. It waits until the inquiry rows show the expected text.
 * filedCard writes the card blocks to match fileArchive's GPBM, so the read and the server query
 * agree.
 */
package com.syvorio.gastank.pda.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.activity.DeviceListActivity;
import com.syvorio.gastank.pda.activity.InquireArchiveActivity;
import com.syvorio.gastank.pda.activity.MainActivity;
import com.syvorio.gastank.pda.activity.ReleaseCylinderActivity;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.standin.chip.BluetoothTerminal;
import com.syvorio.standin.chip.StandInCard;
import com.syvorio.standin.scanner.StandInScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The chip readers (PDABaseFactory by Build.MODEL), the scanner broadcast and the Bluetooth RFID
 * terminal, each driven through a screen opened from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ChipReaderTest {
    /**
     * CHIP is UID written as hex ("11223344"); archives are filed under this chip code, so a card
     * read finds them.
     */
    private static final byte[] UID = {0x11, 0x22, 0x33, 0x44};
    private static final String CHIP = "11223344";
    /**
     * Eleven characters: filedCard splits them into the first 8 in block 3/0 and the last 3 in
     * block 3/1.
     */
    private static final String GPBM = "GP202400001";
    /** The seeded user's authorization code */
    private static final String USER_CODE = "20250001";

    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopServer() {
        // StandInCard.remove() runs before the server is stopped.
        StandInCard.remove();
        app.stop();
    }

    @Test
    public void pdaNfcCardIsReadInInquiryAndItsArchiveQueried() {
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC);
        fileArchive(GPBM, CHIP, Constants.JD_ANGLE_VALVE);
        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);

        // The card's user code equals the seeded user's, so the inquiry accepts it and queries its
        // archive.
        filedCard(USER_CODE).present(inquire);

        StandInApp.await(() -> shows(inquire, GPBM));
        assertEquals(GPBM, inquire.rfidInfo.getMfcode());
        assertEquals(View.VISIBLE, inquire.findViewById(R.id.editBtn).getVisibility());
    }

    @Test
    public void officeWrittenByReleaseOnTheH941ReaderReadsBackInInquiry() {
        ShadowBuild.setModel("h941");
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC);
        fileArchive(GPBM, CHIP, Constants.JD_ANGLE_VALVE);
        StandInCard card = filedCard(USER_CODE);

        ReleaseCylinderActivity release = StandInApp.open(main, R.id.bt_fp);
        assertEquals(PDABaseFactory.PDAType.PDA_H941.getType(), release.getDlhPda().getPdaType());
        ((JDropList) release.findViewById(R.id.btn_wdbh)).setCheckedValue("0002");
        card.present(release);
        // Release writes the chosen office as ASCII into bytes 12 to 15 of block 3/0, which
        // filedCard left as zeros.
        StandInApp.await(() -> "0002".equals(new String(card.block(3, 0), 12, 4, StandardCharsets.US_ASCII)));

        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        card.present(inquire);
        StandInApp.await(() -> shows(inquire, "城东供应站"));
        // The office code comes back off the card, and the inquiry shows the name that goes with
        // it.
        assertEquals("0002", inquire.rfidInfo.getOfficeCode());
    }

    @Test
    public void inquiryRefusesAnotherEnterprisesChipAnEmptyCardAndAFailedRead() {
        MainActivity main = toMain(EstablishArchivesModelEnum.PDA_NFC);
        fileArchive(GPBM, CHIP, Constants.JD_ANGLE_VALVE);
        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);

        // User code 30990001 differs from USER_CODE, so the inquiry refuses with the
        // enterprise-mismatch toast.
        filedCard("30990001").present(inquire);
        StandInApp.await(() -> ShadowToast.showedToast(inquire.getString(R.string.operation_enterprise_mismatching)));

        // A card with only a UID and no archive blocks gets the no_files toast.
        new StandInCard(new byte[]{0x55, 0x66, 0x77, (byte) 0x88}).present(inquire);
        StandInApp.await(() -> ShadowToast.showedToast(inquire.getString(R.string.no_files)));

        // 气瓶编码所在扇区的密钥已改，这一块读不出
        StandInCard locked = filedCard(USER_CODE);
        // Rounds the block number down to the start of its group of four and adds 3, giving that
        // sector's trailer. Example: block 13 gives 13/4*4+3 = 15.
        int trailer = StandInCard.blockOf(3, 0) / 4 * 4 + 3;
        byte[] keys = locked.block(trailer);
        keys[0] = 0x12;
        locked.setBlock(trailer, keys);
        locked.present(inquire);
        StandInApp.await(() -> ShadowToast.showedToast("芯片读取失败,请重试"));

        // None of the three refused cards leaves archive rows or the edit button.
        assertFalse(shows(inquire, GPBM));
        assertEquals(View.GONE, inquire.findViewById(R.id.editBtn).getVisibility());
    }

    @Test
    public void scannerBroadcastInQrCodeModeQueriesTheScannedCode() {
        MainActivity main = toMain(EstablishArchivesModelEnum.QR_CODE);
        String barcode = "6901234567892";
        // In QR-code mode the archive is filed with the barcode as its chip code (jdType
        // JD_BAR_CODE), and the scan queries by that code.
        fileArchive(GPBM, barcode, Constants.JD_BAR_CODE);
        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);

        StandInScanner.scan(inquire, barcode);

        StandInApp.await(() -> shows(inquire, GPBM));
        assertEquals(barcode, inquire.rfidInfo.getChipsn());
    }

    @Test
    public void bluetoothTerminalPickedInDeviceListAnswersTheInquiryQueryFrame() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(device).setName("RFID");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // The UUID is the standard Serial Port Profile one. attach joins the terminal to this
        // socket's two streams so it sees the app's frames and can answer them.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        BluetoothTerminal.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());

        MainActivity main = toMain(EstablishArchivesModelEnum.BLUETOOTH_READER);
        fileArchive(GPBM, CHIP, Constants.JD_RFID_CODE);

        // 终端未连接时查档先打开设备列表
        DeviceListActivity list = StandInApp.open(main, R.id.bt_cd);
        shadowOf((ListView) list.findViewById(R.id.new_devices)).performItemClick(0);
        StandInApp.await(() -> App.mBluetoothSppService.getState() == 3);

        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        // The Bluetooth path uses insert() instead of present(); the read button then sends the
        // query frame to the terminal.
        filedCard(USER_CODE).insert();
        inquire.findViewById(R.id.readChipBtn).performClick();

        StandInApp.await(() -> shows(inquire, GPBM));
        assertEquals(GPBM, inquire.rfidInfo.getMfcode());
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity toMain(EstablishArchivesModelEnum mode) {
        StandInApp.chooseMode(mode.getType(), mode.getName());
        StandInApp.enableNfc();
        return app.toMain();
    }

    /** Files an archive through the app's own filing request (jd/v2/JianDang), as the filing screen sends it. */
    private static void fileArchive(String gpbm, String xpbm, int jdType) {
        UserInfo user = DLHEnvironment.getCurrentUser(StandInApp.context());
        // 365 days in milliseconds (31,536,000,000). The archive is dated one year back and its
        // next inspection three years ahead.
        long year = 365L * 24 * 3600 * 1000;
        Map<String, Object> options = new HashMap<>();
        options.put("token", user.getToken());
        options.put("tenantCode", user.getTenantCode());
        options.put("jdType", jdType);
        options.put("action", "insert");
        options.put("gpbm", gpbm);
        options.put("xpbm", xpbm);
        options.put("officecode", "0001");
        options.put("ggxh", "19");
        options.put("sccj", "1001");
        options.put("czjz", "78");
        options.put("scrq", new Date(System.currentTimeMillis() - year));
        options.put("xcjysj", new Date(System.currentTimeMillis() + 3 * year));
        options.put("synx", 8);
        options.put("pz", "14.5");
        JSONObject answer = ApiRetrofit.getInstance().commitRecord(options).blockingFirst();
        // On a non-zero errorcode the failure message is the whole server answer.
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errorcode"));
    }

    /** A card filed for GPBM by the enterprise with this authorization code, no office code yet. */
    private static StandInCard filedCard(String userCode) {
        // The user code goes in bytes 0 to 7 and block 3/0 holds GPBM's first 8 characters. Block
        // 3/1 holds "202305" at bytes 4 to 9, 19 at byte 10, the last 3 characters at bytes 12 to
        // 14 and 3 at byte 15.
        StandInCard card = new StandInCard(UID);
        card.setUserCode(ascii(userCode, 0, new byte[16]));
        card.setBlock(3, 0, ascii(GPBM.substring(0, 8), 0, new byte[16]));
        byte[] block31 = ascii("202305", 4, new byte[16]);
        block31[10] = 19;
        ascii(GPBM.substring(8), 12, block31);
        block31[15] = 3;
        card.setBlock(3, 1, block31);
        return card;
    }

    /**
     * Writes the ASCII bytes into block at offset at and returns the same array. Text that runs
     * past the end makes arraycopy throw.
     */
    private static byte[] ascii(String text, int at, byte[] block) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, block, at, b.length);
        return block;
    }

    /** Whether the archive rows of the inquiry screen show this text. */
    private static boolean shows(Activity inquire, String text) {
        // Searches only the msgLl subtree, where the inquiry lays out its archive rows.
        return contains(inquire.findViewById(R.id.msgLl), text);
    }

    /**
     * Depth-first over the view tree; a TextView matches only when its whole text equals the given
     * text.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
