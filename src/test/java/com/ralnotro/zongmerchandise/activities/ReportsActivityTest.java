/*
 * Checks that the reports screen lists both stored tables: new shops by name and city, and visit
 * reports by shop id and date, each shown with its label in the screen text.
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertTrue;

import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.models.NewShopData;
import com.ralnotro.zongmerchandise.models.ReportData;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {

    @Test
    public void bothListsShowTheStoredRows() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Only the name and city of this row are checked; the other values just fill the
        // constructor.
        db.addNewShopData(new NewShopData("2026-01-02 12:00:00", "Corner Shop", "Bilal", "0300", "Multan", "Franchise",
                "1", "2", "a", "b", "c", "d", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "R-9"));
        db.addReportData(new ReportData("2026-01-03 09:00:00", "101", "Retailer", "1", "2", "a", "b", "c", "d",
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        AppDriver app = new AppDriver();
        app.start(ReportsActivity.class);

        // The screen text pairs each view's id name with its text, which is why the expected
        // strings start with the row view ids.
        String screen = app.screen();
        assertTrue(screen, screen.contains("report_child_name: ShopName: Corner Shop"));
        assertTrue(screen, screen.contains("report_child_city: City: Multan"));
        assertTrue(screen, screen.contains("report_child_name: ShopId: 101"));
        assertTrue(screen, screen.contains("report_child_date: Date: 2026-01-03 09:00:00"));
    }
}
