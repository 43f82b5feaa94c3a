/*
 * Describes one Room row of the allReport table: a visit's date, shop id, shop type, location and
 * image strings, plus five display counts and five total counts for letter, flyer, banner, poster
 * and sticker. ReportAdapter shows the date, shop id and shop type of each row. Unlike
 * NewShopData, it has no shop name, city, contact or retailer fields. Rows come either from the
 * full constructor or from the empty one plus the setters, which store values unchecked.
 */
package com.ralnotro.zongmerchandise.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "allReport")
public class ReportData {

    /**
     * An _id left at its default of 0 counts as unset, so Room generates one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    long _id;

    /**
     * The date is text, so queries compare it as a string.
     */
    String date;
    /**
     * Stored as text. ReportAdapter prints it after the "ShopId: " label.
     */
    String shopId;
    String shopType;
    String imgBefore;
    String imgAfter1;
    String imgAfter2;
    String imgAfter3;
    /**
     * Latitude and longitude are strings and are never parsed here.
     */
    String latitude;
    String longitude;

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
     * Starts with null strings and a zero id and zero counts.
     */
    public ReportData() {
    }

    /**
     * Parameters put latitude and longitude before the four image strings, the reverse of the
     * field order. Tracing new ReportData(d, s, t, "1", "2", "a", "b", "c", "e", ...) gives
     * latitude 1, longitude 2, imgBefore a, and imgAfter1 to imgAfter3 as b, c and e. The nine
     * Strings and the ten ints that follow share types within each run, so a shifted argument
     * still compiles.
     */
    public ReportData(String date, String shopId, String shopType, String latitude, String longitude, String imgBefore, String imgAfter1, String imgAfter2, String imgAfter3, int displayLetter, int displayFlyer, int displayBanner, int displayPoster, int displaySticker, int totalLetter, int totalFlyer, int totalBanner, int totalPoster, int totalSticker) {
        this.date = date;
        this.shopId = shopId;
        this.shopType = shopType;
        this.imgBefore = imgBefore;
        this.imgAfter1 = imgAfter1;
        this.imgAfter2 = imgAfter2;
        this.imgAfter3 = imgAfter3;
        this.latitude = latitude;
        this.longitude = longitude;
        // Counts follow the order letter, flyer, banner, poster, sticker for both the display and
        // the total values, as in NewShopData.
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
     * Stays 0 on an object built in code until set_id or a read from the table supplies the stored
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

    public void setDate(String date) {
        this.date = date;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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
