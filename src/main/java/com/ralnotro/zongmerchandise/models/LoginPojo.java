package com.ralnotro.zongmerchandise.models;

/**
 * Answer of the login call. Gson fills it from {"isActive": ..., "data": {"id": ...}}.
 */
public class LoginPojo {

    boolean isActive;
    Data data;

    public boolean getIsActive() {
        return isActive;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        String id;

        public String getId() {
            return id;
        }
    }
}
