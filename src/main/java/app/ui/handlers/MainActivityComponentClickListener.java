package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.MainActivity;

/**
 * Click handler that opens or closes the main activity's navigation drawer.
 */
public class MainActivityComponentClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityComponentClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Throws if drawerFragment is still null when the view is clicked.
        activity.drawerFragment.toggleDrawer();
    }
}
