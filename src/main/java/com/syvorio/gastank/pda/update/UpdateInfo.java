/*
 * Holds the result of one update check. The constructor sets all three fields once and nothing
 * else changes them, so instances are read-only through the getters.
 */
package com.syvorio.gastank.pda.update;

/**
 * 版本更新信息：安装包地址、是否强制更新(1 为强制)和更新说明。
 */
public class UpdateInfo {

    private String url;

    private int isForce;

    private String description;

    public UpdateInfo(String url, int isForce, String description) {
        this.url = url;
        this.isForce = isForce;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The raw flag; 1 means the update is forced.
     */
    public int getIsForce() {
        return isForce;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "UpdateInfo [url=" + url + ", isForce=" + isForce + ", description=" + description + "]";
    }
}
