/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps, which no reachable registry
 * serves; a map renderer is not rebuilt here): the map keeps what the app gives it and draws no tiles.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /** Keeps the zoom the camera has. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }
}
