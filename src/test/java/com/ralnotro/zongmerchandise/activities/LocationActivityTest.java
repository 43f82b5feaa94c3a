/*
 * Checks that a location reading delivered to the main screen is saved to preferences and then
 * centres the map screen, and that the map falls back to fixed coordinates when nothing is saved.
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    AppDriver app = new AppDriver();
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aFixFromMainIsSavedAndCentresTheMap() throws Exception {
        app.start(MainActivity.class);
        // The callback is a private field, so the test reaches it by reflection and hands it a
        // single reading, as the location service would.
        Field callback = MainActivity.class.getDeclaredField("mLocationCallback");
        callback.setAccessible(true);
        Location fix = new Location("gps");
        fix.setLatitude(33.6844);
        fix.setLongitude(73.0479);
        ((LocationCallback) callback.get(app.current())).onLocationResult(LocationResult.create(Collections.singletonList(fix)));

        // These assertions use float literals and zero tolerance, so the saved values must equal
        // the coordinates rounded to float.
        assertEquals(33.6844f, PreferenceHandler.readFloat(context, "latitude", 0), 0);
        assertEquals(73.0479f, PreferenceHandler.readFloat(context, "longitude", 0), 0);
        app.tap(R.id.main_location);
        LocationActivity location = (LocationActivity) app.current();
        // The map screen, opened from the main tile, must hold the same float-rounded values it
        // read back from preferences.
        assertEquals(33.6844f, location.Latitude, 0);
        assertEquals(73.0479f, location.Longitude, 0);
    }

    @Test
    public void withoutASavedFixTheMapCentresOnTheDefault() {
        LocationActivity location = (LocationActivity) app.start(LocationActivity.class);
        // These assertions use double literals and zero tolerance, so the default must match these
        // exact doubles rather than float-rounded ones.
        assertEquals(31.5204, location.Latitude, 0);
        assertEquals(74.3587, location.Longitude, 0);
    }
}
