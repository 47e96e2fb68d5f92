/*
 * ParameterizedType built by hand that holds its type arguments, owner and raw type as given. Two
 * instances are equal when all three match, with the argument arrays compared element by element
 * and nulls allowed. hashCode combines the same three values, so equal instances hash alike. Only
 * another ParameterizedTypeImpl can be equal, because equals requires the exact same class.
 */
package com.alipay.internal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] actualTypeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] actualTypeArguments, Type ownerType, Type rawType) {
        super();
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public boolean equals(Object obj) {
        // 如果是同一个对象，直接返回true
        if (this == obj) return true;
        // 如果对象为空或者类不同，直接返回false
        if (obj == null || getClass() != obj.getClass()) return false;
        // 类型转换
        ParameterizedTypeImpl that = (ParameterizedTypeImpl) obj;
        // 比较实际类型参数是否相等
        if (!Arrays.equals(actualTypeArguments, that.actualTypeArguments))
            return false;
        // 比较所有者类型是否相等（考虑空值情况）
        if (ownerType != null ? !ownerType.equals(that.ownerType) : that.ownerType != null)
            return false;
        // 比较原始类型是否相等（考虑空值情况）
        return rawType != null ? rawType.equals(that.rawType) : that.rawType == null;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns the array stored by the constructor itself, so changing its elements changes
        // this type's equality and hash.
        return actualTypeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    /**
     * Example: no type arguments, null owner and raw type R give 1, then 31*1+0 = 31, then 31*31 +
     * R.hashCode() = 961 + R.hashCode().
     */
    @Override
    public int hashCode() {
        // 生成实际类型参数的哈希值
        int result = actualTypeArguments != null ? Arrays.hashCode(actualTypeArguments) : 0;
        // 与所有者类型的哈希值组合
        result = 31 * result + (ownerType != null ? ownerType.hashCode() : 0);
        // 与原始类型的哈希值组合
        result = 31 * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
