/*
 * Wraps one private SharedPreferences file with key-checked accessors for booleans, strings and
 * string lists. Each list is stored as a single JSON string under its key, so a list change reads
 * the whole list through getStringList, edits it in memory and writes it back. Every keyed write
 * rejects a null or empty key with a warning and leaves storage untouched. Writes use apply, so
 * they persist asynchronously. Mutating methods are synchronized on the instance, so list
 * read-modify-write updates on one object do not interleave; the getters take no lock.
 */
package com.amazon.gamehub.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.gamehub.utils.JsonUtils;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class GenericSharedPrefs {
    static final String KEY_GENERIC_SHARED_PREFS = "GenericDataStore";
    private final SharedPreferences sharedPreferences;

    public GenericSharedPrefs(Context context) {
        // Every instance built with any Context opens this same file name, so all instances share
        // one store.
        this.sharedPreferences = context.getSharedPreferences(GenericSharedPrefs.KEY_GENERIC_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (Strings.isNullOrEmpty(key)) {
            return false;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public synchronized void setBoolean(String key, boolean value) {
        if (Strings.isNullOrEmpty(key)) {
            Timber.w("Failed to set boolean in shared prefs, key was null");
            return;
        }

        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        if (Strings.isNullOrEmpty(key)) {
            return null;
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    public synchronized void setString(String key, String value) {
        if (Strings.isNullOrEmpty(key)) {
            Timber.w("Failed to set string in shared prefs, key was null");
            return;
        }
        sharedPreferences.edit().putString(key, value).apply();
    }

    public synchronized void setStringList(String key, ArrayList<String> stringArrayList) {
        if (Strings.isNullOrEmpty(key)) {
            Timber.w("Failed to set string list in shared prefs, key was null");
            return;
        }
        sharedPreferences.edit().putString(key, JsonUtils.toJson(stringArrayList)).apply();
    }

    public void addStringToList(String key, String value) {
        // Integer.MAX_VALUE means the size trim in the three-argument overload never fires in
        // practice.
        addStringToList(key, value, Integer.MAX_VALUE);
    }

    public synchronized void addStringToList(String key, String value, int listSizeLimit) {
        if (Strings.isNullOrEmpty(key)) {
            Timber.w("addStringToList: Failed to get string list in shared prefs, key was null or empty");
            return;
        }
        if (Strings.isNullOrEmpty(value)) {
            Timber.w("addStringToList: Failed to add value to list, value was null or empty");
            return;
        }

        // A limit of zero or less would leave no room for the new entry, so the call is refused.
        if (listSizeLimit <= 0) {
            Timber.w("addStringToList: Failed to add value to list, list size limit was less than 0");
            return;
        }

        List<String> stringList = getStringList(key);
        String trimmed = value.trim();
        // Moves an existing copy to the front instead of duplicating it; List.remove drops only
        // the first match. Example with limit 2: stored [b, a, c] and value " a " trims to a,
        // removal gives [b, c], insertion gives [a, b, c], and the trim below cuts it to [a, b].
        stringList.remove(trimmed);
        stringList.add(0, trimmed);

        if (stringList.size() > listSizeLimit) {
            // Clearing the tail sublist drops the oldest entries in place and keeps the first
            // listSizeLimit items.
            stringList.subList(listSizeLimit, stringList.size()).clear();
        }

        sharedPreferences.edit().putString(key, JsonUtils.toJson(stringList)).apply();
    }

    public List<String> getStringList(String key) {
        if (Strings.isNullOrEmpty(key)) {
            Timber.w("getStringList: Failed to get string list in shared prefs, key was null or empty");
            return Collections.emptyList();
        }

        // When the key is absent, the default is "[]", the JSON text of an empty list.
        String searchHistoryJson = sharedPreferences.getString(key, Collections.emptyList().toString());
        return JsonUtils.fromJson(searchHistoryJson, List.class);
    }

    public synchronized void removeStringFromList(String key, String value) {
        if (Strings.isNullOrEmpty(key) || Strings.isNullOrEmpty(value)) {
            Timber.w("removeStringFromList: Failed to get string list in shared prefs, key or value was null or empty");
            return;
        }
        // Trimmed the same way addStringToList stores values, so a value passed with surrounding
        // spaces still matches its stored entry.
        String trimmed = value.trim();
        List<String> stringList = getStringList(key);
        stringList.remove(trimmed);
        sharedPreferences.edit().putString(key, JsonUtils.toJson(stringList)).apply();
    }

    public synchronized void remove(String key) {
        if (Strings.isNullOrEmpty(key)) {
            Timber.w("remove: Failed to remove key because was empty.");
            return;
        }
        sharedPreferences.edit().remove(key).apply();
    }

    public synchronized void clear() {
        // Removes every key in this file, including keys not written through this class.
        sharedPreferences.edit().clear().apply();
    }
}
