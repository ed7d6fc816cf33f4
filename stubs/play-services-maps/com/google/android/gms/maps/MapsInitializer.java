// Stand-in for Google Maps' MapsInitializer (play-services-maps; map rendering needs Google Play
// services): the stand-in map needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    /** Always succeeds (0, as ConnectionResult.SUCCESS). */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
