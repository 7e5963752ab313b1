/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps, which no reachable registry
 * serves; a map renderer is not rebuilt here): the map keeps what the app gives it and draws no tiles.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
