/*
 * Generic answer envelope; T is the payload type, taken from the listener's declared type.
 */
package com.lanbero.gamesdk.common.beans;

/**
 * Server answer: {"meta":{"errCode":0,"message":".."},"data":..}; errCode 0 is success.
 */
public class HttpData<T> {

    /**
     * Null when the answer lacks a meta object, which is why callers check it before reading
     * errCode.
     */
    private Meta meta;

    private T data;

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    public static class Meta {

        private int errCode;

        private String message;

        public int getErrCode() {
            return errCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
