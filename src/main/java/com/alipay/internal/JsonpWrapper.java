package com.alipay.internal;

/**
 * A value to be written as JSONP, i.e. as the argument of a call to function.
 */
public class JsonpWrapper {
    private final String function;
    private final Object value;

    public JsonpWrapper(String function, Object value) {
        this.function = function;
        this.value = value;
    }

    public String getFunction() {
        return function;
    }

    public Object getValue() {
        return value;
    }
}
