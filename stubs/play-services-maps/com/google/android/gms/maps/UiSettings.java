// Stand-in for Google Maps' UiSettings (play-services-maps; map rendering needs Google Play
// services): the stand-in map takes no gestures, so it only keeps the switch it is given.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean allGesturesEnabled = true;

    UiSettings() {}

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
