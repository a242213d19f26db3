// Stand-in for PictureSelector 2.x (not served by any registry): the constants the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** selectionMode value allowing several items. */
    public static final int MULTIPLE = 2;
    /** Request code for the picker's result. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
