/*
 * Drives the app's start-up screens under Robolectric against local StandInServer instances: the
 * consent dialog and login, the filing-mode choice, the splash dictionary sync, the main screen
 * and its drawer, settings, about and update, and the debug page with the request monitor. Each
 * test gets a StandInApp from startServer. A test that needs a changed seed starts extra servers
 * through server(...), which records them so stopServers shuts them down with the app. Most steps
 * follow one pattern: click a view, idle the main looper so posted work runs, await a background
 * result, then take the started activity with next.
 */
package com.syvorio.gastank.pda.activity;

import static com.syvorio.gastank.pda.StandInApp.await;
import static com.syvorio.gastank.pda.StandInApp.next;
import static com.syvorio.gastank.pda.StandInApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.hms.hmsscankit.RemoteView;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.StandInApp;
import com.syvorio.gastank.pda.activity.model.MenuItme;
import com.syvorio.gastank.pda.activity.model.ModelActivity;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.engine.DLHService;
import com.syvorio.gastank.pda.entity.LeftMenu;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.CZJZInfo;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.receiver.ScreenActionReceiver;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.monitor.db.MonitorDatabase;
import com.syvorio.monitor.db.MonitorHttpData;
import com.syvorio.monitor.ui.MonitorActivity;
import com.syvorio.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * The start path's jobs: log in, filing mode, dictionary sync, main screen, settings, about and
 * update, the debug page and the HTTP monitor.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Made fresh before each test; tests reach its server through app.url() and app.server.
     */
    private StandInApp app;
    /**
     * Every extra server started by server(...) or by the restart test, so that stopServers can
     * stop each one.
     */
    private final List<StandInServer> servers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Each test gets a new StandInApp; stopServers stops it afterwards.
        app = new StandInApp();
    }

    @After
    public void stopServers() {
        // The app is stopped first, then every extra server in the order it was added.
        app.stop();
        servers.forEach(StandInServer::stop);
        // The debug test turns this static flag on through the debug switch, and it outlives the
        // test. Resetting it keeps the mode grid of later tests limited to the supported modes,
        // where QR_CODE comes first.
        AppConfig.IS_START_DEBUG_MODEL = false;
    }

    // ------------------------------------------------------------------ log in

    @Test
    public void firstStartAsksForConsentAndShowsThePolicy() {
        // setup() takes the activity through create, start and resume; with no consent stored yet,
        // that shows the privacy dialog.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The latest dialog must be the consent dialog itself, not some other dialog shown on
        // start.
        assertTrue(consent instanceof PrivacyRightsDialog);

        // Index 0 picks the first ClickableSpan of the policy text, which opens the privacy
        // policy; the about test uses index 1 of the same kind of text for the service agreement.
        clickLink((TextView) login.findViewById(R.id.privacyPolicyTv), 0);
        PrivacyPolicyActivity policy = next(login);
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.title_content)).getText().toString());

        // Consenting is expected to store the flag under consent_privacy_rights_state in the
        // user_info preferences.
        consent.findViewById(R.id.consentBtn).performClick();
        assertTrue(login.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .getBoolean("consent_privacy_rights_state", false));
        // the next start asks no more
        Robolectric.buildActivity(LoginActivity.class).setup();
        // A second LoginActivity shows no new dialog, so the latest dialog is still the same
        // object as before.
        assertEquals(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginStoresTheUserAndAWrongPasswordShowsTheServersMessage() {
        // The refusal comes back from the server asynchronously and is shown in a dialog, so the
        // test polls the dialog text instead of checking it at once.
        LoginActivity refused = app.typeLogin(StandInApp.USER, "wrong");
        await(() -> dialogText().contains("密码错误"));
        // A refused login starts no activity.
        assertNull(shadowOf(refused).getNextStartedActivity());

        Activity modelChoice = app.login();
        assertTrue(modelChoice instanceof ModelActivity);
        UserInfo user = DLHEnvironment.getCurrentUser(modelChoice);
        // Tenant and authorization codes come from the default seed's first user.
        assertEquals("00000", user.getTenantCode());
        assertEquals("20250001", user.getAuthorizationCode());
        // The user record saved in the dlh preferences keeps the token but must not hold the plain
        // password.
        String stored = modelChoice.getSharedPreferences("dlh", Context.MODE_PRIVATE).getString("userinfo", "");
        assertTrue(stored.contains(user.getToken()));
        assertFalse(stored.contains(StandInApp.PASSWORD));
        assertTrue(user.getPermissionsList().contains("8"));
        // The current office is one of the two offices in the list, and its code is also saved on
        // its own under OfficeCode.
        assertEquals("0001", user.getOffice().getOfficecode());
        assertEquals(2, user.getOfficeList().size());
        assertEquals("0001", SPUtil.getString(modelChoice, "OfficeCode"));
        // The typed name is remembered in user_info for the next login.
        assertEquals(StandInApp.USER, modelChoice.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .getString("username", null));
    }

    // ------------------------------------------------------------------ filing mode

    @Test
    public void withoutASavedModeTheUserChoosesOneAndTheDrawerOpensTheChoiceAgain() {
        ModelActivity choice = (ModelActivity) app.login();
        // Confirming with no mode picked only shows a toast and starts nothing.
        click(choice.findViewById(R.id.btn));
        assertEquals("请选择建档模式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choice).getNextStartedActivity());

        // this device has no supported reader, so the PDA mode is not offered
        GridView grid = choice.findViewById(R.id.gridView);
        // Without the debug flag the grid starts with QR_CODE, because the PDA modes are left out.
        assertEquals(EstablishArchivesModelEnum.QR_CODE.getName(), modeName(grid, 0));
        // A null view, position 0 and id 0 are enough to select the first grid entry.
        grid.performItemClick(null, 0, 0);
        click(choice.findViewById(R.id.btn));
        // Confirming saves both the mode's type and its name; other tests set the same two values
        // directly through StandInApp.chooseMode.
        assertEquals(EstablishArchivesModelEnum.QR_CODE.getType(), SPUtil.getInt(choice, "model"));
        assertEquals("二维码", SPUtil.getString(choice, "modelName"));

        // The splash starts MainActivity only after its sync has finished, so the test peeks and
        // waits without taking the intent.
        Activity splash = next(choice);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash);
        assertEquals("二维码", ((TextView) main.findViewById(R.id.tv_model)).getText().toString());
        assertEquals(main.getString(R.string.filling), ((TextView) main.findViewById(R.id.bdOrcz_tv)).getText().toString());
        // The bt_lp button is hidden in QR code mode.
        assertEquals(View.GONE, main.findViewById(R.id.bt_lp).getVisibility());
        // Drawer menu ids for QR mode with the default permissions, in adapter order; 100 is the
        // about entry.
        assertEquals(Arrays.asList(0, 1, 4, 10, 11, 13, 100), drawer(main));

        // Menu id 0 opens the mode choice again.
        assertTrue(openDrawerItem(main, 0) instanceof ModelActivity);
    }

    // ------------------------------------------------------------------ dictionary sync

    @Test
    public void theSplashSyncWritesTheTenantDictionariesToSqliteAndTheDrawerSyncsAgain() {
        // With a mode already saved, the login goes straight to the splash, which is the path
        // app.toMain and the local toMain helper expect.
        StandInApp.chooseMode(EstablishArchivesModelEnum.PDA_NFC.getType(), EstablishArchivesModelEnum.PDA_NFC.getName());
        MainActivity main = app.toMain();

        // The splash sync has written the seed's dictionaries into SQLite; DLHService reads them
        // back in the seed's order.
        assertEquals(Arrays.asList("78", "123"), codes(DLHService.getCZJZList(main), CZJZInfo::getCode));
        assertEquals(Arrays.asList("1001", "1002", "1003"), codes(DLHService.getSCCJList(main), SCCJInfo::getCode));
        List<GGXHInfo> ggxh = DLHService.getGGXHList(main);
        assertEquals(Arrays.asList("19", "115", "128"), codes(ggxh, GGXHInfo::getCode));
        // The third GGXH row, code 128, carries synx 15 from the seed.
        assertEquals(15, ggxh.get(2).getSynx());
        assertEquals(2, DLHService.getJCZList(main).size());
        assertEquals("CH00000-1", SPUtil.getString(main, "checkHistoryCode"));
        // The in-memory SCCJ copy is filled asynchronously, so the test waits until it holds all
        // three rows.
        await(() -> DLHEnvironment.getSCCJData() != null && DLHEnvironment.getSCCJData().size() == 3);

        // Menu id 1 opens the dictionary configuration page, whose sync button runs the splash
        // again and ends on the main screen.
        ConfigDictionaryActivity config = (ConfigDictionaryActivity) openDrawerItem(main, 1);
        Activity splash = open(config, R.id.btn_synchronous);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(next(splash) instanceof MainActivity);
    }

    // ------------------------------------------------------------------ main screen

    @Test
    public void theMenuFollowsThePermissionsAndANewerReleaseIsAnnounced() throws IOException {
        StandInServer server = server(seed -> {
            // Only permissions 2 and 3 are granted, so the filing permission is missing.
            firstUser(seed).put("permissions", Arrays.asList("2", "3"));
            // The app reports v6.3.5 in the about test, so release 636 is newer than 635 and the
            // main screen should announce it.
            seed.put("release", JSON.parseObject("{\"version\":636,\"versionName\":\"6.3.6\",\"url\":\"\",\"isForce\":0,\"describe\":\"修复同步\"}"));
        });
        StandInApp.chooseMode(EstablishArchivesModelEnum.PDA_NFC.getType(), EstablishArchivesModelEnum.PDA_NFC.getName());
        MainActivity main = toMain(url(server));

        // The update dialog comes from a background check, so the test waits for its version text.
        await(() -> dialogText().contains("6.3.6"));
        assertTrue(dialogText().contains("修复同步"));
        // no permission 8: no 清档
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 9, 11, 100), drawer(main));
        // bt_jd without the filing permission shows the permission toast and starts nothing.
        click(main.findViewById(R.id.bt_jd));
        assertEquals(main.getString(R.string.set_up_file_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Inquiry needs no extra permission and still opens.
        assertTrue(open(main, R.id.bt_cd) instanceof InquireArchiveActivity);
    }

    @Test
    public void logoutReturnsToLoginAndStopsTheScreenReceiver() {
        StandInApp.chooseMode(EstablishArchivesModelEnum.PDA_NFC.getType(), EstablishArchivesModelEnum.PDA_NFC.getName());
        MainActivity main = app.toMain();
        // The screen receiver is registered while the main screen runs.
        assertTrue(screenReceiverRegistered());
        // the main screen sends the request log to the upload host with the token it fetched
        await(() -> uploads(app.url()).contains("gpjd/log/"));

        click(main.findViewById(R.id.bt_exit_account));
        // Logout starts LoginActivity, finishes the main screen and unregisters the receiver.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(screenReceiverRegistered());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheUserBackToLogin() throws IOException {
        StandInApp.chooseMode(EstablishArchivesModelEnum.PDA_NFC.getType(), EstablishArchivesModelEnum.PDA_NFC.getName());
        MainActivity main = app.toMain();
        // The port is kept so a new server can take the same address the app already uses.
        int port = app.server.getPort();
        // the server restarts and forgets every session
        app.stop();
        // A server built with a null seed holds no session for the token the app kept.
        StandInServer restarted = new StandInServer(null);
        restarted.start(port);
        servers.add(restarted);

        ConfigDictionaryActivity config = (ConfigDictionaryActivity) openDrawerItem(main, 1);
        // The sync from the drawer sends the old token and is refused.
        open(config, R.id.btn_synchronous);
        // the failed sync goes back to the login screen and keeps the tables it had
        List<Intent> started = new ArrayList<>();
        await(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll drains them all
            // into started; otherwise an intent read in one poll would be lost before a later poll
            // checks it.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                started.add(i);
            }
            return started.stream().anyMatch(i -> i.getIntExtra("mustLoginAgain", 0) == 1);
        });
        Intent again = started.stream().filter(i -> i.getIntExtra("mustLoginAgain", 0) == 1).findFirst().get();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // A failed sync leaves the earlier tables in place: both CZJZ rows from the first sync
        // remain.
        assertEquals(2, DLHService.getCZJZList(main).size());

        // Starting login with the intent that carries mustLoginAgain=1 shows the session-expired
        // message.
        Robolectric.buildActivity(LoginActivity.class, again).setup();
        assertTrue(dialogText().contains("登录过期，请重新登录"));
    }

    // ------------------------------------------------------------------ settings before login

    @Test
    public void theSettingsAddressAndScannerAreSavedAndTheLoginUsesThatAddress() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Settings open from the login screen, before any user is known.
        SetActivity set = open(login, R.id.btn_set);
        ((CompoundButton) set.findViewById(R.id.tb_ip_port)).setChecked(true);
        ((EditText) set.findViewById(R.id.et_ip_port)).setText(app.url());
        ((CompoundButton) set.findViewById(R.id.tb_scan)).setChecked(true);
        ((EditText) set.findViewById(R.id.broadcast)).setText("com.standin.scan");
        ((EditText) set.findViewById(R.id.key)).setText("");
        // Saving stores the address and scanner settings and closes the page.
        click(set.findViewById(R.id.saveSet));
        assertTrue(set.isFinishing());
        assertTrue(SPUtil.getBoolean(set, "IsScan"));
        // the blank key keeps the device's default one
        assertEquals("com.standin.scan:scannerdata", SPUtil.getString(set, "BROADCAST"));

        // only the name and password are typed: the login goes to the address set above
        ((EditText) login.findViewById(R.id.loginname)).setText(StandInApp.USER);
        ((EditText) login.findViewById(R.id.password)).setText(StandInApp.PASSWORD);
        // No address fields are typed on the login screen, so reaching ModelActivity shows the
        // login used the address saved in settings.
        click(login.findViewById(R.id.btn_login));
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(next(login) instanceof ModelActivity);

        SetActivity setAgain = open(login, R.id.btn_set);
        // Reopening settings shows the saved address again.
        assertEquals(app.url(), ((EditText) setAgain.findViewById(R.id.et_ip_port)).getText().toString());
        ConnectionActivity connection = open(setAgain, R.id.btn_connection);
        // the bandwidth class is measured from the download of the server's test picture
        TextView connectionClass = connection.findViewById(R.id.connection_class);
        // The class label reads UNKNOWN until the download finishes, so the test waits for any
        // other value.
        await(() -> !"UNKNOWN".equals(connectionClass.getText().toString()));
    }

    // ------------------------------------------------------------------ about and update

    @Test
    public void aboutShowsTheVersionChecksItOnRequestAndOpensTheScannedDownload() throws IOException {
        // Release 635 matches the app's own version, so only an explicit check should show it.
        StandInServer server = server(seed -> seed.put("release",
                JSON.parseObject("{\"version\":635,\"versionName\":\"6.3.5\",\"url\":\"\",\"isForce\":0,\"describe\":\"修复若干问题;优化同步\"}")));
        StandInApp.chooseMode(EstablishArchivesModelEnum.PDA_NFC.getType(), EstablishArchivesModelEnum.PDA_NFC.getName());
        MainActivity main = toMain(url(server));
        // Menu id 100 is the about entry.
        AboutActivity about = (AboutActivity) openDrawerItem(main, 100);
        // The version label is v followed by the version name.
        assertEquals("v6.3.5", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about.findViewById(R.id.check_version_tv));
        await(() -> dialogText().contains("6.3.5"));
        // The description is split at each semicolon and every part ends with 。 on its own line:
        // 修复若干问题;优化同步 becomes 修复若干问题。 and 优化同步。 on two lines.
        assertTrue(dialogText().contains("修复若干问题。\n优化同步。"));
        // the same version is announced on request only: the main screen's check showed nothing
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> text(d).contains("6.3.5")).count());

        // Index 1 of the about page's links opens the service agreement.
        clickLink((TextView) about.findViewById(R.id.privacyPolicyTv), 1);
        PrivacyPolicyActivity terms = next(about);
        assertEquals("服务协议", ((TextView) terms.findViewById(R.id.title_content)).getText().toString());

        String download = url(server) + "/download/pdajd.apk";
        click(about.findViewById(R.id.appDownloadTv));
        // The scanner is started for a result; peeking keeps its intent so the result can be sent
        // back to about later.
        Intent scanIntent = shadowOf(about).peekNextStartedActivityForResult().intent;
        Activity scan = next(about);
        // RemoteView.deliver gives the scanner the download address; the assertion requires it to
        // return true.
        assertTrue(RemoteView.deliver(download));
        ShadowLooper.idleMainLooper();
        // The scan activity's result code and data are passed back to about by hand, which makes
        // about open the address as an ACTION_VIEW intent.
        shadowOf(about).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(download, browser.getDataString());
    }

    // ------------------------------------------------------------------ debug page and monitor

    @Test
    public void theDebugPageOpensWithTheHourPasswordAndTheMonitorListsTheRequests() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Five slow taps on the version label open the password field.
        tapVersionFiveTimes(login);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("debug");
        login.findViewById(R.id.determine).performClick();
        // debug on its own is refused with a toast and opens nothing.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        tapVersionFiveTimes(login);
        // The accepted password is the current hour formatted as yyyyMMddHH, ten digits, followed
        // by debug.
        String password = new SimpleDateFormat("yyyyMMddHH").format(new Date()) + "debug";
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        login.findViewById(R.id.determine).performClick();
        DebugActivity debug = next(login);
        ((CompoundButton) debug.findViewById(R.id.debugModelSwitch)).setChecked(true);
        // The switch sets the static flag that stopServers resets.
        assertTrue(AppConfig.IS_START_DEBUG_MODEL);

        // with the debug model switch on, every mode is offered
        ModelActivity choice = (ModelActivity) app.login();
        // With the flag on, PDA_NFC is the first mode offered, not QR_CODE.
        assertEquals(EstablishArchivesModelEnum.PDA_NFC.getName(), modeName(choice.findViewById(R.id.gridView), 0));

        // the login request went through the monitor
        String loginUrl = app.url() + "/open-api/login/v2/appLogin";
        // Each request goes through the monitor into its database, so the login call must be there
        // with code 200.
        List<MonitorHttpData> records = MonitorDatabase.getInstance().getMonitorDao().queryAll();
        assertTrue(records.stream().anyMatch(d -> loginUrl.equals(d.getUrl()) && d.getResponseCode() == 200));
        NotificationManager manager = (NotificationManager) choice.getSystemService(Context.NOTIFICATION_SERVICE);
        // The monitor's notification carries a pending intent; its saved intent is expected to
        // open MonitorActivity.
        Intent monitorIntent = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MonitorActivity.class.getName(), monitorIntent.getComponent().getClassName());
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class, monitorIntent).setup().get();
        // The monitor list is found by walking the window's view tree, and it is filled
        // asynchronously, so its items are polled for the login address.
        ListView list = findList(monitor.getWindow().getDecorView());
        await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (String.valueOf(list.getAdapter().getItem(i)).contains(loginUrl)) {
                    return true;
                }
            }
            return false;
        });
    }

    // ------------------------------------------------------------------ helpers

    /** A stand-in server on a free port whose seed is the default one changed by edit. */
    private StandInServer server(Consumer<JSONObject> edit) throws IOException {
        // OrderedField keeps the seed's key order when it is edited and written back out.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DEFAULT_SEED)),
                StandardCharsets.UTF_8), Feature.OrderedField);
        // The edit changes the parsed seed in place before it is written.
        edit.accept(seed);
        // The edited seed goes to a temporary file because the server takes a file path.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(file.toString());
        // Port 0 lets the system choose a free port; getPort reports the one actually used.
        server.start(0);
        // Registered so stopServers stops it after the test.
        servers.add(server);
        return server;
    }

    private static JSONObject firstUser(JSONObject seed) {
        // The first user of the first tenant.
        return seed.getJSONArray("tenants").getJSONObject(0).getJSONArray("users").getJSONObject(0);
    }

    private static String url(StandInServer server) {
        // Loopback address with the server's actual port.
        return "http://127.0.0.1:" + server.getPort();
    }

    /** As StandInApp.toMain, at another server's address. */
    private static MainActivity toMain(String url) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // All three address fields point at the same server, so login, upload and sync go to one
        // place.
        for (int id : new int[] {R.id.ip_address, R.id.cz_address, R.id.bj_sync_address}) {
            ((EditText) login.findViewById(id)).setText(url);
        }
        ((EditText) login.findViewById(R.id.loginname)).setText(StandInApp.USER);
        ((EditText) login.findViewById(R.id.password)).setText(StandInApp.PASSWORD);
        click(login.findViewById(R.id.btn_login));
        // Login starts the splash asynchronously, and the splash starts the main screen only after
        // its sync.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity splash = next(login);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /** The files the stand-in's upload host holds, as its JSON list. */
    private static String uploads(String url) {
        // Lists the dlh-ts bucket of the server's upload host.
        try (java.io.InputStream in = new java.net.URL(url + "/standin/uploads?bucket=dlh-ts").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed read is rethrown unchecked so it can run inside await's lambda.
            throw new IllegalStateException(e);
        }
    }

    /** The drawer's menu ids, in their order. */
    private static List<Integer> drawer(MainActivity main) {
        ListView list = main.findViewById(R.id.lv_left);
        List<Integer> ids = new ArrayList<>();
        // The adapter's items are LeftMenu entries; only their menu ids are kept.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((LeftMenu) list.getAdapter().getItem(i)).getMenuId());
        }
        return ids;
    }

    private static Activity openDrawerItem(MainActivity main, int menuId) {
        ListView list = main.findViewById(R.id.lv_left);
        // The menu id is turned into its list position through drawer(); an id not in the drawer
        // gives position -1.
        list.performItemClick(null, drawer(main).indexOf(menuId), 0);
        // The click posts work to the main looper, so it must run before next can see the started
        // activity.
        ShadowLooper.idleMainLooper();
        return next(main);
    }

    private static String modeName(GridView grid, int position) {
        // Grid items are MenuItme entries.
        return ((MenuItme) grid.getAdapter().getItem(position)).getModelName();
    }

    /**
     * Maps each row to its code, keeping the list's order.
     */
    private static <T> List<String> codes(List<T> rows, java.util.function.Function<T, String> code) {
        return rows.stream().map(code).collect(Collectors.toList());
    }

    /** All texts of the latest dialog, one per line. */
    private static String dialogText() {
        return text(ShadowDialog.getLatestDialog());
    }

    private static String text(Dialog dialog) {
        // With no dialog, or one without a window, the text is empty, so contains checks stay
        // false while await keeps polling.
        if (dialog == null || dialog.getWindow() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // Every TextView counts, including buttons and edit fields, each text followed by a
        // newline.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited depth-first in child order, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /**
     * Returns the first ListView found depth-first, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view and lets the main looper run: ButterKnife takes no second click before that. */
    private static void click(View view) {
        view.performClick();
        // Idling lets click handlers and the work they post finish before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a link of a text built with SpanUtils. */
    private static void clickLink(TextView text, int index) {
        Spanned spanned = (Spanned) text.getText();
        // The index picks from the array getSpans returns for the whole text.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        links[index].onClick(text);
        // The link's action is posted work, so the looper is idled before the new activity is
        // read.
        ShadowLooper.idleMainLooper();
    }

    /** Five taps on the version label, slower than the double-click guard. */
    private static void tapVersionFiveTimes(LoginActivity login) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            // 510 ms before each tap keeps every tap outside the double-click guard, so five taps
            // take at least 2.55 s.
            Thread.sleep(510);
            login.findViewById(R.id.version_name).performClick();
        }
        ShadowLooper.idleMainLooper();
        // The password field must exist once the fifth tap is handled.
        assertNotNull(login.findViewById(R.id.edit_pwd));
    }

    private static boolean screenReceiverRegistered() {
        // Checks the receivers registered with the application for any ScreenActionReceiver.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof ScreenActionReceiver);
    }
}
