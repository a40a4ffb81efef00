/*
 * Writes timestamped diagnostic and crash text into one file per day under a per-type storage
 * directory, prunes stale daily files, and uploads a type's files to remote storage. Each write
 * appends to the file named after today's date, so all entries of one day and type share a file.
 * Upload builds a remote key from the file's stem, the current user's tenant and account if a user
 * is known, and the current time, under a folder chosen by type. The static params list is
 * replaced on every uploaded file, so it holds at most the entry for the last file handed to the
 * upload manager.
 */
package com.syvorio.gastank.pda.util.log;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.DateUtils;
import com.syvorio.gastank.pda.util.QiniuUploadManager;
import com.syvorio.gastank.pda.util.StorageUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogFileUtils {

    /**
     * Marks String parameters meant to carry one of LOG, TASK or CRASH; with SOURCE retention it
     * is dropped at compile time and nothing checks the value at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    final static String LOG = "log";
    final static String TASK = "task";
    final static String CRASH = "crash";

    public static List<QiniuUploadManager.QiniuUploadFile> params = new ArrayList<>();
    /**
     * Builds the remote file name as stem, then tenant code and account when a user is present,
     * then the current time, joined by underscores with a .txt suffix; for example a local "X.txt"
     * with no user becomes "X_" plus the time plus ".txt".
     */
    private static String getUploadFileName(Context mContext,File uploadFile){
        UserInfo userInfo = DLHEnvironment.getCurrentUserInfo(mContext);
        if (userInfo == null) {
            return getFileNameWithoutSuffix(uploadFile) + "_" + DateUtils.getCurrentTime() + ".txt";
        }
        return getFileNameWithoutSuffix(uploadFile) + "_" + userInfo.getTenantCode() + "_" + userInfo.getUserAccount() + "_" + DateUtils.getCurrentTime() + ".txt";
    }

    /**
     * A type that matches none of the three constants falls through and yields the bare file name
     * with no folder prefix.
     */
    public static String getUploadLogFileKey(Context mContext, File uploadFile,@Type final String type){
        String name = getUploadFileName(mContext,uploadFile);
        if (LOG.equals(type)){
            return String.format("gpjd/log/%s", name);
        }else if (TASK.equals(type)){
            return String.format("gpjd/task/%s", name);
        }else if (CRASH.equals(type)){
            return String.format("gpjd/crash/%s", name);
        }
        return name;
    }

    /**
     * For "gpjd/log/abc_T_U_time.txt" the third segment "abc_T_U_time.txt" is taken and cut at the
     * first underscore, giving "abc.txt"; a key with a slash but fewer than three segments hits
     * the catch and the whole key is cut instead.
     */
    private static String getFileNameByUploadKey(String uploadKey){
        String key = uploadKey;
        try {
            // indexOf must be greater than zero, so a key that starts with a slash skips the
            // split.
            if (uploadKey.indexOf("/")>0){
                String[] split = uploadKey.split("/");
                key = split[2];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return key.split("_")[0]+".txt";
    }

    private static String getFileName() {
        return DateUtils.nowStrDate("yyyyMMdd") + ".txt";
    }

    /**
     * Any text that does not parse as an int, including null, yields 0 instead of an exception.
     */
    private static int stringToInt(String integer) {
        int num = 0;
        try {
            num = Integer.parseInt(integer);
        }catch (NumberFormatException e){
        }
        return num;
    }

    private static void writeFile(Context mContext, @Type String fileName, String content) {
        BufferedWriter bufferedWriter = null;
        try {
            // StorageUtils maps the type string to its directory; the file name comes from today's
            // date, so a new file starts each day.
            File file = new File(StorageUtils.getDir(mContext, fileName), getFileName());

            // Opening the stream in append mode keeps earlier entries of the same day, and the
            // text is encoded as UTF-8.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
            bufferedWriter.write(content);
            bufferedWriter.newLine();
            // Closing here and clearing the reference lets the finally block skip a second close;
            // the finally close only runs when a write or open failed midway.
            bufferedWriter.close();
            bufferedWriter = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The name must contain a dot; with none, lastIndexOf returns -1 and substring throws.
     */
    public static String getFileNameWithoutSuffix(File file){
        String file_name = file.getName();
        // 点号下标
        int indexPoint = file_name.lastIndexOf(".");
        // 截取不带后缀名的文件名
        file_name = file_name.substring(0, indexPoint);
        return file_name;
    }

    /**
     * Deletes every file in the type's directory whose stem does not parse as a yyyyMMdd date, or
     * whose day difference from now, as DateUtils computes it, is above 5 or negative; a file 6
     * days old goes, one 5 days old stays.
     */
    private static void deleObsoleteFile(@Type String type) {
        File dirFile = new File(StorageUtils.getDir(Utils.getApp(),type));
        if (!dirFile.exists()) {
            return;
        }
        if (!dirFile.isDirectory()) {
            return;
        }
        File[] fileArray = dirFile.listFiles();
        if (fileArray == null) {
            return;
        }

        Date now = DateUtils.nowDateTime();
        for (File f : fileArray) {
            Date date = DateUtils.str2Date(getFileNameWithoutSuffix(f), "yyyyMMdd");
            if (date != null) {
                int day = DateUtils.differentDaysByMillisecond(date, now);
                if (day > 5 || day < 0) {
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }else{
                if(f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Each file in the type's directory is sent as its own one-item upload with its absolute path,
     * remote key and the given token; the listener reacts to no event, so the local files remain
     * after the call.
     */
    public static void uploadLogFile(Context mContext,String token,@Type final String type,final boolean isAll) {
        String dir = StorageUtils.getDir(mContext, type);
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            return;
        }
        if (!dirFile.isDirectory()) {
            return;
        }
        File[] fileArray = dirFile.listFiles();
        if (fileArray == null) {
            return;
        }
        for (File f : fileArray) {
            if (f.exists()) {
                //存储文件路径
                String key = getUploadLogFileKey(mContext,f,type);
                QiniuUploadManager.QiniuUploadFile qiniuUploadFile = new QiniuUploadManager.QiniuUploadFile( f.getAbsolutePath(),key , null, token);
                params = new ArrayList<>();
                params.add(qiniuUploadFile);
                QiniuUploadManager.getInstance(mContext).upload(params, new QiniuUploadManager.OnUploadListener() {
                    @Override
                    public void onStartUpload() {
                    }

                    @Override
                    public void onUploadProgress(String key, double percent) {
                    }

                    @Override
                    public void onUploadFailed(String key, String err) {
                    }

                    @Override
                    public void onUploadBlockComplete(String key) {

                    }

                    @Override
                    public void onUploadCompleted() {
                    }

                    @Override
                    public void onUploadCancel() {

                    }
                });

            }
        }
    }

    /**
     * The entry is a header line with device model, Android release and app version name, then the
     * tag and current timestamp, then the message, written into today's LOG file through the
     * application context.
     */
    public static void writeLogFile( String tag,String msg) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("设备：%s  Android：%s  APP版本：%s", Build.MODEL, Build.VERSION.RELEASE, AppUtils.getAppVersionName()));
        sb.append("\n");
        sb.append(tag).append("     ").append(DateUtils.getYMDHMS());
        sb.append("\n");
        sb.append(msg);
        sb.append("\n");
        writeFile(Utils.getApp(), LOG, sb.toString());
    }

    public static void deleObsoleteLogFile(Context mContext) {
        deleObsoleteFile(LOG);
    }

    public static void uploadLogFile(Context mContext,String token) {
        uploadLogFile(mContext,token,LOG,true);
    }

    public static void uploadLogFileAll(Context mContext,String token,boolean isAll) {
        uploadLogFile(mContext,token,LOG,isAll);
    }

    /**
     * The crash entry starts with a fixed build-time line and a login-info label, then the current
     * user serialized as JSON, then the message, and is appended to today's CRASH file.
     */
    public static void writeCrashHandlerFile(Context mContext,String msg){
        UserInfo originalUser = DLHEnvironment.getCurrentUser(mContext);
        StringBuffer sb = new StringBuffer();
        sb.append("BuildTime:2025-02-18 16:10:25").append("\n").append("登录信息").append("\n")
                .append(JSON.toJSONString(originalUser)).append("\n").append(msg);
        writeFile(mContext, CRASH,sb.toString());
    }

    public static void deleObsoleteCrashHandlerFile() {
        deleObsoleteFile(CRASH);
    }

    public  static void uploadCrashHandlerFile(Context mContext,String token) {
        uploadLogFile(mContext,token,CRASH,true);
    }

}
