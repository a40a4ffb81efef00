/*
 * Holds the content settings of an AlertDialog and turns them into views. The setters only store
 * values, and installContent later inflates a layout picked by the theme id and fills it one panel
 * at a time. The title, message, list, custom view and button steps each hide their own panel when
 * they have nothing to show. The message and list results together decide whether contentPanel
 * stays visible. Title, message, icon, custom view and buttons are read once in installContent, so
 * changing them afterwards does not reach the views already built. Item and button clicks are
 * reported through the DialogInterface given to the constructor.
 */
package com.syvorio.gastank.pda.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;

/**
 * AlertDialog 的内容：按主题选用 alert_dialog / alert_dialog_dark / alert_ios 布局，
 * 填入标题、图标、消息、列表（普通/单选/多选）、自定义 View 和按钮，没有内容的部分隐藏。
 * 按钮只回调监听器，不自动关闭对话框；没有监听器的按钮点击后关闭。
 */
public class AlertController {
    /**
     * List modes. The Builder uses these values to pick one of the three list setters, and
     * LIST_NONE leaves the list out.
     */
    static final int LIST_NONE = 0;
    static final int LIST_ITEMS = 1;
    static final int LIST_SINGLE_CHOICE = 2;
    static final int LIST_MULTI_CHOICE = 3;

    private final Context mContext;
    private final DialogInterface mDialogInterface;
    private final Window mWindow;
    private final int mThemeResId;

    private CharSequence mTitle;
    private CharSequence mMessage;
    /**
     * 0 means no icon, and setupTitle then hides the icon view.
     */
    private int mIconId = 0;
    private View mView;

    private CharSequence mPositiveButtonText;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private CharSequence mNegativeButtonText;
    private DialogInterface.OnClickListener mNegativeButtonListener;

    /**
     * Each list setter overwrites the mode and the items, so only the last list setter called
     * takes effect.
     */
    private int mListMode = LIST_NONE;
    private CharSequence[] mItems;
    /**
     * In single choice mode, -1 or any other negative value means no row starts checked.
     */
    private int mCheckedItem = -1;
    /**
     * The array passed to setMultiChoiceItems is written in place as rows are tapped, so the
     * caller's array always shows the current choices.
     */
    private boolean[] mCheckedItems;
    private DialogInterface.OnClickListener mOnItemClickListener;
    private DialogInterface.OnMultiChoiceClickListener mOnMultiChoiceClickListener;

    /**
     * The window receives the content view in installContent. di is passed to every listener, and
     * it is dismissed by plain item clicks and by buttons that have no listener.
     */
    public AlertController(Context context, DialogInterface di, Window window, int themeResId) {
        this.mContext = context;
        this.mDialogInterface = di;
        this.mWindow = window;
        this.mThemeResId = themeResId;
    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    public void setMessage(CharSequence message) {
        this.mMessage = message;
    }

    public void setIcon(int resId) {
        this.mIconId = resId;
    }

    /**
     * 图标取自当前主题的属性（如 android.R.attr.alertDialogIcon）
     */
    public void setIconAttribute(int attrId) {
        TypedValue out = new TypedValue();
        // resolveAttribute with resolveRefs true follows references to the final resource. If the
        // theme lacks the attribute, out.resourceId stays 0 and no icon is shown.
        mContext.getTheme().resolveAttribute(attrId, out, true);
        this.mIconId = out.resourceId;
    }

    public void setView(View view) {
        this.mView = view;
    }

    /**
     * Only BUTTON_POSITIVE and BUTTON_NEGATIVE are stored, and any other value, such as
     * BUTTON_NEUTRAL, is ignored.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
        }
    }

    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mListMode = LIST_ITEMS;
        mItems = items;
        mOnItemClickListener = listener;
    }

    public void setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        mListMode = LIST_SINGLE_CHOICE;
        mItems = items;
        mCheckedItem = checkedItem;
        mOnItemClickListener = listener;
    }

    public void setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mListMode = LIST_MULTI_CHOICE;
        mItems = items;
        mCheckedItems = checkedItems;
        mOnMultiChoiceClickListener = listener;
    }

    /**
     * 创建内容 View 并设置到窗口，在 Dialog.onCreate 中调用
     */
    public void installContent() {
        // The layout is inflated without a parent, and setContentView then puts it into the
        // window.
        View root = LayoutInflater.from(mContext).inflate(selectLayout(), null);
        mWindow.setContentView(root);
        // Order matters here. The message and list steps must both run before contentPanel's
        // visibility is decided, because the list is added into contentPanel.
        setupTitle(root);
        boolean hasMessage = setupMessage(root);
        boolean hasList = setupList(root);
        // Example: a null message with items set gives hasMessage false and hasList true, so
        // contentPanel stays visible and shows only the list. When both are false, the panel is
        // hidden.
        root.findViewById(R.id.contentPanel).setVisibility(hasMessage || hasList ? View.VISIBLE : View.GONE);
        setupCustomView(root);
        setupButtons(root);
    }

    private int selectLayout() {
        // Theme ids are compared exactly, so 0 or any other style id, including one whose parent
        // is DialogIOS, gets the default layout.
        if (mThemeResId == R.style.DialogIOS) {
            return R.layout.alert_ios;
        } else if (mThemeResId == R.style.DialogDark) {
            return R.layout.alert_dialog_dark;
        }
        return R.layout.alert_dialog;
    }

    /**
     * Without a title the whole top panel, icon and dividers included, is hidden.
     */
    private void setupTitle(View root) {
        View topPanel = root.findViewById(R.id.topPanel);
        // TextUtils.isEmpty treats both null and "" as no title.
        if (TextUtils.isEmpty(mTitle)) {
            topPanel.setVisibility(View.GONE);
            return;
        }
        TextView titleView = root.findViewById(R.id.alertTitle);
        titleView.setText(mTitle);
        ImageView iconView = root.findViewById(R.id.icon);
        // The icon can only be shown together with a title, because an empty title hides the whole
        // panel above.
        if (mIconId != 0) {
            iconView.setImageResource(mIconId);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    private boolean setupMessage(View root) {
        // Unlike the title, only null hides the message. An empty string keeps the scroll view
        // with blank text.
        if (mMessage == null) {
            root.findViewById(R.id.scrollView).setVisibility(View.GONE);
            return false;
        }
        TextView messageView = root.findViewById(R.id.message);
        messageView.setText(mMessage);
        return true;
    }

    /**
     * The list goes into contentPanel below the message. Plain items close the dialog when
     * tapped; single and multiple choice rows only report the choice.
     */
    private boolean setupList(View root) {
        // A list mode set with null items also shows no list.
        if (mListMode == LIST_NONE || mItems == null) {
            return false;
        }
        LinearLayout contentPanel = root.findViewById(R.id.contentPanel);
        // The list is inflated against contentPanel but not attached to it. It is added at the end
        // with explicit layout params.
        final RecycleListView listView = (RecycleListView) LayoutInflater.from(mContext)
                .inflate(R.layout.select_dialog, contentPanel, false);
        int itemLayout;
        // Only the iOS theme uses the custom choice rows. Plain items use select_dialog_item in
        // every theme.
        boolean ios = mThemeResId == R.style.DialogIOS;
        if (mListMode == LIST_SINGLE_CHOICE) {
            itemLayout = ios ? R.layout.custom_dialog_singlechoice : R.layout.select_dialog_singlechoice;
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        } else if (mListMode == LIST_MULTI_CHOICE) {
            itemLayout = ios ? R.layout.custom_dialog_multichoice : R.layout.select_dialog_multichoice;
            listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        } else {
            itemLayout = R.layout.select_dialog_item;
        }
        // Each row layout must contain a TextView with id android.R.id.text1, which ArrayAdapter
        // fills with the item's text.
        listView.setAdapter(new ArrayAdapter<>(mContext, itemLayout, android.R.id.text1, mItems));
        if (mListMode == LIST_SINGLE_CHOICE && mCheckedItem >= 0) {
            listView.setItemChecked(mCheckedItem, true);
            // setSelection scrolls the list so that the preselected row is in view.
            listView.setSelection(mCheckedItem);
        } else if (mListMode == LIST_MULTI_CHOICE && mCheckedItems != null) {
            // Row i takes flag i. For example, {false, true} checks only the second row.
            for (int i = 0; i < mCheckedItems.length; i++) {
                listView.setItemChecked(i, mCheckedItems[i]);
            }
        }
        // The list applies its choice mode before calling this listener, so isItemChecked already
        // returns the row's new state.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListMode == LIST_MULTI_CHOICE) {
                boolean isChecked = listView.isItemChecked(position);
                if (mCheckedItems != null) {
                    mCheckedItems[position] = isChecked;
                }
                if (mOnMultiChoiceClickListener != null) {
                    mOnMultiChoiceClickListener.onClick(mDialogInterface, position, isChecked);
                }
                // Multi choice taps never dismiss the dialog.
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(mDialogInterface, position);
            }
            // The listener runs before dismiss, so it still sees the dialog showing.
            if (mListMode == LIST_ITEMS) {
                mDialogInterface.dismiss();
            }
        });
        contentPanel.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return true;
    }

    private void setupCustomView(View root) {
        // Without a custom view, customPanel is hidden. A custom view is added full width at its
        // own height.
        if (mView == null) {
            root.findViewById(R.id.customPanel).setVisibility(View.GONE);
            return;
        }
        FrameLayout custom = root.findViewById(R.id.custom);
        // addView refuses a view that already has a parent, so the same view cannot go into a
        // second dialog unless it is detached first.
        custom.addView(mView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * button1 is positive and button2 negative; button3 (neutral) is never used and stays hidden.
     */
    private void setupButtons(View root) {
        boolean hasPositive = setupButton(root.findViewById(R.id.button1), mPositiveButtonText,
                mPositiveButtonListener, DialogInterface.BUTTON_POSITIVE);
        boolean hasNegative = setupButton(root.findViewById(R.id.button2), mNegativeButtonText,
                mNegativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
        root.findViewById(R.id.button3).setVisibility(View.GONE);
        // The button panel is hidden only when both button texts are empty.
        if (!hasPositive && !hasNegative) {
            root.findViewById(R.id.buttonPanel).setVisibility(View.GONE);
        }
    }

    private boolean setupButton(Button button, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        // Null or empty text hides the button even when a listener was given.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return false;
        }
        button.setText(text);
        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so a single listener can tell the two
        // buttons apart.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(mDialogInterface, which);
            } else {
                mDialogInterface.dismiss();
            }
        });
        return true;
    }

    /**
     * select_dialog 布局使用的列表
     */
    public static class RecycleListView extends ListView {

        public RecycleListView(Context context) {
            super(context);
        }

        /**
         * This constructor is the one the inflater calls when select_dialog names this class in
         * XML.
         */
        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }
}
