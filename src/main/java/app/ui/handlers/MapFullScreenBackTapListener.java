/*
 * Click handler holding one full-screen map activity. Each click on its view is passed to that
 * activity's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.MapActivityFullScreen;

public class MapFullScreenBackTapListener implements View.OnClickListener{

    public final MapActivityFullScreen activity;

    public MapFullScreenBackTapListener(MapActivityFullScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
