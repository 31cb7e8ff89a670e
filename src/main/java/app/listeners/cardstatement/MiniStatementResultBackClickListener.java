/*
 * Forwards clicks to the mini-statement result activity's onBackPressed, so any Back handling that
 * activity defines also runs when the attached view is tapped.
 */
package app.listeners.cardstatement;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.statement.CardMiniStatementResultActivity;

public class MiniStatementResultBackClickListener implements View.OnClickListener {
    public final CardMiniStatementResultActivity activity;

    public MiniStatementResultBackClickListener(CardMiniStatementResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
