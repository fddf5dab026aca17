package com.cylenex.pmusenegal.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.activities.DemarrageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pmusenegal.backend.BackendServer;

/**
 * Plays the host's part under Robolectric: starts the backend stand-in on a free loopback port
 * (and points pmusenegal.api at it), opens the activities the app starts, one after the other, and
 * runs the main looper and its clock while the app's own threads and calls go on.
 */
public class AppDriver {
    /**
     * With port 0 the system picks a free port, and baseUrl reports the port actually bound.
     */
    public final BackendServer backend = BackendServer.start(0);
    public Activity current;
    private final Map<String, Service> services = new HashMap<>();

    public AppDriver() {
        // This must be set before any activity builds its graph. NetworkModule reads the property
        // only when building Retrofit, so graphs built earlier are not redirected.
        System.setProperty("pmusenegal.api", backend.baseUrl());
    }

    public void stop() {
        // The services are destroyed first. Clearing the property keeps a later driver in the same
        // JVM from reaching this stopped backend.
        for (Service service : services.values()) {
            service.onDestroy();
        }
        backend.stop();
        System.clearProperty("pmusenegal.api");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the launcher. */
    public Activity start() {
        return open(new Intent(app(), DemarrageActivity.class));
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            // The class comes from the intent's component; an implicit intent has none, and this
            // line then throws a NullPointerException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, so the screen is laid out
            // before its texts are read.
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        run(200);
        return current;
    }

    /** Lets app time pass (main looper clock) while real threads and calls run. */
    public void run(long millis) {
        // Looper time moves in 50 ms steps: run(200) gives four steps, each followed by service
        // starts and about 5 ms of real sleep.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startServices();
            try {
                // The sleep gives the io threads and the backend real time to answer; advancing
                // the looper clock alone does not wait for them.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Creates and starts the services the app asked for, once each, as the system would. */
    @SuppressWarnings("unchecked")
    private void startServices() {
        // Drains every queued start request. A start of a service already created is dropped, not
        // delivered as another onStartCommand.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    // No flags; start id 1.
                    services.put(name, Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public Service service(Class<? extends Service> type) {
        return services.get(type.getName());
    }

    /**
     * Waits for the next activity the app starts and opens it; null if none comes within millis of
     * app time and half as much real time (the backend's answers take real time).
     */
    public Activity next(long millis) {
        // Example: next(2000) polls for at least 2000 ms of app time, in 50 ms steps. If the
        // backend is slower, it keeps polling until 1000 ms of real time have passed.
        long realEnd = System.currentTimeMillis() + millis / 2;
        for (long t = 0; t <= millis || System.currentTimeMillis() < realEnd; t += 50) {
            // Only the oldest queued start is opened; later ones stay queued for the next call.
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null) {
                return open(intent);
            }
            run(50);
        }
        return null;
    }

    /** Logs in on the LoginActivity shown. */
    public void login(String phone, String password) {
        ((EditText) current.findViewById(R.id.edt_login_telephone)).setText(phone);
        ((EditText) current.findViewById(R.id.edt_login_mdp)).setText(password);
        current.findViewById(R.id.btn_connexion).performClick();
    }

    /** From the launcher: logs in as the race day's user and loads the day; returns the game menu. */
    public Activity toGameMenu() {
        start();
        next(2000);
        login("771234567", "123456");
        next(5000);
        current.findViewById(R.id.btn_jouer).performClick();
        // Loading the day takes the longest, hence the 20000 ms wait.
        return next(20000);
    }

    /** The texts the current screen shows. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and their children are skipped, and so are empty texts. EditText and Button
        // are TextViews too, so typed input and button labels are listed, in depth-first order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
