/*
 * Each call builds one MonitorHttpData from the request, inserts it, lets the chain continue, then
 * fills in the response or the IOException and passes the record to save, which updates the row
 * and refreshes the notification. Body text comes from readText, which both the request path and
 * responseText use; isText decides whether a body is read or only described. Every monitor step
 * runs inside record, so it ends as a null field or a log line. Insert must come before update,
 * because insert writes the row id into the record that update matches on.
 */
package com.syvorio.monitor

import android.content.Context
import android.util.Log
import com.syvorio.monitor.db.MonitorDatabase
import com.syvorio.monitor.db.MonitorHttpData
import com.syvorio.monitor.provider.NotificationProvider
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.nio.charset.Charset

/**
 * 网络监控拦截器（network interceptor）。While [MonitorHelper.enableMonitorInterceptor] is true,
 * every request is stored in [MonitorDatabase] before it is sent and updated with the response
 * (or the error) afterwards, and the monitor notification is refreshed. Bodies are kept as text up
 * to [MAX_CONTENT_LENGTH] bytes. A failure of the monitor itself is only logged and never changes
 * the request.
 */
class MonitorInterceptor(context: Context) : Interceptor {

    /**
     * Falls back to the given context when it has no application context.
     */
    private val context: Context = context.applicationContext ?: context

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // When monitoring is off, no row is written and the request passes straight through.
        if (!MonitorHelper.enableMonitorInterceptor) {
            return chain.proceed(request)
        }
        val data = MonitorHttpData(
            method = request.method(),
            url = request.url().toString(),
            requestHeaders = headersText(request.headers()),
            requestTime = System.currentTimeMillis()
        )
        val body = request.body()
        if (body != null) {
            data.requestBody = record("requestBody") {
                // A one-shot body can be written only once, so reading it here would leave nothing
                // to send; duplex bodies are skipped as well.
                if (body.isOneShot || body.isDuplex) {
                    "(body not read)"
                } else if (!isText(body.contentType())) {
                    "(${body.contentType()}, ${body.contentLength()} bytes)"
                } else {
                    // writeTo copies the body into a separate buffer, so the request sent below is
                    // not changed.
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    readText(buffer, body.contentType())
                }
            }
        }
        // Inserting first means a request that hangs or crashes still shows up in the list.
        record("insert") { MonitorDatabase.getInstance().monitorDao.insert(data) }

        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: IOException) {
            // Nanoseconds to milliseconds, e.g. 250_000_000 ns gives 250 ms; nanoTime is used so
            // clock changes do not affect it.
            data.duration = (System.nanoTime() - startNs) / 1_000_000
            data.error = e.toString()
            save(data)
            // The same exception reaches the caller after it has been recorded.
            throw e
        }
        data.duration = (System.nanoTime() - startNs) / 1_000_000
        data.responseCode = response.code()
        data.responseMessage = response.message()
        data.responseHeaders = headersText(response.headers())
        // responseText only peeks, so the caller can still read the whole body.
        data.responseBody = record("responseBody") { responseText(response) }
        save(data)
        return response
    }

    private fun save(data: MonitorHttpData) {
        // Update and notify are wrapped separately, so a failed update still refreshes the
        // notification.
        record("update") { MonitorDatabase.getInstance().monitorDao.update(data) }
        record("notify") { NotificationProvider.show(context, data) }
    }

    /**
     * Reads the response body without consuming it; a gzip body is unpacked first.
     */
    private fun responseText(response: Response): String? {
        val body = response.body() ?: return null
        if (!isText(body.contentType())) {
            return "(${body.contentType()}, ${body.contentLength()} bytes)"
        }
        // peekBody copies at most the limit, e.g. 65536 bytes of a 100 KB body.
        val peeked = response.peekBody(MAX_CONTENT_LENGTH)
        val buffer = Buffer()
        if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
            // The peeked bytes are still compressed and are inflated in 8192-byte chunks until the
            // end or the limit. If a truncated peek ends mid-stream, GzipSource throws and record
            // stores null.
            GzipSource(Buffer().write(peeked.bytes())).use { source ->
                while (source.read(buffer, 8192) != -1L) {
                    if (buffer.size() >= MAX_CONTENT_LENGTH) break
                }
            }
        } else {
            buffer.write(peeked.bytes())
        }
        return readText(buffer, body.contentType())
    }

    private fun readText(buffer: Buffer, contentType: MediaType?): String {
        val charset = contentType?.charset(UTF8) ?: UTF8
        val size = minOf(buffer.size(), MAX_CONTENT_LENGTH)
        val text = buffer.readString(size, charset)
        // Leftover bytes mean the text was cut. For example, 70000 bytes gives 65536 bytes read,
        // 4464 left, and "…" appended.
        return if (buffer.size() > 0) "$text…" else text
    }

    /**
     * Text bodies (none, text/…, json, xml, form) are stored; others only by type and size.
     */
    private fun isText(contentType: MediaType?): Boolean {
        if (contentType == null) return true
        if (contentType.type() == "text") return true
        // Matching substrings lets types such as vnd.api+json or soap+xml count as text.
        val subtype = contentType.subtype().lowercase()
        return subtype.contains("json") || subtype.contains("xml") ||
                subtype.contains("x-www-form-urlencoded") || subtype.contains("plain") ||
                subtype.contains("html")
    }

    private fun headersText(headers: Headers): String {
        val sb = StringBuilder()
        for (i in 0 until headers.size()) {
            // Repeated headers each get their own line, in the order they were sent.
            sb.append(headers.name(i)).append(": ").append(headers.value(i)).append('\n')
        }
        return sb.toString()
    }

    /**
     * Logs the failing step by name and returns null instead of throwing, so a monitor failure
     * never fails the request.
     */
    private inline fun <T> record(step: String, block: () -> T): T? {
        return try {
            block()
        } catch (e: Exception) {
            Log.w(TAG, "monitor $step failed", e)
            null
        }
    }

    companion object {
        private const val TAG = "MonitorInterceptor"
        /**
         * 64 KiB, that is 65536 bytes.
         */
        private const val MAX_CONTENT_LENGTH = 64 * 1024L
        private val UTF8: Charset = Charset.forName("UTF-8")
    }
}
