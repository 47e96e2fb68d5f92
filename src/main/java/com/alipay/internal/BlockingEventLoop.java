package com.alipay.internal;

import java.util.concurrent.locks.LockSupport;

/**
 * The event loop of a thread that parks while it waits; a new task wakes it.
 */
final class BlockingEventLoop extends EventLoopBase {

    private final Thread thread;

    BlockingEventLoop(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void execute(Runnable task) {
        super.execute(task);
        LockSupport.unpark(thread);
    }
}
