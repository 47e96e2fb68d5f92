package com.lanbero.htlog;

public final class R {
    private R() {

    }
}
