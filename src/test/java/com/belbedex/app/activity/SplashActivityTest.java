/*
 * Runs SplashActivity under Robolectric and checks what it does after the policy dialog, the
 * config request and the countdown. The server side is either a local HTTP server answering with a
 * given status or a bare loopback socket. start launches ConfigServer and points the config origin
 * at it; launch grants INTERNET and builds the activity, whose policy dialog dialog() returns.
 * Tests then press a dialog button, wait with awaitAnswer for requestResult and end the countdown
 * with runCountdown, in that order, before reading the started activity, the newest dialog or the
 * latest toast.
 */
package com.belbedex.app.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import configserver.ConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Set only by start, so it stays null in the tests that use a bare socket, since JUnit builds
     * a new instance per test.
     */
    private HttpServer server;

    @After
    public void stop() {
        if (server != null)
            server.stop(0);
    }

    private SplashActivity start(String status) throws Exception {
        server = ConfigServer.start(status);
        redirect(server.getAddress().getPort());
        return launch();
    }

    private static void redirect(int port) {
        // Pairs the config origin with the local port in one system property. Each call overwrites
        // the value the previous call set.
        System.setProperty("okhttputils.redirect", "https://config.example=http://127.0.0.1:" + port);
    }

    private static SplashActivity launch() {
        // Granted before the build so the default launch finds INTERNET held; the permission tests
        // deny it again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static AlertDialog dialog() {
        // Returns the newest dialog Robolectric has recorded, so once another dialog appears this
        // no longer returns the policy dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void awaitAnswer(SplashActivity act) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about 5 s in all, and idles the main looper
        // each round so a result posted there is applied. On timeout it returns without failing,
        // so the failure shows up in a later assertion.
        for (int i = 0; i < 250 && act.requestResult == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Lets the countdown run, drawing the screen after each step as the host would
    private static void runCountdown(SplashActivity act) {
        // A 100×100 offscreen bitmap that serves only as a target for draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            // Ten steps of updateTime each, so the countdown must end within ten of its own update
            // periods for the checks that follow.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(act.countdownView.updateTime));
            act.countdownView.draw(canvas);
        }
    }

    @Test
    public void agreeAndOkStatusOpensMainWhenTheCountdownEnds() throws Exception {
        SplashActivity act = start("ok");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAnswer(act);
        assertEquals("ok", act.requestResult);
        runCountdown(act);
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void otherStatusShowsErrorDialogWhoseExitCloses() throws Exception {
        SplashActivity act = start("maintenance");
        AlertDialog policy = dialog();
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAnswer(act);
        runCountdown(act);
        // The error dialog must be a new dialog, not the policy dialog that was pressed.
        assertTrue(dialog() != policy);
        // The message is the fixed prefix followed by the status the server returned, here
        // maintenance.
        assertEquals("获取数据异常：maintenance", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        // Exiting from the error dialog closes the screen without starting MainActivity.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void failedRequestShowsItsErrorMessage() throws Exception {
        int port;
        // Binds a loopback port and closes it at once, so nothing listens there afterwards and the
        // request fails instead of returning a status.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        redirect(port);
        SplashActivity act = launch();
        awaitAnswer(act);
        // Called directly rather than through the countdown. The failure text it shows is expected
        // to name the host 127.0.0.1.
        SplashActivity.enterMainOrShowError(act);
        String message = ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("获取数据异常：") && message.contains("127.0.0.1"));
    }

    @Test
    public void countdownEndingBeforeAnyAnswerToasts() throws Exception {
        // a server that takes the request and never answers
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket stays open for the whole block. The connection waits in its backlog of 1
            // but is never accepted, so the request gets no reply while the countdown runs.
            redirect(silent.getLocalPort());
            SplashActivity act = launch();
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            runCountdown(act);
            assertNull(act.requestResult);
            // With no answer when the countdown ends, the screen toasts a wait message and stays
            // open.
            assertEquals("正在加载数据，请稍候...", ShadowToast.getTextOfLatestToast());
            assertTrue(!act.isFinishing());
        }
    }

    @Test
    public void disagreeToastsAndCloses() throws Exception {
        SplashActivity act = start("ok");
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The disagree toast is the activity's own ruleMessage field.
        assertEquals(act.ruleMessage, ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void tapOnCountdownSkipsTheWait() throws Exception {
        SplashActivity act = start("ok");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAnswer(act);
        // Clicking the countdown starts MainActivity after a single idle, without running the
        // countdown's steps.
        act.countdownView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void askedPermissionsAreStoredAndNotAskedAgain() throws Exception {
        SplashActivity act = start("ok");
        // Reports INTERNET as denied. The listener stores it under "permissions" as a JSON array
        // string, as the next assertion shows.
        new SplashListener(act).onResult(false, java.util.Collections.emptyList(), java.util.Collections.singletonList(Manifest.permission.INTERNET));
        assertEquals("[\"android.permission.INTERNET\"]", act.preferences.getString("permissions", ""));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
        // Zeroed so that reading 6 afterwards proves that pressing agree started the countdown
        // again.
        act.countdownView.remainingTime = 0;
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // nothing is asked, and the countdown runs
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(6, act.countdownView.remainingTime);
    }

    @Test
    public void deniedPermissionShowsTheForwardToSettingsDialog() throws Exception {
        SplashActivity act = start("ok");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        // Answers the recorded request with a single denied result, which assumes that only
        // INTERNET was requested.
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The message view comes from the permission library's own dialog layout, through its
        // messageText id.
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.permissionx.guolindev.R.id.messageText);
        assertEquals("请在设置中手动开启以下权限", message.getText().toString());
    }
}
