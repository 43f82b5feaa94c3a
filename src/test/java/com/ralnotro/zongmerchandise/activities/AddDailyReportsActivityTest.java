/*
 * Drives AddDailyReportsActivity through AppDriver in both of its modes and checks the stored
 * rows, the photo files and the toasts. Each test sets the static Variables.isEditMode itself
 * before opening the screen, because the activity reads that flag when it is created and again
 * when it saves. openForShop opens report mode for shop "101", and takePhotos fills the photo
 * slots in order by tapping a slot and then answering the camera request.
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.NewShopData;
import com.ralnotro.zongmerchandise.models.ReportData;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;
import com.ralnotro.zongmerchandise.utilities.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AddDailyReportsActivityTest {

    AppDriver app = new AppDriver();
    Context context = RuntimeEnvironment.getApplication();
    DatabaseHandler db = new DatabaseHandler(context);

    void openForShop() {
        // Set explicitly because the flag is static and may still hold the value left by an
        // earlier test.
        Variables.isEditMode = false;
        ShopDataPojo shop = new ShopDataPojo();
        shop.setId("101");
        app.start(new Intent(context, AddDailyReportsActivity.class).putExtra("data", shop));
    }

    void takePhotos(int count) {
        // Listed in the same order as the activity's imagePaths, before then after1 to after3.
        int[] slots = {R.id.img_before, R.id.img_after1, R.id.img_after2, R.id.img_after3};
        for (int p = 0; p < count; p++) {
            app.tap(slots[p]);
            // photo answers the last camera request, so the slot must be tapped first to record
            // which request it belongs to.
            app.photo();
        }
    }

    @Test
    public void reportModeStoresOneReportForTheShop() {
        // Written before the screen opens; save reads these values when Done is tapped.
        PreferenceHandler.writeFloat(context, "latitude", 31.25f);
        PreferenceHandler.writeFloat(context, "longitude", 74.5f);
        openForShop();
        app.choose(true, false, true, true, false);
        app.counts("5", "0", "7", "9", "0");
        takePhotos(4);
        app.tap(R.id.daily_done);

        ReportData row = db.getAllReportData().get(0);
        assertEquals(1, db.getAllReportData().size());
        assertEquals("101", row.getShopId());
        // The spinner is never touched, so the stored type is the first entry of the shop type
        // array.
        assertEquals("Retailer", row.getShopType());
        assertEquals("1 0 1 1 0 5 0 7 9 0", row.getDisplayLetter() + " " + row.getDisplayFlyer() + " "
                + row.getDisplayBanner() + " " + row.getDisplayPoster() + " " + row.getDisplaySticker() + " "
                + row.getTotalLetter() + " " + row.getTotalFlyer() + " " + row.getTotalBanner() + " "
                + row.getTotalPoster() + " " + row.getTotalSticker());
        // The float 31.25f becomes "31.25" through String.valueOf in save.
        assertEquals("31.25", row.getLatitude());
        assertEquals("74.5", row.getLongitude());
        for (String path : new String[]{row.getImgBefore(), row.getImgAfter1(), row.getImgAfter2(), row.getImgAfter3()}) {
            assertTrue(path, new File(path).length() > 0);
        }
        // Four photos give four JPEG files in the external files folder, one per slot.
        assertEquals(4, context.getExternalFilesDir(null).list().length);
        // A successful save finishes the only open screen, leaving none.
        assertEquals(0, app.screens());
    }

    @Test
    public void newShopModeStoresOneNewShop() {
        Variables.isEditMode = true;
        app.start(AddDailyReportsActivity.class);
        app.type(R.id.et_shop_name, "Corner Shop");
        app.type(R.id.et_shopkeeper_name, "Bilal");
        app.type(R.id.et_contact, "0300");
        app.type(R.id.et_city, "Multan");
        app.type(R.id.et_retailer_id, "R-9");
        app.choose(false, true, false, false, true);
        app.counts("0", "4", "0", "0", "6");
        takePhotos(4);
        app.tap(R.id.daily_done);

        NewShopData row = db.getAllNewShopData().get(0);
        assertEquals(1, db.getAllNewShopData().size());
        assertEquals("Corner Shop Bilal 0300 Multan R-9 Retailer", row.getShopName() + " " + row.getShopKeeperName()
                + " " + row.getContact() + " " + row.getCity() + " " + row.getRetailerId() + " " + row.getShopType());
        assertEquals(1, row.getDisplayFlyer());
        assertEquals(6, row.getTotalSticker());
        assertTrue(new File(row.getImgAfter3()).exists());
        // New-shop mode writes only to the new shop table, never a report row.
        assertEquals(0, db.getAllReportData().size());
    }

    @Test
    public void doneRefusesAnIncompleteFormWithTheFirstMissingItem() {
        openForShop();
        app.tap(R.id.daily_done);
        assertEquals("Please select Trade Letter.", ShadowToast.getTextOfLatestToast());

        app.choose(true, true, true, true, true);
        // Flyer is the second count; its message uses "flayer" from valueNames.
        app.counts("1", "", "3", "4", "5");
        app.tap(R.id.daily_done);
        assertEquals("Please enter flayer value.", ShadowToast.getTextOfLatestToast());

        // Retypes only the first two counts, which fills flyer; banner, poster and sticker keep 3,
        // 4 and 5.
        app.counts("1", "2");
        // Only three slots are filled, so the photo check is the first to fail.
        takePhotos(3);
        app.tap(R.id.daily_done);
        assertEquals("Please take all four pictures.", ShadowToast.getTextOfLatestToast());
        // None of the three refused taps stored a row.
        assertEquals(0, db.getAllReportData().size());
    }

    @Test
    public void newShopModeRefusesMissingShopDetails() {
        Variables.isEditMode = true;
        app.start(AddDailyReportsActivity.class);
        // Only the first detail field is filled, so the shopkeeper name, the second field, is
        // reported as missing.
        app.type(R.id.et_shop_name, "Corner Shop");
        app.choose(true, true, true, true, true);
        app.counts("1", "2", "3", "4", "5");
        takePhotos(4);
        app.tap(R.id.daily_done);
        assertEquals("Please enter shopkeeper name.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllNewShopData().size());
    }

    @Test
    public void noWritesZeroAndYesAgainClearsIt() {
        openForShop();
        EditText count = (EditText) app.view(R.id.et_poster);
        // Poster is the fourth material, so the fourth answer, "no", writes "0" into its count.
        app.choose(true, true, true, false);
        assertEquals("0", count.getText().toString());
        app.choose(true, true, true, true);
        assertEquals("", count.getText().toString());
        // Changing answers never saves or closes the screen; only a successful Done does.
        assertFalse(app.current().isFinishing());
    }
}
