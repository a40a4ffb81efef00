/*
 * Stand-in for the unserved HighLight guide-overlay library: an overlay added to the activity's
 * content frame that dims the screen except around each highlighted view, shows a tip layout
 * placed by a position callback, and steps through the highlights with next().
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 高亮引导层
 */
public class HighLight {

    /**
     * 根据高亮区域（引导层坐标）确定提示布局的位置，填写tipParams的gravity和margin
     */
    public interface OnPosCallback {
        /**
         * HighLight's own callback is getPos(rightMargin, bottomMargin, rectF, marginInfo) and
         * fills a MarginInfo; this stub passes the parent's size instead and lets the callback
         * write the tip's FrameLayout.LayoutParams directly, with target in the mask view's
         * coordinates.
         */
        void getPosition(RectF target, int parentWidth, int parentHeight, FrameLayout.LayoutParams tipParams);
    }

    /**
     * 用clearPaint在遮罩上画出高亮区域的形状
     */
    public interface LightShape {
        void shape(Canvas canvas, Paint clearPaint, RectF target);
    }

    /** 遮罩颜色 */
    private static final int MASK_COLOR = 0xCC000000;

    private final Activity activity;
    private final List<Item> items = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean next;
    private int index = -1;
    private HighLightInterface.OnLayoutCallback layoutCallback;
    private HighLightInterface.OnClickCallback clickCallback;
    private MaskView maskView;

    public HighLight(Context context) {
        this.activity = findActivity(context);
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

    private ViewGroup anchor() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * 点击引导层后是否自动移除
     */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /**
     * 逐个显示：show()只显示第一个，next()显示下一个，最后一个之后移除引导层
     */
    public HighLight enableNext() {
        next = true;
        return this;
    }

    /**
     * 界面完成布局后回调一次，在回调里添加高亮并显示
     */
    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback callback) {
        layoutCallback = callback;
        final ViewGroup anchor = anchor();
        if (anchor.isLaidOut() && anchor.getWidth() > 0) {
            anchor.post(() -> {
                if (layoutCallback != null) {
                    layoutCallback.onLayouted();
                }
            });
            return this;
        }
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (layoutCallback != null) {
                    layoutCallback.onLayouted();
                }
            }
        });
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        clickCallback = callback;
        return this;
    }

    public HighLight addHighLight(View view, @LayoutRes int tipLayoutId, OnPosCallback posCallback, LightShape lightShape) {
        items.add(new Item(view, tipLayoutId, posCallback, lightShape));
        return this;
    }

    public HighLight show() {
        if (items.isEmpty()) {
            return this;
        }
        if (maskView == null) {
            maskView = new MaskView(activity);
            anchor().addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        index = 0;
        display();
        return this;
    }

    /**
     * 显示下一个高亮，没有下一个时移除引导层
     */
    public HighLight next() {
        if (maskView == null) {
            return this;
        }
        if (!next || index + 1 >= items.size()) {
            remove();
            return this;
        }
        index++;
        display();
        return this;
    }

    /**
     * HighLight offers remove() publicly, but here it is private, so the overlay only goes away on
     * a click while autoRemove is set, or through next() when next mode is off or the last item is
     * already shown.
     */
    private void remove() {
        if (maskView != null) {
            ViewGroup parent = (ViewGroup) maskView.getParent();
            if (parent != null) {
                parent.removeView(maskView);
            }
            maskView = null;
        }
        index = -1;
    }

    /**
     * 逐个模式下显示当前项，否则显示全部
     */
    private void display() {
        maskView.removeAllViews();
        maskView.shown.clear();
        if (next) {
            maskView.shown.add(items.get(index));
        } else {
            maskView.shown.addAll(items);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Item item : maskView.shown) {
            item.tipView = inflater.inflate(item.tipLayoutId, maskView, false);
            maskView.addView(item.tipView);
        }
        maskView.placeTips();
        maskView.invalidate();
    }

    private static final class Item {
        final View view;
        final int tipLayoutId;
        final OnPosCallback posCallback;
        final LightShape lightShape;
        final RectF rect = new RectF();
        View tipView;

        Item(View view, int tipLayoutId, OnPosCallback posCallback, LightShape lightShape) {
            this.view = view;
            this.tipLayoutId = tipLayoutId;
            this.posCallback = posCallback;
            this.lightShape = lightShape;
        }
    }

    /**
     * 遮罩层：画半透明遮罩并挖出高亮区域，提示布局是它的子视图
     */
    private final class MaskView extends FrameLayout {

        final List<Item> shown = new ArrayList<>();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] selfLocation = new int[2];
        private final int[] viewLocation = new int[2];

        MaskView(Context context) {
            super(context);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            setOnClickListener(v -> {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
                if (autoRemove) {
                    remove();
                }
            });
        }

        /**
         * 计算各高亮区域（本视图坐标）并由位置回调摆放提示布局
         */
        void placeTips() {
            getLocationInWindow(selfLocation);
            int width = getWidth() > 0 ? getWidth() : ((View) getParent()).getWidth();
            int height = getHeight() > 0 ? getHeight() : ((View) getParent()).getHeight();
            for (Item item : shown) {
                item.view.getLocationInWindow(viewLocation);
                float left = viewLocation[0] - selfLocation[0];
                float top = viewLocation[1] - selfLocation[1];
                item.rect.set(left, top, left + item.view.getWidth(), top + item.view.getHeight());
                if (item.tipView != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.tipView.getLayoutParams();
                    item.posCallback.getPosition(item.rect, width, height, params);
                    item.tipView.setLayoutParams(params);
                }
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            post(this::placeTips);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            for (Item item : shown) {
                item.lightShape.shape(canvas, clearPaint, item.rect);
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }
    }
}
