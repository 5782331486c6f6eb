/*
 * Tests the parser that fetches app lists through Volley, against a local HTTP server that reads
 * JSON files from a temporary folder. A Listener is passed as both the context and the callback.
 * Each test waits on the main looper until the callback has run, then checks the list handed over
 * or what was cached in default shared preferences. Before each test the PreferencesUtils
 * singleton is reset and a fresh server started, so no state carries over between tests.
 */
package melsario.mirror.parser;

import android.content.ContextWrapper;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import applinks.AppLinksServer;
import melsario.mirror.Activity.SplashActivity;
import melsario.mirror.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListJSONParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    AppLinksServer server;

    /**
     * A context that records what the parser hands it.
     */
    static class Listener extends ContextWrapper implements AppListJSONParser.AppListListener {
        /**
         * Counts calls across both callbacks; each call replaces appLists, including with null.
         */
        int received;
        ArrayList<AppList> appLists = new ArrayList<>();

        Listener() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void OnAppListReceived(ArrayList<AppList> appLists) {
            received++;
            this.appLists = appLists;
        }

        @Override
        public void OnAppListReceivedExit(ArrayList<AppList> appLists) {
            received++;
            this.appLists = appLists;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the cached PreferencesUtils instance so it is made afresh for this test's
        // application.
        ReflectionHelpers.setStaticField(PreferencesUtils.class, "instance", null);
        // The temporary folder starts empty, so every list answers 404 until a test writes its
        // file.
        server = TestSupport.startAppLinks(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void serverDownOrNotFoundHandsNull() throws Exception {
        final Listener listener = new Listener();
        // An unknown list gets a 404, which reaches the listener as a single call carrying null.
        new AppListJSONParser().SelectAllApps(listener, "/app_link/no_such_list");
        assertTrue(TestSupport.idleUntil(() -> listener.received == 1));
        assertNull(listener.appLists);

        // With the server stopped the request cannot connect; the exit list reports this the same
        // way, through its own callback.
        server.stop();
        final Listener exitListener = new Listener();
        new AppListJSONParser().SelectAllAppsExit(exitListener, Utils.strURLExitHalf);
        assertTrue(TestSupport.idleUntil(() -> exitListener.received == 1));
        assertNull(exitListener.appLists);
    }

    @Test
    public void answerWithoutPrivacyLinkHandsNullAndIsCached() throws Exception {
        // The server answers from <app id>/<list>.json, so this file is the reply to the request
        // built from Utils.strURLSplashHalf.
        File list = new File(folder.getRoot(), "130/white_rose_splash.json");
        list.getParentFile().mkdirs();
        // The body has an ac_link and an empty data array, but no privacy link.
        Files.write(list.toPath(), "{\"ac_link\": \"https://apps.example/developer\", \"data\": []}".getBytes("UTF-8"));
        final Listener listener = new Listener();
        new AppListJSONParser().SelectAllApps(listener, Utils.strURLSplashHalf);

        assertTrue(TestSupport.idleUntil(() -> listener.received == 1));
        assertNull(listener.appLists);
        // The answer is cached under splash1_json even though the listener was handed null.
        String cached = PreferenceManager.getDefaultSharedPreferences(listener).getString("splash1_json", null);
        // Slashes come back escaped as \/, the way org.json writes strings, so what is stored is
        // the parsed JSON written out again, not the file's own bytes.
        assertTrue(cached.contains("https:\\/\\/apps.example\\/developer"));
    }

    @Test
    public void entryWithoutIconLinkHandsNull() throws Exception {
        JSONArray array = new JSONArray("[{\"application_name\": \"A\", \"application_link\": \"a\", \"icon_link\": \"a.png\"},"
                + " {\"application_name\": \"B\", \"application_link\": \"b\"}]");
        // A single entry without icon_link makes the whole array give null, not a shorter list.
        assertNull(new AppListJSONParser().SetAppListPropertiesFromJSONArray(array));
        // The first entry on its own parses to a list of one app.
        assertEquals(1, new AppListJSONParser().SetAppListPropertiesFromJSONArray(new JSONArray("[" + array.get(0) + "]")).size());
    }

    @Test
    public void nothingIsFetchedOffline() throws Exception {
        server.stop();
        server = TestSupport.startAppLinks(new File("stubs/applinks"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network is what makes the app count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Emptied so that any list fetched would show up here.
        Utils.exitAppLists = new ArrayList<>();

        splash.setNetworkdetail();
        // Waits the full five seconds and passes only if no list arrived in that time.
        assertFalse(TestSupport.idleUntil(() -> !Utils.exitAppLists.isEmpty()));
    }
}
