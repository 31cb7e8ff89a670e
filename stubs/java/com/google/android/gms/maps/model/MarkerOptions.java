// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps, not served on
// Maven Central). Own small version with only the members the app calls: no tiles are drawn; the
// map keeps its markers and camera so a screen can be checked.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Title and icon are dropped; the library keeps both.
     */
    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
