// Stand-in for Firebase Performance's URL connection instrumentation (its dependencies are not
// served here): hands the connection back as it is, unmeasured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return connection;
    }
}
