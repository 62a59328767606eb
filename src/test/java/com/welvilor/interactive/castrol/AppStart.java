/*
 * Drives the app by hand. It launches SingleEventActivity with session values from the system
 * properties userId, token and eventId. It then clicks each row index listed, comma-separated, in
 * the taps property. After each step it prints the title, the fragment in the frame, any started
 * activity's intent and the visible rows. Finally it draws the window into target/start.png.
 */
package com.welvilor.interactive.castrol;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welvilor.interactive.castrol.activity.SingleEventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start, run by name only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class AppStart {
    @Test
    public void start() throws Exception
    {
        SingleEventActivity activity = AppTest.launch(System.getProperty("userId", "1"), System.getProperty("token", "token-1"), System.getProperty("eventId", "10"));
        // The leading -1 makes the first pass print the start screen without a tap. For example,
        // taps=0,1 yields passes -1, 0, 1, and an empty taps yields only -1.
        for (String row : ("-1," + System.getProperty("taps", "")).split(",")) {
            if (!row.equals("-1")) {
                AppTest.tap(activity, Integer.parseInt(row));
                // Real time for background threads such as file downloads; the waitFor that
                // follows runs the main looper once.
                Thread.sleep(500);
                AppTest.waitFor(() -> true);
            }
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // printed only once.
            var started = shadowOf(activity.getApplication()).getNextStartedActivity();
            System.out.println("== " + activity.getTitle() + " | " + activity.getSupportFragmentManager().findFragmentById(R.id.frame)
                    + (started == null ? "" : " | started " + started.toUri(0)));
            AppTest.rows(activity).forEach(System.out::println);
        }
        View window = activity.getWindow().getDecorView();
        // The h1000dp qualifier makes the window tall, so more rows are laid out and captured.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
    }
}
