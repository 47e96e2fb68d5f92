package com.lanbero.facebook;

public final class R {

    private R() {
    }
}
