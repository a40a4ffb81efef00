/*
 * Drives the archive screens end to end under Robolectric, from filing through look-up, editing,
 * chip rewrite, QR binding and photo upload. Each test builds a StandInApp and picks a filing mode
 * through start. It then opens screens from MainActivity with StandInApp.open and presents
 * StandInCard chips or scanned codes to them. Finally it checks chip blocks, server records and
 * visible text. The helpers fill the form, present a card and wait for the total counter to
 * change, and fake a camera shot by writing a JPEG where the capture intent asked.
 * StandInApp.await polls for asynchronous answers, and freshStatics resets leftover static state
 * on both sides of each test.
 */
package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ClickUtils;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.service.ImageUploadService;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.view.dialog.AlertDialog;
import com.syvorio.standin.chip.StandInCard;
import com.syvorio.standin.scanner.StandInScanner;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.ScanStandInActivity;
import com.google.zxing.integration.android.ScannerType;
import com.huawei.hms.hmsscankit.RemoteView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The archive jobs: filing (建档), looking up (查档), editing, chip rewrite and the photos taken on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {
    /**
     * The cylinder code most tests file: the chip checks read its first eight characters
     * "SY202500" and its last three "001" back from block 3.
     */
    private static final String GPBM = "SY202500001";

    /**
     * A new instance is built before each test and stopped after it; start reaches MainActivity
     * through it, and the upload test reads its url.
     */
    private StandInApp app;

    @Before
    public void startServer() throws Exception {
        app = new StandInApp();
        // Static state is cleared only after the app exists, so the first paths asked for are
        // built under this test's data directory.
        freshStatics();
    }

    @After
    public void stopServer() throws Exception {
        // The presented card is removed before the app stops, and the statics are cleared again so
        // nothing leaks into whatever runs next.
        StandInCard.remove();
        app.stop();
        freshStatics();
    }

    private static void freshStatics() throws Exception {
        // Each test is a fresh start of the app, but the test sandbox keeps static fields from one
        // test to the next: StorageUtils' paths and FileProvider's roots (built under the last
        // test's data directory) and the global click debouncing's flag, whose re-enabling
        // runnable died with the last test's main looper.
        for (Field f : StorageUtils.class.getDeclaredFields()) {
            // Only static String fields are nulled, so StorageUtils' cached paths go and any other
            // static fields stay as they were.
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        Field enabled = ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
        enabled.setAccessible(true);
        // Forcing the flag back to true lets the first debounced click of this test through, since
        // the runnable that would have re-enabled it never ran.
        enabled.set(null, true);
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void filingInPdaNfcModeStoresTheArchiveOnTheServerAndWritesTheCard() throws IOException {
        // Filing in PDA_NFC mode with photos off, then reading the card back block by block.
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard card = newCard();
        fileArchive(main, card, GPBM);

        assertEquals("SY202500", ascii(card.block(3, 0), 0, 8));
        assertEquals("001", ascii(card.block(3, 1), 12, 3));
        assertEquals("0002", ascii(card.block(3, 0), 12, 4));
        assertEquals(1001 >> 7, card.block(3, 1)[1]); // the maker's bits above its low 7
        assertEquals("20250001", ascii(card.userCode(), 0, 8));
        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        lookUp(inquire, GPBM);
        // A look-up of the same code from the main menu proves the server kept the archive.
        assertTrue(shows(inquire, GPBM));
    }

    @Test
    public void lookUpFindsTheArchiveByCardAndByCodeAndOffersFilingForAnUnknownCode() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard card = newCard();
        fileArchive(main, card, GPBM);

        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        // Presenting the card is a look-up by chip; the answer is asynchronous, hence the await.
        card.present(inquire);
        StandInApp.await(() -> shows(inquire, GPBM));
        lookUp(inquire, GPBM);
        // "11223344" is newCard's four UID bytes written as hex, so a look-up by code returns the
        // chip bound at filing.
        assertTrue(shows(inquire, "11223344"));

        lookUp(inquire, "SY999999999");
        // For an unknown code lookUp returns on its AlertDialog branch, so the latest dialog is
        // the not-found question.
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertTrue(shows(notFound.getWindow().getDecorView(), "是否去建档"));
        press(notFound, "确定");
        // Confirming hands the user over to the filing screen, checked as the next activity the
        // look-up screen started.
        assertEquals(CreateCylinderFileActivity.class.getName(),
                shadowOf(inquire).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEditedArchiveShowsInTheNextLookUp() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, false);
        fileArchive(main, newCard(), GPBM);
        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        lookUp(inquire, GPBM);

        EditCylinderFileActivity edit = StandInApp.open(inquire, R.id.editBtn);
        ((EditText) edit.findViewById(R.id.pzEt)).setText("16.8");
        ((EditText) edit.findViewById(R.id.dwnbhEt)).setText("N0012");
        ((JDropList) edit.findViewById(R.id.synxJbtn)).setCheckedValue("15");
        edit.findViewById(R.id.saveBtn).performClick();
        // The null check comes first because no dialog may exist yet while the save request is
        // running.
        StandInApp.await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "档案更新成功"));
        // the scrap date follows the new service life: produced 2024-03-01, 15 years
        assertEquals("2039-03-01", new SimpleDateFormat("yyyy-MM-dd").format(ToolJobs.query("gpbm", GPBM).getDate("scrapDate")));

        // A fresh look-up screen opened from the main menu, so the values come from a new server
        // query and not from the edited screen.
        InquireArchiveActivity later = StandInApp.open(main, R.id.bt_cd);
        lookUp(later, GPBM);
        // The look-up shows the tare with a "KG" suffix.
        assertTrue(shows(later, "16.8KG"));
        assertTrue(shows(later, "N0012"));
    }

    @Test
    public void updateChipRewritesTheCardFromTheArchive() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard card = newCard();
        fileArchive(main, card, GPBM);
        byte[] filed = card.block(3, 0);
        card.setBlock(3, 0, new byte[16]);

        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        lookUp(inquire, GPBM);
        UpdateChipActivity update = StandInApp.open(inquire, R.id.updateChipBtn);
        // A chip with a different UID stands for a chip that does not belong to this archive.
        StandInCard other = new StandInCard(new byte[] {0x55, 0x66, 0x77, 0x08});
        other.present(update);
        StandInApp.await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "非档案对应的芯片"));
        press(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(Arrays.equals(new byte[16], other.block(3, 0)));

        card.present(update);
        // Presenting the archive's own chip must restore exactly the bytes it had when it was
        // filed.
        StandInApp.await(() -> Arrays.equals(filed, card.block(3, 0)));
    }

    @Test
    public void photosTakenWhileFilingAreUploadedByTheUploadScreen() throws IOException {
        // The true flag turns photo upload on in the settings screen before login.
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, true);
        CreateCylinderFileActivity create = StandInApp.open(main, R.id.bt_jd);
        fillForm(create, GPBM);
        for (int i = 0; i < 3; i++) {
            // Three photos make three upload files; takePhoto waits for each one to reach the
            // grid.
            takePhoto(create, R.id.picGrid);
        }
        file(create, newCard());
        File upload = new File(StorageUtils.getUploadDir(create));
        String[] waiting = upload.list();
        // Filing moves the photos into the upload directory, one file per photo.
        assertEquals(3, waiting.length);

        ImageUploadActivity screen = StandInApp.open(main, R.id.uploadImage);
        // Robolectric only records started services, so the service is built from the intent the
        // upload screen started and given a start command by hand.
        Robolectric.buildService(ImageUploadService.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1);
        // The upload screen shows its empty view once nothing is left to upload.
        StandInApp.await(() -> screen.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);

        assertEquals(0, upload.list().length);
        // The server's stored list for the image bucket is read over HTTP from app.url().
        JSONArray stored = JSON.parseArray(get(app.url() + "/standin/uploads?bucket=dlh-images"));
        assertEquals(3, stored.size());
        for (int i = 0; i < 3; i++) {
            // Each stored key must match one of the waiting file names; the order of the uploads
            // is not assumed.
            assertTrue(Arrays.asList(waiting).contains(stored.getJSONObject(i).getString("key")));
        }
    }

    @Test
    public void filingInQrCodeModeFilesTheCodeAndBindsTheScannedTankQrCode() {
        // In QR_CODE mode the archive is filed with the btn_set_up button, with no chip.
        MainActivity main = start(EstablishArchivesModelEnum.QR_CODE, false);
        CreateCylinderFileActivity create = StandInApp.open(main, R.id.bt_jd);
        fillForm(create, "SY202500002");
        String tankQr = "http://trace.vendor.example/q0/AB12345678";
        cameraScan(create, R.id.scanTankQrcodeBtn, tankQr);
        // Here the field ends up with "AB12345678", the last path segment of the scanned URL.
        assertEquals("AB12345678", ((EditText) create.findViewById(R.id.qrCodeBhEt)).getText().toString());

        TextView total = create.findViewById(R.id.totalTv);
        tap(create, R.id.btn_set_up);
        // The total counter going to "1" is the sign that filing succeeded.
        StandInApp.await(() -> "1".equals(total.getText().toString()));

        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        // The qpmRb choice switches look-up to search by the tank's QR code, which the scanner
        // then delivers.
        inquire.findViewById(R.id.qpmRb).performClick();
        StandInScanner.scan(inquire, tankQr);
        StandInApp.await(() -> shows(inquire, "SY202500002"));
        assertTrue(shows(inquire, "AB12345678"));
    }

    @Test
    public void cameraScansHandTheirCodeToTheCallingScreen() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, false);
        CreateCylinderFileActivity create = StandInApp.open(main, R.id.bt_jd);

        Intent zxing = cameraScan(create, R.id.unifiedcodeBtn, "330100000009");
        // The unified-code button opens the camera for 12-digit unified codes and passes that as
        // the scanner-type extra.
        assertEquals(ScannerType.UnifiedCoding_12.name(), zxing.getStringExtra(IntentIntegrator.EXTRA_SCANNER_TYPE));
        assertEquals("330100000009", ((EditText) create.findViewById(R.id.gpbhEt)).getText().toString());

        // the tank QR code of a cylinder with no archive: its public information fills the form
        cameraScan(create, R.id.scanTankQrcodeBtn, "http://tank.vendor.example/q/TQ0000000001");
        // The label keeps the whole URL, even though the other fields are filled from the server's
        // public information.
        assertEquals("http://tank.vendor.example/q/TQ0000000001",
                ((TextView) create.findViewById(R.id.tankQrcodeTv)).getText().toString());
        // The public information arrives asynchronously, so the tare field is polled before the
        // other fields are checked.
        StandInApp.await(() -> "14.5".equals(((EditText) create.findViewById(R.id.pzEt)).getText().toString()));
        assertEquals("330100000001", ((EditText) create.findViewById(R.id.gpbhEt)).getText().toString());
        assertEquals("YSP35.5", ((TextView) create.findViewById(R.id.gpggTv)).getText().toString());
    }

    @Test
    public void aScannedTankQrCodeWithAnArchiveUpdatesThatArchiveOnANewChip() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, false);
        String tankQr = "https://tank.vendor.example/q/TQ0000000777";
        CreateCylinderFileActivity first = StandInApp.open(main, R.id.bt_jd);
        fillForm(first, GPBM);
        // A scanner scan, not a camera scan; with no archive and no public information the screen
        // shows a dialog.
        StandInScanner.scan(first, tankQr);
        ToolJobs.awaitDialog("未查询到气瓶公示信息"); // no archive, no public information
        assertEquals(tankQr, ((TextView) first.findViewById(R.id.tankQrcodeTv)).getText().toString());
        // The dialog is confirmed before the card is presented, so that filing is not held up.
        ToolJobs.confirm();
        file(first, newCard());

        CreateCylinderFileActivity again = StandInApp.open(main, R.id.bt_jd);
        StandInScanner.scan(again, tankQr);
        // Scanning a QR code that already has an archive starts CreateCylinderFileActivity2; the
        // start comes after an asynchronous query.
        StandInApp.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        CreateCylinderFileActivity2 update = StandInApp.next(again);
        ((EditText) update.findViewById(R.id.pzEt)).setText("17.1");
        StandInCard fitted = new StandInCard(new byte[] {0x21, 0x32, 0x43, 0x54});
        // Presenting a new chip to the update screen files the archive onto it, with the edited
        // tare.
        fitted.present(update);
        StandInApp.await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "建档成功"));

        assertEquals("SY202500", ascii(fitted.block(3, 0), 0, 8));
        // The tare is stored in hundredths, low byte first: 17.1 kg gives 1710 = 0x06AE, so byte
        // 14 is 0xAE and byte 15 is 0x06.
        assertEquals(1710, (fitted.block(3, 2)[14] & 0xFF) | (fitted.block(3, 2)[15] & 0xFF) << 8); // the edited tare
        InquireArchiveActivity inquire = StandInApp.open(main, R.id.bt_cd);
        lookUp(inquire, GPBM);
        assertTrue(shows(inquire, "17.1KG"));
        // The archive now shows the new chip's UID, 21 32 43 54 written as hex.
        assertTrue(shows(inquire, "21324354"));
    }

    @Test
    public void tenant33703FillsTheFilingFormFromAnotherAreasArchive() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, false);
        // The archive is filed under the default login, and the second login then reads it as
        // another area's archive.
        fileArchive(main, newCard(), GPBM);

        LoginActivity login = app.typeLogin("pda33703", StandInApp.PASSWORD);
        // Login starts a splash screen, which starts the main screen; each start is awaited, then
        // built through StandInApp.next.
        StandInApp.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity splash = StandInApp.next(login);
        StandInApp.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main33703 = StandInApp.next(splash);
        CreateCylinderFileActivity create = StandInApp.open(main33703, R.id.bt_jd);
        // The right-title entry is visible for this login, and tapping it asks another screen for
        // a result.
        assertEquals(View.VISIBLE, create.findViewById(R.id.rightTitleTv).getVisibility());
        tap(create, R.id.rightTitleTv);
        Intent query = shadowOf(create).getNextStartedActivityForResult().intent;
        // Robolectric does not launch started activities, so the query screen is built from the
        // intent and its result is handed back by hand.
        InquireOtherArchiveActivity other = Robolectric.buildActivity(InquireOtherArchiveActivity.class, query).setup().get();
        ((EditText) other.findViewById(R.id.codeEt)).setText(GPBM);
        other.findViewById(R.id.queryBtn).performClick();
        StandInApp.await(() -> shows(other, "11223344"));
        other.findViewById(R.id.jdBtn).performClick();
        shadowOf(create).receiveResult(query, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());

        assertEquals(GPBM, ((EditText) create.findViewById(R.id.gpbhEt)).getText().toString());
        assertEquals("15.2", ((EditText) create.findViewById(R.id.pzEt)).getText().toString());
        // Spec value "19", picked by fillForm for the first filing, comes back as "YSP12".
        assertEquals("YSP12", ((TextView) create.findViewById(R.id.gpggTv)).getText().toString());
    }

    @Test
    public void theGalleryDeletesATakenPhotoFromTheFilingForm() throws IOException {
        // Photo upload must be on for the form to offer its photo grid.
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, true);
        CreateCylinderFileActivity create = StandInApp.open(main, R.id.bt_jd);
        takePhoto(create, R.id.picGrid);
        takePhoto(create, R.id.picGrid);
        GridView grid = create.findViewById(R.id.picGrid);

        try {
            // This sleep and the one in takePhoto keep each grid tap more than 500 ms after the
            // previous one.
            Thread.sleep(600); // the grid ignores taps closer than 500 ms
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Cell 0 is the first photo; tapping it opens the gallery for a result.
        grid.performItemClick(null, 0, 0);
        Intent view = shadowOf(create).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, view).setup().get();
        assertTrue(shows(gallery, "照片浏览(1/2)"));
        // The first photo's path is read from the JSON array extra before deleting, so its file
        // can be checked afterwards.
        String first = JSON.parseArray(view.getStringExtra("photoPathList"), String.class).get(0);
        gallery.findViewById(R.id.ivDelete).performClick();
        // Back is sent through onKeyDown, and the result read next is what the gallery set.
        gallery.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(create).receiveResult(view, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        assertEquals(2, grid.getAdapter().getCount()); // one photo and the camera cell
        // Deleting in the gallery also removes the photo's file from disk.
        assertTrue(!new File(first).exists());
    }

    @Test
    public void filingRefusesAFiledChipOffersAFreeCodeForADuplicateAndRejectsAnotherCompanysChip() {
        MainActivity main = start(EstablishArchivesModelEnum.PDA_NFC, false);
        StandInCard filed = newCard();
        // The returned screen stays open, so further chips are presented to the same form.
        CreateCylinderFileActivity create = fileArchive(main, filed, GPBM);

        // the same chip again: the server has its archive
        ((EditText) create.findViewById(R.id.gpbhEt)).setText("SY202500009");
        filed.present(create);
        StandInApp.await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "此钢瓶已经建档"));
        // Cancelling leaves the form as it was for the next chip.
        press(ShadowDialog.getLatestDialog(), "取消");

        // another chip under a code this maker's cylinder already has: the server offers the next free code
        ((EditText) create.findViewById(R.id.gpbhEt)).setText(GPBM);
        StandInCard second = new StandInCard(new byte[] {0x12, 0x34, 0x56, 0x78});
        // The valve block is copied, so the second chip differs from the filed one only in its
        // UID.
        second.setBlock(2, 0, filed.block(2, 0));
        second.present(create);
        StandInApp.await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有重码"));
        press(ShadowDialog.getLatestDialog(), "确定");
        // The free code offered is the typed code with "A" appended: SY202500001 becomes
        // SY202500001A.
        assertEquals(GPBM + "A", ((EditText) create.findViewById(R.id.gpbhEt)).getText().toString());
        // Accepting the offered code only changes the form; the chip is not written.
        assertTrue(Arrays.equals(new byte[16], second.block(3, 0)));

        // a chip carrying another company's user code is refused before any request
        StandInCard foreign = new StandInCard(new byte[] {0x0A, 0x0B, 0x0C, 0x0D});
        foreign.setBlock(2, 0, filed.block(2, 0));
        byte[] user = new byte[16];
        // The user code is 16 bytes, with eight ASCII characters at the start and zeros after
        // them.
        System.arraycopy("99999999".getBytes(StandardCharsets.US_ASCII), 0, user, 0, 8);
        foreign.setUserCode(user);
        foreign.present(create);
        StandInApp.await(() -> create.getString(R.string.operation_enterprise_mismatching)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The refusal comes as a toast, and block 3 of the foreign chip stays blank.
        assertTrue(Arrays.equals(new byte[16], foreign.block(3, 0)));
    }

    // ------------------------------------------------------------------ helpers

    /** Clicks a button guarded by the app's global click debouncing, after its quiet time. */
    private static void tap(Activity screen, int id) {
        // Advancing the main looper 1100 ms lets the debounce quiet time pass; idling afterwards
        // runs the work that the click posted.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses a camera-scan button; the camera (the ZXing stand-in screen or the HMS camera view) sees
     * the code; its result goes back to the screen. Returns the scanning screen's intent.
     */
    private static Intent cameraScan(Activity screen, int buttonId, String code) {
        tap(screen, buttonId);
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity scanner;
        // The ZXing screen gets the code as an extra, while the HMS screen is built as started and
        // then receives the code through RemoteView.deliver, which must accept it.
        if (ScanStandInActivity.class.getName().equals(scan.getComponent().getClassName())) {
            scanner = Robolectric.buildActivity(ScanStandInActivity.class,
                    new Intent(scan).putExtra(ScanStandInActivity.EXTRA_CODE, code)).setup().get();
        } else {
            scanner = Robolectric.buildActivity(ScanQrcodeActivity.class, scan).setup().get();
            assertTrue(RemoteView.deliver(code));
        }
        // The scanner must finish by itself after seeing the code; its result is then handed to
        // the calling screen as the activity result.
        assertTrue(scanner.isFinishing());
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ShadowLooper.idleMainLooper();
        return scan;
    }

    private static String get(String url) throws IOException {
        // Reads the whole response body as UTF-8; try-with-resources closes the stream.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A blank chip whose valve block holds a valve code. */
    private static StandInCard newCard() {
        // Its UID shows up as "11223344" in look-ups.
        StandInCard card = new StandInCard(new byte[] {0x11, 0x22, 0x33, 0x44});
        byte[] valve = new byte[16];
        valve[0] = 16; // valve code 0000G
        card.setBlock(2, 0, valve);
        return card;
    }

    /** Files an archive through the main menu's 建档 screen with this card. */
    private static CreateCylinderFileActivity fileArchive(MainActivity main, StandInCard card, String gpbm) {
        // Returns the filing screen so callers can present further chips to the same form.
        CreateCylinderFileActivity create = StandInApp.open(main, R.id.bt_jd);
        fillForm(create, gpbm);
        file(create, card);
        return create;
    }

    /** Photo upload on in the settings screen (as a user turns it on before logging in), then the start path. */
    private MainActivity start(EstablishArchivesModelEnum mode, boolean photos) {
        // The mode and NFC are set before any screen starts, and the camera permission lets camera
        // buttons open their intents.
        StandInApp.chooseMode(mode.getType(), mode.getName());
        StandInApp.enableNfc();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (photos) {
            LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
            SetActivity set = StandInApp.open(login, R.id.btn_set);
            // One click on the toggle, which assumes upload is off in a fresh app.
            set.findViewById(R.id.tb_upload_pic).performClick();
        }
        return app.toMain();
    }

    /** The preset page (spec, medium, maker, tare, office), then the filing page (code, service life, production date). */
    private static void fillForm(CreateCylinderFileActivity create, String gpbm) {
        ((JDropList) create.findViewById(R.id.gpggJbtn)).setCheckedValue("19");
        ((JDropList) create.findViewById(R.id.czjzJbtn)).setCheckedValue("78");
        ((JDropList) create.findViewById(R.id.sccjJbtn)).setCheckedValue("1001");
        ((JDropList) create.findViewById(R.id.wdbhBtn)).setCheckedValue("0002");
        ((EditText) create.findViewById(R.id.pzEt)).setText("15.2");
        // bt_ok moves from the preset page to the filing page, whose fields are set next.
        create.findViewById(R.id.bt_ok).performClick();
        ((JDropList) create.findViewById(R.id.synxJbtn)).setCheckedValue("8");
        ((TextView) create.findViewById(R.id.btnScDate)).setText("2024-03-01");
        ((EditText) create.findViewById(R.id.gpbhEt)).setText(gpbm);
    }

    /** Shows the card to the filing screen and waits until the filing (server and chip) has succeeded. */
    private static void file(CreateCylinderFileActivity create, StandInCard card) {
        TextView total = create.findViewById(R.id.totalTv);
        // Filing is judged by the total counter changing, so its text is taken before the card is
        // shown.
        String before = total.getText().toString();
        // the screen takes no card while a request's progress dialog is up (the sync-org list loads at start)
        StandInApp.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        card.present(create);
        StandInApp.await(() -> !before.equals(total.getText().toString()));
    }

    /** Taps the cell after the last photo; the camera writes a picture where the app asked; it is compressed into the list. */
    static void takePhoto(Activity screen, int gridId) throws IOException {
        GridView grid = screen.findViewById(gridId);
        // The last cell is the camera cell, so the count taken before the tap also gives the
        // expected count after it.
        int cells = grid.getAdapter().getCount();
        try {
            Thread.sleep(600); // the grid ignores taps closer than 500 ms
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        grid.performItemClick(null, cells - 1, 0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is named by the output URI's last path segment and placed in StorageUtils' temp
        // directory, where the app asked the camera to write.
        File picture = new File(StorageUtils.getTempDir(screen), out.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(picture)) {
            // A small 40×30 JPEG is enough for the app to compress it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Result data is null because the picture is already at the output URI.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        StandInApp.await(() -> grid.getAdapter().getCount() == cells + 1);
    }

    /** Types a cylinder code into the look-up screen, presses 查询 and waits for the answer. */
    static void lookUp(InquireArchiveActivity inquire, String gpbm) {
        // The latest dialog before the query is remembered, so that only a new AlertDialog counts
        // as the not-found answer.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) inquire.findViewById(R.id.et_gpbh)).setText(gpbm);
        inquire.findViewById(R.id.btn_gpcheck).performClick();
        // The "钢瓶编码：" label means an archive was shown; otherwise a new AlertDialog means an
        // answer came back.
        StandInApp.await(() -> shows(inquire, "钢瓶编码：")
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    static String ascii(byte[] block, int from, int length) {
        // For example ascii(block, 12, 3) decodes bytes 12, 13 and 14.
        return new String(Arrays.copyOfRange(block, from, from + length), StandardCharsets.US_ASCII);
    }

    /** A TextView of the screen (outside input fields) shows the text. */
    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View v, String text) {
        // EditTexts are skipped so that typed input never counts as shown text; only the view's
        // own visibility is checked, not its parents'.
        if (v instanceof TextView && !(v instanceof EditText) && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            // Depth-first search that stops at the first matching view.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Presses the dialog button with this text. */
    static void press(Dialog dialog, String text) {
        Button b = find(dialog.getWindow().getDecorView(), text);
        // The message of a failed assertion is the button text that was looked for.
        assertNotNull(text, b);
        b.performClick();
    }

    private static Button find(View v, String text) {
        // contentEquals needs the whole label to match exactly; the search is depth-first and
        // returns the first match.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
