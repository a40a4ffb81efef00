/*
 * Stand-in for the unserved AnyLayer 3.x library: the entry points that create dialog and popup
 * layers.
 */
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 浮层入口
 */
public final class AnyLayer {

    private AnyLayer() {
    }

    /**
     * 显示在当前栈顶activity上的对话框（栈顶activity由utilcodex的ActivityUtils跟踪）
     */
    public static DialogLayer dialog() {
        return new DialogLayer(ActivityUtils.getTopActivity());
    }

    /**
     * 显示在context所属activity上的对话框
     */
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }

    /**
     * 依附于target视图、显示在其下方的弹出层
     */
    public static DialogLayer popup(View target) {
        return new DialogLayer(target);
    }
}
