// Stand-in for the ad library's start call, which each activity makes with its ad unit id. It does nothing.
package com.squareup.picasso;

import android.content.Context;

public class o {
    public static void a(Context context, String adUnitId) {
    }
}
