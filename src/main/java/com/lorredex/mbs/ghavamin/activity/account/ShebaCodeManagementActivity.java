/*
 * Lists the saved Sheba codes from ghavamin_commonly_used_accounts in a swipeable list, with the
 * header action button used to add a new one. onCreate sets up the title, back and action buttons
 * and builds the adapter over the empty accounts list. It then sets up swiping from the screen
 * width, loads every SHEBA row into the shared list, and notifies the adapter. openAddActivity
 * starts ShebaCodeManagementAddActivity and finishes this screen. After saving, the add screen
 * starts a new instance, so the list reflects the insert.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import app.util.FormatUtils;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.database.AppDatabaseHelper;
import app.bank.model.CardRecord;
import app.protocol.DestinationType;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.click.account.ShebaCodeManagementActionListener;
import app.click.account.ShebaCodeManagementBackListener;
import app.click.account.ShebaCodeManagementBackListenerAlt;
import app.adapter.ShebaCodeAdapter;
import app.deposit.model.CardEditItem;
import app.swipe.list.SwipeListenerAdapter;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class ShebaCodeManagementActivity extends BaseActivity {

    public SwipeListView swipeListView;
    public ShebaCodeAdapter adapter;
    public List<CardEditItem> accounts;

    // Opens the screen for adding a new Sheba code and closes this one
    public static void openAddActivity(ShebaCodeManagementActivity activity) {
        activity.startActivity(new Intent(activity, ShebaCodeManagementAddActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheba_code_management);

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new ShebaCodeManagementBackListener(this));
        title.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new ShebaCodeManagementBackListenerAlt(this));
        // The header's action button becomes the add control with an add icon, while the separate
        // add button in the layout is hidden.
        ImageButton action_button = (ImageButton) findViewById(R.id.action_button);
        ((ImageButton) findViewById(R.id.add)).setVisibility(View.GONE);
        action_button.setImageResource(R.drawable.ic_add);
        action_button.setOnClickListener(new ShebaCodeManagementActionListener(this));

        AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(this);

        swipeListView = (SwipeListView) findViewById(R.id.swipe_list_view);
        accounts = new ArrayList();
        adapter = new ShebaCodeAdapter(this, R.layout.fragment_sheba_swipe_list_custom_row, accounts);
        swipeListView.setSwipeListViewListener(new SwipeListenerAdapter() {
            @Override
            public void onItemClicked(int i) {
                swipeListView.i.openItem(i);
            }

            @Override
            public void onItemActionClicked(int i) {
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        // swipe configuration
        Point size = new Point();
        display.getSize(size);
        int displayWidth = size.x;
        swipeListView.setSwipeMode(3);
        swipeListView.setSwipeActionLeft(0);
        swipeListView.setSwipeActionRight(0);
        // As on the card screen, the offset is the width minus 120dp; for example, 1080 - 360 =
        // 720 px at 480 dpi.
        swipeListView.setOffsetLeft((float) (displayWidth - dpToPx(120)));
        swipeListView.setOffsetRight((float) dpToPx(0));
        swipeListView.setAnimationTime(500);
        swipeListView.setSwipeOpenOnLongPress(true);
        swipeListView.setAdapter(adapter);

        // The cast through raw ArrayList requires the helper to return an ArrayList; any other
        // List type throws ClassCastException here.
        List<CardRecord> allAccounts = (ArrayList<CardRecord>) (ArrayList) dbHelper.queryAccountsByEntity(DestinationType.SHEBA);
        for (CardRecord item : allAccounts) {
            // Sheba codes are shown as stored, with no separator formatting, unlike card numbers.
            // The record's cardNumber field carries the code.
            accounts.add(new CardEditItem(item.cardNumber, item.holderName, item.currencyCode, null));
        }
        // Refreshes the list view, because the rows were added after setAdapter.
        adapter.notifyDataSetChanged();
    }

    public int dpToPx(float i) {
        // Converts dp to px with densityDpi / 160. For example, 120dp at 320 dpi gives 2 * 120 =
        // 240 px, truncated to int.
        return (int) ((((float) getResources().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT) * ((float) i));
    }

    @Override
    public void onBackPressed() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras without a "navigation" key make back do nothing. A true value opens
            // MainActivity, and no extras or a false value falls through to the normal back.
            if (extras.get("navigation") == null) {
                return;
            }
            if (extras.getBoolean("navigation")) {
                FormatUtils.openActivity(this, new Intent(this, MainActivity.class));
                return;
            }
        }
        super.onBackPressed();
    }

}
