/*
 * Displays the outcome of a card top-up from a VoucherResponse passed in the "result" extra. The
 * voucher code and reference rows are shown or removed depending on whether the response carries
 * them. The header's share button gets a listener. Once permission request code 8 is granted, the
 * result layout is drawn into a bitmap by captureView, written as a PNG under external Pictures by
 * saveBitmap, and offered in a share chooser by shareImage. Back navigation goes to login for
 * public top-ups, to the previous screen when opened from history, and to the card submenu
 * otherwise.
 */
package com.lorredex.mbs.ghavamin.activity.card.topup;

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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.bank.model.response.transaction.VoucherResponse;
import app.listeners.cardtopup.TopupResultBackClickListener2;
import app.listeners.cardtopup.TopupResultBackListenerAlt;
import app.listeners.cardtopup.TopupResultShareClickListener;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CardTopupResultActivity extends BaseActivity {
    /**
     * True whenever a publicCommand extra is present, whatever its value; it decides where back
     * navigation leads.
     */
    public boolean publicCommand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_card_topup_result);
		Bundle extras = getIntent().getExtras();
        VoucherResponse resp = null;

        TextView headerTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        headerTitle.setOnClickListener(new TopupResultBackListenerAlt(this));
        headerTitle.setText(getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new TopupResultBackClickListener2(this));

        ImageView refreshButton = (ImageView) findViewById(R.id.refresh_button);
        refreshButton.setVisibility(View.VISIBLE);
        // The header's refresh slot is reused as a share button.
        refreshButton.setImageResource(R.drawable.share);
        refreshButton.setOnClickListener(new TopupResultShareClickListener(this));
		
		if (extras != null) {
			resp = (VoucherResponse) extras.get("result");
            this.publicCommand = extras.get("publicCommand") != null;
			
			if (extras.get("sourceHistory") != null)
				this.sourceHistory = (Boolean) extras.get("sourceHistory");
			
			if (extras.get("success") != null) {
				// showResult runs before fields are filled; the fields below still read resp
				// even when no result was passed.
				this.success = (String) extras.get("success");
				if (extras.get("errorDescription") != null)
					this.showResult(this.success, (String) extras.get("errorDescription"));
				else
					this.showResult(this.success, null);
			}

			TextView accountNo = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no);
			accountNo.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(resp.cardNo, "-", 4, 1)));
			TextView desc = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc);
			desc.setText(getString(R.string.lbl_card_no));

			TextView datetime = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime);
			datetime.setText(FormatUtils.toDisplay(resp.dateTime));

			TextView operator = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.operator);
			operator.setText(resp.operator);

			TextView amount = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount);
			amount.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(resp.amount, ",", 3, 0)));

			TextView mobileNo = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.mobileNo);
			mobileNo.setText(FormatUtils.toDisplay(resp.mobileNo));
			
			TableLayout ll = (TableLayout) findViewById(R.id.contentTable);

			// A null voucher code or reference number removes its whole row from contentTable
			// rather than leaving the row blank. Both branches look up the same table.
			if (resp.voucherCode != null) {
				TextView voucherCode = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.voucherCode);
				voucherCode.setText(resp.voucherCode);
			} else {
				TableRow row = (TableRow) findViewById(R.id.voucherCodeRow);
				ll.removeView(row);
			}
			
			if (resp.referenceNo != null) {
				TextView referenceNo = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.referenceNo);
				referenceNo.setText(FormatUtils.toDisplay(resp.referenceNo));
			} else {
				TableLayout tl = (TableLayout) findViewById(R.id.contentTable);
	            View row = findViewById(R.id.referenceNoRow);
				tl.removeView(row);
			}
		}
	}

    @Override
    public void onBackPressed() {
        Intent mainIntent;
        // publicCommand is checked first, so a public result opened from history still returns to
        // login. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the
        // target, and finish drops this screen.
        if (this.publicCommand) {
            mainIntent = new Intent(this, LoginActivity.class);
        } else if (this.sourceHistory) {
            super.onBackPressed();
            return;
        } else {
            mainIntent = new Intent(this, CardSubMenuActivity.class);
        }
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    /**
     * The bitmap matches the view's current size, so the view must already be laid out, because
     * Bitmap.createBitmap rejects a zero width or height. The background, or a fixed fill colour
     * when there is none, is drawn first so the view's content lands on an opaque base.
     */
    public static Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.parseColor("#eeeeee"));
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    @SuppressWarnings("UnusedParameters")
    public void backClick(View view) {
        onBackPressed();
    }

    public final void saveBitmap(Bitmap bitmap) {
        // Names the file after the current time in milliseconds, so each share writes a new PNG.
        // The PNG format ignores the quality value of 100. An IOException skips sharing without
        // any message.
        String times = String.valueOf(System.currentTimeMillis());
        String path_main = Environment.getExternalStorageDirectory() + File.separator + "Pictures/" + times + ".png";
        File imagePath = new File(path_main);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            shareImage(path_main, new File(path_main));
        } catch (IOException ignored) {
        }
    }

    public final void shareImage(String imagePath, File imageFile) {
        Uri uri;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.ACTION_ALL_APPS, new String[]{""});
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.lorredex.mbs.ghavamin.provider", imageFile);
        } else {
            uri = Uri.parse("file://" + imagePath);
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LinearLayout view;
        switch (requestCode) {
            // Only request code 8 is handled. An empty grantResults, as when the request is
            // cancelled, counts as denied and shows the permission toast.
            case 8:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    view = (LinearLayout) findViewById(R.id.linearLayout_activity_result_share);
                    // The capture runs only if the share layout exists in the current content
                    // view.
                    if (view != null) {
                        saveBitmap(captureView(view));
                    }
                } else {
                    Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
                }
        }
    }
}
