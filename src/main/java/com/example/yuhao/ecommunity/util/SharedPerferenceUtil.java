/*
 * Reads and writes single values in one private SharedPreferences file. The Java type of the value
 * passed in, or of the default value, decides which typed SharedPreferences method is used.
 */
package com.example.yuhao.ecommunity.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，值的类型由传入的值（或默认值）的类型决定
 */
public class SharedPerferenceUtil {
    /**
     * All keys used through this class, including those of UserStateInfoUtil, share this one file.
     */
    private static final String FILE_NAME = "ecommunity_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each write is applied on its own with apply(), which saves to disk asynchronously. Several
     * calls in a row are therefore separate commits.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Strings and any other type, such as Double, are stored as their toString() text.
            // Passing null stores a null string, which SharedPreferences treats as removing the
            // key, so a later read returns the caller's default.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * The caller casts the result back to the default's type. Reading a key stored with a
     * different type, such as an int read with a String default, throws ClassCastException inside
     * SharedPreferences.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default is read as a string whose missing value is null.
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }
}
