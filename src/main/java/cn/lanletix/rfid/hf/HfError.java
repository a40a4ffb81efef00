/*
 * Holds the status code a reader call writes back; it is 0 until a call sets it.
 */
package cn.lanletix.rfid.hf;

/**
 * 错误信息对象：HfConmmand 的各调用通过它带回读卡模块的状态码（0 为成功）。
 */
public class HfError implements Error {

    private int errorCode;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
