/*
 * Stand-in for the unserved Luban image compression library: the callbacks of one compression,
 * all called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

/**
 * 压缩回调（主线程）
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
