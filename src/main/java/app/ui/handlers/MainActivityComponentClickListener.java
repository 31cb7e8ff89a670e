package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.MainActivity;

/**
 * Click handler that calls c on the main activity's component.
 */
public class MainActivityComponentClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityComponentClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Throws if component is still null when the view is clicked.
        activity.component.c();
    }
}
