package com.alipay.internal;

/**
 * One level of the object graph being written: the object, its field name and its parent level.
 */
public class SerialContext {
    public final SerialContext parent;
    public final Object object;
    public final Object fieldName;

    public SerialContext(SerialContext parent, Object object, Object fieldName) {
        this.parent = parent;
        this.object = object;
        this.fieldName = fieldName;
    }

    /** JSON path of this level, e.g. $.users[0]. */
    public String path() {
        if (parent == null) {
            return "$";
        }
        return fieldName instanceof Integer ? parent.path() + "[" + fieldName + "]" : parent.path() + "." + fieldName;
    }
}
