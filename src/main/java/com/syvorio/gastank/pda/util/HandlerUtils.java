package com.syvorio.gastank.pda.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler 工具：把主线程收到的消息转给监听者。
 */
public class HandlerUtils {

    /**
     * 主线程 Handler，收到的消息交给构造时传入的监听者。
     * The listener is held strongly: callers pass anonymous listeners that nothing else
     * references, and a weak reference would let those be collected before the message arrives.
     */
    public static class HandlerHolder extends Handler {

        private final OnReceiveMessageListener listener;

        public HandlerHolder(OnReceiveMessageListener listener) {
            super(Looper.getMainLooper());
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                listener.handlerMessage(msg);
            }
        }
    }

    /**
     * 消息回调，在主线程执行
     */
    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }
}
