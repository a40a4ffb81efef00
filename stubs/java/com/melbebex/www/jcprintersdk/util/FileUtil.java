/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: asset copying.
 */
package com.melbebex.www.jcprintersdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 把assets/assetDir/fileName复制到destDir/fileName，已存在则覆盖
     *
     * @return 复制成功；资源不存在或写入失败为false
     */
    public static boolean copyAssetFile(Context context, String assetDir, String fileName, String destDir) {
        String assetPath = assetDir == null || assetDir.isEmpty() ? fileName : assetDir + "/" + fileName;
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(new File(destDir, fileName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
