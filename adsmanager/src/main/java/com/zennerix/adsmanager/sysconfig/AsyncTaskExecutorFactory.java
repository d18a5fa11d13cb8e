/*
 * Creates one Spring thread pool when the component is built, hands it out through taskExecutor
 * and shuts it down when the bean is destroyed.
 */
package com.zennerix.adsmanager.sysconfig;

import javax.annotation.PreDestroy;

import org.springframework.core.task.AsyncTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * Holds the thread pool that services hand background work to.
 */
@Component
public class AsyncTaskExecutorFactory {

    private final ThreadPoolTaskExecutor executor;

    public AsyncTaskExecutorFactory() {
        executor = new ThreadPoolTaskExecutor();
        // Threads above the 4 core ones are started only once the 1000-slot queue is full, up to 8
        // in all; further tasks are refused by the pool's rejection policy.
        executor.setCorePoolSize(4);
        executor.setMaxPoolSize(8);
        executor.setQueueCapacity(1000);
        executor.setThreadNamePrefix("async-task-");
        executor.initialize();
    }

    public AsyncTaskExecutor taskExecutor() {
        return executor;
    }

    @PreDestroy
    public void shutdown() {
        executor.shutdown();
    }
}
