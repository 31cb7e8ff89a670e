// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps, not served on
// Maven Central). Own small version with only the members the app calls: no tiles are drawn; the
// map keeps its markers and camera so a screen can be checked.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    /**
     * Returns nothing; the library returns the added Marker.
     */
    public final void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The markers added so far (the real map draws them instead). */
    public final List<MarkerOptions> getMarkers() {
        return markers;
    }
}
