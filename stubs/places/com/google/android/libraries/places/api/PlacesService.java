// Stand-in for the Google Places service behind PlacesClient (Places needs Google's servers): asks
// the stub server's /places endpoints (stubs/server/AddressRoutes.kt), at the address the system
// property happy_grill.base_url names (the app's backend setting, which tests and the start
// command point at the stub server). Calls run off the main thread; their tasks complete with
// the answer or with an ApiException.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class PlacesService implements PlacesClient {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "places");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return call(() -> {
            StringBuilder query = new StringBuilder("input=").append(encode(request.getQuery()))
                    .append("&sessiontoken=").append(request.getSessionToken());
            if (request.getOrigin() != null) query.append("&origin=").append(point(request.getOrigin()));
            RectangularBounds bounds = request.getLocationRestriction();
            if (bounds != null) query.append("&bounds=").append(encode(point(bounds.getSouthwest()) + "|" + point(bounds.getNortheast())));
            if (!request.getCountries().isEmpty()) query.append("&countries=").append(String.join(",", request.getCountries()));
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (JsonElement element : get("places/autocomplete?" + query).getAsJsonArray("predictions")) {
                JsonObject prediction = element.getAsJsonObject();
                // Each prediction must carry placeId, primaryText and secondaryText; a missing one
                // throws, and call turns that into a NETWORK_ERROR failure.
                predictions.add(new AutocompletePrediction(prediction.get("placeId").getAsString(),
                        prediction.get("primaryText").getAsString(), prediction.get("secondaryText").getAsString()));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return call(() -> {
            List<String> fields = new ArrayList<>();
            for (Place.Field field : request.getPlaceFields()) fields.add(field.name());
            JsonObject place = get("places/details?placeId=" + encode(request.getPlaceId()) + "&fields=" + String.join(",", fields));
            LatLng latLng = place.has("lat") ? new LatLng(place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) : null;
            // Only name, address and coordinates reach the Place, so an ID field asked for is not
            // filled in, unlike the SDK's Place.
            return new FetchPlaceResponse(new Place(string(place, "name"), string(place, "address"), latLng));
        });
    }

    private static <T> Task<T> call(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (ApiException e) {
                source.setException(e);
            } catch (Exception e) {
                source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e.getMessage()))));
            }
        });
        return source.getTask();
    }

    private JsonObject get(String path) throws Exception {
        String base = System.getProperty("happy_grill.base_url", "http://localhost:8080/");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        int status = connection.getResponseCode();
        InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = stream == null ? "" : new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        if (status >= 400) {
            // A 404 fails with status code ERROR and any other status of 400 or more with
            // INTERNAL_ERROR, the response body as message.
            throw new ApiException(new Status(status == 404 ? CommonStatusCodes.ERROR : CommonStatusCodes.INTERNAL_ERROR, text));
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String point(LatLng latLng) {
        return latLng.latitude + "," + latLng.longitude;
    }

    private static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }
}
