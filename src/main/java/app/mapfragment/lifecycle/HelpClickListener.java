package app.mapfragment.lifecycle;

import android.content.Context;
import android.view.View;

import app.mapfragment.signature.IntentFactory;

/**
 * A click listener which starts the activity for the intent built from the provided code.
 *
 */
public final class HelpClickListener implements View.OnClickListener {

  public final Context context;

  public final int helpCode;

  public HelpClickListener(Context context, int helpCode) {
    this.context = context;
    this.helpCode = helpCode;
  }

  @Override
  public void onClick(View view) {
    // Clicking starts the intent built from helpCode, using the context kept at construction.
    context.startActivity(IntentFactory.createIntent(helpCode));
  }

}
