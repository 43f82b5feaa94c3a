/*
 * Checks the shop status screen opened with a shop passed under the "data" extra. Choosing open
 * finishes it and starts the visit form with that shop; choosing closed or not existing only
 * finishes it.
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;
import com.ralnotro.zongmerchandise.utilities.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopSatusActivityTest {

    AppDriver app = new AppDriver();

    ShopSatusActivity open() {
        // Edit mode is shared static state, so it is reset here before each start; the main tile
        // sets it to true.
        Variables.isEditMode = false;
        ShopDataPojo shop = new ShopDataPojo();
        shop.setId("101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSatusActivity.class).putExtra("data", shop);
        return (ShopSatusActivity) app.start(intent);
    }

    @Test
    public void openStartsTheVisitFormWithTheShop() {
        ShopSatusActivity status = open();
        app.tap(R.id.shop_open);

        assertTrue(status.isFinishing());
        assertEquals(AddDailyReportsActivity.class, app.current().getClass());
        // The visit form must receive the same shop, identified by id 101.
        assertEquals("101", ((AddDailyReportsActivity) app.current()).shopData.getId());
    }

    @Test
    public void closedAndNotExistingCloseTheScreen() {
        // Each choice runs on a freshly opened screen; finishing must leave no screens open and
        // start nothing new.
        for (int choice : new int[]{R.id.shop_closed, R.id.shop__not_exit}) {
            ShopSatusActivity status = open();
            app.tap(choice);
            assertTrue(status.isFinishing());
            assertEquals(0, app.screens());
        }
    }
}
