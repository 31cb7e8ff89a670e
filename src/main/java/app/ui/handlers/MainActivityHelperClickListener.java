/*
 * Click handler that passes each click to the static MainActivity.requestLogout, with the main
 * screen held since construction as its argument.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.MainActivity;

public class MainActivityHelperClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityHelperClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.requestLogout(activity);
    }
}
