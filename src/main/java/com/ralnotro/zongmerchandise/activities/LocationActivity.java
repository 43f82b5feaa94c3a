/*
 * Shows a map centred on a stored latitude and longitude with a marker, falling back to built-in
 * coordinates when none are stored. onCreate settles the coordinates from preferences before
 * requesting the map asynchronously. onMapReady then moves the camera there and places the marker.
 */
package com.ralnotro.zongmerchandise.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    ImageView viewBack;

    GoogleMap mMap = null;

    Marker mPreviousMarker = null;

    /**
     * Defaults used when no nonzero latitude is stored; the floats read from preferences widen
     * into these doubles.
     */
    double Latitude = 31.5204, Longitude = 74.3587;

    private String TAG = "theH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        viewBack = findViewById(R.id.img_back);
        // A stored latitude of exactly 0 counts as unset, so the defaults stay. Longitude is read
        // only when latitude passes this test, and it has its own default if missing.
        if(PreferenceHandler.readFloat(getApplicationContext(),"latitude",0) != 0){
            Latitude = PreferenceHandler.readFloat(getApplicationContext(),"latitude",31.5204f);
            Longitude = PreferenceHandler.readFloat(getApplicationContext(),"longitude",74.3587f);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The cast needs the layout's map entry to be a SupportMapFragment; onMapReady is called
        // once the map is ready.
        mapFragment.getMapAsync(this);

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "onMapReady: Latitude "+ Latitude +" Longitude "+ Longitude);
        mMap = googleMap;
        LatLng mCurrentPosition = new LatLng(Latitude,Longitude);
        // The camera animates to the position at zoom 16 rather than jumping there.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentPosition, 16));
        // Any earlier marker is removed first, so only one current-position marker stays on the
        // map.
        if (mPreviousMarker != null) {
            mPreviousMarker.remove();
        }
        mPreviousMarker = mMap.addMarker(new MarkerOptions().position(mCurrentPosition).title("Current Position"));
    }
}
