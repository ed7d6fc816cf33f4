// Stand-in for Google Maps' UiSettings (play-services-maps; map rendering needs Google Play
// services): the stand-in map takes no gestures, so there is nothing to switch.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {}

    public void setAllGesturesEnabled(boolean enabled) {}
}
