/*
 * Listens for screen-on and screen-off broadcasts once registered at runtime, and exits the app
 * through RxActivityUtils.appExit after the screen has stayed off for about twenty minutes. Each
 * screen-off starts a countdown on the app's thread pool. Once a second it checks whether the
 * screen came back on or a newer countdown has begun, and stops if so. A countdown that runs out
 * sends a message through the handler holder, and the callback exits only if the screen is still
 * off. registerScreenActionReceiver must run first, since it creates the handler holder the
 * countdown uses.
 */
package com.syvorio.gastank.pda.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;

import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.util.HandlerUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

/**
 * <p>Description:
 * 当手机屏幕解锁或者加锁的时候就会分别触发{@link Intent#ACTION_SCREEN_ON}跟{@link Intent#ACTION_SCREEN_OFF}，
 * 这两个广播是系统内部触发的，不能以静态的方式添加广播接收者。
 */
public class ScreenActionReceiver extends BroadcastReceiver implements HandlerUtils.OnReceiveMessageListener {

    private static final int APP_EXIT = 0;
    private Context mContext;
    private HandlerUtils.HandlerHolder handlerHolder;
    private boolean isRegisterReceiver = false;
    /**
     * Volatile because the countdown thread reads it while broadcasts write it.
     */
    private volatile boolean screenOff = true;
    /**
     * Each screen-off increments this; a countdown keeps the value it started with and quits once
     * they differ. E.g. off (1), on, off (2): the first countdown sees 2 ≠ 1 and returns, so only
     * the latest can fire.
     */
    private volatile int timerGeneration = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) { //屏幕解锁
            Log.i("TAG", "屏幕解锁广播...");
            screenOff = false;
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) { //屏幕加锁
            Log.i("TAG", "屏幕加锁广播...");
            // The countdown first reads screenOff only after a one-second sleep, so the flag set
            // on the next line is normally in place by then.
            startTheTime();
            screenOff = true;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        Log.i("TAG", "计时完毕");
        // Checked again because the screen may have come on between the last countdown check and
        // this message.
        if (screenOff) {
            RxActivityUtils.appExit();
        }
    }

    /**
     * 注册屏幕操作广播接收者
     */
    public void registerScreenActionReceiver(Context mContext) {
        // Guards against registering the same receiver twice.
        if (!isRegisterReceiver) {
             /*
                       广播只能动态的注册，也就是代码里面注册。
             */
            isRegisterReceiver = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            Log.i("TAG", "注册屏幕解锁、加锁广播接收者...");
            mContext.registerReceiver(this, filter);
            // The countdown sends through this holder, so it must exist before any screen-off
            // broadcast arrives.
            handlerHolder = new HandlerUtils.HandlerHolder(this);
        }
    }

    /**
     * 反注册屏幕操作广播接收者
     */
    public void unRegisterScreenActionReceiver(Context mContext) {
        if (isRegisterReceiver) {
            isRegisterReceiver = false;
            Log.i("TAG", "注销屏幕解锁、加锁广播接收者...");
            mContext.unregisterReceiver(this);
        }

    }

    /**
     * 开启计时
     */
    private void startTheTime() {
        final int generation = ++timerGeneration;
        App.getInstance().rxThreadPoolUtils.execute(() -> {
            try {
                // 20 × 60 = 1200 iterations of one second, so about twenty minutes.
                for (int i = 0; i < 20* 60; i++) {
                    Thread.sleep(1000);
                    if (!screenOff || generation != timerGeneration) {
                        return;
                    }
                    Log.i("TAG", String.valueOf(i));
                }
                Log.i("TAG", "发消息");
                handlerHolder.sendEmptyMessage(APP_EXIT);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

}
