/*
 * Shared static settings and helpers: the app-list endpoint parts, the lists and links filled from
 * that service, a connectivity check and a link opener.
 */
package melsario.mirror.parser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

public class Utils {
    /**
     * Mutable static lists shared across the app; nothing in this class fills them.
     */
    public static ArrayList<AppList> splashAppLists = new ArrayList<AppList>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<AppList>();
    /**
     * Appended as the last path segment of each app-list request URL, after strURL and the splash
     * or exit path.
     */
    public static String APP_ID= "130";
    public static String  strURL="https://app-links.example/service";
    public static String strURLSplashHalf = "/app_link/white_rose_splash";
    public static String strURLExitHalf = "/app_link/white_rose_exit";
    /**
     * Empty until AppListJSONParser.SelectAllApps gets a successful reply containing privacy_link
     * and ac_link.
     */
    public static String privacyPolicy="";
    public  static String accountLink="";
    /**
     * Returns false when getActiveNetworkInfo returns null because no network is active, or when a
     * network exists but is not yet connected.
     */
    public static Boolean CheckNet(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Opens a link with ACTION_VIEW, or says so with a toast when nothing can open it.
     */
    public static void openLink(Context context, String link) {
        try {
            // Uri.parse does not validate the string; a link that no installed app handles falls
            // through to the toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open this link", Toast.LENGTH_LONG).show();
        }
    }
}
