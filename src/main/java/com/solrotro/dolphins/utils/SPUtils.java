package com.solrotro.dolphins.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrotro.dolphins.application.MyApp;

import java.util.ArrayList;
import java.util.List;

public class SPUtils {

    private static final String FILE_NAME = "dolphins";
    private static final String SEARCH_CITY = "searchCity";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    /** The cities searched for, newest first. */
    public static List<String> getSearchCity() {
        List<String> cities = new ArrayList<>();
        String saved = sp(MyApp.getContext()).getString(SEARCH_CITY, "");
        for (String city : saved.split(",")) {
            if (!city.isEmpty()) {
                cities.add(city);
            }
        }
        return cities;
    }

    public static void saveSearchCity(String city) {
        List<String> cities = getSearchCity();
        cities.remove(city);
        cities.add(0, city);
        sp(MyApp.getContext()).edit().putString(SEARCH_CITY, String.join(",", cities)).apply();
    }
}
