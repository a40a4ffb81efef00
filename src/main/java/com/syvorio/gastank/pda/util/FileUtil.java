package com.syvorio.gastank.pda.util;

import android.content.Context;
import android.os.Environment;

import com.syvorio.gastank.pda.util.rxutil.RxFileUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件与目录工具
 */
public class FileUtil {

    /**
     * 获取sdcard根路径。
     * Without a mounted card this falls back to the app's internal files directory, so a base
     * path is always returned.
     */
    public static String getSDPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 目录不存在时创建（含上级目录）
     */
    public static void existOrNewDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 文件是否存在，路径为空时返回 false。
     */
    public static boolean isExistFile(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * 删除文件；如果是目录，连同其中所有文件和子目录一起删除，目录本身也删除。
     */
    public static void deleteDirWithFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDirWithFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 按路径删除文件（目录则连同内容一起删除）
     */
    public static void deleteFile(String filePath) {
        deleteDirWithFile(new File(filePath));
    }

    /**
     * 把图片移动到目录 dirPath 下，文件名不变；目录中同名文件会被替换。
     * A rename is tried first. If it fails (for example across storage volumes) the file is
     * copied and the original deleted only after a successful copy. A missing source does
     * nothing.
     */
    public static void movingPicturesToDir(String filePath, String dirPath) {
        File src = new File(filePath);
        if (!src.exists()) {
            return;
        }
        existOrNewDir(dirPath);
        File dest = new File(dirPath, src.getName());
        try {
            if (dest.getCanonicalFile().equals(src.getCanonicalFile())) {
                return;
            }
        } catch (IOException e) {
            if (dest.getAbsoluteFile().equals(src.getAbsoluteFile())) {
                return;
            }
        }
        if (dest.exists()) {
            dest.delete();
        }
        if (!src.renameTo(dest)) {
            if (RxFileUtils.copyFile(src.getAbsolutePath(), dest.getAbsolutePath())) {
                src.delete();
            }
        }
    }

    /**
     * 文件大小转可读文字，例如 "512B"、"1.50KB"、"2.25MB"。
     */
    public static String GetFileSize(File file) {
        long size = file.length();
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
