/*
 * Checks that each table in the local database stores and reads back every column. Shops are
 * expected to reject a second row with the same id; reports, new shops and campaigns are expected
 * to delete a row by its id exactly once. Each count column gets a distinct value from 1 to 10, so
 * two swapped columns would break the joined string.
 */
package com.ralnotro.zongmerchandise.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnotro.zongmerchandise.models.CampaignData;
import com.ralnotro.zongmerchandise.models.NewShopData;
import com.ralnotro.zongmerchandise.models.ReportData;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Joins the ten counts in a fixed order: display letter, flyer, banner, poster and sticker,
     * then the same five totals.
     */
    static String counts(int dl, int df, int db, int dp, int ds, int tl, int tf, int tb, int tp, int ts) {
        return dl + " " + df + " " + db + " " + dp + " " + ds + " " + tl + " " + tf + " " + tb + " " + tp + " " + ts;
    }

    @Test
    public void shopReadsBackWithEveryColumnAndASecondWithTheSameIdIsRefused() {
        ShopDataPojo shop = new ShopDataPojo();
        shop.setId("101");
        shop.setRegionName("North");
        shop.setCityName("Lahore");
        shop.setCode("L1");
        shop.setMlNumber("ML-5001");
        shop.setName("First");
        shop.setLocation("Mall Road");
        assertTrue(db.addShopData(shop));
        // The second insert with the same id must report failure and leave a single row.
        assertFalse(db.addShopData(shop));

        ShopDataPojo row = db.getAllShopData().get(0);
        assertEquals(1, db.getAllShopData().size());
        // All seven columns are joined into one string, so any column read back into the wrong
        // field breaks the match.
        assertEquals("101 North Lahore L1 ML-5001 First Mall Road", row.getId() + " " + row.getRegionName() + " "
                + row.getCityName() + " " + row.getCode() + " " + row.getMlNumber() + " " + row.getName() + " " + row.getLocation());
    }

    @Test
    public void reportReadsBackWithEveryColumnAndDeletesOnce() {
        assertTrue(db.addReportData(new ReportData("d", "101", "type", "lat", "lng", "b", "a1", "a2", "a3",
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10)));
        ReportData r = db.getAllReportData().get(0);
        assertEquals("d 101 type lat lng b a1 a2 a3", r.getDate() + " " + r.getShopId() + " " + r.getShopType() + " "
                + r.getLatitude() + " " + r.getLongitude() + " " + r.getImgBefore() + " " + r.getImgAfter1() + " "
                + r.getImgAfter2() + " " + r.getImgAfter3());
        assertEquals("1 2 3 4 5 6 7 8 9 10", counts(r.getDisplayLetter(), r.getDisplayFlyer(), r.getDisplayBanner(),
                r.getDisplayPoster(), r.getDisplaySticker(), r.getTotalLetter(), r.getTotalFlyer(), r.getTotalBanner(),
                r.getTotalPoster(), r.getTotalSticker()));
        // Deleting by the stored id must succeed once; a second delete finds no row and returns
        // false.
        assertTrue(db.deleteReportData(r.get_id()));
        assertFalse(db.deleteReportData(r.get_id()));
    }

    @Test
    public void newShopReadsBackWithEveryColumnAndDeletesOnce() {
        assertTrue(db.addNewShopData(new NewShopData("d", "name", "keeper", "contact", "city", "type", "lat", "lng",
                "b", "a1", "a2", "a3", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, "retailer")));
        NewShopData r = db.getAllNewShopData().get(0);
        assertEquals("d name keeper contact city type lat lng b a1 a2 a3 retailer", r.getDate() + " " + r.getShopName()
                + " " + r.getShopKeeperName() + " " + r.getContact() + " " + r.getCity() + " " + r.getShopType() + " "
                + r.getLatitude() + " " + r.getLongitude() + " " + r.getImgBefore() + " " + r.getImgAfter1() + " "
                + r.getImgAfter2() + " " + r.getImgAfter3() + " " + r.getRetailerId());
        assertEquals("1 2 3 4 5 6 7 8 9 10", counts(r.getDisplayLetter(), r.getDisplayFlyer(), r.getDisplayBanner(),
                r.getDisplayPoster(), r.getDisplaySticker(), r.getTotalLetter(), r.getTotalFlyer(), r.getTotalBanner(),
                r.getTotalPoster(), r.getTotalSticker()));
        assertTrue(db.deleteNewShopData(r.get_id()));
        assertFalse(db.deleteNewShopData(r.get_id()));
    }

    @Test
    public void campaignReadsBackWithEveryColumnAndDeletesOnce() {
        // Constructor order: display flyer, letter, banner, poster, sticker; totals flyer, banner, poster, sticker, letter.
        assertTrue(db.addCompaignData(new CampaignData("d", "SMS", 2, 1, 3, 4, 5, 7, 8, 9, 10, 6)));
        CampaignData r = db.getAllCompaignData().get(0);
        assertEquals("d SMS", r.getDate() + " " + r.getCampaignType());
        assertEquals("1 2 3 4 5 6 7 8 9 10", counts(r.getDisplayLetter(), r.getDisplayFlyer(), r.getDisplayBanner(),
                r.getDisplayPoster(), r.getDisplaySticker(), r.getTotalLetter(), r.getTotalFlyer(), r.getTotalBanner(),
                r.getTotalPoster(), r.getTotalSticker()));
        assertTrue(db.deleteCompaignData(r.get_id()));
        // As with the other tables, a second delete of the same id must return false.
        assertFalse(db.deleteCompaignData(r.get_id()));
    }
}
