/*
 * Builds one shared pool on the first call and returns that same pool afterwards; synchronized, so
 * callers racing on the first call still share one instance.
 */
package com.dalraren.eyeguard.proxy;

/**
 * Hands out the app's shared thread pool.
 */
public class ThreadPoolProxyFactory {

    private static ThreadPoolProxy mNormalPoolProxy;

    public static synchronized ThreadPoolProxy createNormalPoolProxy() {
        if (mNormalPoolProxy == null) {
            // Five threads at most; further tasks wait in the unbounded queue.
            mNormalPoolProxy = new ThreadPoolProxy(5, 5, 3000);
        }
        return mNormalPoolProxy;
    }
}
