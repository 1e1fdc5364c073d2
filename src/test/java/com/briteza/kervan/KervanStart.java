/*
 * Launches MainActivity against a shop started through ShopHost, then follows each activity the
 * current screen starts. On each screen it lets both the real clock and the looper clock advance
 * before recording anything. It prints the screen's class name and its visible texts, and when the
 * window has a size it renders the decor view into a numbered PNG. The loop ends at the first
 * screen that starts no other activity, and the server is stopped after that.
 */
package com.briteza.kervan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shop.ShopServer;

/** The start command (README): the app from its launcher against the shop's stand-in, each screen printed and drawn to target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KervanStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopHost.startShop();
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            // The wait ends only when the real clock has moved 2 s and the looper's uptime has
            // moved 2.5 s.
            final long until = System.currentTimeMillis() + 2000, clock = SystemClock.uptimeMillis() + 2500;
            ShopHost.waitUntil(() -> System.currentTimeMillis() > until && SystemClock.uptimeMillis() > clock);
            show(screen, n);
            Intent next = shadowOf(screen).peekNextStartedActivity();
            // With no started activity, screen becomes null and the loop stops; otherwise
            // ShopHost.next brings up the new screen.
            screen = next == null ? null : ShopHost.next(screen);
        }
        server.stop();
    }

    private static void show(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("SCREEN " + n + ": " + screen.getClass().getSimpleName() + " " + ShopHost.texts(root));
        // A window that was never laid out has zero size and cannot back a bitmap, so its screen
        // is printed but not drawn.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
            // Creates the screens folder on first use.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("  picture: " + file);
        }
    }
}
