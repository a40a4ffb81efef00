/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: a layout holding one content view
 * with a header above it and a footer below it. Pulling down at the top of the content past the
 * header's height refreshes; pulling up at the bottom past the footer's height loads more.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshComponent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载布局。内容视图铺满布局，头部在其上方、底部在其下方，拖动时整体平移。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    private static final int STATE_FINISHING = 5;

    /** 拖动阻尼：手指移动距离与内容移动距离之比 */
    private static final float DRAG_RATE = 0.5f;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private int[] primaryColors;

    /**
     * The library offers setEnableRefresh to change this flag, but this stub has no such setter,
     * so pulling down to refresh stays enabled for the life of the layout.
     */
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private int reboundDuration = 300;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private int state = STATE_NONE;
    private float spinner = 0;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    /**
     * 找出内容视图，XML里给出的头部/底部直接使用，否则由全局构建器（或经典样式）创建
     */
    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null && !isPart(child)) {
                content = child;
            }
        }
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addPart(header);
        }
        if (footer == null) {
            footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addPart(footer);
        }
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
    }

    private boolean isPart(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    private void addPart(RefreshComponent part) {
        View view = part.getView();
        if (view.getParent() == null) {
            super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (content == null && !(child instanceof RefreshComponent)) {
            content = child;
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (view == content) {
            content = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.getView().measure(exactWidth, unspecified);
        }
        if (footer != null) {
            footer.getView().measure(exactWidth, unspecified);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (header != null) {
            View view = header.getView();
            view.layout(0, -view.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(0, height, width, height + view.getMeasuredHeight());
        }
        // autoRefresh before the first layout knew no header height yet
        if (state == STATE_REFRESHING && (animator == null || !animator.isRunning()) && spinner != headerHeight()) {
            moveSpinner(headerHeight());
        }
        applySpinner();
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void moveSpinner(float value) {
        spinner = value;
        applySpinner();
    }

    private void animateSpinner(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(spinner, target);
        animator.setDuration(reboundDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> moveSpinner((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 刷新/加载中内容不可点击
        if ((state == STATE_REFRESHING && disableContentWhenRefresh)
                || (state == STATE_LOADING && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pulls start only from touch events this layout intercepts. The library's SmartRefreshLayout
     * also acts as a NestedScrollingParent and moves its header and footer from nested scrolls.
     * This stub has no nested-scrolling callbacks, so a child that claims the gesture for nested
     * scrolling never moves the header or footer here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfPossible(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 纵向移动超过阈值时，若内容已在顶部（下拉）或底部（上拉）则开始拖动
     */
    private boolean startDragIfPossible(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        if (state != STATE_NONE) {
            return false;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && enableRefresh && !canChildScroll(content, -1, downX, downY)) {
            state = STATE_PULL_DOWN;
        } else if (dy < 0 && enableLoadMore && !canChildScroll(content, 1, downX, downY)) {
            state = STATE_PULL_UP;
        } else {
            return false;
        }
        dragging = true;
        dragStartY = downY + (dy > 0 ? touchSlop : -touchSlop);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * 触点下的视图（或其子视图）是否还能朝该方向滚动
     */
    private static boolean canChildScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + view.getScrollX() - child.getLeft();
                float childY = y + view.getScrollY() - child.getTop();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()
                        && canChildScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return isEnabled() && (enableRefresh || enableLoadMore);
            case MotionEvent.ACTION_MOVE:
                if (!startDragIfPossible(ev)) {
                    return true;
                }
                if (animator != null) {
                    animator.cancel();
                }
                float offset = (ev.getY() - dragStartY) * DRAG_RATE;
                if (state == STATE_PULL_DOWN) {
                    moveSpinner(Math.max(0, offset));
                    header.onPulling(spinner >= headerHeight());
                } else if (state == STATE_PULL_UP) {
                    moveSpinner(Math.min(0, offset));
                    footer.onPulling(-spinner >= footerHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return true;
        }
    }

    private void release(boolean up) {
        if (state == STATE_PULL_DOWN) {
            if (up && spinner >= headerHeight() && headerHeight() > 0) {
                startRefresh();
            } else {
                reset();
            }
        } else if (state == STATE_PULL_UP) {
            if (up && -spinner >= footerHeight() && footerHeight() > 0) {
                startLoadMore();
            } else {
                reset();
            }
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        header.onStart();
        animateSpinner(headerHeight(), null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        footer.onStart();
        animateSpinner(-footerHeight(), null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void reset() {
        state = STATE_FINISHING;
        animateSpinner(0, () -> {
            state = STATE_NONE;
            header.onReset();
            footer.onReset();
        });
    }

    // ---------------------------------------------------------------- public api

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    /**
     * 刷新时内容是否不可操作
     */
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /**
     * 加载时内容是否不可操作
     */
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    /**
     * 回弹动画时长（毫秒）
     */
    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /**
     * 结束刷新：头部显示完成状态一段时间后收回
     */
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_FINISHING;
            int delay = header.onFinish();
            postDelayed(this::reset, delay);
        }
        return this;
    }

    /**
     * 结束加载：底部显示完成状态一段时间后收回
     */
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_FINISHING;
            int delay = footer.onFinish();
            postDelayed(this::reset, delay);
        }
        return this;
    }

    /**
     * 显示刷新状态并触发刷新监听
     */
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        ensureParts();
        startRefresh();
        return true;
    }
}
