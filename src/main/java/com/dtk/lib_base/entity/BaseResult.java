package com.dtk.lib_base.entity;

/**
 * The servers' answer wrapper: status and code are 0 on success, data holds the answer.
 */
public class BaseResult<T> {

    /**
     * status and code are both 0 on success; data is only meaningful then.
     */
    private int status;
    private int code;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
