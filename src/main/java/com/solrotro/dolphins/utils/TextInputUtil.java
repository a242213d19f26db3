package com.solrotro.dolphins.utils;

import java.util.regex.Pattern;

public class TextInputUtil {

    /** 8 to 20 letters and digits, with at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,20}$");

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
