/*
 * Runs the app's start path under Robolectric with native graphics and the zh-rCN qualifier. The
 * runner creates the application, WelcomeActivity is set up, and the main looper is advanced 2 s
 * so its delayed start fires. The activity named in that start intent is then built from the
 * intent. After about two seconds of real time for background replies, the test prints every
 * visible non-empty text in the screen's view tree. It then lays the decor view out at 480×800 and
 * renders it into a PNG.
 */
package com.selretix.bitcoindog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: App.onCreate, the launcher WelcomeActivity and, after its 2 s, the
 * screen it starts, against the stub API server. Prints what that screen shows and saves it as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class StartAppTest {

    @Test
    public void start() throws Exception {
        if (System.getProperty(RetrofitClient.BASE_URL_PROPERTY) == null) {
            // A base URL already given as a system property is kept. Otherwise a stub server is
            // started with port argument 0, and the number it returns becomes the URL's port.
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + StubServer.start(0) + "/");
        }
        // The application already exists at this point because Robolectric built it and ran its
        // onCreate before the test method.
        System.out.println("[start] App.onCreate ran: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Granted up front, so code that checks this permission finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes the activity through create, start and resume; loading the class by name
        // needs no compile-time reference to it.
        Activity welcome = Robolectric.buildActivity(
                Class.forName("com.selretix.bitcoindog.ui.activity.WelcomeActivity").asSubclass(Activity.class)).setup().get();
        System.out.println("[start] opened " + welcome.getClass().getSimpleName());
        // Runs the main-looper tasks due within the next 2 s, which includes the welcome screen's
        // delayed start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Fails here if WelcomeActivity started nothing within those 2 s.
        assertNotNull("WelcomeActivity started no screen", next);
        // The start intent itself is handed to the new activity, so it sees the same extras it
        // would get when started normally.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Twenty 100 ms sleeps let work on other threads, such as network replies, finish. Each
        // pass then drains what that work posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("[start] reached " + screen.getClass().getSimpleName() + "; it shows:");
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // Measured and laid out to exactly the bitmap's 480×800, so the drawing fills the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory is missing; try-with-resources closes
        // the stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot saved as target/start.png");
    }

    private static void printTexts(View view) {
        // Checks only the view's own visibility flag; a gone or invisible view and everything
        // beneath it are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as buttons and edit fields print too, one indented line each.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
