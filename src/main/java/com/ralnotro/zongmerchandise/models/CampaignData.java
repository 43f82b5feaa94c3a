package com.ralnotro.zongmerchandise.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "campaignTable")
public class CampaignData {

    /**
     * With autoGenerate, an _id of 0, the default for a new object, means unset, and Room assigns
     * the next rowid on insert. A nonzero value set through set_id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    long _id;

    /**
     * The date is stored as text, so any ordering or comparison by it in queries works on strings,
     * not on calendar order.
     */
    String date;
    String campaignType;

    int displayFlyer;
    int displayLetter;
    int displayBanner;
    int displayPoster;
    int displaySticker;
    int totalFlyer;
    int totalBanner;
    int totalPoster;
    int totalSticker;
    int  totalLetter;

    /**
     * Leaves both strings null and every count and _id at 0 until the setters run.
     */
    public CampaignData(){

    }

    /**
     * Letter is second among the display flags but last among the totals, unlike the other
     * models. All are ints, so a swapped argument still compiles.
     */
    public CampaignData(String date, String campaignType, int displayFlyer, int displayLetter, int displayBanner, int displayPoster, int displaySticker, int totalFlyer, int totalBanner, int totalPoster, int totalSticker, int totalLetter) {
        // Assignments run the display fields first, then the totals, with totalLetter last to
        // match its parameter position.
        this.date = date;
        this.campaignType = campaignType;
        this.displayFlyer = displayFlyer;
        this.displayLetter = displayLetter;
        this.displayBanner = displayBanner;
        this.displayPoster = displayPoster;
        this.displaySticker = displaySticker;
        this.totalFlyer = totalFlyer;
        this.totalBanner = totalBanner;
        this.totalPoster = totalPoster;
        this.totalSticker = totalSticker;
        this.totalLetter = totalLetter;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Stays 0 on a newly built object until set_id or a read from the table supplies the stored
     * id.
     */
    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public int getDisplayFlyer() {
        return displayFlyer;
    }

    public void setDisplayFlyer(int displayFlyer) {
        this.displayFlyer = displayFlyer;
    }

    public int getDisplayLetter() {
        return displayLetter;
    }

    public void setDisplayLetter(int displayLetter) {
        this.displayLetter = displayLetter;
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

    public int getTotalLetter() {
        return totalLetter;
    }

    public void setTotalLetter(int totalLetter) {
        this.totalLetter = totalLetter;
    }
}
