/*
 * Stand-in for the unserved HighLight guide-overlay library: the callbacks of a HighLight.
 */
package zhy.com.highlight;

/**
 * 高亮引导回调
 */
public interface HighLightInterface {

    /**
     * 界面完成布局（可以计算高亮位置）时回调一次
     */
    interface OnLayoutCallback {
        void onLayouted();
    }

    /**
     * 点击引导层时回调
     */
    interface OnClickCallback {
        void onClick();
    }
}
