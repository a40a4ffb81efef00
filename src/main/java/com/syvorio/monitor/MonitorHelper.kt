/*
 * Static entry points for the monitor, callable from Java as plain statics: each call creates a
 * new interceptor for a context, wipes stored monitor records in the background, clears and hides
 * the notification, or opens the monitor screen.
 */
package com.syvorio.monitor

import android.content.Context
import android.content.Intent
import com.syvorio.monitor.db.MonitorDatabase
import com.syvorio.monitor.provider.NotificationProvider
import com.syvorio.monitor.ui.MonitorActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MonitorHelper {

    companion object {

        @JvmField
        var enableMonitorInterceptor = false

        @JvmStatic
        fun getMonitorInterceptor(context: Context): MonitorInterceptor {
            return MonitorInterceptor(context)
        }

        @JvmStatic
        fun cancelMonitorData() {
            // Deletion runs on a coroutine, so this returns before the records are gone, and the
            // work is not tied to any lifecycle.
            GlobalScope.launch {
                MonitorDatabase.getInstance().monitorDao.deleteAll()
            }
        }

        @JvmStatic
        fun cancelMonitorNotification() {
            NotificationProvider.clearBuffer()
            NotificationProvider.dismiss()
        }

        @JvmStatic
        fun toMonitorActivity(context: Context) {
            val intent = Intent(context, MonitorActivity::class.java)
            // No flags are added, so the caller's context decides which task the screen opens in.
            context.startActivity(intent)
        }
    }
}
