/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the switch the heartbeat thread
 * reads before each tick.
 */
package com.melbebex.www.jcprintersdk;

/**
 * 心跳开关。心跳只在三者同时满足时发包：enabled（没有查询/设置正在占用连接）、
 * monitoring（单份打印任务未关闭监听）、未stopped（任务取消后暂停，下个任务开始时恢复）。
 */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private volatile boolean enabled = true;
    private volatile boolean monitoring = true;
    private volatile boolean stopped = false;

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * 心跳此刻可以使用连接
     */
    public boolean isAvailable() {
        return enabled && monitoring && !stopped;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 查询、设置打印机前关闭，结束后打开
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 单份打印任务打印期间关闭
     */
    public void setMonitoring(boolean monitoring) {
        this.monitoring = monitoring;
    }

    /**
     * 任务取消后为true，直到下个任务重新开始
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }
}
