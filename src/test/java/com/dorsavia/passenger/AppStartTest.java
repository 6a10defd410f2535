/*
 * Robolectric tests for behaviour that needs a running activity: the static instance fields,
 * delivery of a sticky session to UserAccountManager, and loading a vehicle icon from a local HTTP
 * server. Sticky events are cleared after each test, so one test's session cannot reach a
 * subscriber that registers in another test.
 */
package com.dorsavia.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.dorsavia.passenger.event.SessionEvent;
import com.dorsavia.passenger.manager.UserAccountManager;
import com.dorsavia.passenger.model.FleetParams;
import com.dorsavia.passenger.model.UserAccount;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start, session and vehicle icons: the parts that need the app's activities up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void clearSession() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void activitiesKeepTheirInstanceWhileUp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup has already run onCreate, so the field holds this activity.
        assertSame(main.get(), MainActivity.instance);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertSame(login.get(), LoginActivity.instance);
        main.destroy();
        login.destroy();
        // Each onDestroy clears only its own class's field, so both fields are null once both
        // activities are destroyed.
        assertNull(MainActivity.instance);
        assertNull(LoginActivity.instance);
    }

    @Test
    public void stickySessionReachesTheAccountManager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FleetParams.create();
        EventBus.getDefault().postSticky(new SessionEvent(new UserAccount("token-1")));
        // This passes whichever exists first: a registered manager gets the post directly, and one
        // created by getInstance afterwards gets the sticky event when it registers.
        assertEquals("token-1", UserAccountManager.getInstance(activity).getCurrentAccount().getAccessToken());
    }

    @Test
    public void vehicleIconIsFetchedWithTheSessionTokenAndCached() throws Exception {
        // Any PNG works here; the relative path needs the working directory to be the module root.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_credit_card_visa.png"));
        // Server handler threads add entries while the test thread reads them, hence a thread-safe
        // list.
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // Passing the exact byte count sends the body with a fixed Content-Length.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The session is posted before the fleet exists; the final check expects every request
            // to carry this token as access_token=abc.
            EventBus.getDefault().postSticky(new SessionEvent(new UserAccount("abc")));
            FleetParams fleet = FleetParams.create();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sedan.png";
            fleet.updateFromJson(new JSONObject().put("vehicle_types",
                    new JSONObject().put("sedan", new JSONObject().put("icon_url", url))));
            // the loader thread fetches first; once cached, a call no longer reaches the server
            for (int i = 0; i < 100 && queries.isEmpty(); i++) Thread.sleep(50);
            assertTrue("loader thread fetched the icon", !queries.isEmpty());
            Drawable icon = null;
            // Repeats the lookup until a call leaves the request count unchanged, which means the
            // icon came from the cache; it gives up after 100 tries, about five seconds.
            for (int i = 0; i < 100; i++) {
                int before = queries.size();
                icon = fleet.getVehicleTypeIcon("sedan");
                if (queries.size() == before) break;
                Thread.sleep(50);
            }
            assertNotNull(icon);
            // A cached lookup must return the same Drawable instance.
            assertSame(icon, fleet.getVehicleTypeIcon("sedan"));
            for (String query : queries) assertEquals("access_token=abc", query);
        } finally {
            // Zero delay stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
