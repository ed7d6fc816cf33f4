// Stand-in for fused location's LocationCallback (play-services-location; fused location needs
// Google Play services).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}
}
