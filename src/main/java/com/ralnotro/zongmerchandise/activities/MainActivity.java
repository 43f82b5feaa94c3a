/*
 * Runs the home screen: its tiles open the app's other screens, logout returns to the login
 * screen, and the sync view uploads the records stored on the device to the server. A tap on sync
 * shows a dialog and pings a host on a background task. If the ping answers, onPostExecute loads
 * the report, new-shop and campaign lists from DatabaseHandler and starts one Retrofit upload
 * chain for each list that is not empty. Each chain sends one record; when the server accepts it,
 * the chain deletes that record's row (and, for reports and shops, its image files) and calls
 * itself for the next. The chains share one progress dialog, counted through runningChains and
 * endChain. Alongside this, the screen asks for location permission, checks device location
 * settings and receives fused location updates, keeping the latest fix in Latitude, Longitude and
 * preferences, stopping updates in onPause and restarting them in onResume.
 */
package com.ralnotro.zongmerchandise.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.CampaignData;
import com.ralnotro.zongmerchandise.models.NewShopData;
import com.ralnotro.zongmerchandise.models.ReportData;
import com.ralnotro.zongmerchandise.models.UploadPojo;
import com.ralnotro.zongmerchandise.utilities.ApiClient;
import com.ralnotro.zongmerchandise.utilities.ApiInterface;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;
import com.ralnotro.zongmerchandise.utilities.Methods;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;
import com.ralnotro.zongmerchandise.utilities.Variables;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the sync state (lists, cursors, chain count, dialog) and the location state on one
 * activity instance. Retrofit callbacks, onPostExecute and the location callback are all delivered
 * on the main thread, and they read and write these fields directly.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The tiles are LinearLayouts used as buttons; btnLogout and btnSync are TextViews. All of
     * them are looked up in onCreate and can be used only after setContentView.
     */
    LinearLayout btnDailyReports;
    LinearLayout btnLocation;
    LinearLayout btnReports;
    LinearLayout btnAddNewShop;
    LinearLayout btnCampaigns;
    TextView btnLogout;
    TextView btnSync;
    /**
     * Created on each sync tap and shown until endChain, onPostExecute or onDestroy dismisses it.
     * It is null until the first tap, which is why onDestroy checks it.
     */
    ProgressDialog loading;
    /**
     * The latest connectivity check. A new task replaces it on each tap and in onResume, and
     * onPause and onDestroy cancel it.
     */
    InternetAsyncTask internetAsyncTask = null;
    /**
     * Built in onPostExecute, so the upload callbacks that delete rows depend on a sync having
     * reached that point first.
     */
    DatabaseHandler databaseHandler;
    /**
     * Snapshots read from the database when a sync starts. The chains read records from them by
     * cursor and delete database rows by _id, but the lists themselves never shrink during a
     * chain.
     */
    List<ReportData> reportDataList;
    List<NewShopData> newShopDataList;
    List<CampaignData> campaignDataList;
    /**
     * i, j and k are cursors into reportDataList, newShopDataList and campaignDataList. Each one
     * moves forward only after the server accepts the current record, and goes back to 0 after the
     * last one. Each sync also starts them at 0, as a chain may have stopped part way.
     */
    int i = 0;
    int j = 0;
    int k = 0;
    /**
     * How many of the three upload chains are still running. They share the one loading dialog,
     * which goes only when the last of them ends, so sync cannot be tapped again under a running
     * chain.
     */
    int runningChains = 0;

    /**
     * Ten seconds between requested location updates. The fastest interval is half of that, 5000
     * ms, so updates arrive no closer together than five seconds.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Time of the last fix as formatted text. It is saved and restored with the instance state.
     */
    private String mLastUpdateTime = null;
    private FusedLocationProviderClient mFusedLocationClient = null;
    private SettingsClient mSettingsClient = null;
    private LocationRequest mLocationRequest = null;
    private LocationSettingsRequest mLocationSettingsRequest = null;
    private LocationCallback mLocationCallback = null;
    private Location mCurrentLocation = null;
    /**
     * Boxed so it can go into the bundle. init sets it to false, and it becomes true once
     * permission is held and updates are requested. onResume and onSaveInstanceState unbox it, so
     * it must not be null by then.
     */
    private Boolean mRequestingLocationUpdates = null;
    /**
     * Request code checked in onRequestPermissionsResult. The order of PERMISSIONS matters there:
     * fine location is at index 0 and coarse location at index 1.
     */
    final int REQUEST_PERMISSION_KEY = 1;
    String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    String TAG = "theLocation";
    String TAG2 = "theH";
    /**
     * Request code passed with the settings resolution dialog in startLocationUpdates.
     */
    private static int REQUEST_CHECK_SETTINGS = 100;
    /**
     * These stay 0.0 until a fix arrives, either restored from the bundle or delivered by the
     * location callback.
     */
    double Latitude = 0.0, Longitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Location setup runs first and uses none of the views below, so it does not need them
        // bound.
        getLocation(savedInstanceState);

        btnDailyReports = findViewById(R.id.main_daily);
        btnLocation = findViewById(R.id.main_location);
        btnReports = findViewById(R.id.main_report);
        btnAddNewShop = findViewById(R.id.main_new);
        btnCampaigns = findViewById(R.id.main_campaign);
        btnLogout = findViewById(R.id.btn_logout);
        btnSync = findViewById(R.id.img_sync);

        btnDailyReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile sets the shared Variables.isEditMode before it starts its screen; the
                // new-shop tile is the only one that sets it to true.
                Variables.isEditMode = false;
                startActivity(new Intent(getApplicationContext(), DailyWorkingSheetActivity.class));
            }
        });

        btnAddNewShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Variables.isEditMode = true;
                startActivity(new Intent(getApplicationContext(), ShopSatusActivity.class));
            }
        });

        btnCampaigns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Variables.isEditMode = false;
                startActivity(new Intent(getApplicationContext(), AddCampaign.class));
            }
        });

        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Variables.isEditMode = false;
                startActivity(new Intent(getApplicationContext(), LocationActivity.class));
            }
        });

        btnReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Variables.isEditMode = false;
                startActivity(new Intent(getApplicationContext(), ReportsActivity.class));
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Variables.isEditMode = false;
                // finish() only schedules the close, so the following lines still run: the login
                // screen starts and the stored login flag is cleared.
                finish();

                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                PreferenceHandler.setIsLogin(getApplicationContext(), false);
            }
        });

        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument makes the dialog non-cancelable, so only code can dismiss it:
                // the upload callbacks, onPostExecute or onDestroy.
                loading = ProgressDialog.show(MainActivity.this, null, "Please Wait", true, false);
                // A fresh task is made on each tap because an AsyncTask instance can be executed
                // only once. execute() runs the ping off the main thread, and onPostExecute
                // continues the sync.
                internetAsyncTask = new InternetAsyncTask();
                internetAsyncTask.execute();
            }
        });
    }

    /**
     * Sends reportDataList[i] as one multipart request, then, from the response callback, either
     * moves on to the next record or ends the chain. It needs 0 <= i < reportDataList.size();
     * onPostExecute ensures this by resetting i and starting the chain only on a non-empty list.
     */
    void uploadData() {
        Log.d(TAG2, "uploadData: started");
        // User id from preferences, sent as the last form field, with the shown fallback when none
        // is stored.
        String userId = PreferenceHandler.readString(getApplicationContext(), "user_id", "7");

        final ReportData reportData = reportDataList.get(i);

        // The paths come straight from the stored record. These File objects only name the files;
        // OkHttp reads the bytes when it writes the request body.
        File imgBefore = new File(reportData.getImgBefore());
        File imgAfter1 = new File(reportData.getImgAfter1());
        File imgAfter2 = new File(reportData.getImgAfter2());
        File imgAfter3 = new File(reportData.getImgAfter3());

        RequestBody imgBeforeBody = RequestBody.create(MediaType.parse("image/*"), imgBefore);
        RequestBody imgAfter1Body = RequestBody.create(MediaType.parse("image/*"), imgAfter1);
        RequestBody imgAfter2Body = RequestBody.create(MediaType.parse("image/*"), imgAfter2);
        RequestBody imgAfter3Body = RequestBody.create(MediaType.parse("image/*"), imgAfter3);

        // Each image part has a fixed form field name and uses the file's own name as its
        // filename.
        MultipartBody.Part bImage = MultipartBody.Part.createFormData("imgBefore", imgBefore.getName(), imgBeforeBody);
        MultipartBody.Part a1Image = MultipartBody.Part.createFormData("imgAfter1", imgAfter1.getName(), imgAfter1Body);
        MultipartBody.Part a2Image = MultipartBody.Part.createFormData("imgAfter2", imgAfter2.getName(), imgAfter2Body);
        MultipartBody.Part a3Image = MultipartBody.Part.createFormData("imgAfter3", imgAfter3.getName(), imgAfter3Body);

        // Every text field is a RequestBody, so the compiler cannot catch two swapped arguments.
        // Their order must follow the parameter order of ApiInterface.uploadShopData.
        ApiClient
                .getClient()
                .create(ApiInterface.class)
                .uploadShopData(
                        RequestBody.create(MultipartBody.FORM, reportData.getDate()),
                        RequestBody.create(MultipartBody.FORM, reportData.getShopId()),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplayLetter())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplayFlyer())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplayBanner())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplayPoster())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplaySticker())),

                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalLetter())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalFlyer())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalBanner())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalPoster())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalSticker())),

                        bImage, a1Image, a2Image, a3Image,
                        RequestBody.create(MultipartBody.FORM, reportData.getLatitude()),
                        RequestBody.create(MultipartBody.FORM, reportData.getLongitude()),
                        RequestBody.create(MultipartBody.FORM, reportData.getShopType()),
                        RequestBody.create(MultipartBody.FORM, "1"),
                        RequestBody.create(MultipartBody.FORM, userId)

                ).enqueue(new retrofit2.Callback<UploadPojo>() {
            // Called on the main thread for a response with any status code. The chain moves
            // forward only when a 200 response has a body whose isActive flag is true.
            @Override
            public void onResponse(Call<UploadPojo> call, Response<UploadPojo> response) {

                try{
                    Log.d(TAG2, "uploadData: onResponse: " + response.code());
                    Log.d(TAG2, "uploadData: onResponse: isSuccessful: " + response.isSuccessful());
                    Log.d(TAG2, "uploadData: onResponse: " + response.toString());

                    Log.d(TAG2, "uploadData: i: " + i);

                    // Example with three records: at i=0 the record is accepted, i becomes 1, and
                    // since 1≠3 record 0 is removed and record 1 is sent. The same happens at i=1.
                    // At record 2, i becomes 3, which equals the size, so i resets to 0, the last
                    // record is removed and the chain ends.
                    if (response.code() == 200) {

                        if(response.isSuccessful()){
                            UploadPojo data = response.body();
                            if(data.getIsActive()){
                                // The cursor moves before the removal. The removal uses the
                                // captured reportData, so the row deleted is the one just sent,
                                // not the one at the new index.
                                i = i + 1;
                                if(i != reportDataList.size()){
                                    deleteImage(reportData.getImgBefore());
                                    deleteImage(reportData.getImgAfter1());
                                    deleteImage(reportData.getImgAfter2());
                                    deleteImage(reportData.getImgAfter3());
                                    Log.d(TAG2, "uploadData: onResponse: reportDataList: delete: " + databaseHandler.deleteReportData(reportData.get_id()));
                                    // The recursion is asynchronous: each call only enqueues a
                                    // request and returns, so the stack does not grow with the
                                    // length of the list.
                                    uploadData();
                                }else{
                                    i = 0;

                                    deleteImage(reportData.getImgBefore());
                                    deleteImage(reportData.getImgAfter1());
                                    deleteImage(reportData.getImgAfter2());
                                    deleteImage(reportData.getImgAfter3());
                                    Log.d(TAG2, "uploadData: onResponse: reportDataList: last index: delete: " + databaseHandler.deleteReportData(reportData.get_id()));

                                    endChain();
                                    Toast.makeText(getApplicationContext(), "Data is inserted.", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // The server answered but did not accept the record. Its row and
                                // images stay, and the chain stops here rather than skipping to
                                // the next record.
                                endChain();
                                Toast.makeText(getApplicationContext(), "Data not inserted.", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            endChain();
                            Toast.makeText(getApplicationContext(), "Some problems occurred, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (response.code() == 400) {
                        endChain();
                        Toast.makeText(getApplicationContext(), "Server could not response well.", Toast.LENGTH_SHORT).show();
                    } else {
                        endChain();
                        Toast.makeText(getApplicationContext(), "Server understood the request but refuses to authorize it.", Toast.LENGTH_SHORT).show();
                    }

                } catch (IllegalStateException | JsonSyntaxException exception) {
                    Log.d(TAG2, "onResponse: exception: " + exception);
                    endChain();
                }

            }

            @Override
            public void onFailure(Call<UploadPojo> call, Throwable t) {

                // The record was not sent, so it and its images stay for the next sync.

                Log.d(TAG2, "onFailure: Throwable: getMessage: " + t.getMessage());
                Log.d(TAG2, "onFailure: Throwable: " + t.toString());
                endChain();
            }
        });
    }

    /**
     * Each upload chain calls this once as it ends, accepted or not; the last one dismisses the
     * shared dialog.
     */
    void endChain() {
        // Example: the report and campaign lists are non-empty and the shop list is empty, so
        // runningChains is 2. The first chain to end leaves 1 and the dialog stays; the second
        // leaves 0 and dismisses it.
        runningChains = runningChains - 1;
        if (runningChains == 0) {
            loading.dismiss();
        }
    }

    /**
     * An inner, non-static class, so onPostExecute can use the activity's fields and views. The
     * annotation turns off the lint check on such classes. The result is true only when the ping
     * exits with status 0.
     */
    @SuppressLint("StaticFieldLeak")
    public class InternetAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                // Sends one ping packet through a separate process and blocks this background
                // thread until it exits; exit status 0 means a reply came back. Any failure to
                // start or wait, including the interrupt from cancel(true), returns false.
                Process process = Runtime.getRuntime().exec("ping -c 1 google.com");
                return (process.waitFor() == 0);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isConnected) {

            Log.d("theSplash", "onPostExecute: " + isConnected);
            if (Boolean.TRUE.equals(isConnected)) {

                // Blocks taps on the sync view while the lists are loaded and the chains are
                // started.
                btnSync.setClickable(false);

                // A new handler for each sync; the chains' delete calls go through this instance.
                databaseHandler = new DatabaseHandler(getApplicationContext());
                i = 0;
                j = 0;
                k = 0;
                reportDataList = databaseHandler.getAllReportData();
                newShopDataList = databaseHandler.getAllNewShopData();
                campaignDataList = databaseHandler.getAllCompaignData();

                Log.d(TAG2, "btnSync: onClick: reportDataList: " + reportDataList.size() +
                        " newShopDataList: " + newShopDataList.size() +
                        " campaignDataList: " + campaignDataList.size());

                // The three upload chains start back to back and run at the same time, each with
                // its own cursor. All three share the one loading dialog, and the last chain to
                // end dismisses it.
                if(reportDataList.size() != 0){
                    // The count goes up before each chain starts. endChain can run only from a
                    // later callback on the main thread, after this method returns, so all chains
                    // are counted before any of them can end.
                    runningChains = runningChains + 1;
                    uploadData();
                    btnSync.setClickable(true);
                }

                if(newShopDataList.size() != 0){
                    runningChains = runningChains + 1;
                    uploadNewShopData();
                    btnSync.setClickable(true);
                }

                if(campaignDataList.size() != 0){
                    runningChains = runningChains + 1;
                    uploadCampaignData();
                    btnSync.setClickable(true);
                }

                // Nothing to send: no chain was started and runningChains is still 0, so the
                // dialog is dismissed here instead of by endChain.
                if(reportDataList.size() == 0 && newShopDataList.size() == 0 && campaignDataList.size() == 0){
                    btnSync.setClickable(true);
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Please add at least add data.", Toast.LENGTH_SHORT).show();
                }

            } else {
                // No ping reply: nothing is loaded or sent, and the lists and cursors keep their
                // earlier values.
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "You are not connected to the Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The same chain as uploadData, run for newShopDataList with cursor j. It sends the new shop's
     * details and retailer id along with the four images. It needs 0 <= j <
     * newShopDataList.size().
     */
    void uploadNewShopData() {
        Log.d(TAG2, "uploadNewShopData: Started");
        String userId = PreferenceHandler.readString(getApplicationContext(), "user_id", "7");

        final NewShopData reportData = newShopDataList.get(j);

        File imgBefore = new File(reportData.getImgBefore());
        File imgAfter1 = new File(reportData.getImgAfter1());
        File imgAfter2 = new File(reportData.getImgAfter2());
        File imgAfter3 = new File(reportData.getImgAfter3());

        Log.d(TAG2, "uploadNewShopData: " +
                " b: " + reportData.getImgBefore() +
                " 1: " + reportData.getImgAfter1() +
                " 2: " + reportData.getImgAfter2() +
                " 3: " + reportData.getImgAfter3());

        RequestBody imgBeforeBody = RequestBody.create(MediaType.parse("image/*"), imgBefore);
        RequestBody imgAfter1Body = RequestBody.create(MediaType.parse("image/*"), imgAfter1);
        RequestBody imgAfter2Body = RequestBody.create(MediaType.parse("image/*"), imgAfter2);
        RequestBody imgAfter3Body = RequestBody.create(MediaType.parse("image/*"), imgAfter3);

        MultipartBody.Part bImage = MultipartBody.Part.createFormData("imgBefore", imgBefore.getName(), imgBeforeBody);
        MultipartBody.Part a1Image = MultipartBody.Part.createFormData("imgAfter1", imgAfter1.getName(), imgAfter1Body);
        MultipartBody.Part a2Image = MultipartBody.Part.createFormData("imgAfter2", imgAfter2.getName(), imgAfter2Body);
        MultipartBody.Part a3Image = MultipartBody.Part.createFormData("imgAfter3", imgAfter3.getName(), imgAfter3Body);

        // The argument order must match ApiInterface.uploadNewShopData. It differs from
        // uploadData: there is no shop id, and the shop type comes after the fixed field together
        // with the other shop details.
        ApiClient
                .getClient()
                .create(ApiInterface.class)
                .uploadNewShopData(
                        RequestBody.create(MultipartBody.FORM, reportData.getDate()),

                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplayLetter())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplayFlyer())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplayBanner())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplayPoster())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getDisplaySticker())),

                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalLetter())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalFlyer())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalBanner())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalPoster())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(reportData.getTotalSticker())),

                        bImage, a1Image, a2Image, a3Image,
                        RequestBody.create(MultipartBody.FORM, reportData.getLatitude()),
                        RequestBody.create(MultipartBody.FORM, reportData.getLongitude()),

                        RequestBody.create(MultipartBody.FORM, "1"),
                        RequestBody.create(MultipartBody.FORM, reportData.getShopName()),
                        RequestBody.create(MultipartBody.FORM, reportData.getShopType()),
                        RequestBody.create(MultipartBody.FORM, reportData.getShopKeeperName()),
                        RequestBody.create(MultipartBody.FORM, reportData.getContact()),
                        RequestBody.create(MultipartBody.FORM, reportData.getCity()),
                        RequestBody.create(MultipartBody.FORM, userId),
                        RequestBody.create(MultipartBody.FORM, reportData.getRetailerId())

                ).enqueue(new retrofit2.Callback<UploadPojo>() {
            // The same decision tree as in uploadData, here advancing j and deleting rows through
            // deleteNewShopData.
            @Override
            public void onResponse(Call<UploadPojo> call, Response<UploadPojo> response) {

                try{
                    Log.d(TAG2, "uploadNewShopData: onResponse: " + response.code());
                    Log.d(TAG2, "uploadNewShopData: onResponse: isSuccessful: " + response.isSuccessful());
                    Log.d(TAG2, "uploadNewShopData: onResponse: " + response.toString());

                    Log.d(TAG2, "uploadNewShopData: j: " + j);

                    if (response.code() == 200) {

                        if(response.isSuccessful()){
                            UploadPojo data = response.body();
                            if(data.getIsActive()){
                                // The cursor moves before the row of the record just sent is
                                // removed. When j reaches the size, it resets and the chain ends.
                                j = j + 1;
                                if(j != newShopDataList.size()){
                                    deleteImage(reportData.getImgBefore());
                                    deleteImage(reportData.getImgAfter1());
                                    deleteImage(reportData.getImgAfter2());
                                    deleteImage(reportData.getImgAfter3());
                                    Log.d(TAG2, "onResponse: newShopDataList: delete: " + databaseHandler.deleteNewShopData(reportData.get_id()));
                                    uploadNewShopData();
                                }else{
                                    j = 0;

                                    deleteImage(reportData.getImgBefore());
                                    deleteImage(reportData.getImgAfter1());
                                    deleteImage(reportData.getImgAfter2());
                                    deleteImage(reportData.getImgAfter3());
                                    Log.d(TAG2, "onResponse: newShopDataList: last index: delete: " + databaseHandler.deleteNewShopData(reportData.get_id()));

                                    endChain();
                                    Toast.makeText(getApplicationContext(), "Data is inserted.", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // Not accepted: the chain stops, and the record and its images
                                // stay stored.
                                endChain();
                                Toast.makeText(getApplicationContext(), "Data not inserted.", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            endChain();
                            Toast.makeText(getApplicationContext(), "Some problems occurred, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (response.code() == 400) {
                        endChain();
                        Toast.makeText(getApplicationContext(), "Server could not response well.", Toast.LENGTH_SHORT).show();
                    } else {
                        endChain();
                        Toast.makeText(getApplicationContext(), "Server understood the request but refuses to authorize it.", Toast.LENGTH_SHORT).show();
                    }

                } catch (IllegalStateException | JsonSyntaxException exception) {
                    Log.d(TAG2, "onResponse: exception: " + exception);
                    endChain();
                }

            }

            @Override
            public void onFailure(Call<UploadPojo> call, Throwable t) {

                // The record was not sent, so it and its images stay for the next sync.

                Log.d(TAG2, "onFailure: Throwable: getMessage: " + t.getMessage());
                Log.d(TAG2, "onFailure: Throwable: " + t.toString());
                endChain();
            }
        });
    }

    /**
     * The same chain for campaignDataList with cursor k, but with text fields only. Campaign
     * records carry no images, so only the database row is deleted on acceptance. It needs 0 <= k
     * < campaignDataList.size().
     */
    void uploadCampaignData() {
        Log.d(TAG2, "uploadCampaignData: Started");
        String userId = PreferenceHandler.readString(getApplicationContext(), "user_id", "7");
        final CampaignData campaignData = campaignDataList.get(k);

        // Sent as multipart form fields, in the parameter order of
        // ApiInterface.uploadCampaignData.
        ApiClient
                .getClient()
                .create(ApiInterface.class)
                .uploadCampaignData(
                        RequestBody.create(MultipartBody.FORM, campaignData.getDate()),
                        RequestBody.create(MultipartBody.FORM, campaignData.getCampaignType()),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getDisplayLetter())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getDisplayFlyer())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getDisplayBanner())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getDisplayPoster())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getDisplaySticker())),

                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getTotalLetter())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getTotalFlyer())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getTotalBanner())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getTotalPoster())),
                        RequestBody.create(MultipartBody.FORM, String.valueOf(campaignData.getTotalSticker())),

                        RequestBody.create(MultipartBody.FORM, userId)
                ).enqueue(new retrofit2.Callback<UploadPojo>() {
            @Override
            public void onResponse(Call<UploadPojo> call, Response<UploadPojo> response) {

                try{
                    Log.d(TAG2, "uploadCampaignData: onResponse: " + response.code());
                    Log.d(TAG2, "uploadCampaignData: onResponse: isSuccessful: " + response.isSuccessful());
                    Log.d(TAG2, "uploadCampaignData: onResponse: " + response.toString());

                    Log.d(TAG2, "uploadCampaignData: k: " + k);

                    if (response.code() == 200) {

                        if(response.isSuccessful()){
                            UploadPojo data = response.body();
                            // Example with one record: k becomes 1, which equals the size, so k
                            // resets to 0, the row is deleted and the chain ends with a single
                            // call to endChain.
                            if(data.getIsActive()){
                                k = k + 1;
                                if(k != campaignDataList.size()){
                                    Log.d(TAG2, "onResponse: campaignDataList: delete: " + databaseHandler.deleteCompaignData(campaignData.get_id()));
                                    uploadCampaignData();
                                }else{
                                    k = 0;
                                    Log.d(TAG2, "onResponse: campaignDataList: last index: delete: " + databaseHandler.deleteCompaignData(campaignData.get_id()));

                                    endChain();
                                    Toast.makeText(getApplicationContext(), "Data is inserted.", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                endChain();
                                Toast.makeText(getApplicationContext(), "Data not inserted.", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            endChain();
                            Toast.makeText(getApplicationContext(), "Some problems occurred, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (response.code() == 400) {
                        endChain();
                        Toast.makeText(getApplicationContext(), "Server could not response well.", Toast.LENGTH_SHORT).show();
                    } else {
                        endChain();
                        Toast.makeText(getApplicationContext(), "Server understood the request but refuses to authorize it.", Toast.LENGTH_SHORT).show();
                    }

                } catch (IllegalStateException | JsonSyntaxException exception) {
                    Log.d(TAG2, "onResponse: exception: " + exception);
                    endChain();
                    // Unlike the other two chains, this one also shows the exception or failure
                    // text to the user.
                    Toast.makeText(getApplicationContext(), "exception: " + exception.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UploadPojo> call, Throwable t) {

                // Nothing was deleted, so this campaign record is sent again on the next sync.
                Log.d(TAG2, "onFailure: Throwable: " + t.toString());
                endChain();

                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up the location objects, brings back the state saved by onSaveInstanceState, then
     * requests updates. Fixes arrive later through the callback, so the check below can only see a
     * location restored from the bundle.
     */
    void getLocation(Bundle savedInstanceState) {
        // init must come first: it sets mRequestingLocationUpdates to false, and the restore step
        // may then override that with the saved value.
        init();
        restoreValuesFromBundle(savedInstanceState);
        startLocationButtonClick();

        if (mCurrentLocation != null) {
            Latitude = mCurrentLocation.getLatitude();
            Longitude = mCurrentLocation.getLongitude();
            Log.d(TAG, "onCreate: Lat: " + mCurrentLocation.getLatitude() + ", Lng: " + mCurrentLocation.getLongitude());
        } else {
            Log.d(TAG, "onCreate: Lat and Lng is null");
        }
    }

    /**
     * Creates the location client, the settings client, the callback and a high-accuracy request.
     * It also wraps the request in a settings request, which startLocationUpdates checks before
     * asking for updates.
     */
    private void init() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mSettingsClient = LocationServices.getSettingsClient(this);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Location received
                mCurrentLocation = locationResult.getLastLocation();
                // Wall-clock time of this fix, formatted for the default locale, so it can be kept
                // in the saved state.
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

                // getLastLocation can return null for a result with no locations; in that case the
                // fields keep the previous fix.
                if (mCurrentLocation != null) {
                    Latitude = mCurrentLocation.getLatitude();
                    Longitude = mCurrentLocation.getLongitude();
                    // Stored as floats under the keys latitude and longitude, so the last fix
                    // stays in preferences after this screen closes.
                    PreferenceHandler.writeFloat(getApplicationContext(), "latitude", (float) Latitude);
                    PreferenceHandler.writeFloat(getApplicationContext(), "longitude", (float) Longitude);
                    Log.d(TAG, "init: Lat: " + Latitude + ", Lng: " + Longitude);
                } else {
                    Log.d(TAG, "init: Lat and Lng is null");
                }
            }
        };

        // Starts as false. Only startLocationButtonClick, the permission result or a restored
        // bundle set it to true.
        mRequestingLocationUpdates = false;

        // Asks for an update every 10000 ms, at most one every 5000 ms, at high accuracy.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();

        // Runs before restoreValuesFromBundle, so here it only sees what mCurrentLocation held
        // when init began.
        showLastKnownLocation();

    }

    /**
     * Reads the three keys written by onSaveInstanceState. Each one is read only if present, so a
     * missing key leaves the value set in init. A null bundle, as on a first launch, changes
     * nothing.
     */
    private void restoreValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("is_requesting_updates")) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean("is_requesting_updates");
            }

            if (savedInstanceState.containsKey("last_known_location")) {
                mCurrentLocation = savedInstanceState.getParcelable("last_known_location");
            }

            if (savedInstanceState.containsKey("last_updated_on")) {
                mLastUpdateTime = savedInstanceState.getString("last_updated_on");
            }

        }

        // Fills Latitude and Longitude from a restored fix, so they hold a value before the first
        // new update arrives.
        if (mCurrentLocation != null) {
            Latitude = mCurrentLocation.getLatitude();
            Longitude = mCurrentLocation.getLongitude();
            Log.d(TAG, "restoreValuesFromBundle: Lat: " + mCurrentLocation.getLatitude() + ", Lng: " + mCurrentLocation.getLongitude());
        } else {
            Log.d(TAG, "restoreValuesFromBundle: Lat and Lng is null");
        }
    }

    /**
     * When the location permissions are held, marks updates as wanted and starts them. Otherwise
     * it asks for the permissions, and onRequestPermissionsResult starts updates once both are
     * granted.
     */
    public void startLocationButtonClick() {
        if (Methods.hasPermissions(this, PERMISSIONS)) {
            mRequestingLocationUpdates = true;
            startLocationUpdates();
        } else {
            // The answer arrives later in onRequestPermissionsResult, under
            // REQUEST_PERMISSION_KEY.
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_KEY);
        }

        if (mCurrentLocation != null) {
            Latitude = mCurrentLocation.getLatitude();
            Longitude = mCurrentLocation.getLongitude();
            Log.d(TAG, "startLocationButtonClick: Lat: " + mCurrentLocation.getLatitude() + ", Lng: " + mCurrentLocation.getLongitude());
        } else {
            Log.d(TAG, "startLocationButtonClick: Lat and Lng is null");
        }

    }

    /**
     * Clears the flag first, so any later check treats updates as unwanted, then removes the
     * callback.
     */
    public void stopLocationButtonClick() {
        mRequestingLocationUpdates = false;
        stopLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {

        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                        Log.d(TAG, "All location settings are satisfied.");
                        Log.d(TAG, "onSuccess: Started location updates!");


                        // Activity-scoped listeners run on the main thread, so Looper.myLooper()
                        // is the main looper here and onLocationResult runs there too.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Settings failures arrive as an ApiException carrying a status code.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.d(TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Shows the system dialog that lets the user change location
                                    // settings. Its result comes back to the activity under
                                    // REQUEST_CHECK_SETTINGS.
                                    rae.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.d(TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            // The settings cannot be changed from a dialog, so only a log line is
                            // written and no updates start.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                                Log.d(TAG, "errorMessage: " + errorMessage);
                        }
                    }
                });
    }

    /**
     * Copies mCurrentLocation into Latitude and Longitude when it is set; it does not query the
     * location client.
     */
    public void showLastKnownLocation() {
        if (mCurrentLocation != null) {
            Latitude = mCurrentLocation.getLatitude();
            Longitude = mCurrentLocation.getLongitude();
            Log.d(TAG, "showLastKnownLocation: Lat: " + mCurrentLocation.getLatitude() + ", Lng: " + mCurrentLocation.getLongitude());
        } else {
            Log.d(TAG, "showLastKnownLocation: Last known location is not available!");
        }
    }

    /**
     * Checks only the fine location permission. onResume uses it before restarting updates.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Removes the callback and only logs the result. It is called from onPause when updates are
     * wanted, and from stopLocationButtonClick.
     */
    public void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback).addOnCompleteListener(

                this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d(TAG, "onComplete: Location updates stopped!");
                    }
                }
        );


    }


    /**
     * Opens the system app-details screen for this package in a new task, where the permissions
     * can be granted by hand.
     */
    private void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.ralnotro.zongmerchandise", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates resume only when they were wanted and fine location is still granted, since
        // permissions can be revoked while the screen is paused.
        if (mRequestingLocationUpdates && checkPermissions()) {
            startLocationUpdates();
        }
        // A ping that onPause cancelled before its answer was handled runs again, so the sync
        // waiting behind the dialog goes on.
        if (internetAsyncTask != null && internetAsyncTask.isCancelled() && loading.isShowing()) {
            internetAsyncTask = new InternetAsyncTask();
            internetAsyncTask.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The flag stays true here, so onResume knows to restart updates.
        if (mRequestingLocationUpdates) {
            stopLocationUpdates();
        }

        if (internetAsyncTask != null && internetAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A cancelled task never runs onPostExecute, so no uploads start after the screen is
            // paused. onResume runs it again.
            internetAsyncTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocationButtonClick();
        if (internetAsyncTask != null) {
            internetAsyncTask.cancel(true);
        }
        // The dialog goes with the screen, so its window does not leak and a later upload callback
        // finds it already dismissed.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_requesting_updates", mRequestingLocationUpdates);
        outState.putParcelable("last_known_location", mCurrentLocation);
        outState.putString("last_updated_on", mLastUpdateTime);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == REQUEST_PERMISSION_KEY) {
            for (int g = 0; g < grantResults.length; g++) {
                // Logs the index and the result with no separator between them, for example "Perm
                // 0true".
                Log.d(TAG, "onRequestPermissionsResult: Perm " + g + (grantResults[g] == PackageManager.PERMISSION_GRANTED));
            }
            // An interrupted request delivers an empty result array
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                // Both entries follow the order of PERMISSIONS: fine at 0, coarse at 1. If either
                // is refused, updates are not started and the flag keeps its earlier value.
                Log.d(TAG, "onRequestPermissionsResult: Granted");
                mRequestingLocationUpdates = true;
                startLocationUpdates();

            } else {
                Log.d(TAG, "onRequestPermissionsResult: Not granted");
            }
        }
    }

    /**
     * Deletes one image file by path. A missing file or a failed delete is only logged, so the
     * caller goes on to delete the database row either way. After a successful delete, the media
     * scanner is told about the path.
     */
    public void deleteImage(String filePath){
        File fileDelete = new File(filePath);
        if(fileDelete.exists()){
            if (fileDelete.delete()) {
                Log.e(TAG2, "file Deleted : " + filePath);
                callBroadCast(filePath);
            } else {
                Log.e(TAG2, "file not Deleted : " + filePath);
            }
        } else {
            Log.e(TAG2, "file not exists: " +  filePath);
        }
    }

    /**
     * Asks the media scanner to rescan the deleted file so it drops out of media listings. Below
     * API 14 it broadcasts ACTION_MEDIA_MOUNTED for the storage root instead.
     */
    public void callBroadCast(String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A null MIME type list lets the scanner infer the type from the path; the completion
            // is only logged.
            MediaScannerConnection.scanFile(this, new String[] {filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.e(TAG2, ">= 14: Scanned " + path + " -> uri=" + uri);

                }
            });
        }
        else {
            Log.e(TAG2, " < 14");
            // On older releases, this broadcast asks for the whole external storage root to be
            // rescanned.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

}
