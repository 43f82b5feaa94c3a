/*
 * Describes one Room row of the newShopData table: a new shop's details, location and image
 * strings, five display counts, five total counts and a retailer id. NewShopAdapter reads only the
 * date, shop name and city of each row for its list. A row is built either with the full
 * constructor, whose parameter order differs from the field order, or with the empty constructor
 * and the setters, which store values without any checks.
 */
package com.ralnotro.zongmerchandise.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "newShopData")
public class NewShopData {

    /**
     * Room treats an _id of 0, the default here, as unset and assigns the next rowid when the row
     * is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    long _id;
    /**
     * The date is text, so ordering by it in a query compares strings.
     */
    String date;
    String shopName;
    String shopType;
    String contact;
    String shopKeeperName;
    String city;
    /**
     * Coordinates are kept as strings. Nothing here parses or range-checks them, so any text,
     * including null, is stored as given.
     */
    String latitude;
    String longitude;
    //images
    String imgBefore;
    String imgAfter1;
    String imgAfter2;
    String imgAfter3;

    //placements
    int displayLetter;
    int displayFlyer;
    int displayBanner;
    int displayPoster;
    int displaySticker;
    //totals
    int totalLetter;
    int totalFlyer;
    int totalBanner;
    int totalPoster;
    int totalSticker;

    /**
     * The field name starts with a capital letter, and Room uses field names as column names by
     * default, so the column is RetailerId.
     */
    String RetailerId;


    /**
     * Leaves the strings null and the counts and _id at 0 until they are set.
     */
    public NewShopData() {
    }

    /**
     * Parameters run shopName, shopKeeperName, contact, city, shopType, while the fields declare
     * shopType before contact and the keeper name. Tracing new NewShopData(d, "A", "B", "C", "D",
     * "E", ...) gives shopName A, shopKeeperName B, contact C, city D and shopType E. All of these
     * are Strings, so a swapped argument still compiles.
     */
    public NewShopData(String date, String shopName,
                       String shopKeeperName, String contact, String city, String shopType, String
                               latitude, String longitude, String imgBefore, String imgAfter1, String imgAfter2
            , String imgAfter3, int displayLetter, int displayFlyer, int displayBanner, int
                               displayPoster, int displaySticker, int totalLetter, int totalFlyer, int totalBanner, int
                               totalPoster, int totalSticker, String RetailerId) {
        this.date = date;
        this.shopName = shopName;
        this.shopType = shopType;
        this.contact = contact;
        this.shopKeeperName = shopKeeperName;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.imgBefore = imgBefore;
        this.imgAfter1 = imgAfter1;
        this.imgAfter2 = imgAfter2;
        this.imgAfter3 = imgAfter3;
        this.displayLetter = displayLetter;
        this.displayFlyer = displayFlyer;
        this.displayBanner = displayBanner;
        this.displayPoster = displayPoster;
        this.displaySticker = displaySticker;
        this.totalLetter = totalLetter;
        this.totalFlyer = totalFlyer;
        this.totalBanner = totalBanner;
        this.totalPoster = totalPoster;
        this.totalSticker = totalSticker;
        // RetailerId is the last parameter, after the ten counts.
        this.RetailerId = RetailerId;
    }

    public String getRetailerId() {
        return RetailerId;
    }

    public void setRetailerId(String retailerId) {
        // The parameter is named retailerId in lower case, so it does not shadow the field and the
        // assignment needs no this.
        RetailerId = retailerId;
    }

    public int getDisplayLetter() {
        return displayLetter;
    }

    public void setDisplayLetter(int displayLetter) {
        this.displayLetter = displayLetter;
    }

    public int getTotalLetter() {
        return totalLetter;
    }

    public void setTotalLetter(int totalLetter) {
        this.totalLetter = totalLetter;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    /**
     * Returns 0 for a row built in code until set_id or a read from the table gives it the stored
     * id.
     */
    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getDate() {
        return date;
    }

    public String getShopKeeperName() {
        return shopKeeperName;
    }

    public void setShopKeeperName(String shopKeeperName) {
        this.shopKeeperName = shopKeeperName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImgBefore() {
        return imgBefore;
    }

    public void setImgBefore(String imgBefore) {
        this.imgBefore = imgBefore;
    }

    public String getImgAfter1() {
        return imgAfter1;
    }

    public void setImgAfter1(String imgAfter1) {
        this.imgAfter1 = imgAfter1;
    }

    public String getImgAfter2() {
        return imgAfter2;
    }

    public void setImgAfter2(String imgAfter2) {
        this.imgAfter2 = imgAfter2;
    }

    public String getImgAfter3() {
        return imgAfter3;
    }

    public void setImgAfter3(String imgAfter3) {
        this.imgAfter3 = imgAfter3;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getDisplayFlyer() {
        return displayFlyer;
    }

    public void setDisplayFlyer(int displayFlyer) {
        this.displayFlyer = displayFlyer;
    }

    public int getDisplayBanner() {
        return displayBanner;
    }

    public void setDisplayBanner(int displayBanner) {
        this.displayBanner = displayBanner;
    }

    public int getDisplayPoster() {
        return displayPoster;
    }

    public void setDisplayPoster(int displayPoster) {
        this.displayPoster = displayPoster;
    }

    public int getDisplaySticker() {
        return displaySticker;
    }

    public void setDisplaySticker(int displaySticker) {
        this.displaySticker = displaySticker;
    }

    public int getTotalFlyer() {
        return totalFlyer;
    }

    public void setTotalFlyer(int totalFlyer) {
        this.totalFlyer = totalFlyer;
    }

    public int getTotalBanner() {
        return totalBanner;
    }

    public void setTotalBanner(int totalBanner) {
        this.totalBanner = totalBanner;
    }

    public int getTotalPoster() {
        return totalPoster;
    }

    public void setTotalPoster(int totalPoster) {
        this.totalPoster = totalPoster;
    }

    public int getTotalSticker() {
        return totalSticker;
    }

    public void setTotalSticker(int totalSticker) {
        this.totalSticker = totalSticker;
    }

}
