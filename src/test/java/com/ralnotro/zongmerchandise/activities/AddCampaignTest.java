/*
 * Drives AddCampaign through AppDriver under Robolectric and checks its results in the database
 * and the latest toast. One test checks that a complete form stores one row with each material's
 * flag and total in its own column. Another checks that an incomplete form is refused with the
 * first missing item and stores nothing, and the last checks the rule that ties a "no" answer to a
 * count of "0".
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.CampaignData;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCampaignTest {

    AppDriver app = new AppDriver();
    /**
     * Opened on the same application context as the screen, so it reads the rows the screen
     * writes.
     */
    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        app.start(AddCampaign.class);
    }

    @Test
    public void campaignIsStoredWithEachMaterialInItsOwnColumn() {
        app.choose(true, false, true, true, false);
        app.counts("5", "0", "7", "9", "0");
        app.tap(R.id.daily_done);

        CampaignData row = db.getAllCompaignData().get(0);
        assertEquals(1, db.getAllCompaignData().size());
        // No campaign type is chosen in this test, so this is the value the screen holds by
        // default.
        assertEquals("Call", row.getCampaignType());
        assertEquals("1 0 1 1 0 5 0 7 9 0", row.getDisplayLetter() + " " + row.getDisplayFlyer() + " "
                + row.getDisplayBanner() + " " + row.getDisplayPoster() + " " + row.getDisplaySticker() + " "
                + row.getTotalLetter() + " " + row.getTotalFlyer() + " " + row.getTotalBanner() + " "
                + row.getTotalPoster() + " " + row.getTotalSticker());
        assertEquals("Campaign added successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneRefusesAnIncompleteFormWithTheFirstMissingItem() {
        // Only the first three groups are answered, so poster, the fourth, is the first missing
        // choice.
        app.choose(true, true, true);
        app.tap(R.id.daily_done);
        assertEquals("Please select poster.", ShadowToast.getTextOfLatestToast());

        app.choose(true, true, true, true, true);
        // All choices are made and the third count is blank, so the count check stops at banner.
        app.counts("1", "2", "", "4", "5");
        app.tap(R.id.daily_done);
        assertEquals("Please enter banner value.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllCompaignData().size());
    }

    @Test
    public void noWritesZeroAndYesAgainClearsIt() {
        EditText count = (EditText) app.view(R.id.et_trade);
        // choose answers materials in order, so a single false answers only trade letter, whose
        // count is et_trade.
        app.choose(false);
        assertEquals("0", count.getText().toString());
        app.choose(true);
        assertEquals("", count.getText().toString());
    }
}
