/*
 * Orders album entries by their creation time before they are shown.
 */
package com.bramerel.collageimagemaker.base.album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ImageUtil {

    /**
     * Sorts the list in place, newest createTime first.
     */
    public static void sort(ArrayList<ImageModern> list) {
        Collections.sort(list, new Comparator<ImageModern>() {
            @Override
            public int compare(ImageModern a, ImageModern b) {
                // Putting b first reverses the order, so 2000000 sorts ahead of 1000000, and
                // Long.compare cannot overflow the way subtraction can. Equal times keep their
                // input order, because Collections.sort is stable.
                return Long.compare(b.getCreateTime(), a.getCreateTime());
            }
        });
    }
}
