package com.syvorio.gastank.pda.exception;

/**
 * 没有网络异常
 */
public final class NoNetworkException extends RuntimeException {
    /**
     * Unchecked, so it needs no throws clause. handleException maps it to NETWORK_ERROR.
     */
    public NoNetworkException(String message){
        super(message);
    }
}
