/*
 * Lets a tapped view step back from the mini-statement result screen by calling that activity's
 * onBackPressed, the same path the system Back key takes.
 */
package app.listeners.cardstatement;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.statement.CardMiniStatementResultActivity;

public class MiniStatementResultBackListener implements View.OnClickListener {
    public final CardMiniStatementResultActivity activity;

    public MiniStatementResultBackListener(CardMiniStatementResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
