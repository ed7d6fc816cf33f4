// Stand-in for the Places SDK's PlacesClient (Places needs Google's servers): the two lookups the
// app makes; Places.createClient gives one that asks the stub server.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
