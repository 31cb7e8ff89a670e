/*
 * Shows a full-screen Google map with one pin per branch row read from the local database.
 * onCreate does all the work in order: it wires the title and back button listeners, checks
 * whether any network is connected, shows a one-time toast when none is, then fetches the map from
 * the SupportMapFragment in the layout, adds the markers and moves the camera. The public map
 * field holds the GoogleMap once it has loaded.
 */
package com.lorredex.mbs.ghavamin.activity;

import android.support.v4.app.FragmentActivity;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.handlers.MapFullScreenBackListener;
import app.ui.handlers.MapFullScreenBackTapListener;
import app.bank.model.response.BranchResponse;
import app.database.AppDatabaseHelper;

import com.lorredex.mbs.ghavamin.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapActivityFullScreen extends FragmentActivity {
    public GoogleMap map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_map);

        final TextView screenTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        screenTitle.setOnClickListener(new MapFullScreenBackListener(this));
        screenTitle.setText(getTitle());

        final ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new MapFullScreenBackTapListener(this));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Stays false unless at least one network reports CONNECTED; a null manager or a null info
        // array leaves it false, so either case counts as offline.
        boolean connected = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
            if (netInfoArray != null) {
                for (NetworkInfo netInfo : netInfoArray) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        // The stored flag limits the toast to one showing: the first offline opening shows it and
        // sets the flag, and later openings skip it whether or not they are online, since nothing
        // here resets it.
        if (!connected && !preferences.getBoolean("first_time_full_map", false)) {
            // Inform the user only once while there is no connection
            Toast.makeText(this, R.string.msg_show_branch_with_internet_connection, Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first_time_full_map", true).apply();
        }

        // On a freshly created instance the field is null, so the map is looked up on each
        // creation.
        if (map == null) {
            //use full map fragment for fullscreen
            map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map_full)).getMap();
            // getMap can return null, for example when the map service is unavailable; then only a
            // short toast is shown, and no markers are added and no camera move follows.
            if(map == null){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_can_not_load_map), Toast.LENGTH_SHORT).show();
            }else{
                //add all branch info to the map
                AppDatabaseHelper dataMiner = AppDatabaseHelper.getInstance(this);
                // Both filter arguments are null; each returned branch becomes one marker at its
                // latitude and longitude, titled with its branch name and drawn with the pin icon.
                ArrayList<BranchResponse> branchInfoList = (ArrayList<BranchResponse>) dataMiner.queryBranches(null, null);
                for(BranchResponse branchInfo: branchInfoList){
                    double lat = branchInfo.latitude;
                    double lon = branchInfo.longitude;
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(lat, lon));
                    String title = branchInfo.branchName;
                    options.title(title);
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_pin));
                    map.addMarker(options);
                }
                // Once all markers are in place, the camera jumps to a fixed start position
                // without animation.
                LatLng startPoint = new LatLng(32, 53);
                CameraPosition position = new CameraPosition(1, startPoint, 5f, 0f, 0f);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
                map.moveCamera(cameraUpdate);
            }
        }

    }
}
