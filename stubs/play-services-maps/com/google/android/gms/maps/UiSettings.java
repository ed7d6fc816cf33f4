// Stand-in for Google Maps' UiSettings (play-services-maps; map rendering needs Google Play
// services): the stand-in map keeps the setting; it takes no gestures.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean allGesturesEnabled = true;

    UiSettings() {}

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}
