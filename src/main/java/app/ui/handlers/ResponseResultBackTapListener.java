/*
 * Click handler holding one MessageResponseActivity, fixed at construction. Each click on its view
 * is passed to that activity's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.MessageResponseActivity;

public class ResponseResultBackTapListener implements View.OnClickListener{

    public final MessageResponseActivity activity;

    public ResponseResultBackTapListener(MessageResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
