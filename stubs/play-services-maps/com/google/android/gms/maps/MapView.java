// Stand-in for Google Maps' MapView (play-services-maps; map rendering needs Google Play
// services): a plain view that hands out its GoogleMap and draws each marker as a small dot, placed
// by the camera (Web Mercator), whose content description is the marker's title.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private static final int MARKER_DP = 16;

    private GoogleMap map;
    private final Map<Marker, View> markerViews = new HashMap<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    }

    public void onResume() {}

    public void onPause() {}

    /** Lets go of the markers' views; there is no renderer to release. */
    public void onDestroy() {
        removeAllViews();
        markerViews.clear();
    }

    /** Calls back on the main thread with the map (onCreate must have been called). */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    void showMarker(Marker marker) {
        int size = Math.round(MARKER_DP * getResources().getDisplayMetrics().density);
        View view = new View(getContext());
        view.setBackgroundColor(Color.RED);
        view.setContentDescription(marker.getTitle());
        view.setOnClickListener(v -> map.onMarkerTapped(marker));
        addView(view, new LayoutParams(size, size));
        markerViews.put(marker, view);
        placeMarkers();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeMarkers();
    }

    void placeMarkers() {
        float density = getResources().getDisplayMetrics().density;
        double scale = 256 * Math.pow(2, map.cameraPosition.zoom) * density;
        double[] center = project(map.cameraPosition.target, scale);
        for (Map.Entry<Marker, View> entry : markerViews.entrySet()) {
            double[] point = project(entry.getKey().getPosition(), scale);
            View view = entry.getValue();
            view.setTranslationX((float) (getWidth() / 2.0 + point[0] - center[0] - view.getLayoutParams().width / 2.0));
            view.setTranslationY((float) (getHeight() / 2.0 + point[1] - center[1] - view.getLayoutParams().height));
        }
    }

    private static double[] project(LatLng latLng, double scale) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[] {
            (latLng.longitude + 180) / 360 * scale,
            (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale
        };
    }
}
