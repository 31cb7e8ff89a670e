/*
 * Lets the user change a password: updatePassword reads the old, new and confirm passwords and the
 * username, checks them in a fixed order, and only when all pass builds a change-password command
 * and sends its request. Every failing check hides the progress indicator it started and, for the
 * last three checks, shows a dialog stored in BaseActivity's shared dialog field. Back navigation
 * depends on a "navigation" extra in the launching intent.
 */
package com.lorredex.mbs.ghavamin.activity;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.command.ChangePasswordCommand;
import app.dialog.ActionDialog;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ChangePasswordBackListener;
import app.ui.handlers.ChangePasswordBackTapListener;

import com.lorredex.mbs.ghavamin.R;

public class ChangePasswordActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // Tapping the title and tapping the back button each get their own listener bound to this
        // activity.
        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new ChangePasswordBackListener(this));
        title.setText(getTitle());

        ImageButton changePasswordBack = (ImageButton) findViewById(R.id.backButton);
        changePasswordBack.setOnClickListener(new ChangePasswordBackTapListener(this));

    }

    public void updatePassword(View view) {
        // Progress starts before validation; each rejecting branch hides it, while the send branch
        // leaves it showing.
        showProgress();
        String oldPassword = ((EditText) findViewById(R.id.oldPassword)).getText().toString();
        String newPassword = ((EditText) findViewById(R.id.newPassword)).getText().toString();
        String confirmPassword = ((EditText) findViewById(R.id.confirmPassword)).getText().toString();
        String username = ((EditText) findViewById(R.id.username)).getText().toString();
        
        // The three passwords are checked in turn against the same pattern of 6 to 12 digits, each
        // with its own message string; the first failure stops the chain.
        if (!FormatUtils.validatePattern(this, oldPassword, "^[0-9]{6,12}", getString(R.string.msg_invalid_old_password))) {
            hideProgress();
        } else if (!FormatUtils.validatePattern(this, newPassword, "^[0-9]{6,12}", getString(R.string.msg_invalid_new_password))) {
            hideProgress();
        } else if (!FormatUtils.validatePattern(this, confirmPassword, "^[0-9]{6,12}", getString(R.string.msg_invalid_confirm_password))) {
            hideProgress();
        } else if (oldPassword.equals(newPassword)) {
            // Reached only once all three pass the pattern: old and new both "123456" lands here,
            // before the confirm check runs.
            ActionDialog builder = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
                    getString(R.string.msg_repeat_new_password), null, ScoreType.NEUTRAL);
            builder.buildView();
            BaseActivity.dialog = builder.create();
            BaseActivity.dialog.show();
            builder.dialog = BaseActivity.dialog;
            hideProgress();
        } else if (!newPassword.equals(confirmPassword)) {
            ActionDialog builder = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
                    getString(R.string.msg_confirm_password_not_match), null, ScoreType.NEUTRAL);
            builder.buildView();
            BaseActivity.dialog = builder.create();
            BaseActivity.dialog.show();
            builder.dialog = BaseActivity.dialog;
            hideProgress();
        } else if (username.isEmpty() || username.equals("")){
            // Reached for an empty username; one made of spaces is not empty and passes.
            ActionDialog builder = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
                    getString(R.string.msg_username_must_not_be_null_or_empty), null, ScoreType.NEUTRAL);
            builder.buildView();
            BaseActivity.dialog = builder.create();
            BaseActivity.dialog.show();
            builder.dialog = BaseActivity.dialog;
            hideProgress();
        } else {
            ChangePasswordCommand changePasswordCmd = new ChangePasswordCommand(username, oldPassword, newPassword);
            sendRequest(changePasswordCmd.buildRequest(this), this);
        }
    }

    @Override
    public void onBackPressed() {
        // Extras present without a "navigation" key make back do nothing; true opens MainActivity
        // instead; false or no extras falls through to the default back.
        Intent intentResult = getIntent();
        Bundle bundle = intentResult.getExtras();
        if (bundle != null) {
            if (bundle.get("navigation") == null) {
                return;
            }
            if (bundle.getBoolean("navigation")) {
                Intent intent = new Intent(this, MainActivity.class);
                FormatUtils.openActivity(this, intent);
                return;
            }
        }
        super.onBackPressed();
    }
}
