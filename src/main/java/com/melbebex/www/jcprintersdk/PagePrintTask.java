/*
 * Tracks one page of a print job: the requested copy count, how many copies are still to print,
 * and the rendered page object in page. remain starts equal to quantity and counts down as copies
 * are confirmed, so progress is quantity minus remain. Two tasks are equal when both page index
 * and quantity match, and they hash on page index alone, which stays consistent with that
 * equality.
 */
package com.melbebex.www.jcprintersdk;

/**
 * 单页打印任务
 */
public class PagePrintTask {
    public final int pageIndex;
    public int quantity;
    public int remain;
    public byte[] data = null;
    public Object page;
    public int reserved;

    public PagePrintTask(int pageIndex, Object page, int quantity) {
        this.pageIndex = pageIndex;
        this.page = page;
        this.quantity = quantity;
        this.remain = quantity;
    }

    public void decrementRemain() {
        // Clamps at zero, so progress replies that arrive after the last copy leave remain at 0
        // instead of going negative.
        this.remain = Math.max(0, this.remain - 1);
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getProgress() {
        return this.quantity - this.remain;
    }

    public boolean isFinished() {
        return this.remain <= 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PagePrintTask)) {
            return false;
        } else {
            PagePrintTask other = (PagePrintTask) obj;
            return this.pageIndex == other.pageIndex && this.quantity == other.quantity;
        }
    }

    @Override
    public int hashCode() {
        return this.pageIndex;
    }

    @Override
    public String toString() {
        return "pageIndex: " + this.pageIndex + ",quantity: " + this.quantity + ",remain: " + this.remain;
    }

    public void setQuantityProgress(int Progress) {
        // No clamping here: quantity 5 and progress 2 give remain 3, while a progress above
        // quantity gives a negative remain.
        this.remain = this.quantity - Progress;
        PrintLog.info(PagePrintTask.class.getSimpleName(), "setQuantityProgress", "remain:" + this.remain);
    }
}
