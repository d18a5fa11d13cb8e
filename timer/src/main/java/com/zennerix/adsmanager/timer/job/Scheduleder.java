/*
 * Sets Spring's task registrar to run scheduled tasks on a ten-thread ScheduledThreadPoolExecutor
 * instead of its default single-threaded scheduler, so one slow job does not hold up the rest; the
 * class also carries the distributed-scheduling annotation.
 */
package com.zennerix.adsmanager.timer.job;

import com.zennerix.warcar.integration.autoconfigure.distributed.EnableDistributedScheduling;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.stereotype.Component;

@Component
@EnableDistributedScheduling
public class Scheduleder implements SchedulingConfigurer {

    /**
     * Core pool size of the executor; a ScheduledThreadPoolExecutor keeps to its core size, so at
     * most 10 scheduled tasks run at the same moment.
     */
    private static final int DEFAULT = 10;

    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        ScheduledExecutorService taskExecutor = new ScheduledThreadPoolExecutor(DEFAULT);
        taskRegistrar.setScheduler(taskExecutor);
    }
}
