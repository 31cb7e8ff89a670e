/*
 * Shows the result of a charity payment and can share it as an image. onCreate fills the deposit
 * number, amount, time, charity name, balance and reference number from a TransactionInfo under
 * "result", removing the balance and reference rows when those values are null. It reports
 * "success" and "errorDescription" through showResult. Sharing runs through captureView,
 * saveBitmap and shareFile: the result layout is drawn into a bitmap, written as a PNG under the
 * external Pictures folder, then offered through a chooser. onRequestPermissionsResult starts that
 * chain once request code 6 is granted, and back behaviour depends on the "sourceHistory" extra.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.charity;

import app.util.FormatUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import app.deposit.charity.back.CharityResultShareListener;
import app.deposit.charity.back.CharityTransferResultBackClickListener;
import app.deposit.charity.back.CharityTransferResultBackListener;
import app.deposit2.TransactionInfo;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class represents the result of deposit Transfer to charity
 * 
 * 
 */
public class CharityTransferResultActivity extends BaseActivity {

	/**
	 * Draws a view into a new ARGB_8888 bitmap of the view's current size: first its background,
	 * or a flat #eeeeee fill when it has none, then the view itself on top. The view must already
	 * be laid out, since Bitmap.createBitmap rejects a zero width or height.
	 */
	public static Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable bgDrawable = view.getBackground();

		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.parseColor("#eeeeee"));
		}
		view.draw(canvas);
		return bitmap;
	}

	public void backClick(View v) {
		onBackPressed();
	}

	public final void saveBitmap(Bitmap bitmap) {
		// The file name is the current time in milliseconds, so each save makes a new file unless
		// two saves fall in the same millisecond.
		String filename = String.valueOf(System.currentTimeMillis());
		// The path is built by string concatenation under the external storage root. The Pictures
		// folder is not created here, so the write depends on it already existing.
		String path = Environment.getExternalStorageDirectory() + File.separator + "Pictures/" + filename + ".png";
		File imageFile = new File(path);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(imageFile);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

			// Sharing starts only after the stream has been flushed and closed, so the file is
			// complete when another app reads it. On an IOException the method ends quietly:
			// nothing is shared and no message is shown.
			shareFile(path, imageFile);
		} catch (IOException e) {
		}
	}

	public final void shareFile(String path, File imageFile) {

		// Code for sharing - Start

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.ACTION_ALL_APPS, new String[] { "" });
		// The read and write grants let the receiving app open the content URI created below.
		shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.setType("image/png");
		Uri U;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			U = FileProvider.getUriForFile(CharityTransferResultActivity.this, "com.lorredex.mbs.ghavamin.provider", imageFile);
		} else {
			U = Uri.parse("file://" + path);
		}
		
		shareIntent.putExtra(Intent.EXTRA_STREAM, U);

		startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
		// Code for sharing - End
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so BaseActivity's onCreate sees it.
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_charity_transfer_result);
		
		com.lorredex.mbs.ghavamin.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		title.setOnClickListener(new CharityTransferResultBackListener(this));
		title.setText(getTitle());

		ImageButton backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new CharityTransferResultBackClickListener(this));

		// The toolbar's refresh button view is reused as a share button: it is made visible, given
		// the share icon and wired to CharityResultShareListener.
		ImageView share = (ImageView) findViewById(R.id.refresh_button);
		share.setVisibility(View.VISIBLE);
		share.setImageResource(R.drawable.share);
		share.setOnClickListener(new CharityResultShareListener(this));
		
		Bundle result = getIntent().getExtras();
		
		if(result != null) {
			TransactionInfo transactionResult = (TransactionInfo) result.get("result");
			// sourceHistory keeps its inherited value unless this extra is present, and
			// onBackPressed reads it.
			if(result.get("sourceHistory") != null) {
				sourceHistory = (boolean) result.get("sourceHistory");
			}
			if(result.get("success") != null) {
				success = (String)result.get("success");
				if(result.get("errorDescription") != null)
					showResult(success, (String) result.get("errorDescription"));
				else
					showResult(success, null);
			}
			// Fields are filled only when a TransactionInfo was passed; otherwise the layout keeps
			// its default contents.
			if(transactionResult != null) {
				
				((com.lorredex.mbs.ghavamin.widget.TextView )findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(transactionResult.depositNo));				
				((com.lorredex.mbs.ghavamin.widget.TextView )findViewById(R.id.amount)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(transactionResult.amount,",", 3,0)));
				((com.lorredex.mbs.ghavamin.widget.TextView )findViewById(R.id.datetime)).setText(FormatUtils.toDisplay(transactionResult.dateTime));
				((com.lorredex.mbs.ghavamin.widget.TextView )findViewById(R.id.chrityname_charity_result)).setText(FormatUtils.toDisplay(transactionResult.charityName));
				
				// Amount and balance pass through FormatUtils.insertSeparator with ',', 3 and 0
				// before display. The other values are shown as received through toDisplay.
				TableLayout contentTable = (TableLayout) findViewById(R.id.contentTable);

				if(transactionResult.balance != null) {
					((com.lorredex.mbs.ghavamin.widget.TextView )findViewById(R.id.balance)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(transactionResult.balance, ",", 3, 0)));
				} else {
					// A null balance removes its row from the table rather than leaving it blank,
					// and the reference number row below follows the same rule.
					contentTable.removeView(findViewById(R.id.balanceRow));
				}
				
				if(transactionResult.referenceNo != null) {
					((com.lorredex.mbs.ghavamin.widget.TextView )findViewById(R.id.referenceNo)).setText(FormatUtils.toDisplay(transactionResult.referenceNo));
				} else {
					contentTable.removeView(findViewById(R.id.referenceNoRow));
				}
			}
		}
		
		
	}

	@Override
	public void onBackPressed() {
		// When opened from history, back navigates normally. Otherwise DepositSubMenuActivity is
		// brought forward with CLEAR_TOP and this screen finishes.
		if (sourceHistory)
		{
			super.onBackPressed();
			return;
		}

		Intent intent = new Intent(this, DepositSubMenuActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Only request code 6 is handled; any other code is ignored.
		switch (requestCode) {
			case 6: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// On a grant, the share layout is captured and saved, which in turn opens the
					// share chooser. If the layout is not found, nothing happens.
					LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout_activity_result_share);
					if (linearLayout2 != null) {
						Bitmap bitmap = CharityTransferResultActivity.captureView(linearLayout2);
						saveBitmap(bitmap);
					}
				} else {
                    // A denied or cancelled request only shows the allow_permission message.
                    Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
				}
				return;
			}
		}
	}

}
