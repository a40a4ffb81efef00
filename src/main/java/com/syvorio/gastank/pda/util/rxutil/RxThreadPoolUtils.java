package com.syvorio.gastank.pda.util.rxutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class RxThreadPoolUtils {

    /**
     * 线程池类型
     */
    public enum Type {
        /**
         * 固定线程数，多出的任务排队等待
         */
        FixedThread
    }

    private final ExecutorService exec;

    /**
     * FixedThread is the only type, so corePoolSize is the fixed thread count.
     */
    public RxThreadPoolUtils(Type type, int corePoolSize) {
        exec = Executors.newFixedThreadPool(corePoolSize);
    }

    /**
     * 在线程池中执行任务
     */
    public void execute(Runnable command) {
        exec.execute(command);
    }
}
