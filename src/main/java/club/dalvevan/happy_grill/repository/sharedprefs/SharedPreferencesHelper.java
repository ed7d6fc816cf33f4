/*
 * Stores the current city and a first-launch flag in the private app_prefs file, and hands that
 * file and the injected login prefs to other classes. Writes use apply, so they show in memory at
 * once and reach disk in the background.
 */
package club.dalvevan.happy_grill.repository.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings: the login state and the current city.
 */
@Singleton
public class SharedPreferencesHelper {
    public final String CURRENT_CITY = "current_city";
    private static final String FIRST_LAUNCH = "first_launch";

    private final SharedPreferences sharedPreferences;
    private final LoginSharedPrefHelper loginPrefs;

    @Inject
    public SharedPreferencesHelper(Context context, LoginSharedPrefHelper loginPrefs) {
        this.sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        this.loginPrefs = loginPrefs;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public LoginSharedPrefHelper getLoginPrefs() {
        return loginPrefs;
    }

    public String getCurrentCity() {
        // Returns an empty string when no city has been saved.
        return sharedPreferences.getString(CURRENT_CITY, "");
    }

    public void setCurrentCity(String cityId) {
        sharedPreferences.edit().putString(CURRENT_CITY, cityId).apply();
    }

    /** True only on the first call after install. */
    public boolean isFirstLaunch() {
        boolean first = sharedPreferences.getBoolean(FIRST_LAUNCH, true);
        // The flag is cleared on the first read, so a second call returns false even within the
        // same launch.
        if (first) sharedPreferences.edit().putBoolean(FIRST_LAUNCH, false).apply();
        return first;
    }
}
