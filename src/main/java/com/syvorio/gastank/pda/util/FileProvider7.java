package com.syvorio.gastank.pda.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件转 Uri（Android 7.0 及以上使用 FileProvider）。
 * The provider authority is "<packageName>.fileprovider"; the directories it may share are
 * listed in res/xml/file_paths.xml.
 */
public class FileProvider7 {

    /**
     * 7.0 以下直接返回 file:// Uri，7.0 及以上返回 content:// Uri。
     * A content Uri handed to another app (such as the camera) also needs the read/write grant,
     * which ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT gets from the framework.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
