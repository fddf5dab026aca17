package com.cylenex.pmusenegal.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuJeuActivity;
import com.cylenex.pmusenegal.mvp.activities.RestrictionActivity;
import com.cylenex.pmusenegal.utils.service.Services;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app as a device runs it: launcher, login, the day's load, the game menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartToMenuTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void loginThenLoadLandsOnTheGameMenu() {
        // A new driver has no stored token, so the start shows the login screen.
        driver.start();
        assertEquals(LoginActivity.class, driver.next(2000).getClass());
        driver.login("771234567", "123456");
        assertEquals(ChargementActivity.class, driver.next(5000).getClass());
        // The loading screen waits for "Jouer"; the game menu that follows can take up to 20000 ms
        // to load.
        driver.current.findViewById(R.id.btn_jouer).performClick();
        assertEquals(MenuJeuActivity.class, driver.next(20000).getClass());
        ViewPager pager = driver.current.findViewById(R.id.viewPagerBody);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(driver.texts().contains("PLR"));
        // Gives the app 6000 ms before checking that the polling service is running.
        driver.run(6000);
        assertNotNull("the polling service runs", driver.service(Services.class));
    }

    @Test
    public void storedTokenSkipsLoginUntilTheBackendForgetsIt() {
        driver.start();
        driver.next(2000);
        driver.login("771234567", "123456");
        driver.next(5000);
        // A second start after a login skips the login screen because the stored token is used.
        driver.start();
        assertEquals(ChargementActivity.class, driver.next(2000).getClass());
        // Once the backend drops the user's tokens, the stored token no longer opens the app.
        driver.backend.revokeTokens("771234567");
        driver.start();
        assertEquals(LoginActivity.class, driver.next(2000).getClass());
    }

    @Test
    public void restrictedUserEntersTheAccessCodeFirst() {
        driver.backend.setRestricted("771234567", true, "4242");
        driver.start();
        driver.next(2000);
        driver.login("771234567", "123456");
        assertEquals(RestrictionActivity.class, driver.next(5000).getClass());
        ((EditText) driver.current.findViewById(R.id.edt_code_acces)).setText("1111");
        driver.current.findViewById(R.id.btn_validate).performClick();
        // A wrong access code keeps the restriction screen: no new screen within 2000 ms.
        assertNull(driver.next(2000));
        ((EditText) driver.current.findViewById(R.id.edt_code_acces)).setText("4242");
        driver.current.findViewById(R.id.btn_validate).performClick();
        assertEquals(ChargementActivity.class, driver.next(2000).getClass());
    }
}
