/*
 * Launches MainActivity once and dumps what it shows. start points ecommunity.server at a fresh
 * StubServer only when the property is unset. It then runs the main looper for about three seconds
 * so network answers can land, and walks the decor view, and any dialog that is showing, with
 * printTexts. Last, it draws the decor into a PNG file.
 */
package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The app's start on this machine: MainActivity launched under Robolectric (its host) from the
 * manifest, against the server that ecommunity.server names, or else a stand-in server started
 * here. Prints the texts the screen shows and writes a screenshot (-Dscreenshot=FILE), on a tall
 * screen so that the home page shows down to its topics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = null;
        // A server named by the caller is left as it is; only a server started here is stopped at
        // the end.
        if (System.getProperty("ecommunity.server") == null) {
            server = StubServer.start(0);
            System.setProperty("ecommunity.server", "http://127.0.0.1:" + server.port());
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 rounds of idle plus a 30 ms sleep give background HTTP answers about 3 seconds to
        // reach the main looper. There is no condition to stop early on, unlike ServerTest.await.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(30);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the decor's laid-out size, so the w360dp-h1000dp qualifier sets the
        // picture size; with GraphicsMode NATIVE the draw call renders real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped along with all its children, and a
     * TextView with empty text prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
