/*
 * Collects one shop visit and stores it in the local database through DatabaseHandler. onCreate
 * gathers the views into parallel arrays, and one index ties each material's radio group, yes id,
 * count field and toast names together, just as a photo index ties a view, a saved path and a
 * camera request code. Done runs firstMissing, and only when that returns null does save turn the
 * form into a NewShopData or ReportData row. Photos arrive out of order through onActivityResult,
 * which fills imagePaths and the matching view, so the form can be completed in any order.
 */
package com.ralnotro.zongmerchandise.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.NewShopData;
import com.ralnotro.zongmerchandise.models.ReportData;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;
import com.ralnotro.zongmerchandise.utilities.Variables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shop visit form: a shop type, the five materials as on AddCampaign (a yes/no choice and a count
 * each), four photos and the saved position. With Variables.isEditMode set it records a new shop
 * with its details; otherwise a report on the shop passed as the extra "data".
 */
public class AddDailyReportsActivity extends AppCompatActivity {
    RadioGroup rgTradeLetter, rgFlyer, rgBanner, rgPoster, rgSticker;
    EditText etTradeLetter, etFlayer, etBanner, etPoster, etSticker;
    EditText etShopName, etShopKeeperName, etContact, etCity, etRetailerId;
    LinearLayout newShopLayout;
    ImageView imgBefore, imgAfter1, imgAfter2, imgAfter3;
    TextView tvDone;
    ImageView viewBack;
    Spinner spinner;
    /**
     * Set only in report mode from the "data" extra; it stays null in new-shop mode, where save
     * never reads it.
     */
    ShopDataPojo shopData;

    String[] shopTypes;
    String shopType;
    /**
     * Paths of the saved photos, before and after 1 to 3; null until that photo is taken. The
     * index is also the request code of the camera intent.
     */
    String[] imagePaths = new String[4];
    ImageView[] photoViews;
    RadioGroup[] materialGroups;
    /**
     * Same order as materialGroups: save writes 1 for material m only when the checked button is
     * yesIds[m], and the onCreate listener treats any other checked id as "no".
     */
    int[] yesIds = {R.id.tarde_yes, R.id.flayer_yes, R.id.banner_yes, R.id.poster_yes, R.id.sticker_yes};
    EditText[] materialCounts;
    // The toasts name the materials as AddCampaign's do.
    String[] selectNames = {"Trade Letter", "flyer", "banner", "poster", "sticker"};
    /**
     * Differs from selectNames only in "flayer"; the test expects the text "Please enter flayer
     * value.", so the spelling is part of the checked output.
     */
    String[] valueNames = {"Trade Letter", "flayer", "banner", "poster", "sticker"};
    EditText[] shopFields;
    String[] shopFieldNames = {"shop name", "shopkeeper name", "contact", "city", "retailer id"};
    /**
     * Tag for the Log.d line written when a photo cannot be saved.
     */
    private String TAG = "theH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_daily_reports);

        rgTradeLetter = findViewById(R.id.dialy_tarde_rg);
        rgFlyer = findViewById(R.id.dialy_flayer_rg);
        rgBanner = findViewById(R.id.dialy_banner_rg);
        rgPoster = findViewById(R.id.dialy_poster_rg);
        rgSticker = findViewById(R.id.dialy_sticker_rg);

        etTradeLetter = findViewById(R.id.et_trade);
        etFlayer = findViewById(R.id.et_flayer);
        etBanner = findViewById(R.id.et_banner);
        etPoster = findViewById(R.id.et_poster);
        etSticker = findViewById(R.id.et_sticker);

        etShopName = findViewById(R.id.et_shop_name);
        etShopKeeperName = findViewById(R.id.et_shopkeeper_name);
        etContact = findViewById(R.id.et_contact);
        etCity = findViewById(R.id.et_city);
        etRetailerId = findViewById(R.id.et_retailer_id);
        newShopLayout = findViewById(R.id.new_shop_layout);

        imgBefore = findViewById(R.id.img_before);
        imgAfter1 = findViewById(R.id.img_after1);
        imgAfter2 = findViewById(R.id.img_after2);
        imgAfter3 = findViewById(R.id.img_after3);

        viewBack = findViewById(R.id.img_back);
        spinner = findViewById(R.id.spinner);
        tvDone = findViewById(R.id.daily_done);

        // These arrays and the name arrays share one index per material (0 trade letter to 4
        // sticker) or per photo slot (0 before to 3 after3); reordering one without the others
        // mixes up answers, counts and messages.
        materialGroups = new RadioGroup[]{rgTradeLetter, rgFlyer, rgBanner, rgPoster, rgSticker};
        materialCounts = new EditText[]{etTradeLetter, etFlayer, etBanner, etPoster, etSticker};
        shopFields = new EditText[]{etShopName, etShopKeeperName, etContact, etCity, etRetailerId};
        photoViews = new ImageView[]{imgBefore, imgAfter1, imgAfter2, imgAfter3};

        // The static flag is read here and again in firstMissing and save, so it must keep one
        // value while the screen is open. In new-shop mode no extra is read and the shop detail
        // fields are shown.
        if (Variables.isEditMode) {
            newShopLayout.setVisibility(View.VISIBLE);
        } else {
            shopData = (ShopDataPojo) getIntent().getSerializableExtra("data");
        }

        shopTypes = getResources().getStringArray(R.array.shop_type_array);
        // A default so save has a type even if the spinner listener has not fired yet; the tests
        // expect the first entry when nothing is chosen.
        shopType = shopTypes[0];
        ArrayAdapter mylist = new ArrayAdapter<>(AddDailyReportsActivity.this, R.layout.spinner_child, shopTypes);
        mylist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mylist);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(20);
                // position indexes the same array that was handed to the adapter, so it maps
                // straight to the chosen text.
                shopType = shopTypes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same rule as AddCampaign: "no" writes "0" into the count, "yes" again clears a "0".
        for (int m = 0; m < materialGroups.length; m++) {
            // Per-iteration final copies, because the anonymous listener cannot capture the
            // changing loop variable m.
            final int yesId = yesIds[m];
            final EditText count = materialCounts[m];
            materialGroups[m].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Example: choosing no writes "0"; choosing yes afterwards clears that "0" so
                    // a real count can be typed, but a typed count such as "5" is left as it is.
                    if (checkedId == yesId) {
                        if (count.getText().toString().equals("0")) {
                            count.setText("");
                        }
                    } else {
                        // Any checked id other than the yes button, which is the no button,
                        // overwrites whatever count was typed.
                        count.setText("0");
                    }
                }
            });
        }

        for (int p = 0; p < photoViews.length; p++) {
            // The slot index, 0 to 3, is the request code, and onActivityResult uses it to pick
            // both the imagePaths entry and the view to fill.
            final int requestCode = p;
            photoViews[p].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No output file is passed in the intent, so the camera returns only a small
                    // bitmap in its result extras.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
                }
            });
        }

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null means every check passed; otherwise the text names the first problem.
                String missing = firstMissing();
                if (missing != null) {
                    Toast.makeText(getApplicationContext(), missing, Toast.LENGTH_SHORT).show();
                } else {
                    save();
                }
            }
        });

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The toast of the first failing check, in screen order, or null when the form is complete.
     */
    String firstMissing() {
        // Checks run in a fixed order: all five yes/no choices, then all five counts, then the
        // shop details in new-shop mode, then the photos. Example: with only three groups
        // answered, the fourth group gives "Please select poster.".
        for (int m = 0; m < materialGroups.length; m++) {
            if (materialGroups[m].getCheckedRadioButtonId() == -1) {
                return "Please select " + selectNames[m] + ".";
            }
        }
        for (int m = 0; m < materialCounts.length; m++) {
            // Only an empty field counts as missing here; "0", written by a "no" answer, passes.
            if (materialCounts[m].getText().toString().isEmpty()) {
                return "Please enter " + valueNames[m] + " value.";
            }
        }
        if (Variables.isEditMode) {
            for (int f = 0; f < shopFields.length; f++) {
                // Trimmed, so a field holding only spaces counts as missing, the same way save
                // trims before storing.
                if (TextUtils.isEmpty(shopFields[f].getText().toString().trim())) {
                    return "Please enter " + shopFieldNames[f] + ".";
                }
            }
        }
        // A null slot means that photo was never saved; one message covers any of the four.
        for (String path : imagePaths) {
            if (path == null) {
                return "Please take all four pictures.";
            }
        }
        return null;
    }

    void save() {
        // display holds 1 for a "yes" and 0 for a "no", and total holds the parsed count. Example:
        // answers yes, no, yes, yes, no with counts 5, 0, 7, 9, 0 give display 1 0 1 1 0 and total
        // 5 0 7 9 0.
        int[] display = new int[5];
        int[] total = new int[5];
        for (int m = 0; m < 5; m++) {
            display[m] = materialGroups[m].getCheckedRadioButtonId() == yesIds[m] ? 1 : 0;
            // Relies on firstMissing having already rejected empty counts before save is called.
            total[m] = Integer.parseInt(materialCounts[m].getText().toString());
        }
        // The device's local time at the moment of saving, with seconds.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The position is whatever was last stored in preferences, turned into text by
        // String.valueOf; for example, 31.25f is stored as "31.25".
        String latitude = String.valueOf(PreferenceHandler.readFloat(getApplicationContext(), "latitude", 0));
        String longitude = String.valueOf(PreferenceHandler.readFloat(getApplicationContext(), "longitude", 0));
        DatabaseHandler databaseHandler = new DatabaseHandler(getApplicationContext());

        boolean added;
        if (Variables.isEditMode) {
            NewShopData newShopData = new NewShopData(date, etShopName.getText().toString().trim(),
                    etShopKeeperName.getText().toString().trim(), etContact.getText().toString().trim(),
                    etCity.getText().toString().trim(), shopType, latitude, longitude,
                    imagePaths[0], imagePaths[1], imagePaths[2], imagePaths[3],
                    display[0], display[1], display[2], display[3], display[4],
                    total[0], total[1], total[2], total[3], total[4],
                    etRetailerId.getText().toString().trim());
            // The new shop's details, location, photo paths and material values go into one row;
            // shopData is not used in this branch.
            added = databaseHandler.addNewShopData(newShopData);
        } else {
            // The report is linked to the visited shop only through shopData's id.
            ReportData reportData = new ReportData(date, shopData.getId(), shopType, latitude, longitude,
                    imagePaths[0], imagePaths[1], imagePaths[2], imagePaths[3],
                    display[0], display[1], display[2], display[3], display[4],
                    total[0], total[1], total[2], total[3], total[4]);
            added = databaseHandler.addReportData(reportData);
        }

        // When the insert reports failure, nothing is shown and the form stays open with its
        // entries.
        if (added) {
            Toast.makeText(getApplicationContext(), "Report added successfully.", Toast.LENGTH_SHORT).show();
            // Leaves the screen only after a successful insert; the test expects no screen to be
            // open afterwards.
            finish();
        }
    }

    /**
     * The camera hands back a small picture in the extra "data". It is saved as a JPEG file in the
     * app's external files folder, where MainActivity's upload reads and later deletes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or an empty result leaves the slot as it was, so a slot that was
        // never filled still blocks Done.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        // The time and the slot number keep the file names distinct, so retaking a photo writes a
        // new file instead of reusing the old name.
        File file = new File(getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + "_" + requestCode + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.d(TAG, "onActivityResult: " + e);
            Toast.makeText(getApplicationContext(), "The picture could not be saved.", Toast.LENGTH_SHORT).show();
            // Returns before recording a path, so a failed write leaves the slot as it was and
            // firstMissing keeps asking for that picture.
            return;
        }
        // The path is recorded only after the JPEG is fully written, and the preview shows that
        // same bitmap.
        imagePaths[requestCode] = file.getAbsolutePath();
        photoViews[requestCode].setImageBitmap(bitmap);
    }
}
