/*
 * Robolectric tests that drive the app's label printing screens against StandInApp and a
 * PrinterStandIn attached at one Bluetooth address, then read back what was printed. Each test
 * picks the Bluetooth filing mode and reaches a screen from the main activity. It connects the
 * printer through a simulated discovery, then waits on toasts or views before checking the page
 * count and the QR text decoded from the printed dots. Helpers share the printer field and
 * Robolectric's static shadows (toasts, dialogs, main looper), so toasts are reset before an
 * action to keep an earlier toast from satisfying a wait.
 */
package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melbebex.www.jcprintersdk.PrinterStandIn;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.entity.LeftMenu;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.YZRDInfo;
import com.syvorio.standin.chip.StandInCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The Bluetooth label printer jobs: reprint (补打), the valve QR label, the traceability code label and
 * the bar-code label of a new archive, printed on the printer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelPrintingTest {
    /**
     * The printer is attached at this address and connectPrinter asks the adapter for the device
     * at the same address, so the discovered device and the attached printer must share it.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:FF";
    private StandInApp app;
    private PrinterStandIn printer;
    /**
     * Holds every controller built by start, in the order the screens were opened; teardown walks
     * it backwards so later screens close before the screens that opened them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A fresh app and a freshly attached printer per test, so pages and server data from one
        // test never count in another.
        app = new StandInApp();
        printer = PrinterStandIn.attach(ADDRESS);
    }

    @After
    public void stopServer() {
        // Lets one second of main looper time pass so queued and delayed work runs before the
        // screens are closed.
        pause();
        // the user leaves the screens: their printer connection closes and they stop listening
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        // The printer is detached only after every screen has closed its connection, and the app
        // stops last.
        PrinterStandIn.detach(ADDRESS);
        app.stop();
    }

    @Test
    public void reprintPrintsTheBarCodeLabelOfAnArchiveFoundOnTheServer() throws Exception {
        chooseMode(EstablishArchivesModelEnum.BLUETOOTH);
        MainActivity main = app.toMain();
        savePreset(main, "燃气公司");
        // Filing raises the print confirm dialog; answering 取消 leaves the printer empty, so the
        // only page checked is the reprint's.
        fileCylinder(open(main, R.id.bt_jd), "GP20001");
        answerDialog(R.id.negativeButton); // not printed at filing time

        BD_Activity bd = open(main, R.id.bt_lp);
        connectPrinter(bd, R.id.btn_printer);
        ((EditText) bd.findViewById(R.id.et_gpbh)).setText("GP20001");
        queryAndPrint(bd);

        StandInApp.await(() -> "打印成功".equals(lastToast()));
        assertEquals(1, pagesPrinted());
        assertEquals(1, printer.getPages().get(0).getCopies());
        // The expected QR text is built from the bar code the server assigned, read back with
        // barCodeOf, not from a fixed value.
        assertEquals("http://qr.example/q0/" + barCodeOf(main, "GP20001") + "/00000",
                qrCodeOf(printer.getPages().get(0)));
    }

    @Test
    public void valveQrLabelBindsACodeForTheChipAndPrintsTheCodeTheServerAnswers() throws Exception {
        chooseMode(EstablishArchivesModelEnum.BLUETOOTH);
        StandInApp.enableNfc();
        MainActivity main = app.toMain();
        StandInCard card = new StandInCard(new byte[]{0x3A, 0x12, 0x7C, 0x05});
        // The archive's chip id matches the bytes the card presents, so the screen finds this
        // archive when the card is read.
        fileChipArchive(main, "GP30001", "3A127C05");

        // Drawer items are found by menu id, not position (see openDrawerItem).
        BarcodeToolActivity tools = openDrawerItem(main, 4);
        PrintValveQrCodeActivity screen = open(tools, R.id.rl_print_valve_qr_code);
        connectPrinter(screen, R.id.connectPrinterBtn);
        ((EditText) screen.findViewById(R.id.et_qyjc)).setText("燃气公司");
        TextView valveNo = screen.findViewById(R.id.tv_value_no);

        // No code is bound to the chip yet: the screen binds tenant prefix + chip id and prints it.
        card.present(screen);
        // The read is asynchronous; the field filling is the signal that the chip was handled.
        StandInApp.await(() -> valveNo.getText().length() > 0);
        assertEquals("AAAA3A127C05", valveNo.getText().toString());
        print(screen);
        assertEquals(1, pagesPrinted());
        assertEquals("http://trace.example/q0/AAAA3A127C05", qrCodeOf(printer.getPages().get(0)));

        // Read again, the chip's code now comes from the server.
        valveNo.setText("");
        // valveNo was emptied just before, so the wait below passes only once this second read
        // fills it again, not on the first read's text.
        card.present(screen);
        StandInApp.await(() -> valveNo.getText().length() > 0);
        print(screen);
        assertEquals(2, pagesPrinted());
        // The second job is a second page, at index 1, carrying the same code in the form the
        // server answered.
        assertEquals("http://link.example/s/AAAA3A127C05", qrCodeOf(printer.getPages().get(1)));
    }

    @Test
    public void traceabilityCodeEntryBindsAndPrintsTheCodeOfTheArchiveFound() throws Exception {
        chooseMode(EstablishArchivesModelEnum.BLUETOOTH);
        MainActivity main = app.toMain();
        fileChipArchive(main, "GP30002", "3A127C06");

        BarcodeToolActivity tools = openDrawerItem(main, 4);
        TraceabilityCodePrintActivity screen = open(tools, R.id.printTraceabilityCodeRl);
        // This screen lists found printers in deviceRv instead of the default rl_device.
        connectPrinter(screen, R.id.connectPrinterBtn, R.id.deviceRv);
        ((EditText) screen.findViewById(R.id.et_qyjc)).setText("燃气公司");
        ((EditText) screen.findViewById(R.id.gpbhEt)).setText("GP30002");
        screen.findViewById(R.id.queryBtn).performClick();
        // The QR image becomes visible once the query has answered and the code is bound, so
        // printing before that point would have nothing to print.
        StandInApp.await(() -> screen.findViewById(R.id.iv_qr_code).getVisibility() == View.VISIBLE);
        print(screen);

        assertEquals(1, pagesPrinted());
        assertEquals("http://trace.example/q0/AAAA3A127C06", qrCodeOf(printer.getPages().get(0)));
    }

    @Test
    public void bluetoothFilingPrintsTheBarCodeLabelOfTheNewArchive() throws Exception {
        chooseMode(EstablishArchivesModelEnum.BLUETOOTH);
        MainActivity main = app.toMain();
        savePreset(main, "燃气公司");

        CreateCylinderFileActivity screen = open(main, R.id.bt_jd);
        // The printer is connected before filing, so confirming the dialog prints at once.
        connectPrinter(screen, R.id.btnPrinter, R.id.rlDevice);
        fileCylinder(screen, "GP40001");
        // Clears toasts raised by filing so the wait below can only pass on the print result's
        // toast.
        ShadowToast.reset();
        answerDialog(R.id.positiveButton);

        StandInApp.await(() -> "打印成功".equals(lastToast()));
        assertEquals(1, pagesPrinted());
        assertEquals("http://qr.example/q0/" + barCodeOf(main, "GP40001") + "/00000",
                qrCodeOf(printer.getPages().get(0)));
    }

    @Test
    public void aPrintThatCannotRunShowsItsErrorCodesMessageAndTheNextPrintRuns() throws Exception {
        chooseMode(EstablishArchivesModelEnum.BLUETOOTH);
        MainActivity main = app.toMain();
        savePreset(main, "燃气公司");
        fileCylinder(open(main, R.id.bt_jd), "GP20002");
        answerDialog(R.id.negativeButton);
        BD_Activity bd = open(main, R.id.bt_lp);
        ((EditText) bd.findViewById(R.id.et_gpbh)).setText("GP20002");

        // No printer is connected yet, so this first attempt must end with the disconnected
        // message.
        queryAndPrint(bd);
        StandInApp.await(() -> "打印机连接断开".equals(lastToast()));

        connectPrinter(bd, R.id.btn_printer);
        // With the cover flag set the printer refuses the job; it is cleared again before the next
        // case so only one error is active at a time.
        printer.coverOpen = 1;
        queryAndPrint(bd);
        StandInApp.await(() -> "盒盖打开".equals(lastToast()));
        printer.coverOpen = 0;
        printer.paperOut = 1;
        queryAndPrint(bd);
        StandInApp.await(() -> "缺纸".equals(lastToast()));
        // Neither refused job produced a printed page.
        assertEquals(0, pagesPrinted());

        // a recoverable error leaves the job on the printer: a page it had taken may come out too
        printer.paperOut = 0;
        queryAndPrint(bd);
        StandInApp.await(() -> "打印成功".equals(lastToast()));
        assertTrue(pagesPrinted() > 0);
    }

    // ------------------------------------------------------------------ helpers

    /** Presses a button and starts the screen it opens (as StandInApp.open), to be left at the end. */
    private <T extends Activity> T open(Activity from, int buttonId) {
        from.findViewById(buttonId).performClick();
        // Runs the click's work so the started intent is recorded before start reads it.
        ShadowLooper.idleMainLooper();
        return start(from);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Activity from) {
        // Takes the next intent the activity started; each call consumes one, so open and
        // openDrawerItem must each follow exactly one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the new screen through its lifecycle up to resumed and visible, as a
            // user reaching it would.
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            // Recorded so the teardown closes it.
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses 打印 on the valve QR or traceability code screen and waits for the job to end. */
    private static void print(Activity screen) {
        // Reset first so the wait below cannot pass on a success toast from an earlier print.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_print2dbarcode).performClick();
        StandInApp.await(() -> "打印成功".equals(lastToast()));
    }

    /** Presses 查询打印 and confirms the bar code the screen offers to print. */
    private static void queryAndPrint(BD_Activity bd) {
        ShadowToast.reset();
        bd.findViewById(R.id.btn_query).performClick();
        // Returns once 确定 is pressed; callers wait for the outcome toast themselves.
        answerDialog(R.id.positiveButton);
    }

    private static void chooseMode(EstablishArchivesModelEnum mode) {
        StandInApp.chooseMode(mode.getType(), mode.getName());
    }

    /** Files a chip archive with the app's own request. */
    private static void fileChipArchive(Activity activity, String gpbm, String xpbm) {
        Map<String, Object> options = new HashMap<>();
        // The same token and tenant code the logged-in user holds, so the archive belongs to the
        // tenant the screens query.
        options.put("token", DLHEnvironment.getCurrentUser(activity).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(activity).getTenantCode());
        options.put("action", "insert");
        options.put("gpbm", gpbm);
        options.put("xpbm", xpbm);
        // blockingFirst runs the request on the test thread and returns its first answer, so the
        // archive exists before the test goes on.
        JSONObject answer = ApiRetrofit.getInstance().commitRecord(options).blockingFirst();
        // The whole answer is the failure message, so a rejected request shows the server's reply.
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errorcode"));
    }

    /** Opens the main screen's drawer item with the given menu id. */
    private <T extends Activity> T openDrawerItem(MainActivity main, int menuId) {
        ListView drawer = main.findViewById(R.id.lv_left);
        // Scans every drawer entry by menu id; clicking the matching row then starts its screen,
        // and no match fails the test.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((LeftMenu) drawer.getAdapter().getItem(i)).getMenuId() == menuId) {
                drawer.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return start(main);
            }
        }
        throw new AssertionError("no drawer item " + menuId);
    }

    /** Saves the filing preset (short name, dictionaries, office) as the filing screen's preset page does. */
    private static void savePreset(Activity activity, String shortName) {
        YZRDInfo yz = new YZRDInfo();
        yz.setQyjc(shortName);
        // Fixed weight and years, and the first entry of each dictionary, give a preset the filing
        // screen accepts.
        yz.setPz("15.0");
        yz.setGgxh(DLHEnvironment.getGGXHData().get(0).getCode());
        yz.setCzjz(DLHEnvironment.getCZJZData().get(0).getCode());
        yz.setSccj(DLHEnvironment.getSCCJData().get(0).getCode());
        yz.setSynx("15");
        // Keeps the value of the last office whose type is 2; with none, wdbh stays unset.
        for (OfficeInfo office : DLHEnvironment.getCurrentUser(activity).getOfficeList()) {
            if (office.getOfficetype() == 2) {
                yz.setWdbh(office.getValue());
            }
        }
        // commit writes synchronously, so the preset is stored under "yz" before the filing screen
        // reads it.
        StandInApp.context().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("yz", JSON.toJSONString(yz)).commit();
    }

    /**
     * Files a cylinder on the Bluetooth filing screen, whose preset is saved: types the cylinder
     * code, picks today as production date and presses 建档.
     */
    private static void fileCylinder(CreateCylinderFileActivity screen, String gpbm) {
        ((EditText) screen.findViewById(R.id.gpbhEt)).setText(gpbm);
        // Each pause puts a second between taps so the filing screen's one-tap-a-second guard
        // accepts the next press.
        pause();
        screen.findViewById(R.id.btnScDate).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the date dialog with its preselected date, today.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_date_decide).performClick();
        pause();
        // Filing ends by raising the print confirm dialog; callers answer it with answerDialog.
        screen.findViewById(R.id.btn_set_up).performClick();
    }

    /** A second between taps: the filing screen's buttons take one tap a second (ClickUtils). */
    private static void pause() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The bar code (chip code) the server gave the archive, read back through the app's query. */
    private static String barCodeOf(Activity activity, String gpbm) {
        Map<String, Object> options = new HashMap<>();
        options.put("token", DLHEnvironment.getCurrentUser(activity).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(activity).getTenantCode());
        options.put("gpbm", gpbm);
        // The server's answer holds the archive under data, and its xpbm is the code the printed
        // QR carries.
        return ApiRetrofit.getInstance().queryGasTank(options).blockingFirst().getJSONObject("data").getString("xpbm");
    }

    /**
     * Connects the screen to the printer stand-in as a user does: the paired printer is switched on
     * and named, the connect button starts the search, the search finds it and the user taps it.
     */
    private void connectPrinter(Activity screen, int connectButton) {
        // rl_device is the list id most screens use; the traceability screen passes its own.
        connectPrinter(screen, connectButton, R.id.rl_device);
    }

    private void connectPrinter(Activity screen, int connectButton, int deviceList) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Named, bonded and given an imaging class, the device matches what the screen's discovery
        // shows as a printer.
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("B3S-00000001");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // BluetoothClass has no public constructor, so reflection builds one from the class bits.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING | 0x80)));
        // Discovery on Android needs location permission; granting both lets the search start.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);

        Button connect = screen.findViewById(connectButton);
        connect.performClick();
        ShadowLooper.idleMainLooper();
        // Stands for the search finding the printer: the screen's receiver gets the ACTION_FOUND
        // broadcast carrying the device.
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(deviceList);
        // Without a measure and layout the RecyclerView binds no rows and the view holder below
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 240);
        // The found printer is the list's only entry, so position 0 is it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The connect button's text turns to the connected label with the device name once the
        // connection is up.
        StandInApp.await(() -> connect.getText().toString().equals("打印机：已连接[B3S-00000001]"));
    }

    /** Waits for the app's confirm dialog (打印条形码) and presses 确定 or 取消. */
    private static void answerDialog(int button) {
        // Polls until the latest dialog is showing and has the wanted button, so a closed or
        // unrelated dialog is not clicked.
        StandInApp.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(button) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int pagesPrinted() {
        List<PrinterStandIn.Page> pages = printer.getPages();
        // Counts pages only when the last one printed at least one copy; pages [a printed, b not
        // yet] give 0, and two printed pages give 2.
        return pages.isEmpty() || pages.get(pages.size() - 1).getPrintedCopies() < 1 ? 0 : pages.size();
    }

    /** Reads the QR code printed on the page. */
    private static String qrCodeOf(PrinterStandIn.Page page) throws Exception {
        // Width in dots and height in lines; each black dot becomes opaque black and every other
        // dot white, giving ZXing an ARGB image.
        int w = page.getDots();
        int h = page.getLines();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = page.isBlack(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // decode throws when no QR code is found, so a blank or damaged page fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    private static String lastToast() {
        // Callers put the literal first in equals, so a missing toast simply compares as not yet.
        return ShadowToast.getTextOfLatestToast();
    }
}
