/*
 * Creates its one instance lazily on the first getInstance call and keeps the preferences of the
 * application context, so no activity is held.
 */
package melsario.mirror.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One instance over the app's default SharedPreferences.
 */
public class PreferencesUtils {
    private static PreferencesUtils instance;
    private SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtils(context);
        }
        return instance;
    }

    public void setPrefString(String key, String value) {
        // apply writes in the background and returns at once, without reporting a failure.
        preferences.edit().putString(key, value).apply();
    }
}
