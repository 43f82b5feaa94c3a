/*
 * Keeps the app's local SQLite store: a shop list keyed by its text id, plus three record tables
 * whose rows hold per-item display and total counts, with location and image text in two of them.
 * SQLiteOpenHelper runs onCreate on first open and onUpgrade when the stored version is lower, and
 * the add, get and delete methods ask it for the database on each call. Inserts map a model object
 * to ContentValues by column name, while the getAll methods read rows back by column position, so
 * each CREATE TABLE order is a contract shared with its reader. deleteTable empties only the shop
 * list, by dropping and recreating it.
 */
package com.ralnotro.zongmerchandise.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralnotro.zongmerchandise.models.CampaignData;
import com.ralnotro.zongmerchandise.models.NewShopData;
import com.ralnotro.zongmerchandise.models.ReportData;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "Zong_data.db";

    // Table Names
    private static final String TABLE_NAME1 = "Shop_Data";
    private static final String TABLE_NAME2 = "Report_Data";
    private static final String TABLE_NAME3 = "New_Shop_Data";
    private static final String TABLE_NAME4 = "Campaign_Data";


    // Common column names
    private static final String KEY_ID = "_id";
    /**
     * Shared with KEY_ID by Report_Data, New_Shop_Data and Campaign_Data; Shop_Data has neither
     * and is keyed by shop_id instead.
     */
    private static final String KEY_DATE = "date";

    // Shop_Data Table - column names

    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_REGION_NAME = "region_name";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_CODE = "code";
    private static final String KEY_ML_NUMBER = "ml_number";
    private static final String KEY_NAME = "name";
    private static final String KEY_LOCATION = "location";

    // Report_Data Table - column name

    private static final String KEY_REPORT_SHOP_ID = "shopId";
    private static final String KEY_DISPLAY_FLYER = "displayFlyer";
    private static final String KEY_DISPLAY_BANNER = "displayBanner";
    private static final String KEY_DISPLAY_POSTER = "displayPoster";
    private static final String KEY_DISPLAY_STICKER = "displaySticker";
    private static final String KEY_TOTAL_FLYER = "totalFlyer";
    private static final String KEY_TOTAL_BANNER = "totalBanner";
    private static final String KEY_TOTAL_POSTER = "totalPoster";
    private static final String KEY_TOTAL_STICKER = "totalSticker";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_IMG_BEFORE = "imgBefore";
    private static final String KEY_IMG_AFTER1 = "imgAfter1";
    private static final String KEY_IMG_AFTER2 = "imgAfter2";
    private static final String KEY_IMG_AFTER3 = "imgAfter3";
    private static final String KEY_SHOP_TYPE = "shop_type";

    // New_Shop_Data Table - column name

    private static final String KEY_SHOP_NAME = "shopName";
    private static final String KEY_CONTACT = "contact";
    private static final String KEY_CITY = "city";
    private static final String KEY_SHOP_KEEPER_NAME = "shop_keeper_name";
    private static final String KEY_RETAILER_ID = "retailer_id";

    // Campaign_Data Table - column name

    private static final String KEY_CAMPAIGN_TYPE = "campaign_type";
    /**
     * The letter columns are listed under Campaign_Data but are also created in Report_Data and
     * New_Shop_Data, each time just before the flyer column.
     */
    private static final String KEY_DISPLAY_LETTER = "displayLetter";
    private static final String KEY_TOTAL_LETTER = "totalLetter";

    /**
     * Held only by deleteTable; the other methods fetch the database from the helper on every
     * call, and SQLiteOpenHelper hands back its cached open instance.
     */
    private SQLiteDatabase db;

    public DatabaseHandler(Context context) {
        // Passing DATABASE_VERSION makes the helper compare it with the version stored in the file
        // when the database is first opened; the null factory selects the default cursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // shop_id itself is the primary key, so a second insert with the same id is rejected
        // instead of adding a row.
        String CREATE_TABLE1 = "CREATE TABLE " + TABLE_NAME1 + "("
                + KEY_SHOP_ID + " TEXT PRIMARY KEY, " + KEY_REGION_NAME + " TEXT, "
                + KEY_CITY_NAME + " TEXT, " + KEY_CODE + " TEXT, " + KEY_ML_NUMBER + " TEXT, "
                + KEY_NAME + " TEXT, " + KEY_LOCATION + " TEXT);";
        // Each CREATE statement is logged before it runs, so logcat shows the exact schema a fresh
        // install built.
        Log.d("theH", "onCreate: 1: " + CREATE_TABLE1);
        db.execSQL(CREATE_TABLE1);


        // This order fixes the indices read in getAllReportData: _id 0, date 1, shopId 2, display
        // counts 3 to 7, totals 8 to 12, latitude 13, longitude 14, images 15 to 18, shop_type 19.
        // Display counts default to 0 when omitted; totals have no default and stay NULL if left
        // out.
        String CREATE_TABLE2 = "CREATE TABLE " + TABLE_NAME2 + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_DATE + " TEXT, "
                + KEY_REPORT_SHOP_ID + " INTEGER, "
                + KEY_DISPLAY_LETTER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_FLYER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_BANNER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_POSTER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_STICKER + " INTEGER DEFAULT 0, "
                + KEY_TOTAL_LETTER + " INTEGER, "
                + KEY_TOTAL_FLYER + " INTEGER, "
                + KEY_TOTAL_BANNER + " INTEGER, "
                + KEY_TOTAL_POSTER + " INTEGER, "
                + KEY_TOTAL_STICKER + " INTEGER, "
                + KEY_LATITUDE + " TEXT, "
                + KEY_LONGITUDE + " TEXT, "
                + KEY_IMG_BEFORE + " TEXT, "
                + KEY_IMG_AFTER1 + " TEXT, "
                + KEY_IMG_AFTER2 + " TEXT, "
                + KEY_IMG_AFTER3 + " TEXT, "
                + KEY_SHOP_TYPE + " TEXT);";
        Log.d("theH", "onCreate: 2: " + CREATE_TABLE2);
        db.execSQL(CREATE_TABLE2);


        // Same count, location and image layout as Report_Data but with no shop id column, so each
        // index after date is one lower; the shop description fields follow at 18 to 23, as
        // getAllNewShopData expects.
        String CREATE_TABLE3 = "CREATE TABLE " + TABLE_NAME3 + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_DATE + " TEXT, "
                + KEY_DISPLAY_LETTER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_FLYER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_BANNER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_POSTER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_STICKER + " INTEGER DEFAULT 0, "
                + KEY_TOTAL_LETTER + " INTEGER, "
                + KEY_TOTAL_FLYER + " INTEGER, "
                + KEY_TOTAL_BANNER + " INTEGER, "
                + KEY_TOTAL_POSTER + " INTEGER, "
                + KEY_TOTAL_STICKER + " INTEGER, "
                + KEY_LATITUDE + " TEXT, "
                + KEY_LONGITUDE + " TEXT, "
                + KEY_IMG_BEFORE + " TEXT, "
                + KEY_IMG_AFTER1 + " TEXT, "
                + KEY_IMG_AFTER2 + " TEXT, "
                + KEY_IMG_AFTER3 + " TEXT, "
                + KEY_SHOP_NAME + " TEXT, "
                + KEY_CONTACT + " TEXT, "
                + KEY_CITY + " TEXT, "
                + KEY_SHOP_TYPE + " TEXT, "
                + KEY_SHOP_KEEPER_NAME + " TEXT, "
                + KEY_RETAILER_ID + " TEXT);";
        Log.d("theH", "onCreate: 3: " + CREATE_TABLE3);
        db.execSQL(CREATE_TABLE3);

        // Here date is the last column, index 12, rather than index 1 as in the other record
        // tables, and campaign_type takes index 1.
        String CREATE_TABLE4 = "CREATE TABLE " + TABLE_NAME4 + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_CAMPAIGN_TYPE + " TEXT, "
                + KEY_DISPLAY_LETTER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_FLYER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_BANNER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_POSTER + " INTEGER DEFAULT 0, "
                + KEY_DISPLAY_STICKER + " INTEGER DEFAULT 0, "
                + KEY_TOTAL_LETTER + " INTEGER, "
                + KEY_TOTAL_FLYER + " INTEGER, "
                + KEY_TOTAL_BANNER + " INTEGER, "
                + KEY_TOTAL_POSTER + " INTEGER, "
                + KEY_TOTAL_STICKER + " INTEGER, "
                + KEY_DATE + " TEXT);";
        Log.d("theH", "onCreate: 4: " + CREATE_TABLE4);
        db.execSQL(CREATE_TABLE4);
    }

    /**
     * Runs when the stored version is lower than DATABASE_VERSION, e.g. a file created at version
     * 1 opened by this version 2 helper. All four tables are dropped and rebuilt empty, so every
     * saved shop and record is lost; the drops must come first or onCreate's CREATE TABLE would
     * fail on existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("theH", "onUpgrade: oldVersion: " + oldVersion + " newVersion: " + newVersion);
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME3);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME4);

        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    public void deleteTable() {
        // Reuses the kept handle while it is open and otherwise fetches a writable one, so db is
        // never null for the statements below.
        if (db == null || !db.isOpen()) db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1);

        // Duplicates the Shop_Data definition from onCreate, leaving an empty table; both copies
        // must stay identical or getAllShopData's column positions will not match tables created
        // by one path or the other.
        String CREATE_TABLE1 = "CREATE TABLE " + TABLE_NAME1 + "("
                + KEY_SHOP_ID + " TEXT PRIMARY KEY, " + KEY_REGION_NAME + " TEXT, "
                + KEY_CITY_NAME + " TEXT, " + KEY_CODE + " TEXT, " + KEY_ML_NUMBER + " TEXT, "
                + KEY_NAME + " TEXT, " + KEY_LOCATION + " TEXT);";
        Log.d("ShopDataPojo", "onCreate: 1: " + CREATE_TABLE1);
        db.execSQL(CREATE_TABLE1);
    }

    // Adding shop data
    public boolean addShopData(ShopDataPojo shopDataPojo) {
        // getReadableDatabase normally returns the same read-write connection as
        // getWritableDatabase, which the insert below relies on.
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_SHOP_ID, shopDataPojo.getId());
        values.put(KEY_REGION_NAME, shopDataPojo.getRegionName());
        values.put(KEY_CITY_NAME, shopDataPojo.getCityName());
        values.put(KEY_CODE, shopDataPojo.getCode());
        values.put(KEY_ML_NUMBER, shopDataPojo.getMlNumber());
        values.put(KEY_NAME, shopDataPojo.getName());
        values.put(KEY_LOCATION, shopDataPojo.getLocation());

        // insert returns the new rowid, or -1 when SQLite rejects the row; adding a shop with the
        // same id twice gives true, then false.
        long result = db.insert(TABLE_NAME1, null, values);
        return result != -1;

    }

    /**
     * The row's _id is not put, so SQLite assigns the next AUTOINCREMENT value, which is never
     * reused even after deleteReportData removes rows.
     */
    public boolean addReportData(ReportData reportData) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        // Date is stored as given, as TEXT; no format is imposed here.
        values.put(KEY_DATE, reportData.getDate());
        values.put(KEY_REPORT_SHOP_ID, reportData.getShopId());
        values.put(KEY_DISPLAY_LETTER, reportData.getDisplayLetter());
        values.put(KEY_DISPLAY_FLYER, reportData.getDisplayFlyer());
        values.put(KEY_DISPLAY_BANNER, reportData.getDisplayBanner());
        values.put(KEY_DISPLAY_POSTER, reportData.getDisplayPoster());
        values.put(KEY_DISPLAY_STICKER, reportData.getDisplaySticker());
        values.put(KEY_TOTAL_LETTER, reportData.getTotalLetter());
        values.put(KEY_TOTAL_FLYER, reportData.getTotalFlyer());
        values.put(KEY_TOTAL_BANNER, reportData.getTotalBanner());
        values.put(KEY_TOTAL_POSTER, reportData.getTotalPoster());
        values.put(KEY_TOTAL_STICKER, reportData.getTotalSticker());
        values.put(KEY_LATITUDE, reportData.getLatitude());
        values.put(KEY_LONGITUDE, reportData.getLongitude());
        values.put(KEY_IMG_BEFORE, reportData.getImgBefore());
        values.put(KEY_IMG_AFTER1, reportData.getImgAfter1());
        values.put(KEY_IMG_AFTER2, reportData.getImgAfter2());
        values.put(KEY_IMG_AFTER3, reportData.getImgAfter3());
        values.put(KEY_SHOP_TYPE, reportData.getShopType());

        long result = db.insert(TABLE_NAME2, null, values);
        // Logs the returned rowid together with the ContentValues, so a -1 result can be matched
        // with the values that were rejected.
        Log.d("theH", "addReportData: result: " + result + " :values: " + values);
        return result != -1;
    }

    /**
     * Follows addReportData's pattern for New_Shop_Data: no shop id column, the shop description
     * fields added at the end, and _id left to SQLite; false means insert returned -1.
     */
    public boolean addNewShopData(NewShopData reportData) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DATE, reportData.getDate());
        values.put(KEY_DISPLAY_LETTER, reportData.getDisplayLetter());
        values.put(KEY_DISPLAY_FLYER, reportData.getDisplayFlyer());
        values.put(KEY_DISPLAY_BANNER, reportData.getDisplayBanner());
        values.put(KEY_DISPLAY_POSTER, reportData.getDisplayPoster());
        values.put(KEY_DISPLAY_STICKER, reportData.getDisplaySticker());
        values.put(KEY_TOTAL_LETTER, reportData.getTotalLetter());
        values.put(KEY_TOTAL_FLYER, reportData.getTotalFlyer());
        values.put(KEY_TOTAL_BANNER, reportData.getTotalBanner());
        values.put(KEY_TOTAL_POSTER, reportData.getTotalPoster());
        values.put(KEY_TOTAL_STICKER, reportData.getTotalSticker());
        values.put(KEY_LATITUDE, reportData.getLatitude());
        values.put(KEY_LONGITUDE, reportData.getLongitude());
        values.put(KEY_IMG_BEFORE, reportData.getImgBefore());
        values.put(KEY_IMG_AFTER1, reportData.getImgAfter1());
        values.put(KEY_IMG_AFTER2, reportData.getImgAfter2());
        values.put(KEY_IMG_AFTER3, reportData.getImgAfter3());
        values.put(KEY_SHOP_NAME, reportData.getShopName());
        values.put(KEY_CONTACT, reportData.getContact());
        values.put(KEY_CITY, reportData.getCity());
        values.put(KEY_SHOP_TYPE, reportData.getShopType());
        values.put(KEY_SHOP_KEEPER_NAME, reportData.getShopKeeperName());
        values.put(KEY_RETAILER_ID, reportData.getRetailerId());

        long result = db.insert(TABLE_NAME3, null, values);
        Log.d("theH", "addNewShopData: result: " + result + " :values: " + values);
        return result != -1;
    }

    /**
     * Stores campaign_type, the ten counts and the date; as in the other adds, _id comes from
     * SQLite and false signals that insert returned -1.
     */
    public boolean addCompaignData(CampaignData reportData) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CAMPAIGN_TYPE, reportData.getCampaignType());
        values.put(KEY_DISPLAY_LETTER, reportData.getDisplayLetter());
        values.put(KEY_DISPLAY_FLYER, reportData.getDisplayFlyer());
        values.put(KEY_DISPLAY_BANNER, reportData.getDisplayBanner());
        values.put(KEY_DISPLAY_POSTER, reportData.getDisplayPoster());
        values.put(KEY_DISPLAY_STICKER, reportData.getDisplaySticker());
        values.put(KEY_TOTAL_LETTER, reportData.getTotalLetter());
        values.put(KEY_TOTAL_FLYER, reportData.getTotalFlyer());
        values.put(KEY_TOTAL_BANNER, reportData.getTotalBanner());
        values.put(KEY_TOTAL_POSTER, reportData.getTotalPoster());
        values.put(KEY_TOTAL_STICKER, reportData.getTotalSticker());
        values.put(KEY_DATE, reportData.getDate());

        long result = db.insert(TABLE_NAME4, null, values);
        Log.d("theH", "addCompaignData: result: " + result + " :values: " + values);
        return result != -1;
    }

    //Getting All Shop Data
    public List<ShopDataPojo> getAllShopData() {
        List<ShopDataPojo> myDataList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_NAME1;
        // SELECT * returns columns in table definition order, which is what makes the fixed
        // indices below valid. An empty table makes moveToFirst return false, so the loop is
        // skipped and an empty list is returned.
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ShopDataPojo shopDataPojo = new ShopDataPojo();
                // Indices 0 to 6 follow onCreate's Shop_Data order, all read as text.
                shopDataPojo.setId(cursor.getString(0));
                shopDataPojo.setRegionName(cursor.getString(1));
                shopDataPojo.setCityName(cursor.getString(2));
                shopDataPojo.setCode(cursor.getString(3));
                shopDataPojo.setMlNumber(cursor.getString(4));
                shopDataPojo.setName(cursor.getString(5));
                shopDataPojo.setLocation(cursor.getString(6));

                myDataList.add(shopDataPojo);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only after the loop, once every row has been copied into plain
        // model objects.
        cursor.close();
        return myDataList;
    }

    //Getting All Report Data
    public List<ReportData> getAllReportData() {
        List<ReportData> myDataList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_NAME2;
        // Reads through getWritableDatabase; the list holds one ReportData per row in the order
        // SQLite returns them, as no ORDER BY is given.
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ReportData reportData = new ReportData();
                // The id and every count are read as text and parsed, so each of these columns
                // must hold a non-NULL integer: Integer.parseInt(null) throws
                // NumberFormatException and ends the whole read.
                reportData.set_id(Long.parseLong(cursor.getString(0)));
                reportData.setDate(cursor.getString(1));
                // shopId stays text in the model even though the column is INTEGER; a stored 42
                // comes back as "42".
                reportData.setShopId(cursor.getString(2));
                // Index 3 is the letter count, which Report_Data places before flyer.
                reportData.setDisplayLetter(Integer.parseInt(cursor.getString(3)));
                reportData.setDisplayFlyer(Integer.parseInt(cursor.getString(4)));
                reportData.setDisplayBanner(Integer.parseInt(cursor.getString(5)));
                reportData.setDisplayPoster(Integer.parseInt(cursor.getString(6)));
                reportData.setDisplaySticker(Integer.parseInt(cursor.getString(7)));
                reportData.setTotalLetter(Integer.parseInt(cursor.getString(8)));
                reportData.setTotalFlyer(Integer.parseInt(cursor.getString(9)));
                reportData.setTotalBanner(Integer.parseInt(cursor.getString(10)));
                reportData.setTotalPoster(Integer.parseInt(cursor.getString(11)));
                reportData.setTotalSticker(Integer.parseInt(cursor.getString(12)));
                reportData.setLatitude(cursor.getString(13));
                reportData.setLongitude(cursor.getString(14));
                reportData.setImgBefore(cursor.getString(15));
                reportData.setImgAfter1(cursor.getString(16));
                reportData.setImgAfter2(cursor.getString(17));
                reportData.setImgAfter3(cursor.getString(18));
                reportData.setShopType(cursor.getString(19));

                myDataList.add(reportData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myDataList;
    }

    //Getting All New Shop Data
    public List<NewShopData> getAllNewShopData() {
        // Builds one NewShopData per New_Shop_Data row, empty when the table is.
        List<NewShopData> myDataList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_NAME3;
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NewShopData reportData = new NewShopData();
                // From index 2 onward positions are one lower than in getAllReportData because
                // this table has no shop id; e.g. latitude is 12 here but 13 there.
                reportData.set_id(Long.parseLong(cursor.getString(0)));
                reportData.setDate(cursor.getString(1));
                reportData.setDisplayLetter(Integer.parseInt(cursor.getString(2)));
                reportData.setDisplayFlyer(Integer.parseInt(cursor.getString(3)));
                reportData.setDisplayBanner(Integer.parseInt(cursor.getString(4)));
                reportData.setDisplayPoster(Integer.parseInt(cursor.getString(5)));
                reportData.setDisplaySticker(Integer.parseInt(cursor.getString(6)));
                reportData.setTotalLetter(Integer.parseInt(cursor.getString(7)));
                reportData.setTotalFlyer(Integer.parseInt(cursor.getString(8)));
                reportData.setTotalBanner(Integer.parseInt(cursor.getString(9)));
                reportData.setTotalPoster(Integer.parseInt(cursor.getString(10)));
                reportData.setTotalSticker(Integer.parseInt(cursor.getString(11)));
                reportData.setLatitude(cursor.getString(12));
                reportData.setLongitude(cursor.getString(13));
                reportData.setImgBefore(cursor.getString(14));
                reportData.setImgAfter1(cursor.getString(15));
                reportData.setImgAfter2(cursor.getString(16));
                reportData.setImgAfter3(cursor.getString(17));
                // The shop description fields sit at 18 to 23 in CREATE TABLE order, ending with
                // retailer_id.
                reportData.setShopName(cursor.getString(18));
                reportData.setContact(cursor.getString(19));
                reportData.setCity(cursor.getString(20));
                reportData.setShopType(cursor.getString(21));
                reportData.setShopKeeperName(cursor.getString(22));
                reportData.setRetailerId(cursor.getString(23));

                myDataList.add(reportData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myDataList;
    }

    //Getting All Campaign Data
    public List<CampaignData> getAllCompaignData() {
        // Builds one CampaignData per Campaign_Data row; an empty table returns an empty list.
        List<CampaignData> myDataList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_NAME4;
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CampaignData reportData = new CampaignData();
                reportData.set_id(Long.parseLong(cursor.getString(0)));
                // campaign_type is at index 1, then the letter, flyer, banner, poster and sticker
                // display counts at 2 to 6 and their totals at 7 to 11.
                reportData.setCampaignType(cursor.getString(1));
                reportData.setDisplayLetter(Integer.parseInt(cursor.getString(2)));
                reportData.setDisplayFlyer(Integer.parseInt(cursor.getString(3)));
                reportData.setDisplayBanner(Integer.parseInt(cursor.getString(4)));
                reportData.setDisplayPoster(Integer.parseInt(cursor.getString(5)));
                reportData.setDisplaySticker(Integer.parseInt(cursor.getString(6)));
                reportData.setTotalLetter(Integer.parseInt(cursor.getString(7)));
                reportData.setTotalFlyer(Integer.parseInt(cursor.getString(8)));
                reportData.setTotalBanner(Integer.parseInt(cursor.getString(9)));
                reportData.setTotalPoster(Integer.parseInt(cursor.getString(10)));
                reportData.setTotalSticker(Integer.parseInt(cursor.getString(11)));
                // Date is read from the final column, index 12, where Campaign_Data defines it.
                reportData.setDate(cursor.getString(12));

                myDataList.add(reportData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myDataList;
    }

    // Deleting row in ReportData
    public boolean deleteReportData(long reportId) {
        // Builds the where clause by concatenating the numeric id, e.g. 7 gives "_id=7"; a long
        // needs no quoting. True only when at least one row was removed, so an id that is absent
        // or already deleted gives false.
        return this.getWritableDatabase().delete(TABLE_NAME2, KEY_ID + "=" + reportId, null) > 0;
    }

    // Deleting row in NewShopData
    public boolean deleteNewShopData(long reportId) {
        // Same as deleteReportData on New_Shop_Data; its ids come from its own AUTOINCREMENT
        // sequence, so equal numbers in the two tables name unrelated rows.
        return this.getWritableDatabase().delete(TABLE_NAME3, KEY_ID + "=" + reportId, null) > 0;
    }

    // Deleting row in CampaignData
    public boolean deleteCompaignData(long reportId) {
        // Removes the Campaign_Data row with this _id, returning true if one was deleted.
        return this.getWritableDatabase().delete(TABLE_NAME4, KEY_ID + "=" + reportId, null) > 0;
    }


}
