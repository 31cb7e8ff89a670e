// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps, not served on
// Maven Central). Own small version with only the members the app calls: no tiles are drawn; the
// map keeps its markers and camera so a screen can be checked.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public final GoogleMap getMap() {
        // Never null here, unlike the library's getMap, which can give null.
        return map;
    }
}
