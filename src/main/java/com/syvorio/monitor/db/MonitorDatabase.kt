/*
 * Keeps recorded HTTP exchanges in one SQLite table that the interceptor and the monitor screens
 * share. The helper is a lazily built singleton that owns one MonitorDao. The DAO maps each
 * MonitorHttpData field to a column through toValues when writing and fromCursor when reading.
 * insert stores the new row id back into the record, so a later update of the same object rewrites
 * that row. Schema changes are handled by dropping the table.
 */
package com.syvorio.monitor.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.Utils

/**
 * 网络监控数据库：one table of recorded HTTP exchanges, kept in its own SQLite file
 * (monitor.db) apart from the app's data. Reach the rows through [monitorDao].
 */
class MonitorDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Built together with the helper, so every caller of getInstance shares this one DAO.
     */
    val monitorDao = MonitorDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        // The column names here must match those used in toValues and fromCursor.
        db.execSQL(
            "CREATE TABLE ${MonitorDao.TABLE} (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "method TEXT," +
                    "url TEXT," +
                    "request_headers TEXT," +
                    "request_body TEXT," +
                    "request_time INTEGER," +
                    "response_code INTEGER," +
                    "response_message TEXT," +
                    "response_headers TEXT," +
                    "response_body TEXT," +
                    "duration INTEGER," +
                    "error TEXT)"
        )
    }

    /**
     * All stored rows are lost on any version change.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only debugging data lives here, so an upgrade simply starts over.
        db.execSQL("DROP TABLE IF EXISTS ${MonitorDao.TABLE}")
        onCreate(db)
    }

    companion object {
        private const val DB_NAME = "monitor.db"
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open.
         */
        private const val DB_VERSION = 1

        @Volatile
        private var instance: MonitorDatabase? = null

        /**
         * The database is opened on the application context, so it can be reached without one.
         */
        @JvmStatic
        fun getInstance(): MonitorDatabase {
            // Double-checked locking: only the first caller creates the helper, on the application
            // returned by Utils.getApp().
            return instance ?: synchronized(this) {
                instance ?: MonitorDatabase(Utils.getApp()).also { instance = it }
            }
        }
    }
}

/**
 * 一次请求的记录。responseCode stays 0 and error holds the message when no response came back;
 * duration is in milliseconds.
 */
data class MonitorHttpData(
    var id: Long = 0,
    var method: String? = null,
    var url: String? = null,
    var requestHeaders: String? = null,
    var requestBody: String? = null,
    var requestTime: Long = 0,
    var responseCode: Int = 0,
    var responseMessage: String? = null,
    var responseHeaders: String? = null,
    var responseBody: String? = null,
    var duration: Long = 0,
    var error: String? = null
)

/**
 * 请求记录的读写。All values go through ContentValues or selection arguments.
 */
class MonitorDao internal constructor(private val helper: SQLiteOpenHelper) {

    /**
     * 新增记录，returns the new row id (-1 if the insert failed).
     */
    fun insert(data: MonitorHttpData): Long {
        // SQLiteDatabase.insert returns -1 on failure. That -1 then becomes the id, so a later
        // update matches no row.
        val id = helper.writableDatabase.insert(TABLE, null, toValues(data))
        data.id = id
        return id
    }

    /**
     * 按 id 更新记录
     */
    fun update(data: MonitorHttpData): Int {
        // Returns the number of rows changed. The id is passed as a selection argument.
        return helper.writableDatabase.update(TABLE, toValues(data), "id = ?", arrayOf(data.id.toString()))
    }

    /**
     * 按时间倒序查询记录，newest first.
     */
    fun queryAll(): List<MonitorHttpData> {
        val list = ArrayList<MonitorHttpData>()
        // use closes the cursor even if fromCursor throws. AUTOINCREMENT ids only grow, so id DESC
        // puts the latest insert first.
        helper.readableDatabase.query(TABLE, null, null, null, null, null, "id DESC").use { cursor ->
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor))
            }
        }
        return list
    }

    /**
     * 清空全部记录
     */
    fun deleteAll(): Int {
        // A null where clause deletes every row and returns the count removed.
        return helper.writableDatabase.delete(TABLE, null, null)
    }

    private fun toValues(data: MonitorHttpData): ContentValues {
        // A null String field is stored as SQL NULL.
        val values = ContentValues()
        values.put("method", data.method)
        values.put("url", data.url)
        values.put("request_headers", data.requestHeaders)
        values.put("request_body", data.requestBody)
        values.put("request_time", data.requestTime)
        values.put("response_code", data.responseCode)
        values.put("response_message", data.responseMessage)
        values.put("response_headers", data.responseHeaders)
        values.put("response_body", data.responseBody)
        values.put("duration", data.duration)
        values.put("error", data.error)
        return values
    }

    private fun fromCursor(cursor: Cursor): MonitorHttpData {
        // getColumnIndexOrThrow fails fast if a column is missing from the table.
        return MonitorHttpData(
            id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
            method = cursor.getString(cursor.getColumnIndexOrThrow("method")),
            url = cursor.getString(cursor.getColumnIndexOrThrow("url")),
            requestHeaders = cursor.getString(cursor.getColumnIndexOrThrow("request_headers")),
            requestBody = cursor.getString(cursor.getColumnIndexOrThrow("request_body")),
            requestTime = cursor.getLong(cursor.getColumnIndexOrThrow("request_time")),
            responseCode = cursor.getInt(cursor.getColumnIndexOrThrow("response_code")),
            responseMessage = cursor.getString(cursor.getColumnIndexOrThrow("response_message")),
            responseHeaders = cursor.getString(cursor.getColumnIndexOrThrow("response_headers")),
            responseBody = cursor.getString(cursor.getColumnIndexOrThrow("response_body")),
            duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
            error = cursor.getString(cursor.getColumnIndexOrThrow("error"))
        )
    }

    companion object {
        /**
         * Used by CREATE, DROP and every query, so renaming it here renames the table on a fresh
         * install.
         */
        const val TABLE = "monitor_http"
    }
}
