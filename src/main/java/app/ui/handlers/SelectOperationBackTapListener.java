/*
 * Click handler holding one operation selection screen, fixed at construction. Each click on its
 * view is forwarded to that screen's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.SelectOperationActivity;

public class SelectOperationBackTapListener implements View.OnClickListener{

    public final SelectOperationActivity activity;

    public SelectOperationBackTapListener(SelectOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
