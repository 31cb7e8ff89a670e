/*
 * Click handler that sends every click on its view to the held full-screen map's onBackPressed,
 * the same call the system back key makes.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.MapActivityFullScreen;

public class MapFullScreenBackListener implements View.OnClickListener{

    public final MapActivityFullScreen activity;

    public MapFullScreenBackListener(MapActivityFullScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
