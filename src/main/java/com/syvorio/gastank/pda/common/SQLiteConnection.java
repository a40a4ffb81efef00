/*
 * Wraps one SQLite database file behind small classes. open creates the helper and a writable
 * database. getCommand and beginTransaction hand that database to inner SQLiteCommand and
 * SQLiteTranscation objects, and SQLiteReader walks a query Cursor by column name. The inner
 * objects keep the database they were given, so they stop working once the connection is closed.
 * On first creation the helper builds five lookup tables, and any version change drops and
 * recreates them.
 */
package com.syvorio.gastank.pda.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite数据库连接类
 * var con = new SQLiteConnection(this);
 */
public class SQLiteConnection {

    /**
     * The helper and database stay null until open(), so getCommand, beginTransaction or close
     * called before open throw NullPointerException.
     */
    private JSQLDataBaseHelper jSQLDataBaseHelper;

    private Context context;

    private SQLiteDatabase sQLiteDatabase;

    /**
     * A different dbName opens a different file and leaves the old tables behind. Raising
     * dbVersion makes onUpgrade drop all five tables and their rows on the next open.
     */
    private final static String dbName = "JSQLDB";

    private final static int dbVersion = 3;

    public SQLiteConnection(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new helper and replaces both fields without closing the previous helper,
     * so close only closes the helper from the last open.
     */
    public void open() {

        jSQLDataBaseHelper = new JSQLDataBaseHelper(context);
        sQLiteDatabase = jSQLDataBaseHelper.getWritableDatabase();
    }

    public void close() {
        jSQLDataBaseHelper.close();
    }

    public SQLiteTranscation beginTransaction() {
        return new SQLiteTranscation(sQLiteDatabase);
    }

    public SQLiteCommand getCommand() {
        return new SQLiteCommand(sQLiteDatabase);
    }

    public class SQLiteCommand {
        private SQLiteDatabase cmSQLiteDatabase;

        public SQLiteCommand(final SQLiteDatabase sQLiteDatabase) {
            cmSQLiteDatabase = sQLiteDatabase;
        }

        /**
         * Always returns 1, whatever the statement changed, so the value is not a row count. A
         * failing statement surfaces as an exception from execSQL.
         */
        public int ExecuteNonQuery(String sql) {
            cmSQLiteDatabase.execSQL(sql);
            return 1;
        }

        public int ExecuteNonQuery(String sql, Object[] params) {
            // A null params array falls back to the plain execSQL overload.
            if (params == null) {
                return ExecuteNonQuery(sql);
            }
            cmSQLiteDatabase.execSQL(sql, params);
            return 1;
        }

        /**
         * Returns a raw Cursor, which the caller must close.
         */
        public Cursor ExecuteReader(String sqlparms) {
            return this.ExecuteReader(sqlparms, null);
        }

        /**
         * Each ? placeholder in sqlparms is bound in order to a value from parms, and the values
         * are bound as strings.
         */
        public Cursor ExecuteReader(String sqlparms, String[] parms) {
            return cmSQLiteDatabase.rawQuery(sqlparms, parms);
        }

        /**
         * The returned reader owns the cursor, so call the reader's close when done.
         */
        public SQLiteReader ExecuteSQLReader(String sqlparms, String[] parms) {
            Cursor cursor = cmSQLiteDatabase.rawQuery(sqlparms, parms);
            return new SQLiteReader(cursor);
        }
    }

    public class SQLiteReader {
        private Cursor cursor;

        public SQLiteReader(final Cursor cursor) {
            this.cursor = cursor;
        }

        public boolean isReader() {
            // This only checks that a cursor was given, not that the cursor has any rows.
            return this.cursor != null;
        }

        /**
         * A new cursor sits before the first row, so a while (next()) loop visits every row. The
         * getters are only valid after next or a move method has returned true.
         */
        public boolean next() {
            return cursor.moveToNext();
        }

        public boolean previous() {
            return cursor.moveToPrevious();
        }

        public boolean moveFirst() {
            return cursor.moveToFirst();
        }

        public boolean moveLast() {
            return cursor.moveToLast();
        }

        public int getColumnIndex(String column) {
            // getColumnIndexOrThrow turns an unknown column name into an IllegalArgumentException
            // instead of returning index -1.
            return cursor.getColumnIndexOrThrow(column);
        }

        public int getInt(String column) {
            return cursor.getInt(getColumnIndex(column));
        }

        public String getString(String column) {
            return cursor.getString(getColumnIndex(column));
        }

        public long getLong(String column) {
            return cursor.getLong(getColumnIndex(column));
        }

        public void close() {
            cursor.close();
        }
    }

    public class SQLiteTranscation {

        private SQLiteDatabase tsSQLiteDatabase;

        public SQLiteTranscation(final SQLiteDatabase sQLiteDatabase) {
            // The transaction starts in the constructor, so each SQLiteTranscation must end in
            // exactly one commit or rollback; otherwise the database stays inside the transaction.
            tsSQLiteDatabase = sQLiteDatabase;
            sQLiteDatabase.beginTransaction();
        }

        /**
         * 事务提交
         */
        public void commit() {
            // Marking success before ending is what makes endTransaction keep the changes.
            // rollback skips this step, so the same end call discards them.
            tsSQLiteDatabase.setTransactionSuccessful();
            this.endTransaction();
        }

        /**
         * 事务回滚
         */
        public void rollback() {
            this.endTransaction();
        }

        private void endTransaction() {
            tsSQLiteDatabase.endTransaction();
        }

    }

    private static class JSQLDataBaseHelper extends SQLiteOpenHelper {

        public JSQLDataBaseHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        private void createTable(SQLiteDatabase db) {
            String sqltable;

            // ON CONFLICT ROLLBACK on the primary key means inserting a duplicate code undoes the
            // whole open transaction, not just that one row.
            sqltable = "CREATE TABLE IF NOT EXISTS [DLHSCCJ] (" +
                    "[code] NVARCHAR(20) NOT NULL,"
                    + "[name] NVARCHAR(30) NOT NULL, "
                    + "[company] NVARCHAR(30) , "
                    + "[remark] NVARCHAR(30), "
                    + " CONSTRAINT [] PRIMARY KEY ([code]) ON CONFLICT ROLLBACK);";
            db.execSQL(sqltable);

            sqltable = "CREATE TABLE IF NOT EXISTS [DLHGGXH] (" +
                    "[code] NVARCHAR(20) NOT NULL,"
                    + "[name] NVARCHAR(30) NOT NULL, "
                    + "[synx] INTEGER , "
                    + "[qjzq] INTEGER , "
                    + "[remark] NVARCHAR(30), "
                    + " CONSTRAINT [] PRIMARY KEY ([code]) ON CONFLICT ROLLBACK);";
            db.execSQL(sqltable);

            sqltable = "CREATE TABLE IF NOT EXISTS [DLHCZJZ] (" +
                    "[code] NVARCHAR(20) NOT NULL,"
                    + "[name] NVARCHAR(30) NOT NULL, "
                    + "[remark] NVARCHAR(30), "
                    + " CONSTRAINT [] PRIMARY KEY ([code]) ON CONFLICT ROLLBACK);";
            db.execSQL(sqltable);

            sqltable = "CREATE TABLE IF NOT EXISTS [DLHJCZ] (" +
                    "[code] NVARCHAR(20) NOT NULL,"
                    + "[name] NVARCHAR(30) NOT NULL, "
                    + "CONSTRAINT [] PRIMARY KEY ([code]) ON CONFLICT ROLLBACK);";
            db.execSQL(sqltable);

            // Unlike the other four tables, this one is keyed by the integer orgid rather than by
            // code.
            sqltable = "CREATE TABLE IF NOT EXISTS [DLHJYJG] (" +
                    "[orgid] INTEGER(20) NOT NULL,"
                    + "[orgcode] NVARCHAR(30) NOT NULL, "
                    + "[shortname] NVARCHAR(30) NOT NULL, "
                    + "[orgname] NVARCHAR(30) NOT NULL, "
                    + "[corpcode] NVARCHAR(30) NOT NULL, "
                    + "CONSTRAINT [] PRIMARY KEY ([orgid]) ON CONFLICT ROLLBACK);";
            db.execSQL(sqltable);

        }

        /**
         * Every version change, whatever oldVersion is, deletes all stored rows, so the tables are
         * empty after an upgrade until they are filled again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS [DLHSCCJ]");
            db.execSQL("DROP TABLE IF EXISTS [DLHGGXH]");
            db.execSQL("DROP TABLE IF EXISTS [DLHCZJZ]");
            db.execSQL("DROP TABLE IF EXISTS [DLHJCZ]");
            db.execSQL("DROP TABLE IF EXISTS [DLHJYJG]");
            onCreate(db);
        }

    }

}
