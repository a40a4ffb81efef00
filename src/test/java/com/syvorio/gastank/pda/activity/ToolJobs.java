package com.syvorio.gastank.pda.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.entity.LeftMenu;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.standin.chip.StandInCard;
import com.syvorio.standin.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * What the tool-and-chip job tests share: drawer items, the date password, archives filed through the
 * app's own filing request, cards written the way the filing screen writes them, camera scans and the
 * server's in-memory state.
 */
final class ToolJobs {
    /** The seeded user's enterprise authorisation code (login "userCode"). */
    static final String USER_CODE = "20250001";
    static final String OFFICE = "0001";

    private ToolJobs() {
    }

    /** With the filing mode chosen and an NFC reader: logs in and returns the main screen. */
    static MainActivity start(StandInApp app, com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum mode) {
        StandInApp.chooseMode(mode.getType(), mode.getName());
        StandInApp.enableNfc();
        return app.toMain();
    }

    static void check(Activity a, int radio) {
        ((android.widget.CompoundButton) a.findViewById(radio)).setChecked(true);
    }

    /** Waits until the text view shows something. */
    static void awaitText(Activity a, int id) {
        StandInApp.await(() -> !text(a, id).isEmpty());
    }

    /** Presses the left-drawer item with this menu id and returns the main screen. */
    static void drawer(MainActivity main, int menuId) {
        ListView list = main.findViewById(R.id.lv_left);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LeftMenu) list.getAdapter().getItem(i)).getMenuId() == menuId) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no drawer item " + menuId);
    }

    /** Types the password into the function-verification dialog and confirms it. */
    static void typePassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_userNum)).setText(password);
        dialog.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Today's date password as the dialog wants it. */
    static String todaysPassword() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** Opens a drawer item that asks for the date password, types today's and returns the screen. */
    static <T extends Activity> T drawerWithPassword(MainActivity main, int menuId) {
        drawer(main, menuId);
        typePassword(todaysPassword());
        return StandInApp.next(main);
    }

    /** Presses the positive button of the dialog shown last (the app's own AlertDialog). */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the app's message dialog (serverError, tips) with this message. */
    static void awaitDialog(String message) {
        StandInApp.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            android.view.View v = d == null ? null : d.findViewById(R.id.message);
            return v instanceof android.widget.TextView
                    && message.contentEquals(((android.widget.TextView) v).getText());
        });
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    static void awaitToast(String text) {
        StandInApp.await(() -> text.equals(toast()));
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the screen's server time is there (the screens compare dates with it). */
    static void awaitServerTime(com.syvorio.gastank.pda.base.PDABaseActivity a) {
        StandInApp.await(() -> a.curDate != null);
    }

    /**
     * The camera scan a screen started: the scan stand-in "reads" the code and its result goes back to
     * the screen.
     */
    static void cameraScan(Activity from, String code) {
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(from).peekNextStartedActivityForResult();
        Intent scan = new Intent(started.intent).putExtra(
                com.google.zxing.integration.android.ScanStandInActivity.EXTRA_CODE, code);
        Activity scanner = Robolectric.buildActivity(
                Objects.requireNonNull(classOf(started.intent)), scan).create().get();
        shadowOf(from).receiveResult(started.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ archives and cards

    /** A new card with a 7-byte UID derived from n; its chip code is the UID in hex. */
    static StandInCard card(int n) {
        return new StandInCard(new byte[] {0x04, 0x5A, 0x11, 0x22, 0x33, 0x44, (byte) n});
    }

    static String chipOf(StandInCard card) {
        return Convert.bytesToHexString(card.uid());
    }

    /**
     * Files an archive through the app's filing request (jd/v2/JianDang) with the fields the filing
     * screen sends (jdType and valveKey by mode): 12 kg LPG cylinder of 2020-03, office 0001.
     */
    static JSONObject fileArchive(Integer jdType, String gpbm, String xpbm, String ftbm, String valveKey) {
        UserInfo user = DLHEnvironment.getCurrentUser(StandInApp.context());
        Date scrq = new Date(120, 2, 1);
        Map<String, Object> options = new HashMap<>();
        options.put("token", user.getToken());
        options.put("tenantCode", user.getTenantCode());
        options.put("jdType", jdType);
        if (valveKey != null) {
            options.put("valveKey", valveKey);
        }
        options.put("action", "insert");
        options.put("gpbm", gpbm);
        options.put("unitNumber", "");
        options.put("xpbm", xpbm);
        options.put("ftbm", ftbm);
        options.put("officecode", OFFICE);
        options.put("officeName", "总部充装站");
        options.put("ggxh", "19");
        options.put("sccj", "1001");
        options.put("scrq", scrq);
        options.put("scjysj", scrq);
        options.put("xcjysj", new Date(System.currentTimeMillis() + 365L * 86_400_000L));
        options.put("pz", "14.5");
        options.put("czjz", "78");
        options.put("qjzq", 4);
        options.put("synx", 8);
        options.put("testUnitName", "市特种设备检测站");
        options.put("checkStation", "JC01");
        options.put("propertyCode", "");
        options.put("images", "");
        JSONObject res = ApiRetrofit.getInstance().commitRecord(options).blockingFirst();
        if (res.getIntValue("errorcode") != 0) {
            throw new AssertionError("filing refused: " + res);
        }
        return res;
    }

    /** Files an archive for the card and writes the card the way the filing screen does. */
    static StandInCard filedCard(int n, String gpbm) {
        StandInCard card = card(n);
        fileArchive(Constants.JD_ANGLE_VALVE, gpbm, chipOf(card), "00000", "000000000000");
        writeArchive(card, gpbm);
        return card;
    }

    /**
     * The blocks CreateCylinderFileActivity.writeAccountNew2RFID writes for the archive filed by
     * {@link #fileArchive}: the filing time (1/0), the code and office (3/0), maker, date, size and
     * the rest of the code (3/1), the tare (3/2) and the enterprise user code.
     */
    static void writeArchive(StandInCard card, String gpbm) {
        byte[] b10 = new byte[16];
        b10[0] = 0x02;
        b10[1] = 24;
        b10[2] = 1;
        b10[3] = 2;
        b10[4] = 8;
        byte[] b30 = new byte[16];
        byte[] code = gpbm.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(code, 0, b30, 0, Math.min(code.length, 8));
        System.arraycopy(OFFICE.getBytes(StandardCharsets.US_ASCII), 0, b30, 12, 4);
        byte[] b31 = new byte[16];
        b31[0] = (byte) (1001 & 0x7F);
        b31[1] = (byte) ((1001 >> 7) & 0x7F);
        System.arraycopy("202003".getBytes(StandardCharsets.US_ASCII), 0, b31, 4, 6);
        b31[10] = 19;
        if (code.length > 8) {
            System.arraycopy(code, 8, b31, 12, Math.min(code.length - 8, 3));
        }
        b31[15] = 0x03;
        byte[] b32 = new byte[16];
        System.arraycopy(DLHUtils.getByteArray(14.5), 0, b32, 14, 2);
        byte[] user = new byte[16];
        System.arraycopy(USER_CODE.getBytes(StandardCharsets.US_ASCII), 0, user, 0, 8);
        user[8] = 24;
        user[9] = 1;
        user[10] = 2;
        user[11] = 8;
        user[12] = 0x31;
        card.setUserCode(user);
        card.setBlock(1, 0, b10);
        card.setBlock(2, 4, new byte[16]);
        card.setBlock(3, 0, b30);
        card.setBlock(3, 1, b31);
        card.setBlock(3, 2, b32);
    }

    /** A card holding an archive written by another enterprise (its user code is not ours). */
    static StandInCard foreignCard(int n, String gpbm) {
        StandInCard card = card(n);
        writeArchive(card, gpbm);
        byte[] user = card.userCode();
        System.arraycopy("20259999".getBytes(StandardCharsets.US_ASCII), 0, user, 0, 8);
        card.setUserCode(user);
        return card;
    }

    /** Writes a valve code the way the valve maker's chip holds it (block 2/0, base 36). */
    static void writeValveCode(StandInCard card, String vaCode) {
        byte[] b20 = new byte[16];
        byte[] four = new byte[4];
        StringUtil.valveToint(vaCode.getBytes(StandardCharsets.US_ASCII), four);
        System.arraycopy(four, 0, b20, 0, 4);
        card.setBlock(2, 0, b20);
    }

    /** The cylinder code the card's blocks 3/0 and 3/1 hold. */
    static String codeOn(StandInCard card) {
        byte[] b30 = card.block(3, 0);
        byte[] b31 = card.block(3, 1);
        byte[] code = new byte[11];
        System.arraycopy(b30, 0, code, 0, 8);
        System.arraycopy(b31, 12, code, 8, 3);
        return Convert.getASCIIString(code);
    }

    // ------------------------------------------------------------------ server requests and state

    /** The archive the app's query finds by these fields, or null when it answers "none". */
    static JSONObject query(String key, String value) {
        UserInfo user = DLHEnvironment.getCurrentUser(StandInApp.context());
        Map<String, Object> options = new HashMap<>();
        options.put("token", user.getToken());
        options.put("tenantCode", user.getTenantCode());
        options.put(key, value);
        JSONObject res = ApiRetrofit.getInstance().queryGasTank(options).blockingFirst();
        return res.getIntValue("errorcode") == 0 ? res.getJSONObject("data") : null;
    }

    /** The records of one list of the server's in-memory Store (valveScreenings, controlRecords, ...). */
    @SuppressWarnings("unchecked")
    static List<JSONObject> serverList(StandInApp app, String name) {
        return (List<JSONObject>) storeField(app, name);
    }

    /** The server's archive of the chip. */
    static JSONObject serverTank(StandInApp app, String xpbm) {
        for (JSONObject t : serverList(app, "tanks")) {
            if (xpbm.equalsIgnoreCase(t.getString("xpbm"))) {
                return t;
            }
        }
        throw new AssertionError("no archive of " + xpbm);
    }

    /** A tenant record of the server's Store, to set the tenant options the seed leaves off. */
    @SuppressWarnings("unchecked")
    static JSONObject serverTenant(StandInApp app, String code) {
        return ((Map<String, JSONObject>) storeField(app, "tenants")).get(code);
    }

    private static Object storeField(StandInApp app, String name) {
        try {
            Field f = StandInServer.class.getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(app.server);
            Field l = store.getClass().getDeclaredField(name);
            l.setAccessible(true);
            return l.get(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
