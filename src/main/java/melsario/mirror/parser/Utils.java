package melsario.mirror.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Shared mutable statics. privacyPolicy and accountLink stay empty until a splash response is
 * parsed.
 */
public class Utils {
    public static ArrayList<AppList> splashAppLists = new ArrayList<AppList>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<AppList>();
    public static String APP_ID= "130";
    /**
     * Request URL is strURL + URL half + "/" + APP_ID.
     */
    public static String  strURL="https://app-links.example/service";
    public static String strURLSplashHalf = "/app_link/white_rose_splash";
    public static String strURLExitHalf = "/app_link/white_rose_exit";
    public static String privacyPolicy="";
    public  static String accountLink="";
    /**
     * Returns true only when an active network exists and reports itself connected.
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
}
