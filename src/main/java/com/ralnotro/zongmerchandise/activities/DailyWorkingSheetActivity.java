/*
 * Shows the list of shops for the stored user and keeps a local copy in a database table through
 * DatabaseHandler. On create it shows a blocking progress dialog. With a network, getData starts
 * an asynchronous Retrofit download; offline, the stored rows go straight into a ShopAdapter.
 * getData writes each downloaded shop into the table and then rebuilds the list from the table
 * rather than from the response, so both paths display stored data. Every outcome of the call
 * dismisses the dialog, and every outcome except a non-empty success shows a toast.
 */
package com.ralnotro.zongmerchandise.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.adapters.ShopAdapter;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;
import com.ralnotro.zongmerchandise.utilities.ApiClient;
import com.ralnotro.zongmerchandise.utilities.ApiInterface;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;
import com.ralnotro.zongmerchandise.utilities.Methods;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyWorkingSheetActivity extends AppCompatActivity {
    ImageView viewBack;
    RecyclerView recyclerView;
    DatabaseHandler databaseHandler;
    String TAG = "ShopDataPojo";
    ProgressDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_working_sheet);

        databaseHandler = new DatabaseHandler(getApplicationContext());

        viewBack = findViewById(R.id.img_back);
        recyclerView = findViewById(R.id.shop_recycler_view);

        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it; it stays
        // until one of the branches below, or onDestroy, closes it.
        loading = ProgressDialog.show(DailyWorkingSheetActivity.this, null, "Please Wait", true, false);

        if (Methods.isNetworkAvailable(DailyWorkingSheetActivity.this)) {
            // "key" becomes true after the first non-empty download. From then on getData empties
            // the table once a new non-empty list has arrived, so the new rows replace the old ones.
            getData();
        } else {
            // On the offline path the handler is built again, and the table is read twice: once
            // for the logged count and once for the list handed to the adapter.
            databaseHandler = new DatabaseHandler(getApplicationContext());
            Log.d(TAG, "databaseHandler :getAllShopData: "+databaseHandler.getAllShopData().size());
            List<ShopDataPojo> list = databaseHandler.getAllShopData();
            ShopAdapter shopAdapter = new ShopAdapter(getApplicationContext(),list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(shopAdapter);
            loading.dismiss();
        }

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * enqueue runs the request off the main thread. Retrofit on Android delivers the callbacks on
     * the main thread, which is why they touch views and the dialog directly.
     */
    void getData() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Falls back to the id "7" when no user_id has been stored.
        String userId = PreferenceHandler.readString(getApplicationContext(), "user_id", "7");
        Call<List<ShopDataPojo>> call = apiInterface.getAllShopData(userId);
        Log.d(TAG, "getLoign: " + call.request().url());

        call.enqueue(new Callback<List<ShopDataPojo>>() {
            @Override
            public void onResponse(Call<List<ShopDataPojo>> call, Response<List<ShopDataPojo>> response) {
                Log.d("getLoign", "onResponse: " + response.code());
                Log.d("getLoign", "onResponse: isSuccessful: " + response.isSuccessful());
                Log.d("getLoign", "onResponse: " + response.toString());
                // Only code 200 reaches the success branch, where isSuccessful also holds. A 400
                // gets its own message, and every other code, for example 500 or 201, falls to the
                // final branch.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        // An empty list neither sets "key" nor touches the table, and the screen
                        // stays without an adapter. A failed download leaves the table as well.
                        if (response.body().size() != 0) {

                            if (PreferenceHandler.readBoolean(getApplicationContext(), "key", false)) {
                                databaseHandler.deleteTable();
                            }
                            PreferenceHandler.writeBoolean(getApplicationContext(),"key", true);

                            // Rows are inserted one at a time and each insert result is only
                            // logged, so a failed insert stops neither the loop nor the display.
                            for (ShopDataPojo shopDataPojo:response.body()){
                                Log.d(TAG, "getData: onResponse: "+databaseHandler.addShopData(shopDataPojo));
                            }

                            // Reading back from the table means the screen shows whatever the
                            // table holds after the inserts, in the order getAllShopData returns.
                            List<ShopDataPojo> list = databaseHandler.getAllShopData();
                            ShopAdapter shopAdapter = new ShopAdapter(getApplicationContext(),list);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(shopAdapter);

                            loading.dismiss();
                        } else {
                            loading.dismiss();
                            Toast.makeText(getApplicationContext(), "Response list is empty.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), "Some problems occurred, please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() == 400) {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Server could not response well.", Toast.LENGTH_SHORT).show();
                } else {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Server understood the request but refuses to authorize it.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ShopDataPojo>> call, Throwable t) {
                // Connection errors and failures while converting the response arrive here rather
                // than as an HTTP status; the toast shows the throwable's message.
                Log.d("getLoign", "onFailure: Throwable: " + t.toString());
                loading.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog goes with the screen, so its window does not leak and a later download
        // callback finds it already dismissed.
        loading.dismiss();
    }
}
