package com.syvorio.gastank.pda.models;

/**
 * 检查项列表的一行：either a title row (one check item) or a detail row that can be checked.
 * Rows are compared by identity.
 */
public class ShowItemInfo {

    /**
     * 显示文字
     */
    private String item;

    /**
     * 是否为标题行
     */
    private boolean title;

    /**
     * 检查项 id，0 on title rows
     */
    private int itemId;

    /**
     * 检查明细 id，0 on title rows
     */
    private int itemDetailId;

    /**
     * 默认是否选中，1 为选中
     */
    private int defaultCheck;

    /**
     * 当前是否选中
     */
    private boolean checkHelper;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemDetailId() {
        return itemDetailId;
    }

    public void setItemDetailId(int itemDetailId) {
        this.itemDetailId = itemDetailId;
    }

    public void setDefaultCheck(int defaultCheck) {
        this.defaultCheck = defaultCheck;
    }

    public boolean isCheckHelper() {
        return checkHelper;
    }

    public void setCheckHelper(boolean checkHelper) {
        this.checkHelper = checkHelper;
    }
}
