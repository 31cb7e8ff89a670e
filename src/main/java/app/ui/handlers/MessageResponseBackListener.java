/*
 * Click handler that sends every click on its view to the held message response screen's
 * onBackPressed, the same call the system back key makes.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.MessageResponseActivity;

public class MessageResponseBackListener implements View.OnClickListener{

    public final MessageResponseActivity activity;

    public MessageResponseBackListener(MessageResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
