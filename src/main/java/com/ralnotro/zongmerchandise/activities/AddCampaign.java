/*
 * Collects one merchandising campaign entry from a form and stores it in the local database
 * through DatabaseHandler. A spinner picks the campaign type from a string-array resource. Five
 * yes/no radio groups each pair with a count field for trade letters, flyers, banners, posters and
 * stickers. Each group's listener keeps a 0/1 flag in a field, forces the count to "0" on no, and
 * clears that "0" again on yes. The Done button checks every group and field in a fixed order and
 * shows a toast for the first gap; otherwise it builds a CampaignData stamped with the current
 * time, saves it, and resets the form only when the insert reports success.
 */
package com.ralnotro.zongmerchandise.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.CampaignData;
import com.ralnotro.zongmerchandise.utilities.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddCampaign extends AppCompatActivity {
    RadioGroup rgTradeLetter,rgFlyer,rgBanner,rgPoster,rgSticker;
    EditText etTradeLetter,etFlayer,etBanner,etPoster,etSticker;
    TextView tvDone;
    ImageView viewBack;

    /**
     * Labels loaded from the campaign_type_array resource; the spinner position indexes straight
     * into this array.
     */
    String[] campaignTypies;
    /**
     * Flags are 1 for yes and 0 for no. They start at 1, but each group's listener rewrites them
     * whenever a button is checked or the group is cleared.
     */
    int isTradeLetter = 1;
    int isFlyer = 1;
    int isBanner = 1;
    int isPoster = 1;
    int isSticker = 1;
    /**
     * Counts are filled from the text fields only in the Done handler, right before the record is
     * built.
     */
    int nTradeLetter;
    int nFlyer;
    int nBanner;
    int nPoster;
    int nSticker;
    Spinner spinner;
    private String TAG = "theH";
    /**
     * Used as the type until the spinner delivers a selection; every selection overwrites it.
     */
    private String campaignType = "Call";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_campaign);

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

        viewBack = findViewById(R.id.img_back);
        spinner = findViewById(R.id.spinner);
        tvDone = findViewById(R.id.daily_done);

        campaignTypies = getResources().getStringArray(R.array.campaign_type_array);
        // The raw ArrayAdapter shows the chosen label with the spinner_child layout in the closed
        // spinner and uses the platform simple dropdown row in the open list.
        ArrayAdapter mylist = new ArrayAdapter<>(AddCampaign.this, R.layout.spinner_child, campaignTypies);
        mylist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mylist);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The child at index 0 is the view showing the current selection, cast to TextView so
            // its text size can be set. The position then picks the matching label from
            // campaignTypies.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(20);
                campaignType = campaignTypies[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Yes sets the flag to 1. Any other id, including -1 from clearCheck, sets the flag to 0
        // and the count to "0". The other four groups follow this same pattern with their own ids
        // and fields.
        rgTradeLetter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.tarde_yes){
                    isTradeLetter = 1;
                    // Only an exact "0" is cleared, so the user types a fresh count. A typed count
                    // such as "12" is kept when switching from no back to yes would not apply,
                    // since no already overwrote it with "0".
                    if(etTradeLetter.getText().toString().equals("0")){
                        etTradeLetter.setText("");
                    }
                }else{
                    isTradeLetter = 0;
                    etTradeLetter.setText("0");
                }
            }
        });

        rgFlyer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.flayer_yes){
                    isFlyer = 1;
                    if(etFlayer.getText().toString().equals("0")){
                        etFlayer.setText("");
                    }
                }else{
                    isFlyer = 0;
                    etFlayer.setText("0");
                }
            }
        });

        rgBanner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.banner_yes){
                    isBanner = 1;
                    if(etBanner.getText().toString().equals("0")){
                        etBanner.setText("");
                    }
                }else{
                    isBanner = 0;
                    etBanner.setText("0");
                }
            }
        });

        rgPoster.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.poster_yes){
                    isPoster = 1;
                    if(etPoster.getText().toString().equals("0")){
                        etPoster.setText("");
                    }
                }else{
                    isPoster = 0;
                    etPoster.setText("0");
                }
            }
        });

        rgSticker.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.sticker_yes){
                    isSticker = 1;
                    if(etSticker.getText().toString().equals("0")){
                        etSticker.setText("");
                    }
                }else{
                    isSticker = 0;
                    etSticker.setText("0");
                }
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first problem. All five groups must
                // have a choice before any count is looked at (-1 means none is checked). A no
                // answer has already filled its count with "0", so only yes answers can leave a
                // field empty here.
                if (rgTradeLetter.getCheckedRadioButtonId()==-1){
                    Toast.makeText(getApplicationContext(),"Please select Trade Letter.",Toast.LENGTH_SHORT).show();
                }else if (rgFlyer.getCheckedRadioButtonId()==-1){
                    Toast.makeText(getApplicationContext(),"Please select flyer.",Toast.LENGTH_SHORT).show();
                }else if (rgBanner.getCheckedRadioButtonId()==-1){
                    Toast.makeText(getApplicationContext(),"Please select banner.",Toast.LENGTH_SHORT).show();
                }else if (rgPoster.getCheckedRadioButtonId()==-1){
                    Toast.makeText(getApplicationContext(),"Please select poster.",Toast.LENGTH_SHORT).show();
                }else if (rgSticker.getCheckedRadioButtonId()==-1){
                    Toast.makeText(getApplicationContext(),"Please select sticker.",Toast.LENGTH_SHORT).show();
                }else if (etTradeLetter.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please enter Trade Letter value.",Toast.LENGTH_SHORT).show();
                }else if (etFlayer.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please enter flayer value.",Toast.LENGTH_SHORT).show();
                }else if (etBanner.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please enter banner value.",Toast.LENGTH_SHORT).show();
                }else if (etPoster.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please enter poster value.",Toast.LENGTH_SHORT).show();
                }else if (etSticker.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please enter sticker value.",Toast.LENGTH_SHORT).show();
                }else {

                    // Formats the current moment as a 19-character local-time string, date then
                    // time, in the device's default time zone.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // Each field is known to be non-empty at this point; parseInt turns text such
                    // as "12" into 12.
                    nTradeLetter = Integer.parseInt(etTradeLetter.getText().toString());
                    nFlyer = Integer.parseInt(etFlayer.getText().toString());
                    nBanner = Integer.parseInt(etBanner.getText().toString());
                    nPoster = Integer.parseInt(etPoster.getText().toString());
                    nSticker = Integer.parseInt(etSticker.getText().toString());
                    DatabaseHandler databaseHandler;
                    // A new handler is created for each save and is bound to the application
                    // context rather than the activity.
                    databaseHandler = new DatabaseHandler(getApplicationContext());
                    // The argument order must match the CampaignData constructor: time, type, the
                    // five flags with flyer before trade letter, then the five counts with trade
                    // letter last.
                    CampaignData campaignData = new CampaignData(df.format(new Date()),campaignType
                    ,isFlyer,isTradeLetter,isBanner,isPoster,isSticker,nFlyer,nBanner,nPoster,nSticker,nTradeLetter);
                    Log.d(TAG, "onClick: addCompaignData: "+campaignData.toString());
                    // When addCompaignData returns false, the form is left as typed so the values
                    // can be submitted again; no toast reports that case.
                    if (databaseHandler.addCompaignData(campaignData)){
                        // clearCheck makes each listener write "0", so the counts are emptied
                        // after it.
                        rgTradeLetter.clearCheck();
                        rgFlyer.clearCheck();
                        rgBanner.clearCheck();
                        rgPoster.clearCheck();
                        rgSticker.clearCheck();

                        // Emptying the fields after the clears leaves every count blank and every
                        // group unchecked, so the next entry must pass the full validation again.
                        etTradeLetter.setText("");
                        etFlayer.setText("");
                        etBanner.setText("");
                        etPoster.setText("");
                        etSticker.setText("");

                        Toast.makeText(getApplicationContext(),"Campaign added successfully.",Toast.LENGTH_SHORT).show();
                    }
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
}
