package com.syvorio.gastank.pda.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syvorio.gastank.pda.service.ImageUploadService;

/**
 * 图片上传定时广播。ImageUploadService schedules it one minute ahead on every start; it starts the
 * service again, which uploads what is waiting and schedules the next alarm, so uploads repeat
 * every minute.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, ImageUploadService.class);
        // From Android 8 a service started from the background must go to the foreground, which
        // ImageUploadService does in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
