/*
 * Constants only: two intent extra keys and the folder name that UtilLibs.getMyAlbum puts under
 * external storage.
 */
package com.bramerel.collageimagemaker.base;

/**
 * Intent extra keys shared by MyAlbumActivity and PreviewActivity, and the album folder's name.
 */
public class Configgg {
    /**
     * Its extra carries the tapped file's absolute path.
     */
    public static final String URI_BURFER = "URI_BURFER";
    public static final String IS_MY_ALBUM = "IS_MY_ALBUM";
    public static final String PATH_FOLDER = "CollageImageMaker";
}
