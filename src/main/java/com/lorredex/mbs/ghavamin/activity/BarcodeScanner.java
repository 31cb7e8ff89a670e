package com.lorredex.mbs.ghavamin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.lorredex.mbs.ghavamin.R;

public class BarcodeScanner extends Activity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);

        ViewGroup root = (ViewGroup)findViewById(R.id.frameLayout_barcode_scanner);
        scannerView = new ZXingScannerView(this);
        root.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();

        // stop the preview, release the camera and quit its handler thread
        scannerView.stopCamera();
    }


    /**
     * Must undo onPause: the handler thread is recreated when onPause quit it, and the result
     * handler is set again.
     */
    @Override
    public void onResume() {
        super.onResume();

        scannerView.setResultHandler(this);

        // open the camera on the scanner's handler thread; -1 opens the default camera
        scannerView.startCamera(-1);
    }

    /**
     * The scanned text goes back to the screen that asked for it, under "BARCODE".
     */
    @Override
    public void handleResult(Result result) {
        setResult(RESULT_OK, new Intent().putExtra("BARCODE", result.getText()));
        finish();
    }
}
