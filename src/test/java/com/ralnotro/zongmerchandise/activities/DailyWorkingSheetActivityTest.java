/*
 * Checks the daily shop sheet screen against a mock server. On start the screen downloads the
 * user's shops, stores them in the local database and lists them; when there is no network it
 * lists the stored shops instead. Each test queues replies, starts the screen through the app
 * driver, then checks the recorded request, the stored rows, the list size and the toast. The
 * expected row counts assume the database starts each test empty.
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DailyWorkingSheetActivityTest {

    /**
     * The first shop fills every field, while the second has only id, name and location, so the
     * tests also cover rows whose other JSON fields are absent.
     */
    static final String TWO_SHOPS = "[{\"id\": \"101\", \"regionName\": \"North\", \"cityName\": \"Lahore\", \"code\": \"L1\","
            + " \"mlNumber\": \"ML-1\", \"name\": \"First\", \"location\": \"Mall Road\"},"
            + " {\"id\": \"102\", \"name\": \"Second\", \"location\": \"Canal Road\"}]";

    @Rule
    public MockWebServer server = new MockWebServer();
    AppDriver app = new AppDriver();
    Context context = RuntimeEnvironment.getApplication();
    DatabaseHandler db = new DatabaseHandler(context);

    @Before
    public void setUp() {
        // Sets the API base URL that the app reads from this system property to the mock server,
        // so requests reach it; user id 42 becomes the last path segment of the shop download.
        System.setProperty("api.base.url", server.url("/").toString());
        PreferenceHandler.writeString(context, "user_id", "42");
    }

    /**
     * Counts rows through the shop list's adapter, so it measures what the screen was given rather
     * than what the database holds.
     */
    int listed() {
        return ((RecyclerView) app.view(R.id.shop_recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void onlineShopsAreStoredAndListed() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO_SHOPS));
        app.start(DailyWorkingSheetActivity.class);

        assertEquals("/zong/api/survey/getShops/42", server.takeRequest().getPath());
        List<ShopDataPojo> stored = db.getAllShopData();
        assertEquals(2, stored.size());
        assertEquals("ML-1", stored.get(0).getMlNumber());
        assertEquals(2, listed());
        // The second shop has only a name and location, yet its row must still appear in the
        // screen text.
        assertTrue(app.screen().contains("shope_child_name: Second"));
    }

    @Test
    public void offlineTheStoredShopsAreListed() {
        ShopDataPojo shop = new ShopDataPojo();
        shop.setId("7");
        shop.setName("Stored");
        db.addShopData(shop);
        // With the active network removed, the screen must skip the download entirely and list the
        // one row stored beforehand.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.start(DailyWorkingSheetActivity.class);

        assertEquals(0, server.getRequestCount());
        assertEquals(1, listed());
    }

    @Test
    public void emptyListIsReportedAndLeavesKeyUnset() {
        server.enqueue(new MockResponse().setBody("[]"));
        app.start(DailyWorkingSheetActivity.class);
        assertEquals("Response list is empty.", ShadowToast.getTextOfLatestToast());
        // An empty reply must show the toast and leave the boolean under "key" at its false
        // default.
        assertFalse(PreferenceHandler.readBoolean(context, "key", false));
    }

    @Test
    public void secondVisitReplacesTheStoredShops() {
        server.enqueue(new MockResponse().setBody(TWO_SHOPS));
        server.enqueue(new MockResponse().setBody("[{\"id\": \"103\", \"name\": \"Third\"}]"));
        app.start(DailyWorkingSheetActivity.class);
        // The two starts consume the two queued replies in order, and the one-shop reply must
        // replace the two stored rows rather than add to them.
        app.start(DailyWorkingSheetActivity.class);

        List<ShopDataPojo> stored = db.getAllShopData();
        assertEquals(1, stored.size());
        assertEquals("103", stored.get(0).getId());
    }

    @Test
    public void failedDownloadKeepsTheStoredShops() {
        server.enqueue(new MockResponse().setBody(TWO_SHOPS));
        server.enqueue(new MockResponse().setResponseCode(500));
        app.start(DailyWorkingSheetActivity.class);
        // The second start gets a 500, but the two rows stored by the first must survive, and the
        // toast must carry the text the screen maps to that status.
        app.start(DailyWorkingSheetActivity.class);

        assertEquals("Server understood the request but refuses to authorize it.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.getAllShopData().size());
    }
}
