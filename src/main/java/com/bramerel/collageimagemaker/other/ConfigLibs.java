/*
 * Static settings read across the app: the screen width and the store's web link.
 */
package com.bramerel.collageimagemaker.other;

import android.content.Context;

public class ConfigLibs {
    /**
     * Stays 0 until init runs, then holds the width in pixels, for example 320 on a 320 px screen.
     */
    public static int SCREENWIDTH;
    /**
     * The store's web page of an app, when its package name is appended.
     */
    public static String linkApp = "https://play.google.com/store/apps/details?id=";

    public static void init(Context context) {
        SCREENWIDTH = context.getResources().getDisplayMetrics().widthPixels;
    }
}
