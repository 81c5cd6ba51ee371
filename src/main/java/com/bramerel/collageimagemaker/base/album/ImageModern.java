/*
 * A plain holder for one album entry. ImageUtil.sort orders entries by createTime, and
 * MyAlbumAdapter decodes filePath to show each one.
 */
package com.bramerel.collageimagemaker.base.album;

/**
 * One file of the album folder.
 */
public class ImageModern {
    private int id;
    /**
     * Only compared, never converted here, so any unit works as long as all entries share it.
     */
    private long createTime;
    private String filePath;
    private String fileName;

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
