// Stand-in for Google Maps' Polygon (play-services-maps; map rendering needs Google Play
// services): a shape the map shows; created by GoogleMap.addPolygon.
package com.google.android.gms.maps.model;

public final class Polygon {
    final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
