package com.fendabex.conversation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * All helpers use the app's default preferences file, which preference screens built with
 * PreferenceManager also share.
 */
public final class SharedPrefsUtils {

    /**
     * Retrieve a String pref param
     *
     * @param context The Context
     * @param name    The name of the preference
     * @return the queried value, or null
     */
    public static String getStringPreference(Context context, String name) {
        String value = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            // Returns null when the key is absent. Throws ClassCastException if the key holds a
            // non-String value.
            value = prefs.getString(name, null);
        }
        return value;

    }

    /**
     * Set or Add a String Pref param
     *
     * @param context The Context
     * @param name    The name of the preference
     * @param value   The preference to store
     * @return <code>true</code> if the preference was stored successfully, <code>false</code> otherwise
     */
    public static boolean setStringPreference(Context context, String name, String value) {
        boolean result = false;                //by default, nothing changed
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty or null name writes nothing and returns false. The other setters make no such
        // check.
        if (prefs != null && !TextUtils.isEmpty(name)) {
            Editor edit = prefs.edit();
            // A null value removes the key, so a later get returns null.
            edit.putString(name, value);
            // commit writes to disk synchronously on the calling thread and reports success. apply
            // would not block, but it returns no result.
            result = edit.commit();
        }
        return result;
    }

    /**
     * Retrieve a float pref param
     *
     * @param context      The Context
     * @param name         The name of the preference
     * @param defaultValue The default preference value, if none already set
     * @return the most up to date preference value
     */
    public static float getFloatPreference(Context context, String name, float defaultValue) {
        float value = defaultValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            // The default is used only when the key is absent. A value stored under another type
            // throws ClassCastException.
            value = prefs.getFloat(name, defaultValue);
        }
        return value;
    }

    /**
     * Sets a float pref param
     *
     * @param context The Context
     * @param name    The name of the preference
     * @param value   The preference to store
     * @return <code>true</code> if the preference was stored successfully, <code>false</code> otherwise
     */
    public static boolean setFloatPreference(Context context, String name, float value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.putFloat(name, value);
            // Like every setter here, commits one key per call. Updating several keys this way
            // means several disk writes.
            result = edit.commit();
        }
        return result;
    }

    /**
     * Retrieve a long pref param
     *
     * @param context      The Context
     * @param name         The name of the preference
     * @param defaultValue The default preference value, if none already set
     * @return the most up to date preference value
     */
    public static long getLongPreference(Context context, String name, long defaultValue) {
        long value = defaultValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            // An int stored under this name is not widened; reading it as long throws
            // ClassCastException.
            value = prefs.getLong(name, defaultValue);
        }
        return value;
    }

    /**
     * Sets a long pref param
     *
     * @param context The Context
     * @param name    The name of the preference
     * @param value   The preference to store
     * @return <code>true</code> if the preference was stored successfully, <code>false</code> otherwise
     */
    public static boolean setLongPreference(Context context, String name, long value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.putLong(name, value);
            result = edit.commit();
        }
        return result;
    }

    /**
     * Retrieve an integer pref param
     *
     * @param context      The Context
     * @param name         The name of the preference
     * @param defaultValue The default preference value, if none already set
     * @return the most up to date preference value
     */
    public static int getIntegerPreference(Context context, String name, int defaultValue) {
        int value = defaultValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            // A long stored under this name is not narrowed; reading it as int throws
            // ClassCastException.
            value = prefs.getInt(name, defaultValue);
        }
        return value;
    }

    /**
     * Sets an integer pref param
     *
     * @param context The Context
     * @param name    The name of the preference
     * @param value   The preference to store
     * @return <code>true</code> if the preference was stored successfully, <code>false</code> otherwise
     */
    public static boolean setIntegerPreference(Context context, String name, int value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.putInt(name, value);
            result = edit.commit();
        }
        return result;
    }

    /**
     * Retrieve a Boolean pref param
     *
     * @param context      The Context
     * @param name         The name of the preference
     * @param defaultValue The default preference value, if none already set
     * @return the most up to date preference value
     */
    public static boolean getBooleanPreference(Context context, String name, boolean defaultValue) {
        boolean value = defaultValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            // Only a stored boolean is read. The string "true" does not convert.
            value = prefs.getBoolean(name, defaultValue);
        }
        return value;
    }

    /**
     * Sets a boolean pref param
     *
     * @param context The Context
     * @param name    The name of the preference
     * @param value   The preference to store
     * @return <code>true</code> if the preference was stored successfully, <code>false</code> otherwise
     */
    public static boolean setBooleanPreference(Context context, String name, boolean value) {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.putBoolean(name, value);
            result = edit.commit();
        }
        return result;
    }

}
