package com.syvorio.gastank.pda.util.rxutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorio.gastank.pda.activity.LoginActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理与页面跳转。
 * Screens add themselves in onCreate (AbstractBaseActivity, ConnectionActivity); they are not
 * removed in onDestroy, so finished ones are dropped from the stack whenever a new one is added.
 */
public class RxActivityUtils {

    private static final Stack<Activity> activityStack = new Stack<>();

    /**
     * 添加 Activity 到栈
     */
    public static void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next();
            if (item.isFinishing() || item.isDestroyed()) {
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }

    /**
     * 结束栈中所有 Activity 并清空栈
     */
    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用：结束所有 Activity 并结束进程
     */
    public static void appExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 退出账号：打开登录页，结束其余所有页面。
     * The saved user stays stored; the next login overwrites it.
     */
    public static void exitLogin(Context context) {
        // Started before the stack is finished, so context is still a live activity here.
        context.startActivity(new Intent(context, LoginActivity.class));
        finishAllActivity();
    }

    /**
     * Activity 为空、正在结束或已销毁
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 跳转页面
     */
    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    /**
     * 跳转页面并带参数，bundle 可为 null
     */
    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转页面并结束当前页面，context 须为 Activity
     */
    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        skipActivity(context, goal);
        ((Activity) context).finish();
    }
}
