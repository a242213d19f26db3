package com.solrotro.dolphins.utils;

import retrofit2.Retrofit;

public class NetWork1 {

    public static Retrofit netWork() {
        return NetWork.netWork();
    }
}
