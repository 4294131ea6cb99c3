/*
 * Typed save and get helpers over Android SharedPreferences; each call opens the same private
 * file, edits through an editor and commits. The Context-taking methods use the caller's context,
 * while the config methods obtain it from MyApplication.getContext(), so they work only once that
 * context is available. Missing keys read back as fixed defaults: "empty" for strings, false for
 * booleans and 0 for numbers.
 */
package com.valderio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide singleton over the single "VALDERIO" preferences file. Every key shares that file,
 * including ones written through the config methods.
 */
public class SharedPreference {
    public static final String PREFS_NAME = "VALDERIO";
    /**
     * Created eagerly and holding no state of its own, so every read goes to the preferences file
     * afresh.
     */
    private static SharedPreference pref = new SharedPreference();

    public static SharedPreference getInstance(){
        return pref;
    }

    public void saveString(Context context, String key, String value) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread; its boolean success result is
        // not checked.
        editor.commit();
    }

    public String getString(Context context,  String key) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        // A stored value of "empty" cannot be told apart from a missing key, which is how the push
        // service decides that no customer_token exists.
        return settings.getString(key, "empty");
    }

    public void saveConfigString(String key, String value) {
        SharedPreferences settings =  MyApplication.getContext().getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getConfigString(String key) {
        SharedPreferences settings =  MyApplication.getContext().getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        return settings.getString(key, "empty");

    }
    public boolean getConfigStatus(String key) {
        SharedPreferences settings =  MyApplication.getContext().getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }
    public void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public boolean getBoolean(Context context,  String key) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    public void saveInt(Context context, String key, int value) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * Reads an int with default 0 and widens it to long for the caller.
     */
    public long getInt(Context context,  String key) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public void saveLong(Context context, String key, long value) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(Context context,  String key) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        return settings.getLong(key, 0);

    }

    /**
     * After removal, the matching getter returns its default again.
     */
    public void removeValue(Context context,  String key) {
        SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();

    }
    public void clearSharedPreference(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Drops every key in the file at once, so afterwards getString for customer_token returns
        // "empty" and fcm_token is gone too.
        editor.clear();
        editor.commit();

    }


}
