/*
 * Replaces the scheduler behind @Scheduled methods with a pool of ten threads. The cron jobs in
 * this module can then run at the same time instead of waiting on one thread.
 */
package com.zennerix.adsmanager.monitor.controller.timer;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.stereotype.Component;

@Component
public class Scheduleder implements SchedulingConfigurer {
    private static final int DEFAULT = 10;
    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        // DEFAULT is the executor's core pool size.
        taskRegistrar.setScheduler(new ScheduledThreadPoolExecutor(DEFAULT));
    }
}
