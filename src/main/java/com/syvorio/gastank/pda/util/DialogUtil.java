/*
 * Builds and shows AlertDialog instances for tips, confirmations and item choices from an
 * Activity. The public methods only pick a theme and a mode constant and pass them to four private
 * startDialog overloads: one for message dialogs with an IConfirmCallback, one that writes a
 * choice into a TextView, one that reports a single index to an ISelectCallback and one that
 * reports checked labels to an IChooseCallback. Each overload first returns without showing
 * anything when RxActivityUtils.isDestroy is true for the activity. Button labels come from string
 * resources read through App.getContext().
 */
package com.syvorio.gastank.pda.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.interfacepack.IChooseCallback;
import com.syvorio.gastank.pda.interfacepack.IConfirmCallback;
import com.syvorio.gastank.pda.interfacepack.ISelectCallback;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.syvorio.gastank.pda.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DialogUtil {
    /**
     * Mode constants choose the buttons and list setup inside the startDialog overloads; each
     * overload that takes a mode handles only some of them and sends the rest to its default case.
     */
    private static final int MULTI = 1;
    private static final int SINGLE = 0;
    private static final int CUSTOM = 2;
    private static final int NAME = 3;
    private static final int EMERGENCY = 4;  //应急处置
    private static final int POSITIVE = 5;  //仅确定按钮
    private static final int SETTING = 6;   //跳转到设置页面
    private static final int CHECK_BACK = 7;   //检验回退
    private static final int DEFAULT = -2;

    /**
     * 提示
     */
    public static void startTipsDialog(Activity activity, final String title, final String message) {
        // Cancelable and without a callback, so the OK button only dismisses.
        startTipsDialog(activity, title, message, true, null);
    }

    /**
     * 提示
     */
    public static void startTipsDialog(Activity activity, final String title, final String message, boolean cancelable, IConfirmCallback iConfirmCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Here the callback may be null; when present it runs after the dialog is dismissed.
        builder.setPositiveButton(App.getContext().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            if(iConfirmCallback!=null){
                iConfirmCallback.confirmBack();
            }
        });
        builder.setCancelable(cancelable);
        builder.show();
    }

    /**
     * 手机联网设置对话框
     */
    public static void startSettingDialog(Activity activity, final String title, final String message, IConfirmCallback iConfirmCallback) {
       // SETTING labels its positive button with the wifi_page string and its negative button with
       // got_it; what the callback opens is left to the caller.
       startDialog(activity, SETTING, title, message, iConfirmCallback);
    }

    /**
     * 仅有确定按钮的对话框
     */
    public static void startPositiveDialog(Activity activity, final String title, final String message, IConfirmCallback iConfirmCallback) {
        startDialog(activity, POSITIVE, title, message, iConfirmCallback);
    }

    /**
     * 检验回退对话框
     */
    public static void startCheckBackDialog(Activity activity, final String title, final String message, IConfirmCallback iConfirmCallback) {
        startDialog(activity, CHECK_BACK, title, message, iConfirmCallback);
    }

    /**
     * 默认对话框
     */
    public static void startDefaultDialog(Activity activity, final String title, final String message, IConfirmCallback iConfirmCallback) {
        startDialog(activity, DEFAULT, title, message, iConfirmCallback);
    }

    /**
     * Light Dialog
     */
    public static void startLightDialog(Activity activity, final String title, final String[] args, TextView tv) {
        // The light, dark and iOS variants differ only in theme; all of them use DEFAULT, which
        // lists args with no item listener.
        startDialog(activity, R.style.DialogHoloLight, DEFAULT, title, args, tv);
    }

    /**
     * Dark Dialog
     */
    public static void startDarkDialog(Activity activity, final String title, final String[] args, TextView tv) {
        startDialog(activity, R.style.DialogDark, DEFAULT, title, args, tv);
    }

    /**
     * IOS Dialog
     */
    public static void startIosDialog(Activity activity, final String title, final String[] args, TextView tv) {
        startDialog(activity, R.style.DialogIOS, DEFAULT, title, args, tv);
    }

    /**
     * 单选
     */
    public static void startRadioDialog(Activity activity, final String title, final String[] args, TextView tv) {
        startDialog(activity, R.style.DialogIOS, SINGLE, title, args, tv);
    }

    /**
     * 单选
     */
    public static void startRadioDialog(Activity activity, final String title, final String[] args, ISelectCallback iSelectCallback) {
        // Reports only the chosen index through selectBack, not the label.
        startDialog(activity, R.style.DialogIOS, SINGLE, title, args, iSelectCallback);
    }

    /**
     * 自定义  监测点数量
     */
    public static void startCustomDialogNum(Activity activity, final String title, ISelectCallback iSelectCallback) {
        startDialog(activity, R.style.DialogHoloLight, CUSTOM, title, null, iSelectCallback);
    }
    /**
     * 自定义  应急处置
     */
    public static void startCustomEmergency(Activity activity, final String title, ISelectCallback iSelectCallback) {
        startDialog(activity, R.style.DialogHoloLight, EMERGENCY, title, null, iSelectCallback);
    }

    /**
     * 多选
     */
    public static void startCheckDialog(Activity activity, final String title, final String[] args, IChooseCallback iChooseCallback) {
        startDialog(activity, R.style.DialogIOS, title, args, iChooseCallback);
    }

    /**
     * 提示处理
     */
    private static void startDialog(Activity activity, int mode, final String title, final String message, IConfirmCallback iConfirmCallback) {
        if (RxActivityUtils.isDestroy(activity)){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.logo);
        builder.setTitle(title);
        builder.setMessage(message);

        // DEFAULT, POSITIVE, SETTING and CHECK_BACK each dismiss and then call confirmBack from
        // the positive button, so these modes need a non-null callback; the negative button, where
        // one is added, only dismisses.
        switch (mode) {
            case DEFAULT:
                builder.setPositiveButton(App.getContext().getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    iConfirmCallback.confirmBack();
                });
                builder.setNegativeButton(App.getContext().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                break;
            case POSITIVE:
                builder.setPositiveButton(App.getContext().getString(R.string.ok),(dialog, which) -> {
                    dialog.dismiss();
                    iConfirmCallback.confirmBack();
                });
                break;
            case SETTING:
                builder.setPositiveButton(App.getContext().getString(R.string.wifi_page), (dialog, which) -> {
                    dialog.dismiss();
                    iConfirmCallback.confirmBack();
                });
                builder.setNegativeButton(App.getContext().getString(R.string.got_it), (dialog, which) -> dialog.dismiss());
                break;
            case CHECK_BACK:
                // CHECK_BACK takes its positive label from a literal string instead of a resource,
                // while its cancel label comes from resources.
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        iConfirmCallback.confirmBack();
                    }
                });
                builder.setNegativeButton(App.getContext().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                break;
            default:
                break;
        }
        builder.show();
    }

    /**
     * 开启 Dialog
     */
    private static void startDialog(Activity activity, int themeId, int mode, final String title, final String[] args, TextView tv) {

        if (RxActivityUtils.isDestroy(activity)){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeId);
        builder.setIconAttribute(android.R.attr.alertDialogIcon);
        builder.setTitle(title);
        builder.setIcon(R.drawable.logo);

        switch (mode){
            case DEFAULT:// 默认
                builder.setItems(args, null);
                break;
            case SINGLE:// 单选
                // 0xffffffff is the int -1, the same value the ISelectCallback overload passes for
                // its initial checked item.
                builder.setSingleChoiceItems(args, 0xffffffff, (dialog, which) -> {
                    String item = args[which];
                    // The text changes on each tap, before OK is pressed; both buttons only
                    // dismiss, so cancel does not restore the old text. tv is skipped when
                    // ObjectUtil.isNullOrEmpty(tv) is true.
                    if (!ObjectUtil.isNullOrEmpty(tv)) {
                        tv.setText(item);
                    }
                });
                break;
            case MULTI:// 多选
                builder.setMultiChoiceItems(args, null, (dialog, which, isChecked) -> {
                });
                break;
            default:
                break;
        }

        builder.setPositiveButton(App.getContext().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton(App.getContext().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private static void startDialog(Activity activity, int themeId, int mode, final String title, final String[] args, ISelectCallback iSelectCallback) {
        // One-element arrays let the lambdas below update the choice, because locals captured by a
        // Java lambda must be effectively final.
        final String[] chooseItem = {""};
        int[] index = new int[1];
        if(RxActivityUtils.isDestroy(activity)){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeId);
        builder.setIconAttribute(android.R.attr.alertDialogIcon);
        builder.setTitle(title);
        builder.setIcon(R.drawable.logo);

        switch (mode) {
            case SINGLE:
                // Each tap records both the index and the label, so the last tap wins.
                builder.setSingleChoiceItems(args, -1, (dialog, which) -> {
                    index[0] = which;
                    chooseItem[0] = args[which];
                });
                builder.setPositiveButton(App.getContext().getString(R.string.add), (dialog, which) -> {
                    // An empty label, whether nothing was tapped or the chosen item is itself
                    // empty, shows a toast instead of calling selectBack; otherwise the callback
                    // gets the index, for example 2 for the third item, before dismiss.
                    if (StringUtils.isEmpty(chooseItem[0])) {
                        ToastUtils.showShortToast(R.string.confirm_after_selected);
                    } else {
                        iSelectCallback.selectBack(index[0]);
                        dialog.dismiss();
                    }
                });
                break;
            case CUSTOM:
                View view = View.inflate(activity, R.layout.custom_layout, null);
                builder.setView(view);
                builder.setPositiveButton(App.getContext().getString(R.string.ok), (dialog, which) -> {
                    //扩展
                });
                break;
            default:
                break;
        }
        // Cancel clears the stored label and dismisses without calling back; modes other than
        // SINGLE and CUSTOM get only this button and no list.
        builder.setNegativeButton(App.getContext().getString(R.string.cancel), (dialog, which) -> {
            chooseItem[0] = "";
            dialog.dismiss();
        });
        builder.show();
    }

    private static void startDialog(Activity activity, int themeId, final String title, final String[] args, IChooseCallback iChooseCallback) {
        if(RxActivityUtils.isDestroy(activity)){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeId);
        builder.setIconAttribute(android.R.attr.alertDialogIcon);
        builder.setIcon(R.drawable.logo);
        builder.setTitle(title);

        // Holds checked labels in the order they were checked; unchecking removes one equal string
        // from the list.
        List<String> list = new ArrayList<>();
        builder.setMultiChoiceItems(args, null, (dialog, which, isChecked) -> {
            // 更新选中状态
            if (isChecked) {
                list.add(args[which]);
            } else {
                list.remove(args[which]);
            }
        });
        builder.setPositiveButton(App.getContext().getString(R.string.add), (dialog, which) -> {
            // The callback gets this same list after dismiss; with nothing checked, a toast asks
            // for a selection and chooseBack is not called.
            if (!list.isEmpty()) {
                dialog.dismiss();
                iChooseCallback.chooseBack(list);
            } else {
                ToastUtils.showShortToast("请选择要添加的字典数据");
            }
        });

        builder.setNegativeButton(App.getContext().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
