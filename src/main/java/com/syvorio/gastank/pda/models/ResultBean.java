package com.syvorio.gastank.pda.models;

/**
 * 接口统一返回结构。data is kept as whatever fastjson parsed (JSONObject, JSONArray, String or a
 * number), so callers turn data.toString() into their own type.
 */
public class ResultBean {

    /**
     * 业务码，0 为成功
     */
    private int code;

    /**
     * 状态码，e.g. 300 when some bottles were already saved the same day
     */
    private int status;

    /**
     * 是否有错误
     */
    private boolean hasErrors;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 返回数据
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHasErrors() {
        return hasErrors;
    }

    public void setHasErrors(boolean hasErrors) {
        this.hasErrors = hasErrors;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
