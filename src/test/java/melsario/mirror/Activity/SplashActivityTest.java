/*
 * Robolectric tests of the start screen: the list fetched after a connectivity broadcast, the
 * links its cards and buttons open, and the photo pick that leads to MainActivity. Only the first
 * test starts the app-links server. The others fill lists and links by hand, so they need no
 * network.
 */
package melsario.mirror.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import applinks.AppLinksServer;
import melsario.mirror.R;
import melsario.mirror.TestSupport;
import melsario.mirror.other.MainActivity;
import melsario.mirror.parser.AppList;
import melsario.mirror.parser.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    AppLinksServer server;

    @After
    public void stopServer() {
        // Only startScreenListsTheApps starts a server, so the field may be null here.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The start: the launcher that the manifest names, the app-links stand-in behind it, and the
     * connectivity broadcast a device sends. Prints the apps that the start screen lists.
     */
    @Test
    public void startScreenListsTheApps() throws Exception {
        server = TestSupport.startAppLinks(new File("stubs/applinks"));
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Taken from the manifest rather than named in the test, so the test also checks which
        // activity the launcher opens.
        Intent launcher = packageManager.getLaunchIntentForPackage("melsario.mirror");
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // The broadcast makes the registered receiver start the fetch.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        final RecyclerView list = (RecyclerView) start.findViewById(R.id.recyclerView);
        // Idles the looper until the three cards of the start list are laid out, and fails if they
        // never are.
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 3));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        System.out.println("Start screen lists: " + names);
        assertEquals(Arrays.asList("Photo Collage", "Color Splash", "Face Blur"), names);
        // The same load also sets Utils.privacyPolicy.
        assertEquals("https://apps.example/privacy", Utils.privacyPolicy);
    }

    @Test
    public void cardsAndLinksOpen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppList app = new AppList();
        app.setAppName("Photo Frames");
        app.setAppUrl("https://apps.example/details?id=example.frames");
        // Feeding the listener directly skips the network.
        splash.OnAppListReceived(new ArrayList<>(Arrays.asList(app)));
        // Idling lets the RecyclerView lay out the card before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Static links are set by hand, since no fetch runs here.
        Utils.privacyPolicy = "https://apps.example/privacy";
        Utils.accountLink = "https://apps.example/developer";

        splash.recyclerView.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals(Uri.parse(app.getAppUrl()), shadowOf(splash).getNextStartedActivity().getData());
        splash.privacyButton.performClick();
        assertEquals(Uri.parse(Utils.privacyPolicy), shadowOf(splash).getNextStartedActivity().getData());
        splash.moreAppsButton.performClick();
        assertEquals(Uri.parse(Utils.accountLink), shadowOf(splash).getNextStartedActivity().getData());

        // After this, starting an activity that nothing resolves fails, so the privacy link ends
        // in the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.privacyButton.performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPhotoOpensTheEditor() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The click only records the pick intent; no gallery opens under Robolectric.
        splash.startButton.performClick();
        Intent pick = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A content address that the shadow resolver answers with a 4x4 PNG, which getBitmap
        // decodes.
        Uri photo = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(splash.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the result for the recorded pick intent, so onActivityResult sees the
        // PICK_IMAGE request code.
        shadowOf(splash).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        assertNotNull(SplashActivity.bitmap);
        // The editor opens only after the bitmap has been set.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
