/*
 * Displays the outcome of a request as a single centered line of text, built from the extras of
 * the starting intent. The optional "title" extra replaces the activity title, "result" becomes
 * the text, and "accountNo", when present, is shown under a card-number label in dash-separated
 * form. Pressing back returns to MainActivity instead of to whatever screen opened this one.
 */
package com.lorredex.mbs.ghavamin.activity;

import app.util.FormatUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.MessageResponseBackListener;
import app.ui.handlers.MessageResponseBackTapListener;

import com.lorredex.mbs.ghavamin.R;

public class MessageResponseActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_response_result);
		
		final TextView screenTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		screenTitle.setOnClickListener(new MessageResponseBackListener(this));
        screenTitle.setText(getTitle());

		final ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new MessageResponseBackTapListener(this));
		
		// The table and its image both get zero-height layout params with wrapped width before the
		// result row is added.
		TableLayout responseTable = (TableLayout) findViewById(R.id.contentTable);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, 0);
		responseTable.setLayoutParams(tableLayoutParams);
		
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		ImageView tableImg = (ImageView) findViewById(R.id.tableImg);
		tableImg.setLayoutParams(linearLayoutParams);
		
		Intent quitIntent = getIntent();
		Bundle extras = quitIntent.getExtras();
		
		String title = null;
		String result = null;
		String accountNo = null;
		// Missing extras leave all three values null: the account block is skipped and the result
		// view gets null text.
		if (extras != null) {
			title = (String) extras.get("title");
			result = (String) extras.get("result");
			accountNo = (String) extras.get("accountNo");
		}

		if (accountNo != null) {
			TextView deskTv = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc);
			deskTv.setText(getString(R.string.lbl_card_no));

			TextView accountNoTv = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no);
			accountNoTv.setText(FormatUtils.insertSeparator(FormatUtils.toDisplay(accountNo),
					"-", 4, 1));
		}


		// The result view is created in code rather than in the layout, with the bundled bold font
		// and a style applied last; it sits alone in one full-size, centered table row.
		TextView resultTv = new com.lorredex.mbs.ghavamin.widget.TextView(this);
		resultTv.setText(result);
		resultTv.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/BRoyaBold.ttf"));
		resultTv.setTextSize(3, 12f);
		resultTv.setGravity(Gravity.CENTER);
		resultTv.setCompoundDrawablePadding(5);
		resultTv.setTextAppearance(this,R.style.EditText_Text_Result);
		// row & column
		TableRow tableRow = new TableRow(MessageResponseActivity.this);
		tableRow.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.FILL_PARENT));
		tableRow.setGravity(Gravity.CENTER);

		tableRow.addView(resultTv);

		responseTable.addView(tableRow);

		if(title!=null)
			setTitle(title);
	}

	/**
	 * Click handler for layout views; it goes through onBackPressed so that every exit takes the
	 * same path.
	 */
	public void backClick(View view) {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// CLEAR_TOP removes any activities above an existing MainActivity in the task, and finish
		// drops this screen even when MainActivity was not below it.
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
