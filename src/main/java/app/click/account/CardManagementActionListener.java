/*
 * Forwards each click to the static CardManagementActivity.openCardManagement, passing the
 * activity given at construction; the clicked view is ignored and the listener holds no other
 * state.
 */
package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.CardManagementActivity;

/**
 * Click handler for the header's action button.
 */
public class CardManagementActionListener implements View.OnClickListener {
    public final CardManagementActivity activity;

    public CardManagementActionListener(CardManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CardManagementActivity.openCardManagement(activity);
    }
}
