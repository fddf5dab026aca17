/*
 * Walks the app screen by screen against a local backend, optionally registering the given phone
 * first. On each screen reached, it logs in when credentials were given or presses play on the
 * loading screen, then waits for the next activity. When next returns null, the final screen is
 * rendered to a PNG and the driver is stopped.
 */
package com.cylenex.pmusenegal.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the app from its launcher against the backend stand-in, as the README says:
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=.. -Dpassword=..]
 * Prints each screen reached with its texts and writes target/last-screen.png. Not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Building the driver starts the backend and sets pmusenegal.api before any activity
        // exists. The NetworkModule built later therefore sends the backend's requests to it.
        AppDriver driver = new AppDriver();
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        // Registration runs before the launcher opens, so the later login finds the account
        // already there.
        if (phone != null) {
            register(driver, phone, password);
        }
        Activity screen = driver.start();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", driver.texts()));
            if (screen instanceof LoginActivity && phone != null) {
                driver.login(phone, password);
            } else if (screen instanceof ChargementActivity) {
                screen.findViewById(R.id.btn_jouer).performClick();
            }
            // The loading screen gets 20000 ms because pressing play loads the day over the
            // network; every other screen gets 3000 ms. A null result ends the loop.
            screen = driver.next(screen instanceof ChargementActivity ? 20000 : 3000);
        }
        View view = driver.current.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so the last activity's decor view
        // must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/last-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen: target/last-screen.png");
        driver.stop();
    }

    /** Registers the user on the stand-in (a phone it already knows is kept as it is). */
    private static void register(AppDriver driver, String phone, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(driver.backend.baseUrl()
                + "services/pmubackend/api/inscription").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        String body = "{\"firstName\":\"Ndiaye\",\"lastName\":\"Fatou\",\"address\":\"Dakar\",\"phone\":\"" + phone
                + "\",\"password\":\"" + password + "\",\"birthDate\":\"1990-01-01\",\"email\":\"" + phone
                + "@example.sn\",\"identityCardNumber\":\"1234567890123\",\"identityCardType\":\"CNI\"}";
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the response is what sends the request. HttpURLConnection throws an IOException
        // here on a 4xx or 5xx status.
        connection.getInputStream().close();
    }
}
