/*
 * Runs the whole start-up path against a local HTTP server, then prints the first screen reached,
 * plus any toast. That screen is either the main screen's tabs and loaded page, or the dialog that
 * replaced the policy one. The server is always stopped in the finally block, whatever fails.
 */
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belbedex.app.activity.MainActivity;
import com.belbedex.app.fragment.WebFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import configserver.ConfigServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: the config server stand-in on loopback answers the
 * status given as -Dstatus (ok when none is given), SplashActivity starts from the launcher
 * intent, the policy dialog is agreed to, the countdown runs in real time while the screen is
 * drawn, and what each screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = ConfigServer.start(System.getProperty("status", "ok"));
        // Maps the config address onto the local server's port, which is read back from the
        // running server rather than fixed.
        System.setProperty("okhttputils.redirect", "https://config.example=http://127.0.0.1:" + server.getAddress().getPort());
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // as the system does at install, the normal permissions that the manifest asks for are granted
            shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class comes from the launcher intent, so the test follows whichever activity the
            // manifest launches. setup runs it through create, start and resume, after which the
            // policy dialog is the latest dialog.
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
            print(policy);
            System.out.println("> " + policy.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            // Runs at most 100 rounds of 100 ms, about ten seconds. Each round sleeps in real time
            // for the server's reply, advances the main looper's clock by the same amount so
            // delayed tasks run, and draws the window so the countdown's onDraw runs. The loop
            // stops once the splash is finishing or a newer dialog appears.
            for (int i = 0; i < 100 && !splash.isFinishing() && ShadowDialog.getLatestDialog() == policy; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                splash.getWindow().getDecorView().draw(new Canvas(bitmap));
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Only a started MainActivity is built, and from the very intent the splash sent, so
            // its extras reach it.
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                System.out.println("== " + main.getClass().getSimpleName());
                for (int i = 0; i < main.tabTitles.length; i++)
                    System.out.println("tab: " + main.tabLayout.getTitleView(i).getText());
                WebView page = ((WebFragment) main.fragments.get(main.tabLayout.getCurrentTab())).agentWeb.getWebCreator().getWebView();
                System.out.println("page: " + shadowOf(page).getLastLoadedUrl());
            } else if (ShadowDialog.getLatestDialog() != policy) {
                print((AlertDialog) ShadowDialog.getLatestDialog());
            }
            if (ShadowToast.getTextOfLatestToast() != null)
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    private static void print(AlertDialog dialog) {
        System.out.println("== dialog");
        // Printed in the order title, message, negative button, positive button; ids that are not
        // found or not visible are skipped, so a one-button dialog with a title and a message
        // prints three lines.
        for (int id : new int[]{androidx.appcompat.R.id.alertTitle, android.R.id.message, android.R.id.button2, android.R.id.button1}) {
            View view = dialog.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE)
                System.out.println(((TextView) view).getText());
        }
    }
}
