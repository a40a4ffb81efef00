/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: executor factory.
 */
package com.melbebex.www.jcprintersdk.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具：每次调用都新建一个单线程池（守护线程），由调用方负责关闭。
 */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static ThreadPoolExecutor getSingleThreadPool() {
        return getSingleThreadPool("JCPrinter");
    }

    /**
     * @param name 线程名
     */
    public static ThreadPoolExecutor getSingleThreadPool(final String name) {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                runnable -> {
                    Thread thread = new Thread(runnable, name);
                    thread.setDaemon(true);
                    return thread;
                });
    }
}
