/*
 * Runs the account calls of Service end to end against a local BackendServer that is started once
 * for the whole class and shared by both tests. Each test builds a fresh Service from
 * NetworkModule's generated factories and passes it a callback made by wrap. It then blocks in
 * await, which drives the Robolectric main looper until that callback has stored an Answer. A
 * number registered twice is answered with an empty player id, so the two tests use different
 * phone numbers.
 */
package com.cylenex.pmusenegal.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cylenex.pmusenegal.models.Data.Register2Data;
import com.cylenex.pmusenegal.models.Data.ResponseAuthenticateData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import dagger.internal.DoubleCheck;
import pmusenegal.backend.BackendServer;

/**
 * The account calls through the app's own chain NetworkModule → factories → Service, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Port 0 is passed to start, and the address used afterwards is whatever baseUrl reports.
        // That address is published as the pmusenegal.api system property while the class runs.
        backend = BackendServer.start(0);
        System.setProperty("pmusenegal.api", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Clearing the property keeps later code in the same JVM from reading the address of a
        // server that has been stopped.
        System.clearProperty("pmusenegal.api");
    }

    private Service service() {
        NetworkModule module = new NetworkModule(new File(context().getCacheDir(), "responses"));
        // Each factory is wrapped in DoubleCheck.provider, as the injected graph would be, and the
        // calls are chained: call factory, then network service, then Service. Every call to
        // service() builds a new chain.
        return DoubleCheck.provider(NetworkModule_ProvidesServiceFactory.create(module,
                DoubleCheck.provider(NetworkModule_ProvidesNetworkServiceFactory.create(module,
                        DoubleCheck.provider(NetworkModule_ProvideCallFactory.create(module)))))).get();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the callback has stored a value (success or error). */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // There are at most 1000 rounds of idling the main looper and sleeping 10 ms, about 10
        // seconds in all. Idling runs the callbacks posted to the main thread, and the sleep gives
        // the network thread time to finish. The loop stops as soon as a value is stored.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the backend", result.get());
        return result.get();
    }

    /**
     * Exactly one field is filled: value on success, error on failure. The reference is therefore
     * non-null even on failure, and await returns it instead of timing out.
     */
    static class Answer<T> {
        T value;
        String error;
    }

    /** A callback of the given Service type that stores the answer or the error message. */
    @SuppressWarnings("unchecked")
    static <T, C> C wrap(AtomicReference<Answer<T>> ref, Class<C> type) {
        // The proxy implements the callback interface for every method. Any method not named
        // onSuccess is taken as the failure path: its first argument is cast to NetworkError and
        // only its app error message is kept.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Answer<T> answer = new Answer<>();
            if (method.getName().equals("onSuccess")) {
                answer.value = (T) args[0];
            } else {
                answer.error = ((NetworkError) args[0]).getAppErrorMessage();
            }
            // The answer is stored only after it has been filled, so await never sees a half-built
            // Answer.
            ref.set(answer);
            return null;
        }));
    }

    private static JsonObject registration(String phone, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("firstName", "Diop");
        body.addProperty("lastName", "Awa");
        body.addProperty("address", "Dakar");
        body.addProperty("phone", phone);
        body.addProperty("password", password);
        body.addProperty("birthDate", "1990-01-01");
        body.addProperty("email", phone + "@example.sn");
        body.addProperty("identityCardNumber", "1234567890123");
        body.addProperty("identityCardType", "CNI");
        return body;
    }

    private static JsonObject credentials(String phone, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", password);
        body.addProperty("version", "17");
        body.addProperty("rememberMe", false);
        return body;
    }

    @Test
    public void registerLoginRefreshAndRestriction() throws Exception {
        Service service = service();
        AtomicReference<Answer<Register2Data>> registered = new AtomicReference<>();
        service.register(context(), registration("771112233", "secret1"), wrap(registered, Service.RegisterCallback.class));
        assertFalse(await(registered).value.getPlayerId().isEmpty());

        AtomicReference<Answer<ResponseAuthenticateData>> logged = new AtomicReference<>();
        service.login(context(), credentials("771112233", "secret1"), wrap(logged, Service.LoginCallback.class));
        String token = await(logged).value.getIdToken();
        assertFalse(token.isEmpty());

        AtomicReference<Answer<String>> refreshed = new AtomicReference<>();
        // The token from login is sent with a "Bearer " prefix, and the refresh answer expected is
        // the phone number used as the username.
        service.refreshToken(context(), "Bearer " + token, wrap(refreshed, Service.RefreshTokenCallback.class));
        assertEquals("771112233", await(refreshed).value);

        AtomicReference<Answer<RestrictionData>> restriction = new AtomicReference<>();
        service.restriction(context(), "Bearer " + token, wrap(restriction, Service.GetRestrictionCallback.class));
        assertEquals("false", await(restriction).value.getActivated());

        AtomicReference<Answer<Register2Data>> again = new AtomicReference<>();
        // The number is registered again with a different password. This still reaches onSuccess,
        // but the player id comes back empty instead of an error being reported.
        service.register(context(), registration("771112233", "other12"), wrap(again, Service.RegisterCallback.class));
        assertEquals("", await(again).value.getPlayerId());
    }

    @Test
    public void wrongPasswordAndUnknownTokenGive401() throws Exception {
        Service service = service();
        AtomicReference<Answer<Register2Data>> registered = new AtomicReference<>();
        service.register(context(), registration("772223344", "secret2"), wrap(registered, Service.RegisterCallback.class));
        await(registered);

        AtomicReference<Answer<ResponseAuthenticateData>> logged = new AtomicReference<>();
        service.login(context(), credentials("772223344", "wrong"), wrap(logged, Service.LoginCallback.class));
        // A wrong password comes back through the failure path, with "401" as the app error
        // message.
        assertEquals("401", await(logged).error);

        AtomicReference<Answer<String>> refreshed = new AtomicReference<>();
        service.refreshToken(context(), "Bearer unknown", wrap(refreshed, Service.RefreshTokenCallback.class));
        assertEquals("401", await(refreshed).error);
    }
}
