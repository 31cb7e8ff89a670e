/*
 * Shows the app's version name, read from the package manager for this app's own package, on the
 * about layout. The title text and the back button each get their own listener, and both listeners
 * are built with this activity.
 */
package com.lorredex.mbs.ghavamin.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import app.protocol.PageLevel;
import app.ui.handlers.AboutActivityClickListener;
import app.ui.handlers.AboutActivityTapListener;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;

/**
 * The app's name and version; opened from the login screen.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate(), so it already holds DETAIL_MENU while the base class's
        // onCreate runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new AboutActivityClickListener(this));
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new AboutActivityTapListener(this));

        try {
            // If the lookup throws, the stack trace is printed and the version view keeps its
            // layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText(getString(R.string.lbl_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void goBack() {
        finish();
    }
}
