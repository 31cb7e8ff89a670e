/*
 * Shows a failure dialog with the response title and fail message as soon as the activity is
 * created, with a neutral score type.
 */
package com.lorredex.mbs.ghavamin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import app.dialog.ActionDialog;
import app.protocol.ScoreType;
import app.ui.handlers.AlertDialogDismissListener;

import com.lorredex.mbs.ghavamin.R;

public class AlertDialogActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionDialog builder = new ActionDialog(this,
                null,R.layout.fragment_confirm_dialog,
                getString(R.string.msg_response_title),
                getString(R.string.msg_response_fail),null,
                ScoreType.NEUTRAL);
        builder.buildView();
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The builder gets the shown dialog, and dismissing it hands control to a listener given
        // this activity.
        builder.dialog = alertDialog;
        alertDialog.setOnDismissListener(new AlertDialogDismissListener(this));
    }
}
