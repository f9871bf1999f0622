package com.belrimex.profitfriends.okgo;

import java.io.Serializable;

/**
 * The envelope of every API answer: {"errorCode":200,"errorMsg":"","data":...}. errorCode 200 is
 * success, 102 means the user must log in again.
 */
public class BaseModel<T> implements Serializable {
    private int errorCode;
    private String errorMsg;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
