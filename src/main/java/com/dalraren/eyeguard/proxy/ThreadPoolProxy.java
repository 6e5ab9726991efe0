package com.dalraren.eyeguard.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool for the device calls that must not run on the main thread.
 */
public class ThreadPoolProxy {

    private final ExecutorService mExecutor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveSeconds) {
        mExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
