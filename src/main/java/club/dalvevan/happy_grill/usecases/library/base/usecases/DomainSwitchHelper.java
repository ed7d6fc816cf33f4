package club.dalvevan.happy_grill.usecases.library.base.usecases;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The hidden switch between the production and the development mode of the backend: a run of TAPS
 * taps on a view flips the stored mode, which the app reads after its restart.
 */
@Singleton
public class DomainSwitchHelper {
    private static final String PREFS = "domain_switch";
    private static final String MODE = "mode";
    /** Taps in a row that flip the mode. */
    public static final int TAPS = 7;

    private final SharedPreferences prefs;

    @Inject
    public DomainSwitchHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True for the production backend (the default), false for development. */
    public boolean getMode() {
        return prefs.getBoolean(MODE, true);
    }

    /** Every TAPS-th tap on [view] flips the mode and then runs [onSwitched]. */
    public void initSwitch(View view, Runnable onSwitched) {
        int[] taps = {0};
        view.setOnClickListener(v -> {
            if (++taps[0] < TAPS) return;
            taps[0] = 0;
            prefs.edit().putBoolean(MODE, !getMode()).apply();
            onSwitched.run();
        });
    }
}
