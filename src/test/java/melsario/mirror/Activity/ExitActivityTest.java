/*
 * Robolectric tests of the exit screen, reached the way the app reaches it, by Back on the start
 * screen. An app-links server started by TestSupport serves the lists. A subclass records whether
 * Yes closes the whole app or No closes only this screen.
 */
package melsario.mirror.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import applinks.AppLinksServer;
import melsario.mirror.R;
import melsario.mirror.TestSupport;
import melsario.mirror.parser.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    AppLinksServer server;

    /**
     * Tells finishing the app from finishing this screen alone.
     */
    public static class RecordingExitActivity extends ExitActivity {
        boolean appFinished;

        @Override
        public void finishAffinity() {
            appFinished = true;
            super.finishAffinity();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startAppLinks(new File("stubs/applinks"));
        // The static list outlives each test; emptying it lets setNetworkdetail fetch again and
        // keeps lists from earlier tests out.
        Utils.exitAppLists = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ExitActivity openExitFromStart() throws Exception {
        // The start screen registers its own receiver too, so the later broadcast makes it fetch
        // as well.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        Intent exit = shadowOf(splash).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Built from the started intent as the recording subclass, so the tests can cast it and
        // read appFinished.
        return Robolectric.buildActivity(RecordingExitActivity.class, exit).setup().get();
    }

    @Test
    public void backOnStartShowsTheExitList() throws Exception {
        final ExitActivity exit = openExitFromStart();
        // Sends the connectivity broadcast that starts the fetch.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles until the four entries from the server are laid out.
        assertTrue(TestSupport.idleUntil(() -> exit.gridView.getChildCount() == 4));
        assertEquals("Photo Frames", ((TextView) exit.gridView.getChildAt(0).findViewById(R.id.txtName)).getText().toString());

        exit.gridView.performItemClick(exit.gridView.getChildAt(1), 1, 1);
        assertEquals(Uri.parse("https://apps.example/details?id=example.sketch"), shadowOf(exit).getNextStartedActivity().getData());
        // From here on, starting an activity fails when nothing resolves the intent, which is the
        // case here, so the same tap ends in the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        exit.gridView.performItemClick(exit.gridView.getChildAt(1), 1, 1);
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yesClosesTheApp() throws Exception {
        RecordingExitActivity exit = (RecordingExitActivity) openExitFromStart();
        exit.yesButton.performClick();
        assertTrue(exit.appFinished);
    }

    @Test
    public void noGoesBack() throws Exception {
        RecordingExitActivity exit = (RecordingExitActivity) openExitFromStart();
        exit.noButton.performClick();
        // isFinishing is true while appFinished stays false, which tells finish apart from
        // finishAffinity.
        assertTrue(exit.isFinishing());
        assertFalse(exit.appFinished);
    }
}
