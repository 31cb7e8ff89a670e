/*
 * Fills a list with the SHEBA destinations saved in the local database, using AccountPickerAdapter
 * and the sheba row layout. The title text shows the activity title. Both the title and the back
 * button run onBackPressed.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.AccountPickerAdapter;
import app.database.AppDatabaseHelper;
import app.protocol.DestinationType;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;

/**
 * Lists the saved Sheba codes; a tap returns the chosen one to the Paya transfer as "shebaCode".
 */
public class ShebaListActivity extends BaseActivity {

    public ListView shebaListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheba_list);

        shebaListView = (ListView) findViewById(R.id.account_list);
        // The rows come from queryAccountsByEntity, the same query UserSyncHelper uses to build
        // the "destination sheba" list.
        shebaListView.setAdapter(new AccountPickerAdapter(this, R.layout.fragment_sheba_list_row,
                AppDatabaseHelper.getInstance(this).queryAccountsByEntity(DestinationType.SHEBA)));

        // One listener is shared by the title and the back button, so both act exactly like the
        // system back key.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(back);
        title.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(back);
    }
}
