/*
 * Shared helpers for the Robolectric tests. One starts a local app-links server on a data folder
 * and sends the app's requests there. The other drains the main looper again and again, checking a
 * condition after each pass, so that callbacks posted from network threads are delivered before a
 * test makes its assertions.
 */
package melsario.mirror;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import applinks.AppLinksServer;
import melsario.mirror.parser.Utils;

import static org.robolectric.Shadows.shadowOf;

public class TestSupport {

    /**
     * Starts the app-links stand-in on a data folder and points Utils.strURL at it.
     */
    public static AppLinksServer startAppLinks(File dataFolder) throws IOException {
        AppLinksServer server = new AppLinksServer(dataFolder, "/service");
        // Utils.strURL is static, so it stays pointed at this server for later requests in the run
        // until another call overwrites it.
        Utils.strURL = server.url();
        return server;
    }

    /**
     * Runs the main looper, where Volley answers, until the condition holds: five seconds at most.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // Sleeping between passes gives the network thread time to reply, so its answer is
            // queued for the next idle; a condition that is already true still costs one idle
            // pass.
            Thread.sleep(50);
        }
        return false;
    }
}
