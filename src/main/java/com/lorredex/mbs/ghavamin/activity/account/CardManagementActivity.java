/*
 * Manages the cards kept in the local card store, showing each as its number with dash separators
 * and its label in a swipe list. onCreate wires the title, back and action buttons, hides the add
 * view, configures swiping from the screen width and loads the cards. onResume clears and reloads
 * the items and binds a new adapter each time the screen returns to the front, so cards saved by
 * CardManagementAddActivity appear. Because onResume also runs right after onCreate, the first
 * load is replaced at once. deleteAllCard empties the card table, and openCardManagement shows
 * progress and sends a card list request.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import app.util.FormatUtils;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.swipe.list.SwipeListenerAdapter;
import app.database.AppDatabaseHelper;
import app.database.DataStore;
import app.bank.model.EncryptedRecord;
import app.protocol.PageLevel;
import app.request.card.CardListRequest;
import app.ui.handlers.BaseActivity;
import app.click.account.CardManagementActionListener;
import app.click.account.CardManagementBackListener;
import app.click.account.CardManagementBackListenerAlt;
import app.adapter.CardManagementAdapter;
import app.deposit.model.CardEditItem;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class CardManagementActivity extends BaseActivity {
    public SwipeListView swipeListView;
    public CardManagementAdapter cardAdapter;
    public List<CardEditItem> cardItems;
    /**
     * Declared as DataStore but holds the AppDatabaseHelper instance, which is why loading casts
     * it back.
     */
    public DataStore cardDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_management);

        /**
         *  Set page title.
         */

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
            title.setOnClickListener(new CardManagementBackListener(this));

        title.setText(getTitle());

        /**
         *  Back button listener.
         */

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new CardManagementBackListenerAlt(this));

        ((ImageButton) findViewById(R.id.action_button)).setOnClickListener(new CardManagementActionListener(this));

        ((ImageButton) findViewById(R.id.add)).setVisibility(View.GONE);

        cardDatabase = AppDatabaseHelper.getInstance(this);

        swipeListView = (SwipeListView) findViewById(R.id.swipe_list_view);

        cardItems = new ArrayList<>();
        cardAdapter = new CardManagementAdapter(this, R.layout.fragment_swipe_list_custom_row_with_img, cardItems);

        swipeListView.setSwipeListViewListener(new SwipeListenerAdapter() {
            @Override
            public void onItemClicked(int position) {
                // A tap opens the row just like a long press.
                CardManagementActivity.this.swipeListView.i.openItem(position);
            }

            @Override
            public void onItemActionClicked(int position) {

            }

        });

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        swipeListView.setSwipeMode(3);
        swipeListView.setSwipeActionLeft(0);
        swipeListView.setSwipeActionRight(0);
        // Same geometry as the account screen: the width less 120 dp, e.g. 720 px on a 1080 px
        // screen at 480 dpi.
        swipeListView.setOffsetLeft(width - dpToPx(120f));
        swipeListView.setOffsetRight(dpToPx(0f));
        swipeListView.setAnimationTime(500);
        swipeListView.setSwipeOpenOnLongPress(true);
        swipeListView.setAdapter(cardAdapter);

        for (EncryptedRecord card : ((AppDatabaseHelper) cardDatabase).queryAllCards()) {
            // Numbers are saved without separators by the add screen; insertSeparator adds the
            // dashes for display only.
            cardItems.add(new CardEditItem(FormatUtils.insertSeparator(card.getSecretValue(), "-", 4, 1), card.label, null));
        }

        cardAdapter.notifyDataSetChanged();
    }


    public int dpToPx(float dp) {
        // 120 dp at 320 dpi gives 240 px; fractional results are truncated.
        float px = dp * (getResources().getDisplayMetrics().densityDpi / 160f);
        return (int) px;
    }

    @Override
    public void onBackPressed() {
        // Unlike the account screen, extras without a "navigation" key fall through to normal back
        // handling; only a true boolean leads to MainActivity.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Object navigation = extras.get("navigation");
            if (navigation != null) {
                boolean backToMain = extras.getBoolean("navigation");
                if (backToMain) {
                    Intent intent = new Intent(this, MainActivity.class);
                    FormatUtils.openActivity(this, intent);
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    public void addCard(View view) {
        // This screen stays open under the add screen, so onResume reloads the list when it
        // returns.
        startActivity(new Intent(this, CardManagementAddActivity.class));
    }

    public void deleteCard(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        cardItems.clear();
        for (EncryptedRecord card : ((AppDatabaseHelper) cardDatabase).queryAllCards()) {
            cardItems.add(new CardEditItem(FormatUtils.insertSeparator(card.getSecretValue(), "-", 4, 1), card.label, null));
        }

        // The adapter from onCreate is replaced by a new one over the same refreshed list.
        cardAdapter = new CardManagementAdapter(CardManagementActivity.this,
                R.layout.fragment_swipe_list_custom_row_with_img, cardItems);
        cardAdapter.notifyDataSetChanged();

        swipeListView.setAdapter(cardAdapter);

    }


    public void deleteAllCard(View view) {

        AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.getInstance(this);
        SQLiteDatabase db = appDatabaseHelper.getWritableDatabase();
        // A null where clause deletes every row of the card table.
        db.delete("ghavamin_card_info", null, null);
        db.close();
    }

    public static void openCardManagement(CardManagementActivity activity) {
        // Progress is shown before the request is sent; the activity both builds the request and
        // is passed to sendRequest.
        activity.showProgress();
        String requestId = "";
        activity.sendRequest(new CardListRequest(requestId).buildRequest(activity),
                activity);
    }
}
