package com.alipay.internal;

/**
 * A response body together with the property filters of its handler method. It has no JSONP
 * function, so the converter writes the body itself.
 */
public class ResponseWrapper extends JsonpWrapper {
    private FilterBuilder filters;

    public ResponseWrapper(Object value) {
        super(null, value);
    }

    public void setFilters(FilterBuilder filters) {
        this.filters = filters;
    }
}
