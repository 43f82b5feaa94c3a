package com.ralnotro.zongmerchandise.models;

/**
 * Answer of the three upload calls; isActive is the server's acceptance flag.
 */
public class UploadPojo {

    boolean isActive;

    public boolean getIsActive() {
        return isActive;
    }
}
