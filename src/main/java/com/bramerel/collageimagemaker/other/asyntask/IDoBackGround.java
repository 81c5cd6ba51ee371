/*
 * Two callbacks; what isBackBg means is left to the implementer.
 */
package com.bramerel.collageimagemaker.other.asyntask;

/**
 * A step that runs in the background, then reports that it has completed.
 */
public interface IDoBackGround {
    void onDoBackGround(boolean isBackBg);

    void onCompleted();
}
