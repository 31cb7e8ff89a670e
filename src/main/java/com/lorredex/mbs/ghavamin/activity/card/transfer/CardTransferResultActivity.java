/*
 * Shows the outcome of a card-to-card transfer from a TransferResponse passed in the intent
 * extras, and lets the user share it as an image. onCreate wires the title, back and share
 * controls, then fills the result table: the source card, amount, destination card and owner,
 * date, and an optional reference number. For sharing, the layout is drawn into a bitmap, written
 * as a PNG under external Pictures, and sent through a chooser; this runs when permission request
 * 12 is granted. Back navigation depends on the "pre_login" extra and on sourceHistory.
 */
package com.lorredex.mbs.ghavamin.activity.card.transfer;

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

import app.protocol.PageLevel;
import app.bank.model.response.transaction.TransferResponse;
import app.ui.handlers.BaseActivity;
import app.listeners.cardtransfer.TransferResultBackClickListener;
import app.listeners.cardtransfer.TransferResultBackListener;
import app.listeners.cardtransfer.TransferResultShareListener;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CardTransferResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_transfer_result);

        // Tapping the title and tapping the back button each go to a transfer-result back listener
        // bound to this activity.
        TextView txtTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);

        txtTitle.setOnClickListener(new TransferResultBackListener(this));
        txtTitle.setText(getTitle());

        ImageButton btnBackButton = findViewById(R.id.backButton);
        btnBackButton.setOnClickListener(new TransferResultBackClickListener(this));

        // The refresh_button view is repurposed as the share control: it is made visible, given
        // the share icon and a share listener.
        ImageView share = findViewById(R.id.refresh_button);
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.drawable.share);
        share.setOnClickListener(new TransferResultShareListener(this));

        // Without extras, the layout keeps its default texts and none of the result fields below
        // are filled.
        if (getIntent().getExtras() == null) return;

        // The "result" extra is cast to TransferResponse; its fields feed every view filled below.
        TransferResponse result = (TransferResponse) getIntent().getExtras().get("result");

        // "sourceHistory" is optional; when absent, sourceHistory keeps whatever value it already
        // had.
        if (getIntent().getExtras().get("sourceHistory") != null) {
            sourceHistory = (Boolean) getIntent().getExtras().get("sourceHistory");
        }

        // showResult gets the "success" value together with the "errorDescription" extra, or null
        // when that extra is absent; it is skipped entirely when "success" is missing.
        if (getIntent().getExtras().get("success") != null) {
            success = (String) getIntent().getExtras().get("success");

            if (getIntent().getExtras().get("errorDescription") != null)
                showResult(success, (String) getIntent().getExtras().get("errorDescription"));
            else
                showResult(success, null);
        }

        // The account_no and desc views are reused here to show the source card number and the
        // card-number label.
        android.widget.TextView source = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no);
        source.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.cardNo, "-", 4, 1)));

        source = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc);
        source.setText(getString(R.string.lbl_card_no));

        android.widget.TextView amountTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount);
        // The amount is shown with ',' separators inserted by insertSeparator before display
        // conversion.
        amountTitle.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.amount, ",", 3, 0)));

        amountTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.destinationCardNo);
        amountTitle.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.destinationCardNo, "-", 4, 0)));

        amountTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.destinationCardOwner);
        amountTitle.setText(result.destinationCardOwner);

        amountTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime);
        amountTitle.setText(FormatUtils.toDisplay(result.dateTime));

        // With no reference number, the whole row is removed from the table rather than shown
        // empty.
        if (result.referenceNo != null) {
            amountTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.referenceNo);
            amountTitle.setText(FormatUtils.toDisplay(result.referenceNo));
        } else {
            TableLayout contentTable = findViewById(R.id.contentTable);
            contentTable.removeView(findViewById(R.id.referenceNoRow));
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size, so the view must already be
     * laid out; Bitmap.createBitmap throws when the width or height is zero. The view's background
     * is painted first, or a light grey fill when it has none, so transparent areas are not left
     * see-through in the image.
     */
    public static Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw a light grey background on the canvas
            canvas.drawColor(Color.parseColor("#eeeeee"));
        }

        // Drawn after the background so the view's content sits on top of it.
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Delegates to onBackPressed so the back button in the layout follows the same navigation
     * rules.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * Writes the bitmap as a PNG into the Pictures folder of external storage, named after the
     * current time in milliseconds, then hands the file to shareImage. PNG is lossless, so the
     * quality value 100 has no effect. If an IOException is thrown, nothing is shared and no
     * message is shown.
     */
    public final void saveBitmap(Bitmap bitmap) {
        String imagePath = String.valueOf(System.currentTimeMillis());
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "Pictures/" + imagePath + ".png";
        File imageFile = new File(filePath);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(imageFile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

            // Sharing starts only after the stream is flushed and closed, so the receiving app
            // reads a complete file.
            shareImage(filePath, new File(filePath));
        } catch (IOException e) {
        }
    }

    public final void shareImage(String filePath, File imageFile) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.ACTION_ALL_APPS, new String[]{""});
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        Uri photoURI;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            photoURI = Uri.parse("file://" + filePath);
        } else {
            photoURI = FileProvider.getUriForFile(CardTransferResultActivity.this, "com.lorredex.mbs.ghavamin.provider", imageFile);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    /**
     * Picks one of three routes. A true "pre_login" extra goes to LoginActivity. Otherwise, when
     * sourceHistory is set, the default back behaviour runs. In every other case it goes to
     * CardSubMenuActivity. The two explicit routes clear the activities above the target and
     * finish this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = null;

        // The null check guards against the key being absent before the boolean is read.
        if (getIntent().getExtras().get("pre_login") != null && getIntent().getExtras().getBoolean("pre_login")) {

            intent = new Intent(this, LoginActivity.class);
        } else if (sourceHistory) {

            super.onBackPressed();
            return;

        } else {
            intent = new Intent(this, CardSubMenuActivity.class);
        }

        // CLEAR_TOP closes the activities stacked above the target if the target is already in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only request code 12 is handled; other codes are ignored. On a grant, the share layout is
     * captured, saved and shared; on a denial, a toast asks the user to allow the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 12: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    LinearLayout linearLayout_activity_result_share = findViewById(R.id.linearLayout_activity_result_share);
                    // If the layout has no share container, the grant is accepted silently and
                    // nothing is captured.
                    if (linearLayout_activity_result_share != null)
                        saveBitmap(captureView(linearLayout_activity_result_share));

                } else {
                    Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }

    }

}
