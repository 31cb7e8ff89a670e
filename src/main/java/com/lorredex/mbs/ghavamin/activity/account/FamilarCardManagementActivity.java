/*
 * Shows the saved cards from the ghavamin_commonly_used_accounts table in a swipeable list, and
 * lets the user go to the add screen or delete every card. onCreate first builds the adapter over
 * the empty cards list and sets up swiping from the screen width. It then reads every CARD row,
 * formats each number for display, and refreshes the adapter. The adapter and this activity share
 * the cards list, so rows appear only after it is filled and notifyDataSetChanged runs. addCard
 * hands over to FamiliarCardAddActivity and finishes; after a save, that screen starts a fresh
 * instance of this one, which is how the list reloads.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import app.util.FormatUtils;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import app.click.account.FamilarCardManagementBackListener;
import app.click.account.FamilarCardManagementBackListenerAlt;
import app.adapter.DepositAdapter;
import app.deposit.model.CardEditItem;
import app.swipe.list.SwipeListenerAdapter;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class FamilarCardManagementActivity extends BaseActivity {

    public SwipeListView swipeListView;
    /**
     * Within this class the list is filled only in onCreate, so new or deleted cards show only
     * once the activity is created again.
     */
    public List<CardEditItem> cards;
    public DepositAdapter adapter;

    /**
     * Removes every saved card (entity CARD) from ghavamin_commonly_used_accounts. It neither clears
     * the list in memory nor notifies the adapter, so the rows on screen stay until reload.
     */
    public void deleteAllCard(View view) {
        AppDatabaseHelper instance = AppDatabaseHelper.getInstance(this);
        SQLiteDatabase writableDatabase = instance.getWritableDatabase();
        writableDatabase.delete("ghavamin_commonly_used_accounts", "entity = ?", new String[]{DestinationType.CARD.name()});
        // Closing the helper's shared database is harmless for later callers, because
        // SQLiteOpenHelper.getWritableDatabase opens it again when asked.
        writableDatabase.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so BaseActivity already sees DETAIL_MENU while its own
        // onCreate runs.
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_management);
        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new FamilarCardManagementBackListener(this));
        title.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new FamilarCardManagementBackListenerAlt(this));
        ((ImageButton) findViewById(R.id.action_button)).setVisibility(View.GONE);

        AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(this);

        swipeListView = (SwipeListView) findViewById(R.id.swipe_list_view);
        cards = new ArrayList();
        adapter = new DepositAdapter(this, R.layout.fragment_swipe_list_custom_row_with_img, cards, true);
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
        // The left offset is the screen width minus 120dp. On a 1080 px wide screen at 480 dpi
        // that is 1080 - 360 = 720 px.
        swipeListView.setOffsetLeft((float) (displayWidth - dpToPx(120)));
        swipeListView.setOffsetRight((float) dpToPx(0));
        swipeListView.setAnimationTime(500);
        swipeListView.setSwipeOpenOnLongPress(true);
        swipeListView.setAdapter(adapter);

        // Cards are read with DestinationType.CARD. FamiliarCardAddActivity inserts into
        // ghavamin_commonly_used_accounts with entity CARD, and deleteAllCard clears those rows.
        List<CardRecord> allCards = (ArrayList<CardRecord>) (ArrayList) dbHelper.queryAccountsByEntity(DestinationType.CARD);
        for (CardRecord cr : allCards) {
            // Numbers are stored without dashes, because the add screen strips them, so separators
            // are put back here for display only.
            cards.add(new CardEditItem(FormatUtils.insertSeparator(cr.cardNumber, "-", 4, 1), cr.holderName, null));
        }
        // Needed because items were added to the shared list after setAdapter, and without it the
        // list would stay empty on screen.
        adapter.notifyDataSetChanged();
    }


    public void addCard(View view) {
        startActivity(new Intent(this, FamiliarCardAddActivity.class));
        // Finishing means this screen is not on the back stack under the add screen; the add
        // screen opens a new instance after saving.
        finish();
    }

    public void deleteCard(View view) {
    }

    public int dpToPx(float i) {
        // Scales by densityDpi / 160 (DENSITY_DEFAULT). For example, 120dp at 480 dpi gives 3 *
        // 120 = 360 px, and the int cast truncates any fraction.
        return (int) ((((float) getResources().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT) * ((float) i));
    }

    @Override
    public void onBackPressed() {
        Bundle extras = getIntent().getExtras();
        // Three cases: with no extras the normal back runs. With extras but no "navigation" key
        // the press does nothing and the screen stays. With navigation true MainActivity opens;
        // with navigation false the normal back runs.
        if (extras != null) {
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
