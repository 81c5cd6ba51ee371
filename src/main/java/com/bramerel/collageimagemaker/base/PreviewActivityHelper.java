/*
 * Holds a PreviewActivity reference, set once in the constructor.
 */
package com.bramerel.collageimagemaker.base;

class PreviewActivityHelper {
    final PreviewActivity activity;

    PreviewActivityHelper(PreviewActivity activity) {
        this.activity = activity;
    }
}
