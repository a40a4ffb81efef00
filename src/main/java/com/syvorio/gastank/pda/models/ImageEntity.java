/*
 * Mutable holder for one image waiting to be uploaded. Each field is read and written directly
 * through its getter and setter, with no checks, defaults or derived values. Progress stays 0 and
 * the strings stay null until a caller sets them. Nothing here keeps progress within 0 to 100, so
 * callers must supply values in that range.
 */
package com.syvorio.gastank.pda.models;

/**
 * 待上传图片：本地路径、文件名、显示用的文件大小和上传进度(0-100)。
 */
public class ImageEntity {

    /**
     * 本地文件绝对路径
     */
    private String imageUrl;

    /**
     * 文件名，also the key of the progress map sent by ImageUploadService
     */
    private String imageName;

    /**
     * 文件大小，as display text
     */
    private String imageSize;

    /**
     * 上传进度，in percent
     */
    private int imageUploadProgress;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public int getImageUploadProgress() {
        return imageUploadProgress;
    }

    public void setImageUploadProgress(int imageUploadProgress) {
        this.imageUploadProgress = imageUploadProgress;
    }
}
