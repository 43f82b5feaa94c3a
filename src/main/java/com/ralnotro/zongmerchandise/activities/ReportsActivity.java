/*
 * Shows two lists read from the local database: new shops in one RecyclerView and daily reports in
 * the other, each with its own adapter and a vertical layout. The back icon acts like the system
 * back button.
 */
package com.ralnotro.zongmerchandise.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.adapters.NewShopAdapter;
import com.ralnotro.zongmerchandise.adapters.ReportAdapter;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;

public class ReportsActivity extends AppCompatActivity {
    RecyclerView recyclerView1, recyclerView2;
    ImageView viewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reports);

        recyclerView1 = findViewById(R.id.new_shop_recycler_view);
        recyclerView2 = findViewById(R.id.report_recycler_view);
        viewBack = findViewById(R.id.img_back);

        // The handler takes this activity as its context and is used only within onCreate.
        DatabaseHandler db = new DatabaseHandler(this);
        // These logged sizes come from separate calls to the same getters the adapters use below,
        // so they serve debugging only and do not feed the lists.
        Log.d("theH", "onCreate: getAllReportData: " + db.getAllReportData().size());
        Log.d("theH", "onCreate: getAllNewShopData: " + db.getAllNewShopData().size());
        Log.d("theH", "onCreate: getAllCompaignData: " + db.getAllCompaignData().size());

        NewShopAdapter adapter1 = new NewShopAdapter(this, db.getAllNewShopData());
        recyclerView1.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView1.setAdapter(adapter1);

        ReportAdapter adapter2 = new ReportAdapter(this, db.getAllReportData());
        recyclerView2.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView2.setAdapter(adapter2);

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
