/*
 * Fetches a JSON app list over HTTP with Volley, caches the raw reply in preferences, converts its
 * "data" array to AppList objects and hands the result to the Context, which must implement
 * AppListListener. SelectAllApps and SelectAllAppsExit run the same request flow. They differ in
 * the cache key, the callback they invoke and whether the privacy and account links in Utils are
 * updated. Network errors, malformed replies and failures while building the request are reported
 * as a null list to the same callback rather than thrown, so listeners must handle null.
 */
package melsario.mirror.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {
    /**
     * Set by casting the Context just before each callback rather than being passed in by a
     * caller.
     */
    AppListListener appListListener;
    /**
     * Set at the start of each Select call and read later inside the response listener to cache
     * the reply.
     */
    private PreferencesUtils pref;

    /**
     * Starts an asynchronous GET and returns at once; the result arrives later through
     * OnAppListReceived. The Context must implement AppListListener, since each outcome casts it
     * to that type.
     */
    public void SelectAllApps(final Context context, String URLHalf) {
        pref = PreferencesUtils.getInstance(context);
        try {
            final RequestQueue queue = Volley.newRequestQueue(context);

            // With URLHalf = Utils.strURLSplashHalf and APP_ID "130", the request goes to strURL +
            // "/app_link/white_rose_splash/130".
            String url = Utils.strURL + URLHalf + "/" + Utils.APP_ID;

            JSONObject obj = new JSONObject();

            // prepare the Request
            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, obj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // One request a queue, so its threads stop once it is answered.
                            queue.stop();
                            try {
                                Log.e("reponse v splash", response.toString());

                                if (response != null) {
                                    // The raw reply is cached before any field is read, so it is
                                    // stored even if a later getString throws and the listener
                                    // gets null.
                                    pref.setPrefString("splash1_json", response.toString());
                                    // getString throws when privacy_link or ac_link is absent,
                                    // which lands in the catch below and reports null instead of
                                    // the list; these static Utils fields keep the links after
                                    // this call returns.
                                    Utils.privacyPolicy=response.getString("privacy_link");
                                    Utils.accountLink=response.getString("ac_link");
                                    JSONArray jArrayAppList = response.getJSONArray("data");
                                    if (jArrayAppList != null) {
                                        appListListener = (AppListListener) context;
                                        // If any item fails to parse, the converter returns null
                                        // and the listener receives null rather than a partial
                                        // list.
                                        appListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jArrayAppList));
                                    }

                                } else {
                                    appListListener = (AppListListener) context;
                                    appListListener.OnAppListReceived(null);
                                }

                            } catch (Exception e) {
                                // Any JSON error, including a missing "data" key, is reported the
                                // same way as a network failure.
                                e.printStackTrace();
                                appListListener = (AppListListener) context;
                                appListListener.OnAppListReceived(null);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Stopping the queue on the error path too keeps its threads from running
                    // after a failed request.
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    appListListener = (AppListListener) context;
                    appListListener.OnAppListReceived(null);
                }
            }
            );
            // add it to the RequestQueue
            queue.add(getRequest);

        } catch (Exception e) {
            // Covers failures while creating the queue or request; the listener is then called
            // synchronously, before this method returns.
            e.printStackTrace();
            appListListener = (AppListListener) context;
            appListListener.OnAppListReceived(null);
        }

    }

    /**
     * Same flow as SelectAllApps for the exit list: it caches under "exit_json", leaves the Utils
     * link fields alone and reports through OnAppListReceivedExit.
     */
    public void SelectAllAppsExit(final Context context, String URLHalf) {
        pref = PreferencesUtils.getInstance(context);
        try {
            final RequestQueue queue = Volley.newRequestQueue(context);

            String url = Utils.strURL + URLHalf + "/" + Utils.APP_ID;

            JSONObject obj = new JSONObject();

            // prepare the Request
            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, obj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            queue.stop();
                            try {
                                Log.e("reponse v exit", response.toString());

                                if (response != null) {
                                    pref.setPrefString("exit_json", response.toString());
                                    JSONArray jArrayAppList = response.getJSONArray("data");
                                    if (jArrayAppList != null) {
                                        appListListener = (AppListListener) context;
                                        appListListener.OnAppListReceivedExit(SetAppListPropertiesFromJSONArray(jArrayAppList));
                                    }

                                } else {
                                    appListListener = (AppListListener) context;
                                    appListListener.OnAppListReceivedExit(null);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                appListListener = (AppListListener) context;
                                appListListener.OnAppListReceivedExit(null);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    appListListener = (AppListListener) context;
                    appListListener.OnAppListReceivedExit(null);
                }
            }
            );
            // add it to the RequestQueue
            queue.add(getRequest);

        } catch (Exception e) {
            e.printStackTrace();
            appListListener = (AppListListener) context;
            appListListener.OnAppListReceivedExit(null);
        }

    }


    /**
     * Converts each element into an AppList using application_name, application_link and
     * icon_link, in array order.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray array) {

        ArrayList<AppList> appLists = new ArrayList<AppList>();

        try {
            for (int i = 0; i < array.length(); i++) {
                AppList appList = new AppList();
                appList.setAppName(array.getJSONObject(i).getString("application_name"));
                appList.setAppUrl(array.getJSONObject(i).getString("application_link"));
                appList.setAppImage(array.getJSONObject(i).getString("icon_link"));
                appLists.add(appList);
            }
        } catch (Exception e) {
            // Parsing is all-or-nothing: with three items where the second lacks icon_link, the
            // item already added is discarded and null is returned, not one item.
            appLists = null;
        }

        return appLists;
    }

    /**
     * Implemented by the Context passed to the Select methods; a null argument means the fetch or
     * the parse failed.
     */
    public interface AppListListener {
        public void OnAppListReceived(ArrayList<AppList> appLists);

        public void OnAppListReceivedExit(ArrayList<AppList> appLists);

    }

}
