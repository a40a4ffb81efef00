/*
 * A general exception whose message is either given text or a resource prefix followed by the
 * numeric error code.
 */
package com.syvorio.gastank.pda.exception;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.App;

/**
 * 全局通用的异常类
 */

public class ServerException extends Exception {
    public ServerException(String msg){
        super(msg);
    }

    public ServerException(int errorCode){
        this(App.getContext().getString(R.string.exception_code)+errorCode);

    }
}
