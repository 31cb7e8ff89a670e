/*
 * Makes the attached view an on-screen Back control for the mini-statement screen by calling that
 * activity's onBackPressed on every click.
 */
package app.listeners.cardstatement;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.statement.CardMiniStatementActivity;

public class MiniStatementBackListener implements View.OnClickListener {
    public final CardMiniStatementActivity activity;

    public MiniStatementBackListener(CardMiniStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
