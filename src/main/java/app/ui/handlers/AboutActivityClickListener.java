/*
 * Click handler that keeps a reference to an about screen and, on every click of the view it is
 * set on, calls that screen's goBack method.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.AboutActivity;

public class AboutActivityClickListener implements View.OnClickListener{

    public final AboutActivity activity;

    public AboutActivityClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
