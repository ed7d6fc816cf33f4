// Stand-in for the old Google Places SDK entry point (Places needs Google's servers and the
// served 6.x API differs): remembers the key it was initialised with and makes clients that ask
// the stub server (PlacesService) instead of Google.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {}

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    /** As the SDK does, refuses before initialize. */
    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesService();
    }
}
