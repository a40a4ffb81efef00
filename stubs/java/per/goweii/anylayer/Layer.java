/*
 * Stand-in for the unserved AnyLayer 3.x library: the base of a layer shown over an activity,
 * with the callbacks its users pass in.
 */
package per.goweii.anylayer;

import android.view.View;

/**
 * 浮层基类
 */
public abstract class Layer {

    /**
     * 显示时绑定数据
     */
    public interface DataBinder {
        void bindData(Layer layer);
    }

    /**
     * 浮层内控件的点击回调
     */
    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    /**
     * 内容视图，show()时创建
     */
    protected View contentView;

    /**
     * 按id查找内容视图中的控件，未显示过时返回null
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        if (contentView == null) {
            return null;
        }
        return (V) contentView.findViewById(id);
    }

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShown();
}
