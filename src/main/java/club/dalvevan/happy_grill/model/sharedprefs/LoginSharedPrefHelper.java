/*
 * Keeps the sign-in token and two flags, guest and need-to-fill-user-data, in a private
 * preferences file. The class is a singleton, and interactors read the token from it on each
 * request.
 */
package club.dalvevan.happy_grill.model.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The signed-in user's token and state, kept in the app's preferences.
 */
@Singleton
public class LoginSharedPrefHelper {
    private static final String PREFS = "login_prefs";
    private static final String TOKEN = "token";
    private static final String IS_GUEST = "is_guest";
    private static final String NEED_USER_DATA = "need_to_fill_user_data";

    private final SharedPreferences prefs;

    @Inject
    public LoginSharedPrefHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return prefs.getString(TOKEN, "");
    }

    public void setToken(String token) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getToken already sees the new value.
        prefs.edit().putString(TOKEN, token).apply();
    }

    public boolean getIsGuest() {
        return prefs.getBoolean(IS_GUEST, false);
    }

    public void setGuest(boolean guest) {
        prefs.edit().putBoolean(IS_GUEST, guest).apply();
    }

    public boolean getNeedToFillUserData() {
        return prefs.getBoolean(NEED_USER_DATA, false);
    }

    public void setNeedToFillUserData(boolean need) {
        prefs.edit().putBoolean(NEED_USER_DATA, need).apply();
    }

    /**
     * Removes every key of the file, so each getter falls back to its default, false for both
     * flags.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
