/*
 * Reports whether a call comes within 500 ms of the last accepted call, using one static timestamp
 * shared by all callers.
 */
package com.solrotro.dolphins.utils;

public class DoubleClickUtils {

    private static long lastClickTime;

    public static  boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeInterval = time - lastClickTime;
        if (timeInterval < 500 ){
            return true;
        }
        // Only accepted calls move the timestamp.
        lastClickTime = time;
        return false;
    }

}
