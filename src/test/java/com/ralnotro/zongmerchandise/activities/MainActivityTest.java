/*
 * Checks the main screen's tiles, logout and the upload of stored reports, new shops and
 * campaigns. A sync starts three chains, one per table, that run at the same time. Each chain
 * posts its records one by one as multipart forms and deletes a record and its photo files only
 * when the server accepts it; the first refusal or failure stops that chain. The dispatcher
 * helpers let a test script each path's replies and hold one path, so it can check what happens
 * while a chain is still running, such as the loading dialog staying up or the screen closing
 * mid-upload.
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.CampaignData;
import com.ralnotro.zongmerchandise.models.NewShopData;
import com.ralnotro.zongmerchandise.models.ReportData;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;
import com.ralnotro.zongmerchandise.utilities.Variables;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reply bodies for upload requests: only an isActive of true counts as accepted.
     */
    static final String ACCEPTED = "{\"isActive\": true}";
    static final String REFUSED = "{\"isActive\": false}";
    static final String REPORTS = "/zong/api/survey/surveyUpload";
    static final String NEW_SHOPS = "/zong/api/survey/surveyUploadNewShop";
    static final String CAMPAIGNS = "/zong/api/survey/campaignUpload";

    @Rule
    public MockWebServer server = new MockWebServer();
    AppDriver app = new AppDriver();
    Context context = RuntimeEnvironment.getApplication();
    DatabaseHandler db = new DatabaseHandler(context);

    @Before
    public void setUp() {
        System.setProperty("api.base.url", server.url("/").toString());
        PreferenceHandler.setIsLogin(context, true);
        PreferenceHandler.writeString(context, "user_id", "42");
        app.start(MainActivity.class);
    }

    /**
     * Creates four empty files in the app's external files directory, named from the prefix and 0
     * to 3; for example, "report101" gives report1010.jpg to report1013.jpg. The assertion fails
     * if a name already exists, so each record needs its own prefix.
     */
    String[] photos(String name) throws IOException {
        String[] paths = new String[4];
        for (int p = 0; p < 4; p++) {
            File file = new File(context.getExternalFilesDir(null), name + p + ".jpg");
            assertTrue(file.createNewFile());
            paths[p] = file.getAbsolutePath();
        }
        return paths;
    }

    void storeReport(String shopId) throws IOException {
        String[] img = photos("report" + shopId);
        // In getter order these counts mean display letter 1, flyer 0, banner 1, poster 1, sticker
        // 0 and totals letter 5, flyer 0, banner 7, poster 9, sticker 0, which is why the upload
        // carries totalBanner 7.
        db.addReportData(new ReportData("2026-01-02 10:00:00", shopId, "Retailer", "31.5", "74.3",
                img[0], img[1], img[2], img[3], 1, 0, 1, 1, 0, 5, 0, 7, 9, 0));
    }

    void storeNewShop(String retailerId) throws IOException {
        String[] img = photos("new" + retailerId);
        // Read in getter order, the last count before the retailer id is the total sticker count,
        // 6, which the upload test expects.
        db.addNewShopData(new NewShopData("2026-01-02 12:00:00", "Shop", "Keeper", "0300", "Lahore", "Franchise",
                "31.5", "74.3", img[0], img[1], img[2], img[3], 0, 1, 0, 0, 1, 0, 4, 0, 0, 6, retailerId));
    }

    void storeCampaign() {
        // Campaign arguments put display flyer before letter and end with total letter, so this
        // gives display letter 1 and total letter 3, the values the upload test expects.
        db.addCompaignData(new CampaignData("2026-01-02 11:00:00", "SMS", 0, 1, 1, 0, 0, 0, 2, 0, 0, 3));
    }

    /**
     * The scripted replies are shared by every dispatcher call, keyed by request path; each path's
     * queue is consumed in order.
     */
    final Map<String, Deque<String>> answers = new HashMap<>();
    /**
     * The latch opens at most once; held starts empty, so no path blocks until a test names one.
     */
    final CountDownLatch release = new CountDownLatch(1);
    String held = "";

    /** Answers each upload path from its own list, as the chains run at once; the held path waits for release. */
    void answer(String path, String... bodies) {
        // Each call adds or replaces one path's queue but installs a dispatcher over the same map,
        // so earlier paths keep their replies.
        answers.put(path, new ArrayDeque<>(Arrays.asList(bodies)));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The dispatcher runs on the server's thread, so blocking here stalls only the
                // held path's request while the other chains carry on.
                if (request.getPath().equals(held)) {
                    release.await();
                }
                return new MockResponse().setBody(answers.get(request.getPath()).poll());
            }
        });
    }

    /**
     * Alternates 20 ms of simulated main-looper time with 10 ms of real sleep, so background
     * upload threads and posted main-thread work both progress. It gives up after 500 rounds,
     * about 5 s of real sleep, and then fails unless the condition holds.
     */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int round = 0; round < 500 && !done.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The chains run at once, so their arrival order is not fixed; bodies are keyed by path, and
     * every request must carry the API key header.
     */
    Map<String, String> requestsByPath(int count) throws InterruptedException {
        Map<String, String> bodies = new HashMap<>();
        for (int r = 0; r < count; r++) {
            RecordedRequest request = server.takeRequest();
            assertEquals("YOUR_API_KEY", request.getHeader("x-api-key"));
            bodies.put(request.getPath(), request.getBody().readUtf8());
        }
        return bodies;
    }

    /**
     * Finds a multipart part: the quoted name, then any further header lines, a blank line, and
     * the exact value ending in CRLF. For example, shopId "101" matches name="shopId", CRLF, the
     * part's header lines, a blank line, then 101 and CRLF.
     */
    static void assertPart(String body, String name, String value) {
        assertTrue(name + " in " + body, Pattern.compile("name=\"" + name + "\"\r\n([^\r\n]+\r\n)*\r\n"
                + Pattern.quote(value) + "\r\n").matcher(body).find());
    }

    @Test
    public void logoutClearsTheFlagAndOpensLogin() {
        app.tap(R.id.btn_logout);
        assertFalse(PreferenceHandler.getIsLogin(context));
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void tilesOpenTheirScreens() {
        int[] tiles = {R.id.main_daily, R.id.main_location, R.id.main_report, R.id.main_new, R.id.main_campaign};
        Class<?>[] screens = {DailyWorkingSheetActivity.class, LocationActivity.class, ReportsActivity.class,
                ShopSatusActivity.class, AddCampaign.class};
        // Only the daily sheet tile makes a request, and this empty list is its reply.
        server.enqueue(new MockResponse().setBody("[]"));
        for (int t = 0; t < tiles.length; t++) {
            app.tap(tiles[t]);
            assertEquals(screens[t], app.current().getClass());
            // Edit mode must be true only when the new-shop tile opens the status screen; the
            // other tiles leave it false.
            assertEquals(tiles[t] == R.id.main_new, Variables.isEditMode);
            app.current().onBackPressed();
            // After going back the looper is drained, so the next tap happens on the main screen
            // again.
            app.settle();
            assertEquals(MainActivity.class, app.current().getClass());
        }
    }

    @Test
    public void syncSendsEachRecordAndRemovesItOnceAccepted() throws Exception {
        storeReport("101");
        storeNewShop("R-9");
        storeCampaign();
        for (int r = 0; r < 3; r++) {
            server.enqueue(new MockResponse().setBody(ACCEPTED));
        }
        app.tap(R.id.img_sync);

        // Three requests, one per table, each answered with the accepted reply.
        Map<String, String> bodies = requestsByPath(3);
        String report = bodies.get(REPORTS);
        assertPart(report, "shopId", "101");
        assertPart(report, "totalBanner", "7");
        assertPart(report, "category", "Retailer");
        assertPart(report, "userID", "42");
        // The fourth photo of report 101 is named report1013.jpg and must be sent as the imgAfter3
        // file part.
        assertTrue(report.contains("name=\"imgAfter3\"; filename=\"report1013.jpg\""));
        String newShop = bodies.get(NEW_SHOPS);
        assertPart(newShop, "shopName", "Shop");
        assertPart(newShop, "RetailerId", "R-9");
        assertPart(newShop, "totalSticker", "6");
        String campaign = bodies.get(CAMPAIGNS);
        assertPart(campaign, "campaignName", "SMS");
        assertPart(campaign, "displayTradeLetter", "1");
        assertPart(campaign, "totalTradeLetter", "3");

        assertEquals(0, db.getAllReportData().size() + db.getAllNewShopData().size() + db.getAllCompaignData().size());
        // Accepted records must also have their photo files deleted, which leaves the external
        // files directory empty.
        assertEquals(0, context.getExternalFilesDir(null).list().length);
        assertEquals("Data is inserted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncSendsSeveralRecordsOneByOne() throws Exception {
        storeCampaign();
        storeCampaign();
        server.enqueue(new MockResponse().setBody(ACCEPTED));
        server.enqueue(new MockResponse().setBody(ACCEPTED));
        app.tap(R.id.img_sync);
        // Two stored campaigns give two requests, and the test expects both to be accepted and
        // deleted.
        assertEquals(2, server.getRequestCount());
        assertEquals(0, db.getAllCompaignData().size());
    }

    @Test
    public void syncKeepsRecordsTheServerRefuses() throws Exception {
        storeReport("101");
        storeReport("102");
        server.enqueue(new MockResponse().setBody(REFUSED));
        app.tap(R.id.img_sync);
        assertEquals("Data not inserted.", ShadowToast.getTextOfLatestToast());
        // The first refusal stops the report chain, so the second report is never sent and both
        // rows stay.
        assertEquals(1, server.getRequestCount());
        assertEquals(2, db.getAllReportData().size());

        server.enqueue(new MockResponse().setResponseCode(400));
        app.tap(R.id.img_sync);
        // An HTTP 400 gets a different toast from a refused body, but the rows and their photo
        // files are still kept.
        assertEquals("Server could not response well.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.getAllReportData().size());
        assertTrue(new File(db.getAllReportData().get(0).getImgBefore()).exists());
    }

    @Test
    public void syncWithNothingStoredAsksForData() {
        app.tap(R.id.img_sync);
        assertEquals("Please add at least add data.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void syncKeepsRecordsWhoseUploadFails() throws Exception {
        storeReport("101");
        storeNewShop("R-9");
        // With the server shut down every upload fails to connect; the records and their photo
        // files must stay.
        server.shutdown();
        app.tap(R.id.img_sync);

        assertEquals(1, db.getAllReportData().size());
        assertEquals(1, db.getAllNewShopData().size());
        assertTrue(new File(db.getAllReportData().get(0).getImgAfter3()).exists());
        assertTrue(new File(db.getAllNewShopData().get(0).getImgBefore()).exists());
    }

    @Test
    public void syncAfterAChainStoppedPartWayStartsAtTheFirstRecordLeft() throws Exception {
        storeReport("101");
        storeReport("102");
        storeNewShop("R-1");
        storeNewShop("R-2");
        storeCampaign();
        storeCampaign();
        // Each path accepts its first record and refuses its second, leaving one row per table;
        // the trailing ACCEPTED answers the next sync.
        answer(REPORTS, ACCEPTED, REFUSED, ACCEPTED);
        answer(NEW_SHOPS, ACCEPTED, REFUSED, ACCEPTED);
        answer(CAMPAIGNS, ACCEPTED, REFUSED, ACCEPTED);
        app.tap(R.id.img_sync);
        assertEquals(3, db.getAllReportData().size() + db.getAllNewShopData().size() + db.getAllCompaignData().size());

        app.tap(R.id.img_sync);
        // Nine requests in all: each of the three chains sent two records in the first sync and
        // one in the second, so the accepted record was not sent again.
        assertEquals(9, server.getRequestCount());
        assertEquals(0, db.getAllReportData().size() + db.getAllNewShopData().size() + db.getAllCompaignData().size());
    }

    @Test
    public void dialogStaysUntilTheLastChainEnds() throws Exception {
        MainActivity main = (MainActivity) app.current();
        storeReport("101");
        storeCampaign();
        answer(REPORTS, ACCEPTED);
        answer(CAMPAIGNS, ACCEPTED);
        // Holding the report path lets the campaign chain finish first, so the test can see the
        // dialog outlive a chain that has already ended.
        held = REPORTS;
        main.findViewById(R.id.img_sync).performClick();
        runUntil(() -> db.getAllCompaignData().isEmpty());
        assertTrue(main.loading.isShowing());

        // Releasing the held reply lets the report chain finish; only then may the dialog close.
        release.countDown();
        app.settle();
        assertFalse(main.loading.isShowing());
        assertEquals(0, db.getAllReportData().size());
    }

    @Test
    public void syncPausedDuringThePingGoesOnOnResume() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        storeCampaign();
        server.enqueue(new MockResponse().setBody(ACCEPTED));
        main.get().findViewById(R.id.img_sync).performClick();
        // Pausing and resuming just after the click must not drop the sync: once things settle the
        // campaign is uploaded and the dialog is gone.
        main.pause().resume();
        app.settle();

        assertEquals(0, db.getAllCompaignData().size());
        assertFalse(main.get().loading.isShowing());
    }

    @Test
    public void closingTheScreenDuringAnUploadReleasesTheDialog() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        storeCampaign();
        answer(CAMPAIGNS, ACCEPTED);
        held = CAMPAIGNS;
        main.get().findViewById(R.id.img_sync).performClick();
        // Waits until the held request has reached the server, so the screen is closed while the
        // upload is still in flight.
        runUntil(() -> server.getRequestCount() == 1);
        main.pause().stop().destroy();
        // Destroying the screen must dismiss the dialog even though the upload has not finished.
        assertFalse(main.get().loading.isShowing());

        release.countDown();
        app.settle();
        // The upload finishes after the screen is gone and still deletes the accepted campaign.
        assertEquals(0, db.getAllCompaignData().size());
    }
}
