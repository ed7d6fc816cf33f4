// Stand-in for fused location's LocationSettingsStates (play-services-location; fused location
// needs Google Play services).
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    public boolean isLocationUsable() {
        return locationUsable;
    }
}
