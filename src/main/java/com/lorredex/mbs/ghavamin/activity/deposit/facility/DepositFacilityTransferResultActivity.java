/*
 * Shows the outcome of a facility transfer and can share it as an image. onCreate fills the
 * receipt rows from a DepositTransferDetails passed as "result" and removes the balance and
 * reference rows when those values are null. It may first show a success or error result. On a
 * granted request code 5, the share layout is drawn into a bitmap, written as a PNG under Pictures
 * on external storage and offered through a send chooser. Back returns to the previous screen only
 * when sourceHistory is set, otherwise to the deposit sub-menu.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.facility;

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
import android.widget.TextView;
import android.widget.Toast;

import app.deposit2.DepositTransferDetails;
import app.deposit.facility.listeners.FacilityTransferResultBackClickListener;
import app.deposit.facility.listeners.FacilityTransferResultBackClickListener2;
import app.deposit.facility.listeners.FacilityTransferResultShareClickListener;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DepositFacilityTransferResultActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_transfer_result);

        TextView titleToolbar = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        titleToolbar.setOnClickListener(new FacilityTransferResultBackClickListener(this));
        titleToolbar.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new FacilityTransferResultBackClickListener2(this));

        // The toolbar's refresh_button view is reused as the share button: it is made visible,
        // given the share icon and wired to the share listener.
        ImageView shareButton = (ImageView) findViewById(R.id.refresh_button);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(new FacilityTransferResultShareClickListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DepositTransferDetails transferItem = (DepositTransferDetails) extras.get("result");

            // sourceHistory keeps its inherited value when the extra is missing.
            if (extras.get("sourceHistory") != null)
                sourceHistory = (Boolean) extras.get("sourceHistory");

            // showResult runs only when a "success" extra exists, and before the receipt rows are
            // filled.
            if(extras.get("success")!=null) {
                success = (String) extras.get("success");
                if (extras.get("errorDescription")!=null){
                    showResult(success, (String) extras.get("errorDescription"));
                }else {
                    showResult(success, null);
                }
            }

            // A null transferItem leaves every row with its layout's default text.
            if (transferItem != null) {
                TextView accountNumberTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no);
                accountNumberTextView.setText(FormatUtils.toDisplay(transferItem.depositNo));

                TextView amountTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount);
                amountTextView.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(transferItem.amount, ",", 3, 0)));

                TextView destinationDepositNo = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.destinationDepositNo);
                destinationDepositNo.setText(FormatUtils.toDisplay(transferItem.destinationDepositNo));

                TextView destinationDepositOwner = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.ownerDestinationDepositNo);
                destinationDepositOwner.setText(FormatUtils.toDisplay(transferItem.destinationDepositOwner));

                TextView datetime = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime);
                datetime.setText(FormatUtils.toDisplay(transferItem.dateTime));

                TableLayout tableLayout = (TableLayout) findViewById(R.id.contentTable);

                // Rows for optional values are removed from the table rather than hidden, so no
                // empty balance or reference line appears; findViewById then returns null for the
                // removed ids.
                if (transferItem.balance != null) {
                    TextView balanceTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.balance);
                    balanceTextView.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(transferItem.balance, ",", 3, 0)));
                } else {
                    tableLayout.removeView(findViewById(R.id.balanceRow));
                }

                if (transferItem.referenceNo != null) {
                    TextView referenceNo = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.referenceNo);
                    referenceNo.setText(FormatUtils.toDisplay(transferItem.referenceNo));
                } else {
                    // This is the same table as tableLayout, looked up again.
                    TableLayout tableLayout2 = (TableLayout) findViewById(R.id.contentTable);
                    tableLayout2.removeView(findViewById(R.id.referenceNoRow));
                }
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, so the view must already be
     * laid out; Bitmap.createBitmap rejects a zero width or height. Example: a 1080x1600 view
     * yields a 1080x1600 bitmap of 1080*1600*4 = 6,912,000 bytes.
     */
    public static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        // The background is painted first so the image is not transparent where the view draws
        // nothing; without a background, a fixed #eeeeee fill is used instead.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.parseColor("#eeeeee"));
        }
        view.draw(canvas);
        return bitmap;
    }

    public void backClick(View v) {
        onBackPressed();
    }

    // Saves the receipt image under Pictures on external storage and shares it.
    public final void saveBitmapAndShare(Bitmap bitmap) {
        // Each share writes a new file named by the current time in milliseconds; the files are
        // not removed here.
        String fileName = String.valueOf(System.currentTimeMillis());
        String path = Environment.getExternalStorageDirectory() + File.separator + "Pictures/" + fileName + ".png";
        File file = new File(path);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Sharing starts only after the stream is flushed and closed, so the receiver reads a
            // complete file.
            shareImage(path, new File(path));
        } catch (IOException e) {
            // An IOException from opening or writing the file shows a short toast and logs the
            // stack trace, and nothing is shared.
            Toast.makeText(this,
                    "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public final void shareImage(String path, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.ACTION_ALL_APPS, new String[]{""});
        // The grant flags let the receiving app read and write the content URI handed out through
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, "com.lorredex.mbs.ghavamin.provider", file)
                        : Uri.parse("file://" + path));
        // createChooser shows the app picker with the share title each time, instead of going to a
        // default app.
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public void onBackPressed() {
        // Same back rule as the details result screen: true pops normally; otherwise the deposit
        // sub-menu is brought up with CLEAR_TOP and this screen finishes.
        if (sourceHistory) super.onBackPressed();
        else{
            Intent intent = new Intent(this, DepositSubMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5 is handled; results for other codes are ignored.
        if (requestCode == 5) {
            // An empty grantResults array, which Android can deliver when the request is
            // interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LinearLayout shareLayout = (LinearLayout) findViewById(R.id.linearLayout_activity_result_share);
                // If the layout has no such view, nothing is shared and no message is shown.
                if (shareLayout != null) {
                    saveBitmapAndShare(createBitmapFromView(shareLayout));
                }
            } else {
                Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
}
