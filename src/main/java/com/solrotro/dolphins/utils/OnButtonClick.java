package com.solrotro.dolphins.utils;

/**
 * Button callbacks of AppUserDialog and AppUpdateDialog.
 */
public interface OnButtonClick {
    void button01ClickListener();

    void button02ClickListener();

    void button03ClickListener();
}
