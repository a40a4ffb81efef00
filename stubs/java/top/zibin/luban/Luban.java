/*
 * Stand-in for the unserved Luban image compression library: on a background thread it decodes
 * the photo, scales it down, turns it upright from its EXIF orientation and writes it as JPEG to
 * targetDir/fileName; files no larger than ignoreBy KB are copied unchanged.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩
 */
public final class Luban {

    /** 压缩后长边的最大像素 */
    private static final int MAX_LONG_SIDE = 1600;
    /** JPEG质量 */
    private static final int JPEG_QUALITY = 75;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String path;
        private int ignoreSizeKb = 100;
        private String targetDir;
        private String fileName;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        /**
         * 不大于该大小（KB）的文件不压缩，原样复制
         */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 开始压缩：先回调onStart，完成后回调onSuccess或onError（均在主线程）
         */
        public void launch() {
            final OnCompressListener l = listener;
            MAIN.post(() -> {
                if (l != null) {
                    l.onStart();
                }
            });
            EXECUTOR.execute(() -> {
                try {
                    final File result = compress();
                    MAIN.post(() -> {
                        if (l != null) {
                            l.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(() -> {
                        if (l != null) {
                            l.onError(e);
                        }
                    });
                }
            });
        }

        private File compress() throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new FileNotFoundException(path);
            }
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, fileName != null ? fileName : source.getName());

            // At the same threshold (100 KB by default, so 102400 bytes) Luban hands back the
            // source file itself, but this stub copies it to target, so onSuccess gets a file in
            // targetDir or the cache dir either way.
            if (source.length() <= ignoreSizeKb * 1024L) {
                copy(source, target);
                return target;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int sample = 1;
            // Luban picks its sample size by its own rule from the width-to-height ratio and
            // writes at quality 60; this stub doubles sample until the long side fits
            // MAX_LONG_SIDE and writes at 75. For example, a 4000×3000 photo gives 4000, then
            // 2000, then 1000 at sample 4, so it decodes at about 1000×750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_LONG_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }

            int degrees = rotationDegrees(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }

            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("cannot encode " + target);
                }
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private static int rotationDegrees(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }

        private static void copy(File from, File to) throws IOException {
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
