/*
 * Describes one menu entry by icon id, title and menu id. It is built either empty and filled by
 * setters, or all at once by the three-argument constructor; unlike the other beans, title may
 * stay null.
 */
package com.syvorio.gastank.pda.entity;

public class LeftMenu {

    private int icoId;

    private String title;

    private int menuId;

    public LeftMenu() { }

    public LeftMenu(int icoId, String title, int menuId) {
        this.icoId = icoId;
        this.title = title;
        this.menuId = menuId;
    }

    public int getIcoId() {
        return icoId;
    }

    public void setIcoId(int icoId) {
        this.icoId = icoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }
}
