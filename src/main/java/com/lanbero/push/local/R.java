package com.lanbero.push.local;

public final class R {
    private R() {}
}
