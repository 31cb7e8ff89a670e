/*
 * Click handler that switches the main screen's internetAvailable flag each time it is clicked. It
 * saves the new value through MainActivity.storeInternetAvailability and changes the icon to
 * match: ic_sms when the flag becomes false, ic_internet when it becomes true.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;

public class MainConnectionToggleListener implements View.OnClickListener {

    public final MainActivity activity;
    public final ImageView toggleIcon;

    public MainConnectionToggleListener(MainActivity mainActivity, ImageView icon) {
        activity = mainActivity;
        toggleIcon = icon;
    }

    @Override
    public void onClick(View v) {
        if (activity.internetAvailable) {
            activity.internetAvailable = false;
            // The flag is changed before storeInternetAvailability runs, so that call sees the new
            // value. The else branch keeps the same order.
            MainActivity.storeInternetAvailability(activity);
            toggleIcon.setImageResource(R.drawable.ic_sms);
        } else {
            activity.internetAvailable = true;
            MainActivity.storeInternetAvailability(activity);
            toggleIcon.setImageResource(R.drawable.ic_internet);
        }
    }
}
