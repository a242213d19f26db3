/*
 * Keeps process-wide state for the app: public static fields that any class can read or overwrite,
 * and the single Application object, stored in onCreate so that getContext and getInstance can
 * reach it from code that holds no Context. Activities can register and unregister themselves in a
 * list held by that instance.
 */
package com.solrotro.dolphins.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    public static int categoryId;
    public static String categoryId1Name;
    public static String categoryName;
    public static String city;
    public static boolean isCheckCity;
    public static boolean isCheckInfo;
    public static boolean isLogin;
    public static double latitude;
    public static double longitude;
    public static String nowCity;
    public static String productIds;

    private static MyApp instance;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        // This dereferences instance, so calling it before onCreate has run throws a
        // NullPointerException.
        return instance.getApplicationContext();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
