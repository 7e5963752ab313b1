/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps, which no reachable registry
 * serves; a map renderer is not rebuilt here): the map keeps what the app gives it and draws no tiles.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows a plain map-coloured area; the map is handed on once the fragment's host is set up. */
public class MapFragment extends Fragment {
    private OnMapReadyCallback callback;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(214, 234, 206));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // runs after the parent fragment's view exists, as the real map's callback does
        if (callback != null) callback.onMapReady(new GoogleMap());
    }
}
