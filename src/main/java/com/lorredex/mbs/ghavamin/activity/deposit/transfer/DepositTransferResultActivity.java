/*
 * Shows the receipt of a finished deposit transfer from a DepositTransferDetails passed as the
 * "result" extra. Balance and reference rows are removed when those values are null. Any "success"
 * extra and optional "errorDescription" go to showResult. The share button's listener leads, via
 * the permission result with request code 5, to captureView, which draws the share layout into a
 * bitmap. saveBitmap then writes it as a PNG under external Pictures, and shareImage offers it
 * through a chooser. The "sourceHistory" extra decides whether back pops normally or jumps to the
 * deposit submenu.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.transfer;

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

import app.ui.handlers.BaseActivity;
import app.deposit.transfer.nav.DepositTransferResultBackListener;
import app.deposit.transfer.nav.DepositTransferResultBackListener2;
import app.deposit.transfer.nav.DepositTransferResultShareListener;
import app.deposit2.DepositTransferDetails;
import app.protocol.PageLevel;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DepositTransferResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_transfer_result);

        com.lorredex.mbs.ghavamin.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new DepositTransferResultBackListener(this));
        title.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositTransferResultBackListener2(this));

        // The refresh_button view is reused as the share button: it is made visible and given the
        // share icon.
        ImageView share = (ImageView) findViewById(R.id.refresh_button);
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.drawable.share);
        share.setOnClickListener(new DepositTransferResultShareListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DepositTransferDetails details = (DepositTransferDetails) extras.get("result");
            // sourceHistory decides in onBackPressed whether back pops normally or jumps to the
            // deposit submenu.
            if (extras.get("sourceHistory")!=null) {
                sourceHistory=(boolean) extras.get("sourceHistory");
            }
            // showResult is called only when "success" is present, and gets null when no
            // "errorDescription" is given.
            if (extras.get("success") != null) {
                success=(String) extras.get("success");
                if (extras.get("errorDescription") != null) {
                    String errorDescription=(String) extras.get("errorDescription");
                    showResult(success, errorDescription);
                }else {
                    showResult(success, null);
                }
            }

            if (details != null) {
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(details.depositNo));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(details.amount,",",3,0)));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.destinationDepositNo)).setText(FormatUtils.toDisplay(details.destinationDepositNo));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.ownerDestinationDepositNo)).setText(FormatUtils.toDisplay(details.destinationDepositOwner));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime)).setText(FormatUtils.toDisplay(details.dateTime));
                final TableLayout linearLayout = (TableLayout) findViewById(R.id.contentTable);
                if (details.balance != null) {
                    ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.balance)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(details.balance, ",", 3, 0)));
                } else {
                    // A null balance removes its row, so no empty line is left in the table.
                    linearLayout.removeView(findViewById(R.id.balanceRow));
                }

                if (details.referenceNo != null) {
                    ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.referenceNo)).setText(FormatUtils.toDisplay(details.referenceNo));
                } else {
                    TableLayout tableLayout = (TableLayout) findViewById(R.id.contentTable);
                    // A null reference number likewise removes its row from the same contentTable.
                    tableLayout.removeView(findViewById(R.id.referenceNoRow));
                }
            }
        }
    }

    static public Bitmap captureView(View view) {
        // The bitmap takes the view's current laid-out size. Bitmap.createBitmap throws if the
        // width or height is zero, so the view must already be measured and laid out.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);

        // draw the view on the canvas
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            // Without a background the canvas is filled with a light gray first, so transparent
            // parts of the view do not come out transparent in the PNG.
            canvas.drawColor(Color.parseColor("#eeeeee"));
        }
        view.draw(canvas);

        return screenshot;
    }

    public void backClick(View button) {
        this.onBackPressed();
    }

    public final void saveBitmap(Bitmap bitmap) {
        // Naming each file by the current milliseconds gives every save a new name unless two
        // saves share the same millisecond.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The file goes into the Pictures folder under external storage.
        String mPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures/" + timeStamp + ".png";
        File imageFile = new File(mPath);
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The image is shared only after the write and close succeed. An IOException shows a
            // short toast and skips sharing.
            shareImage(mPath, new File(mPath));
        } catch (IOException e) {
            Toast.makeText(DepositTransferResultActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public final void shareImage(String mPath, File imageFile) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.ACTION_ALL_APPS, new String[]{""});
        // The grant flags let the receiving app open the content URI given in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        shareIntent.setType("image/png");

        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(
                    DepositTransferResultActivity.this,
                    "com.lorredex.mbs.ghavamin.provider", imageFile);
        } else {
            // Below API 24 a plain file URI built from the path is accepted.
            uri = Uri.parse("file://" + mPath);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    @Override
    public void onBackPressed() {
        // When opened from history, back returns normally. Otherwise it goes to the deposit
        // submenu and clears any activities above it.
        if (sourceHistory)
            super.onBackPressed();
        else {
            Intent intent = new Intent(DepositTransferResultActivity.this, DepositSubMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5 is handled; results for any other code are ignored.
        if (requestCode == 5) {
            // grantResults can be empty if the request was interrupted, so its length is checked first.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The null check skips capture when this layout has no share container.
                LinearLayout linearLayoutShare = (LinearLayout) findViewById(R.id.linearLayout_activity_result_share);
                if (linearLayoutShare != null) {
                    Bitmap bitmap = captureView(linearLayoutShare);
                    saveBitmap(bitmap);
                }
            } else
                Toast.makeText(DepositTransferResultActivity.this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();

        }
    }
}
