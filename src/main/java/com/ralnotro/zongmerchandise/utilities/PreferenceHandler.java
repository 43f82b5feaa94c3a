/*
 * Static helpers that read and write typed values in one private SharedPreferences file, plus a
 * login flag stored under PREF_KEY_LOGIN. Every write builds a fresh editor and commits it at
 * once, so the value is on disk when the call returns.
 */
package com.ralnotro.zongmerchandise.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHandler {

    public static final String PREF_NAME = "APPFRAMEWORK_PREFERENCES";
    public static final int MODE = Context.MODE_PRIVATE;

    public static final String PREF_KEY_LOGIN = "PREF_KEY_LOGIN";


    /**
     * commit() runs synchronously on the calling thread and its boolean result is ignored, so a
     * failed write goes unreported.
     */
    public static void writeBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    /**
     * Returns defValue when the key was never written; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }


    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();

    }


    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();

    }


    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }


    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();

    }


    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    /**
     * Each call yields a new Editor, so edits from separate calls are not batched.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * isLoggedIn is unboxed for writeBoolean, so passing null throws NullPointerException.
     */
    public static void setIsLogin(Context applicationContext, Boolean isLoggedIn) {
        writeBoolean(applicationContext, PREF_KEY_LOGIN, isLoggedIn);
    }

    /**
     * Reports false until setIsLogin has stored a value.
     */
    public static Boolean getIsLogin(Context applicationContext) {
        return readBoolean(applicationContext, PREF_KEY_LOGIN, false);
    }
}
