/*
 * Holds one app-wide mutable flag, isEditMode, starting false.
 */
package com.ralnotro.zongmerchandise.utilities;

public class Variables {

    public static boolean isEditMode = false;
}
