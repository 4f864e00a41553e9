/*
 * Plain envelope with an int code, a message and a string data field, all read-only. Unlike most
 * beans here it is not Serializable.
 */
package com.soltelor.dating.bean;

/**
 * Description: 通用返回，data 为字符串
 */
public class ResponseBean {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
