/*
 * Helpers that give the album folder's path and scale bitmaps.
 */
package com.bramerel.collageimagemaker.base.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.bramerel.collageimagemaker.base.Configgg;

import java.io.File;

public class UtilLibs {

    /**
     * The album folder, PATH_FOLDER in external storage.
     */
    public static String getMyAlbum() {
        // Only builds the path under external storage; the folder itself is not created here.
        return new File(Environment.getExternalStorageDirectory(), Configgg.PATH_FOLDER).getAbsolutePath();
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        // The caller passes height before width, but createScaledBitmap takes width first, so the
        // two are swapped here; true turns on filtering.
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }
}
