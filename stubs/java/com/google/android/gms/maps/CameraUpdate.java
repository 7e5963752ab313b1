/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps, which no reachable registry
 * serves; a map renderer is not rebuilt here): the map keeps what the app gives it and draws no tiles.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
