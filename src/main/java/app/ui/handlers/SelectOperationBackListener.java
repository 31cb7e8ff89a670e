/*
 * Click handler that sends every click on its view to the held operation selection screen's
 * onBackPressed, the same call the system back key makes.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.SelectOperationActivity;

public class SelectOperationBackListener implements View.OnClickListener{

    public final SelectOperationActivity activity;

    public SelectOperationBackListener(SelectOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
