/*
 * Lets the user mark a shop's status and shows a map centred on the last stored location. Marking
 * the shop open forwards the shop from the launching intent to AddDailyReportsActivity, except in
 * edit mode, where no extra is sent; the other two choices only close the screen. The map fragment
 * calls onMapReady asynchronously after onCreate, and that method centres the camera on the
 * coordinates read from preferences and places one marker there.
 */
package com.ralnotro.zongmerchandise.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;
import com.ralnotro.zongmerchandise.utilities.Variables;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class ShopSatusActivity extends AppCompatActivity implements OnMapReadyCallback {
    RadioGroup radioGroup;
    ShopDataPojo shopData;
    ImageView viewBack;
    GoogleMap mMap = null;
    Marker mPreviousMarker = null;
    /**
     * Both stay 0.0, and the map then centres on (0, 0), unless a nonzero latitude is stored in
     * preferences.
     */
    double Latitude = 0.0, Longitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_satus);

        viewBack = findViewById(R.id.img_back);

        Intent intent = getIntent();
        if (intent != null) {
            // Null when the intent carries no "data" extra, and in that case null is what the
            // non-edit branch forwards as the extra.
            shopData = (ShopDataPojo) intent.getSerializableExtra("data");
        }

        radioGroup = findViewById(R.id.shop_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.shop_open:
                        if (Variables.isEditMode) {
                            Intent intent = new Intent(getApplicationContext(), AddDailyReportsActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), AddDailyReportsActivity.class);
                            intent.putExtra("data", shopData);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    // Both non-open choices close the screen without recording anything here.
                    case R.id.shop__not_exit:
                        finish();
                        break;
                    case R.id.shop_closed:
                        finish();
                        break;
                }
            }
        });

        // The stored latitude alone decides whether both coordinates are loaded, so a longitude
        // stored without a nonzero latitude is ignored.
        if (PreferenceHandler.readFloat(getApplicationContext(), "latitude", 0) != 0) {
            Latitude = PreferenceHandler.readFloat(getApplicationContext(), "latitude", 31.5204F);
            Longitude = PreferenceHandler.readFloat(getApplicationContext(), "longitude", 74.3587F);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map for later use; zoom 16 gives a street-level view around the point.
        mMap = googleMap;
        LatLng currentLocation = new LatLng(Latitude, Longitude);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 16));

        // Removing the previous marker keeps a single marker on the map if this callback runs more
        // than once.
        if (mPreviousMarker != null) {
            mPreviousMarker.remove();
        }
        mPreviousMarker = mMap.addMarker(new MarkerOptions().position(currentLocation).title("Current Position"));

    }
}
