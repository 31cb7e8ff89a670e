package com.lorredex.mbs.ghavamin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;

import d.a.a.a.b_2;
import d.a.a.a.c_2;
import d.a.a.a.d_2;
import d.a.a.b.a_2;

import com.lorredex.mbs.ghavamin.R;

public class BarcodeScanner extends Activity implements a_2.b_2 {

    public a_2 scannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);

        ViewGroup root = (ViewGroup)findViewById(R.id.frameLayout_barcode_scanner);
        scannerView = new a_2(this);
        root.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();

        // stop the preview, release the camera and quit its handler thread
        d.a.a.a.a_2 scanner = scannerView;
        if (scanner.b != null) {
            scanner.c_4.f();
            d_2 preview = scanner.c_4;
            // References on the preview are cleared before the camera is released, so it does not
            // touch a released camera.
            preview.b = null;
            preview.g = null;
            scanner.b.release();
            scanner.b = null;
        }
        HandlerThread handlerThread = scanner.f;
        if (handlerThread != null) {
            handlerThread.quit();
            scanner.f = null;
        }
    }


    /**
     * Must undo onPause: the handler thread is recreated when onPause quit it, and the result
     * handler is set again.
     */
    @Override
    public void onResume() {
        super.onResume();

        scannerView.setResultHandler(this);

        // open the camera on the scanner's handler thread
        d.a.a.a.a_2 scanner = scannerView;
        if (scanner.f == null) {
            scanner.f = new c_2(scanner);
        }
        c_2 handlerThread = scanner.f;
        // Opening the camera is posted to the background looper so the UI thread is not blocked;
        // -1 is passed as shown.
        new Handler(handlerThread.getLooper()).post(new b_2(handlerThread, -1));
    }


}
