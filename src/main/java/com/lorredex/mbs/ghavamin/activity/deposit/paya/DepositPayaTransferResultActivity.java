/*
 * Shows the outcome of a Paya transfer, from intent extras, in a table. Rows whose values are
 * missing are removed instead of being shown empty. The share button's listener and
 * onRequestPermissionsResult lead to captureView, saveBitmap and shareImage in turn: the layout is
 * rendered to a PNG, written to external storage and offered through a share chooser. payaStatus
 * queries the transfer's status with the deposit number, reference number and tracking id that
 * onCreate stored from the result.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.paya;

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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import app.ui.handlers.BaseActivity;
import app.deposit.PayaStatusRequest;
import app.deposit.paya.listeners.PayaTransferResultBackClickListener;
import app.deposit.paya.listeners.PayaTransferResultBackClickListener2;
import app.deposit.paya.listeners.PayaTransferResultShareClickListener;
import app.deposit2.DepositTransferResult;
import app.protocol.PageLevel;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DepositPayaTransferResultActivity extends BaseActivity {

	/**
	 * These ids are filled from the result extra and reused by payaStatus; they stay null when no
	 * result was passed.
	 */
	public String referenceNo;
	public String trackingId;
	public String depositNo;
	public String status;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_paya_transfer_result);

		com.lorredex.mbs.ghavamin.widget.TextView  description = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.description);
		final com.lorredex.mbs.ghavamin.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		title.setOnClickListener(new PayaTransferResultBackClickListener(this));
		title.setText(getTitle());

		ImageButton back = (ImageButton) findViewById(R.id.backButton);
		back.setOnClickListener(new PayaTransferResultBackClickListener2(this));

		// The toolbar's refresh button is reused as a share button, with the share icon.
		ImageView shareButton = (ImageView) findViewById(R.id.refresh_button);

		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.share);

		shareButton.setOnClickListener(new PayaTransferResultShareClickListener(this));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			status = extras.getString("status");
			DepositTransferResult result = (DepositTransferResult) extras.get("result");
			// sourceHistory decides in onBackPressed whether back simply pops this screen or
			// returns to the deposit submenu.
			if(extras.get("sourceHistory")!=null) {
				sourceHistory=(Boolean)extras.get("sourceHistory");
			}
			if(extras.get("historyMode")!=null) {
				boolean historyMode=(Boolean)extras.get("historyMode");
				Button statusButton=(Button)findViewById(R.id.payaStatus);
				// The status button appears only in history mode and only when the result carries
				// a reference number.
				statusButton.setVisibility(historyMode&&result!=null&&result.referenceNo!=null?View.VISIBLE:View.GONE);
			}
			if (extras.get("success")!=null) {
				// The success extra is used only when status is absent or "002"; any other status,
				// such as "005", forces success to "0".
				if (status == null || status.equals("002"))
					success = (String)extras.get("success");
				else
					success = "0";
				if (extras.get("errorDescription")!=null) {
					showResult(success, (String) extras.get("errorDescription"));
				} else showResult(success, null);
			}
			if (result != null) {
				depositNo = result.depositNo;
				referenceNo = result.referenceNo;
				trackingId = result.trackingId;
				String paymentId = result.paymentId;
				String desc = result.description;
				((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(depositNo));
				((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime)).setText(FormatUtils.toDisplay(result.dateTime));
				((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.shebaCode)).setText("IR".concat(FormatUtils.toDisplay(result.destinationShebaCode)));
				((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.owner)).setText(FormatUtils.toDisplay(result.destinationDepositOwnerName.concat(" ")).concat(result.destinationDepositOwnerFamily));
				((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.description)).setText(result.description);
				TableLayout contentTable=(TableLayout)findViewById(R.id.contentTable);
				// An empty or single-space payment id removes its row.
				if(paymentId.equals("")||paymentId.equals(" ")){
					contentTable.removeView(findViewById(R.id.paymentIdRow));}
				else  ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.payment_id)).setText(FormatUtils.toDisplay(paymentId));
				// An empty description removes the description row rather than leaving it blank.
				if (desc != null && !desc.equals("")&& !desc.isEmpty()) {
					description.setText(desc);
				}else{
				contentTable.removeView(findViewById(R.id.table_row_description));}
				// Balance, amount, reference number and status each remove their own row when
				// null.
				if(result.balance!=null)
					((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.balance)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.balance, ",", 3, 0)));
				else  contentTable.removeView(findViewById(R.id.balanceRow));
				if(result.amount!=null)
					((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.amount, ",", 3, 0)));
				else  contentTable.removeView(findViewById(R.id.amountRow));
				if(result.referenceNo!=null)
					((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.referenceNo)).setText(FormatUtils.toDisplay(result.referenceNo));
                else  contentTable.removeView(findViewById(R.id.referenceNoRow));
				if(result.status!=null)
					((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.status)).setText(FormatUtils.toDisplay(result.status));
                else  contentTable.removeView(findViewById(R.id.statusRow));
			}

		}
	}

	/**
	 * Renders the view into a bitmap of its own size, painting the background first, or light grey
	 * when it has none, and the view on top. Bitmap.createBitmap throws for a zero width or
	 * height, so the view must already be laid out.
	 */
	public static Bitmap captureView(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Drawable bgDrawable = v.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(c);
		} else {
			c.drawColor(Color.parseColor("#eeeeee"));
		}
		v.draw(c);
		return b;
	}

	public void backClick(View v) {
		onBackPressed();
	}

	public final void saveBitmap(Bitmap bitmap) {

		// The millisecond timestamp gives each saved image its own name in the Pictures folder on
		// external storage.
		String timeStamp = String.valueOf(System.currentTimeMillis());
		String imagePath = Environment.getExternalStorageDirectory() + File.separator + "Pictures/" + timeStamp + ".png";
		File imageFile = new File(imagePath);
		FileOutputStream fileOutputStream = null;

		try {
			fileOutputStream = new FileOutputStream(imageFile);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			// Sharing starts only after the stream is closed; an IOException skips sharing and
			// only prints the stack trace.
			shareImage(imagePath, new File(imagePath));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void shareImage(String path, File imageFile) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.ACTION_ALL_APPS, new String[] { "" });
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setType("image/png");
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			uri = FileProvider.getUriForFile(this, "com.lorredex.mbs.ghavamin.provider", imageFile);
		else
			uri = Uri.parse("file://" + path);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(intent, getString(R.string.share)));
	}

	@Override
	public void onBackPressed() {
		if (sourceHistory)
			super.onBackPressed();
		else {
			Intent i = new Intent(this, DepositSubMenuActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 6 is the permission request whose grant triggers the capture; if grantResults is
		// empty or its first entry is denied, only a toast asking for the permission is shown.
		if (requestCode == 6) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.linearLayout_activity_result_share);
				if (buttonLayout != null)
					saveBitmap(captureView(buttonLayout));
			} else {
				Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * The request uses the ids stored in onCreate, so it carries nulls when the screen was opened
	 * without a result extra.
	 */
	public void payaStatus(View v) {
		showProgress();
		PayaStatusRequest command = new PayaStatusRequest(depositNo, referenceNo, trackingId);
		sendRequest(command.buildRequest(this), this);
	}
}
