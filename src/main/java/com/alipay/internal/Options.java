package com.alipay.internal;

/** Options of one load, handed to loaders, decoders and writers. */
public final class Options {
}
