// Stand-in for the old Google Places SDK entry point (Places needs Google's servers and the
// served 6.x API differs): remembers the key it was initialised with.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {}

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }
}
