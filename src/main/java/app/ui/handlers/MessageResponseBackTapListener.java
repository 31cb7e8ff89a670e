/*
 * Click handler holding one message response screen, fixed at construction. Each click on its view
 * is forwarded to that screen's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.MessageResponseActivity;

public class MessageResponseBackTapListener implements View.OnClickListener{

    public final MessageResponseActivity activity;

    public MessageResponseBackTapListener(MessageResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
