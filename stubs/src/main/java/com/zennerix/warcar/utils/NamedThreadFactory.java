// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named "<prefix>-<n>".
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String prefix;

    private final AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + "-" + counter.getAndIncrement());
    }
}
