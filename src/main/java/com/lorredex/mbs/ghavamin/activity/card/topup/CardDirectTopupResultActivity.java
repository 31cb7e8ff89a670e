/*
 * Shows the outcome of a direct top-up from the "result" extra and lets the user share a snapshot
 * of the result area as a PNG. onCreate fills the fields from the TopupResponse and records
 * whether the screen was opened with a public command or from history, which onBackPressed later
 * uses to choose where to go. Sharing runs through onRequestPermissionsResult for request code 2:
 * when granted, captureView draws the result layout into a bitmap, saveBitmap writes it to
 * external storage, and saveBitmap then calls shareImage to offer the file through a chooser.
 */
package com.lorredex.mbs.ghavamin.activity.card.topup;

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
import android.widget.TextView;
import android.widget.Toast;

import app.util.FormatUtils;

import app.ui.handlers.BaseActivity;
import app.listeners.cardtopup.TopupResultBackListener;
import app.listeners.cardtopup.TopupResultBackClickListener;
import app.listeners.cardtopup.TopupResultShareListener;
import app.bank.model.response.transaction.TopupResponse;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CardDirectTopupResultActivity extends BaseActivity {

    /**
     * True when the launching intent had any "publicCommand" extra; the extra's value itself is
     * not read.
     */
    public boolean hasPublicCommand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_direct_topup_result);

        TextView appBarTitleTv = findViewById(R.id.title);
        appBarTitleTv.setOnClickListener(new TopupResultBackListener(this));
        appBarTitleTv.setText(getTitle());
        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new TopupResultBackClickListener(this));

        // The view with id refresh_button is reused as a share button by swapping its icon and
        // click listener.
        ImageView shareButton = findViewById(R.id.refresh_button);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(new TopupResultShareListener(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            TopupResponse response = (TopupResponse) bundle.get("result");
            hasPublicCommand = bundle.get("publicCommand") != null;
            if (bundle.get("sourceHistory")!= null){
                // sourceHistory and success are inherited fields; sourceHistory is only
                // overwritten when the extra exists, otherwise it keeps its current value.
                sourceHistory = (Boolean)bundle.get("sourceHistory");
            }
            if(bundle.get("success")!= null){
                // showResult receives the success string and the error description, or null when
                // no description was sent.
                success = (String)bundle.get("success");
                if(bundle.get("errorDescription")!= null){
                    showResult(success, (String)bundle.get("errorDescription"));
                }else{
                    showResult(success, null);
                }
            }

            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(response.cardNo, "-", 4, 1)));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.topupType)).setText(FormatUtils.toDisplay(getString(R.string.lbl_direct_topup)));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime)).setText(FormatUtils.toDisplay(response.dateTime));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.operator)).setText(response.operator);
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(response.amount, ",", 3, 0)));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.mobileNo)).setText(FormatUtils.toDisplay(response.mobileNo));
        }
    }

    /**
     * Returns a bitmap of the view at its current laid-out size, painting the view's background
     * first, or a fixed solid color when it has none, and then the view on top. The view must
     * already be laid out, since Bitmap.createBitmap throws for a zero width or height.
     */
    public static Bitmap captureView(View view) {
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null){
            bgDrawable.draw(canvas);
        }else{
            canvas.drawColor(Color.parseColor("#eeeeee"));
        }
        view.draw(canvas);

        return bitmap;
    }

    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * Writes the bitmap as a PNG named after the current time in milliseconds under the external
     * storage Pictures directory, then passes the path and file to shareImage. Sharing happens
     * only after the write succeeds; an IOException skips it without any message.
     */
    public final void saveBitmap(Bitmap bitmap) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String fileName = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + "/" + timestamp + ".png";
        File imageFile = new File(fileName);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            shareImage(fileName, imageFile);
        } catch (IOException e) {
        }
    }

    public final void shareImage(String fileName, File imageFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.ACTION_ALL_APPS, new String[]{""});
        // The grant flags let the app chosen in the chooser access the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");

        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.lorredex.mbs.ghavamin.provider", imageFile);
        } else {
            uri = Uri.parse("file://" + fileName);
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public void onBackPressed() {
        // Public-command launches go to the login screen; otherwise a screen opened from history
        // returns normally and any other goes to the card submenu.
        if(hasPublicCommand){
            goToSplashActivity();
        }else {
            if(sourceHistory){
                super.onBackPressed();
            }else{
                goToCardDirectTopup();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled; results for any other code are ignored.
        if(requestCode == 2){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                LinearLayout myLayout = findViewById(R.id.linearLayout_activity_result_share);
                // If the layout has no view with this id, nothing is captured or shared.
                if (myLayout != null) {
                    Bitmap bitmap = captureView(myLayout);
                    saveBitmap(bitmap);
                }
            }else{
                Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens LoginActivity with CLEAR_TOP and closes this screen.
     */
    private void goToSplashActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void goToCardDirectTopup() {
        Intent intent = new Intent(this, CardSubMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
