/*
 * Shows one branch's name, code, address, fax and telephone numbers and places a marker for it on
 * a map. onCreate first reads every value from intent extras through loadBranchDetails, because
 * the map step needs the latitude and longitude stored there. It then wires the title and back
 * button, may warn once about missing connectivity, and draws the map. Any exception during that
 * setup is shown in an ActionDialog instead of ending the screen. The map is fetched lazily into
 * googleMap, and onResume calls showBranchOnMap again, which only does work while no map has been
 * obtained yet.
 */
package com.lorredex.mbs.ghavamin.activity.branches;

import android.support.v4.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.protocol.ScoreType;
import app.ui.branch.BranchDetailBackClickFirst;
import app.ui.branch.BranchDetailBackClickSecond;
import app.dialog.ActionDialog;

import com.lorredex.mbs.ghavamin.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class BranchDetailActivity extends FragmentActivity {

    /**
     * Null until the map fragment returns a map; once set, later showBranchOnMap calls add
     * nothing.
     */
    public GoogleMap googleMap;

    public String branchCode;
    public String branchName;
    public String address;
    public String telephone;
    public String fax;
    /**
     * Both coordinates default to 0 when the intent lacks "lat" or "lon".
     */
    public double latitude;
    public double longitude;

    /**
     * Looks for any network in the CONNECTED state. If none is found and the "first_time_map"
     * preference is still false, it shows a toast and sets the preference, so the warning appears
     * once until that preference is cleared rather than on every visit.
     */
    public final void checkNetwork() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isconnected = false;
        if (connect != null) {
            NetworkInfo[] netInfo = connect.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        isconnected = true;
                        break;
                    }

                }
            }
        }
        if (isconnected == false && prefs.getBoolean("first_time_map", false) == false) {
            Toast.makeText(this, R.string.msg_show_branch_with_internet_connection, Toast.LENGTH_LONG).show();
            prefs.edit().putBoolean("first_time_map", true).apply();
        }
    }

    public final void showBranchOnMap() {
        // Retried on every call while the map is still missing; a failed attempt shows a short
        // toast and leaves googleMap null for the next onResume.
        if (googleMap == null) {
            googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            // If the map is available, mark the branch and move the camera to it
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.msg_can_not_load_map), Toast.LENGTH_SHORT).show();
            } else {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(latitude, longitude));
                options.title(branchCode);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_pin));
                googleMap.addMarker(options);
                googleMap.addMarker(options);
                final CameraPosition cp = new CameraPosition(
                        1, new LatLng(latitude, longitude), 14f, 0f, 0f);
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(cp);
                // moveCamera jumps straight to the branch position without animation.
                googleMap.moveCamera(update);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_branch_detail);
        try {
            loadBranchDetails();
            TextView tvt = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
            tvt.setOnClickListener(new BranchDetailBackClickFirst(this));
            tvt.setText(getTitle());
            ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new BranchDetailBackClickSecond(this));
            checkNetwork();
            showBranchOnMap();
        } catch (Exception e) {
            // The dialog receives the cause's message when there is a cause, and the exception's
            // own message as the second text.
            final ActionDialog dialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog,
                    e.getCause() != null ? e.getCause().getMessage() : null, e.getMessage(), null, ScoreType.NEUTRAL);
            dialog.buildView();
            dialog.create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A second call after onCreate is a no-op if the map already loaded, and a retry if it did
        // not.
        showBranchOnMap();
    }

    public final void loadBranchDetails() {
        TextView t1 = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.branch_detail_title);
        TextView code = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.branch_detail_code);
        TextView addr = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.branch_detail_address);

        Intent intent = getIntent();
        if (intent != null) {
            branchCode = intent.getStringExtra("code");
            branchName = intent.getStringExtra("name");
            address = intent.getStringExtra("add");
            telephone = intent.getStringExtra("tel");
            fax = intent.getStringExtra("fax");
            intent.getBooleanExtra("ic",true);
            intent.getBooleanExtra("atm",true);
            latitude = intent.getDoubleExtra("lat",0);
            longitude = intent.getDoubleExtra("lon",0);
            intent.getStringExtra("pro");
            intent.getStringExtra("pro");
            intent.getStringExtra("pro_code");

            t1.setText(branchName);
            code.setText(branchCode);
            addr.setText(address);
            // Fax rows are plain text, while telephone rows get a click handler that opens the
            // dialer.
            addInfoRows(fax, R.id.fax_layout, false);
            addInfoRows(telephone, R.id.tel_layout, true);
        }

    }

    /**
     * Splits a space-separated list of numbers into one text row each under the layout viewId,
     * prefixing every row with an area code taken from the first number. For "(021)88776655
     * 88776656", pre is "021" and the rows read "021-88776655" and "021-88776656".
     */
    public final void addInfoRows(String tel, int viewId, final boolean canCall) {
        // A missing or empty string adds no rows.
        if (tel == null || tel.length() == 0) {
            return;
        }
        // Splitting a string made only of spaces yields an empty array, which skips the area-code
        // step and adds no rows.
        String[] items = tel.split(" ");
        String pre = "";
        // the first item carries the area code, either as "(code)number" or as its first three digits
        if (items.length > 0) {
            int idx = items[0].indexOf(")");
            if (idx < 0) {
                // Without parentheses the first three characters are taken as the area code, or the
                // whole first item when it is shorter than three.
                pre = items[0].substring(0, Math.min(3, items[0].length()));
                items[0] = items[0].substring(pre.length());
            } else {
                // Takes the text between the leading character and ")", so "(021)88776655" gives
                // pre "021" and leaves "88776655" as the first number.
                pre = items[0].substring(1, idx);
                items[0] = items[0].substring(idx + 1);
            }
        }
        LinearLayout targetLay = (LinearLayout) findViewById(viewId);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins in LayoutParams are in pixels, unlike the 14 dip text size set below.
        lp.topMargin = 10;
        for (String item : items) {
            final TextView telRow = new com.lorredex.mbs.ghavamin.widget.TextView(this);
            telRow.setSingleLine(true);
            telRow.setGravity(Gravity.RIGHT);
            // A number that repeats the area code has its first three characters dropped before
            // the prefix is added: with pre "021", "02188776656" becomes "021-88776656".
            if (item.startsWith(pre)) {
                item = item.substring(3);
                item = pre + "-" + item;
            } else
                item = pre + "-" + item;
            telRow.setText(item);
            telRow.setTextColor(getResources().getColor(R.color.branch_item_color));
            telRow.setPadding(0, 1, 0, 1);
            telRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if (canCall) {
                telRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The dashes added above are removed, so "021-88776655" dials
                        // "tel:02188776655"; ACTION_DIAL opens the dialer without placing the
                        // call.
                        intent.setData(Uri.parse("tel:" + String.valueOf(telRow.getText()).replaceAll("-", "")));
                        startActivity(intent);
                    }
                });
            }

            targetLay.addView(telRow, lp);

        }
    }
}
