package com.alipay.internal;

import java.util.HashMap;
import java.util.Map;

/** A class file being built: its member list and the UTF-8 entries of its constant pool. */
public class ClassFileBuilder {
    ClassFileMember firstMember;
    ClassFileMember lastMember;
    private final Map<String, Integer> utf8Entries = new HashMap<>();

    /** The constant pool index of the string, adding it once; indexes start at 1. */
    public int addUtf8(String value) {
        Integer index = utf8Entries.get(value);
        if (index == null) {
            index = utf8Entries.size() + 1;
            utf8Entries.put(value, index);
        }
        return index;
    }
}
