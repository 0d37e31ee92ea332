/*
 * Plain mutable holder of code, message and payload, filled through its setters.
 */
package lenovo.thinkplus.common.network;

/**
 * Envelope of every app-server answer: code 200 is success, msg the server's message.
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Looks only at the code: 200 with null data still counts as success, and any other code is
     * failure, including 0 on an unset result.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
