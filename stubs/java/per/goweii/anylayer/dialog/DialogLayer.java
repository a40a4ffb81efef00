/*
 * Stand-in for the unserved AnyLayer 3.x library: a dialog added over the activity's decor view
 * (with a backdrop, gravity, outside-touch and back-key cancelling), or, when built for a target
 * view, a PopupWindow dropped down below that view.
 */
package per.goweii.anylayer.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

/**
 * 对话框/弹出层
 */
public class DialogLayer extends Layer {

    /** 默认遮罩：60%黑色 */
    private static final int DIM_DEFAULT = 0x99000000;

    private final Activity activity;
    private final View target;

    private int contentLayoutId;
    private int gravity = Gravity.CENTER;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private final List<DataBinder> dataBinders = new ArrayList<>();
    private final List<ClickBinding> clickBindings = new ArrayList<>();

    private boolean shown;
    private ViewGroup decorView;
    private LayerContainer container;
    private PopupWindow popupWindow;

    public DialogLayer(Context context) {
        this.activity = findActivity(context);
        this.target = null;
    }

    public DialogLayer(View target) {
        this.activity = findActivity(target.getContext());
        this.target = target;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public DialogLayer contentView(@LayoutRes int layoutId) {
        contentLayoutId = layoutId;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * 默认的半透明黑色遮罩
     */
    public DialogLayer backgroundDimDefault() {
        backgroundColor = DIM_DEFAULT;
        return this;
    }

    /**
     * 遮罩颜色（弹出层时为其背景色）
     */
    public DialogLayer backgroundColorRes(@ColorRes int colorRes) {
        backgroundColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /**
     * 显示时调用，用于给内容视图绑定数据
     */
    public DialogLayer bindData(DataBinder dataBinder) {
        dataBinders.add(dataBinder);
        return this;
    }

    /**
     * 点击这些id的控件时先回调listener（可为null），再关闭
     */
    public DialogLayer onClickToDismiss(OnClickListener listener, int... viewIds) {
        clickBindings.add(new ClickBinding(listener, viewIds, true));
        return this;
    }

    /**
     * 点击这些id的控件时回调listener，不关闭
     */
    public DialogLayer onClick(OnClickListener listener, int... viewIds) {
        clickBindings.add(new ClickBinding(listener, viewIds, false));
        return this;
    }

    @Override
    public void show() {
        if (shown) {
            return;
        }
        if (target != null) {
            showPopup();
        } else {
            showDialog();
        }
        shown = true;
        for (DataBinder binder : dataBinders) {
            binder.bindData(this);
        }
        for (ClickBinding binding : clickBindings) {
            for (int id : binding.viewIds) {
                View view = contentView.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (binding.listener != null) {
                            binding.listener.onClick(DialogLayer.this, v);
                        }
                        if (binding.dismiss) {
                            dismiss();
                        }
                    });
                }
            }
        }
    }

    private void showDialog() {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        container = new LayerContainer(activity);
        container.setBackgroundColor(backgroundColor);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        contentView = LayoutInflater.from(activity).inflate(contentLayoutId, container, false);
        // 内容区域自己消费点击，不当作点击外部
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = gravity;
        container.addView(contentView, params);
        decorView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
    }

    /**
     * Unlike AnyLayer, whose popup is a layer view added to the activity's decor view like its
     * dialogs, this stub shows the inflated content in a PopupWindow dropped down below target,
     * sized to target's width once it has been laid out (WRAP_CONTENT before that), so outside
     * touches and the back key are handled by PopupWindow's own focus and outside-touch rules.
     */
    private void showPopup() {
        contentView = LayoutInflater.from(activity).inflate(contentLayoutId, new FrameLayout(activity), false);
        int width = target.getWidth() > 0 ? target.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        // 获得焦点时返回键关闭弹出层
        popupWindow.setFocusable(cancelableOnClickKeyBack);
        popupWindow.setOutsideTouchable(cancelableOnTouchOutside);
        popupWindow.setOnDismissListener(() -> shown = false);
        popupWindow.showAsDropDown(target);
    }

    @Override
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (container != null) {
            // AnyLayer's dialog animates its content and backdrop in and out by default; this stub
            // adds the container in showDialog and removes it here at once, with no animation.
            decorView.removeView(container);
            container = null;
        }
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    private static final class ClickBinding {
        final OnClickListener listener;
        final int[] viewIds;
        final boolean dismiss;

        ClickBinding(OnClickListener listener, int[] viewIds, boolean dismiss) {
            this.listener = listener;
            this.viewIds = viewIds;
            this.dismiss = dismiss;
        }
    }

    /**
     * 对话框的根视图：铺满窗口，拿到焦点以截住返回键
     */
    private final class LayerContainer extends FrameLayout {

        LayerContainer(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && cancelableOnClickKeyBack) {
                    dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
