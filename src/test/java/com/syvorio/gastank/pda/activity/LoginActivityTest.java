/*
 * Checks that a login with an empty user name is refused before anything goes out. It launches
 * LoginActivity through the package's launch intent, points the address field at a freshly bound
 * local port, clicks login and expects the enter-user-name toast. A listening ServerSocket on that
 * port then shows whether a request was sent, since any connection would be accepted within the
 * half-second timeout.
 */
package com.syvorio.gastank.pda.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.syvorio.gastank.pda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void emptyUserNameGivesTheWarningAndSendsNoRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent must resolve to LoginActivity, so the test fails if another activity
        // becomes the launcher.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        // Port 0 lets the system pick a free port, and the socket keeps listening until
        // try-with-resources closes it, so any login connection would queue here.
        try (ServerSocket server = new ServerSocket(0)) {
            // the debug address field points the login at a port where nothing answers
            ((EditText) activity.findViewById(R.id.ip_address)).setText("http://127.0.0.1:" + server.getLocalPort());
            ((EditText) activity.findViewById(R.id.loginname)).setText("");
            ((EditText) activity.findViewById(R.id.password)).setText("secret");
            activity.findViewById(R.id.btn_login).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(activity.getString(R.string.enter_username), ShadowToast.getTextOfLatestToast());
            server.setSoTimeout(500);
            boolean requested = true;
            try {
                // A connection that arrived before this call is still accepted from the backlog;
                // only a timeout proves that none came.
                server.accept().close();
            } catch (SocketTimeoutException e) {
                requested = false;
            }
            assertFalse("no login request is sent", requested);
        }
    }
}
