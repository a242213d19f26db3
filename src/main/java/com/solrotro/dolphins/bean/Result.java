/*
 * Wraps a response into a code, a message and a typed payload T, none of which is assigned here.
 */
package com.solrotro.dolphins.bean;

public class Result<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
