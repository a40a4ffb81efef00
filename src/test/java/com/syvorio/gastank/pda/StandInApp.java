package com.syvorio.gastank.pda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.widget.EditText;

import com.syvorio.gastank.pda.activity.LoginActivity;
import com.syvorio.gastank.pda.activity.MainActivity;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.util.QiniuUploadManager;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.util.rxutil.RxBus;
import com.syvorio.standin.server.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The app as the tests run it: the platform server's stand-in started on a free port, the app pointed
 * at it through the login screen's address fields, and the start path run through the app's own screens.
 */
public final class StandInApp {
    public static final String USER = "pda01";
    public static final String PASSWORD = "pda@123";

    public final StandInServer server;

    public StandInApp() throws IOException {
        newProcess();
        server = new StandInServer(StandInServer.DEFAULT_SEED);
        server.start(0);
    }

    /**
     * The JVM outlives each test: the screens of earlier tests stay subscribed to the app's event bus,
     * where they would answer this test's Bluetooth terminal frames too, and a click debouncing that an
     * earlier test left waiting would swallow this test's first clicks. The upload queue would still
     * hold earlier tests' uploads, and the cached storage folders would share one upload folder among
     * all tests. All start as in a new process.
     */
    private static void newProcess() {
        try {
            setStatic(RxBus.class, "instance", null);
            setStatic(QiniuUploadManager.class, "instance", null);
            for (Field dir : StorageUtils.class.getDeclaredFields()) {
                dir.setAccessible(true);
                dir.set(null, null);
            }
            setStatic(Class.forName("com.blankj.utilcode.util.ClickUtils$OnDebouncingClickListener"), "mEnabled", true);
            setStatic(DebouncingOnClickListener.class, "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() {
        // ButterKnife's click guard is static and is lifted by a message on the main looper: let it run,
        // or the next test's buttons stay dead.
        ShadowLooper.idleMainLooper();
        RxApiManager.get().cancelAll();
        server.stop();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves the filing mode the way ModelActivity does, so that the login goes on to the dictionary sync. */
    public static void chooseMode(int model, String modelName) {
        SPUtil.put(context(), "model", model);
        SPUtil.put(context(), "modelName", modelName);
    }

    /** Types the addresses and the credentials into the login screen and presses the login button. */
    public LoginActivity typeLogin(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[] {R.id.ip_address, R.id.cz_address, R.id.bj_sync_address}) {
            ((EditText) login.findViewById(id)).setText(url());
        }
        ((EditText) login.findViewById(R.id.loginname)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in with the seeded user and returns the screen the login opens next. */
    public Activity login() {
        LoginActivity login = typeLogin(USER, PASSWORD);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** With a mode chosen: logs in, lets the splash screen sync the dictionaries and returns the main screen. */
    public MainActivity toMain() {
        Activity splash = login();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (MainActivity) next(splash);
    }

    /** Gives the device an enabled NFC reader (any model but the PDAs with their own reader uses it). */
    public static void enableNfc() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context())).setEnabled(true);
    }

    /** Presses a button (a main-menu button, say) and returns the screen it opens. */
    public static <T extends Activity> T open(Activity from, int buttonId) {
        from.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        return next(from);
    }

    /**
     * Builds and starts the activity that the given one started last. A main screen loads the
     * dictionaries on a worker thread, the inspection agencies last, and its buttons read them:
     * it is returned once it has loaded them.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            boolean main = type == MainActivity.class;
            if (main) {
                DLHEnvironment.setJYJGData(null);
            }
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            if (main) {
                await(() -> DLHEnvironment.getJYJGInfo() != null);
            }
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: requests answer on other threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
