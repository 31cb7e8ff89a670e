/*
 * Forwards each click to the mini-statement activity's onBackPressed, so the attached view acts
 * like the system Back key on that screen.
 */
package app.listeners.cardstatement;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.statement.CardMiniStatementActivity;

public class MiniStatementBackClickListener implements View.OnClickListener {
    public final CardMiniStatementActivity activity;

    public MiniStatementBackClickListener(CardMiniStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
