package com.ralnotro.zongmerchandise.models;

import java.io.Serializable;

/**
 * One shop of the shop list. Gson fills it from the server's JSON, DatabaseHandler stores it in
 * Shop_Data, and it travels between screens as the intent extra "data".
 */
public class ShopDataPojo implements Serializable {

    String id;
    String regionName;
    String cityName;
    String code;
    String mlNumber;
    String name;
    String location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMlNumber() {
        return mlNumber;
    }

    public void setMlNumber(String mlNumber) {
        this.mlNumber = mlNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
