package com.syvorio.monitor.ui

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.ListView
import com.syvorio.monitor.db.MonitorDatabase
import com.syvorio.monitor.db.MonitorHttpData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 网络监控列表：the recorded requests, newest first, one line each (time, code, method, duration,
 * URL). Tapping a line shows the whole request and response. The list is read again every time
 * the screen comes back to the front.
 */
class MonitorActivity : Activity() {

    private lateinit var listView: ListView
    private lateinit var adapter: ArrayAdapter<String>
    private var records: List<MonitorHttpData> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            if (position < records.size) {
                showDetail(records[position])
            }
        }
        setContentView(listView)
        title = "网络监控"
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        Thread {
            val list = try {
                MonitorDatabase.getInstance().monitorDao.queryAll()
            } catch (e: Exception) {
                Log.w(TAG, "queryAll failed", e)
                emptyList()
            }
            runOnUiThread {
                if (isFinishing) return@runOnUiThread
                records = list
                adapter.clear()
                adapter.addAll(list.map { summary(it) })
                adapter.notifyDataSetChanged()
                title = "网络监控 (${list.size})"
            }
        }.start()
    }

    private fun showDetail(data: MonitorHttpData) {
        val sb = StringBuilder()
        sb.append(data.method).append(' ').append(data.url).append("\n\n")
        sb.append("请求时间：").append(format(data.requestTime)).append('\n')
        sb.append("耗时：").append(data.duration).append(" ms\n")
        if (data.error != null) {
            sb.append("错误：").append(data.error).append('\n')
        } else {
            sb.append("响应：").append(data.responseCode).append(' ').append(data.responseMessage ?: "").append('\n')
        }
        sb.append("\n请求头：\n").append(data.requestHeaders ?: "")
        sb.append("\n请求体：\n").append(data.requestBody ?: "")
        sb.append("\n\n响应头：\n").append(data.responseHeaders ?: "")
        sb.append("\n响应体：\n").append(data.responseBody ?: "")
        AlertDialog.Builder(this)
            .setTitle("请求详情")
            .setMessage(sb.toString())
            .setPositiveButton("关闭", null)
            .show()
    }

    private fun summary(data: MonitorHttpData): String {
        // A row without a response code and without an error is still waiting for its answer.
        val code = when {
            data.error != null -> "失败"
            data.responseCode == 0 -> "等待中"
            else -> data.responseCode.toString()
        }
        return "${format(data.requestTime)}  $code  ${data.method}  ${data.duration}ms\n${data.url}"
    }

    private fun format(time: Long): String {
        return SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA).format(Date(time))
    }

    companion object {
        private const val TAG = "MonitorActivity"
    }
}
