package com.lorredex.mbs.ghavamin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.BlankResultBackListener;
import app.ui.handlers.BlankResultBackTapListener;

import com.lorredex.mbs.ghavamin.R;

/**
 * Shown when a list request comes back with no rows (no transactions, cheques or cheque books);
 * back returns to the home screen.
 */
public class BlankResultActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate, so it holds DETAIL_MENU while BaseActivity's onCreate
		// runs.
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank_result);

		final TextView screenTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		screenTitle.setOnClickListener(new BlankResultBackListener(this));
		screenTitle.setText(getTitle());

		final ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new BlankResultBackTapListener(this));
	}

	/**
	 * The screen that asked was closed when the reply came, so back opens the home screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP closes the screens above an existing MainActivity instead of stacking a new
		// one on them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// This screen is finished even when no MainActivity was below it.
		finish();
	}
}
