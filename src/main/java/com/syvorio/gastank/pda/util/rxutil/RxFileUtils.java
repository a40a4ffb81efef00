/*
 * Copies a file's bytes to another path in 8 KB chunks, reporting the outcome as a boolean instead
 * of throwing.
 */
package com.syvorio.gastank.pda.util.rxutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制
 */
public class RxFileUtils {

    /**
     * 复制文件，目标已存在时覆盖。源文件不存在或读写失败时返回 false。
     * The target directory must already exist.
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        // isFile is false for directories as well as missing paths, so both return false before
        // any stream opens.
        if (!src.isFile()) {
            return false;
        }
        // try-with-resources closes both streams even when a read or write throws.
        // FileOutputStream empties an existing target before writing.
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
