// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.integration.autoconfigure.distributed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Turns on the @Scheduled jobs. This stand-in runs them on this single instance: it is Spring's
 * {@link EnableScheduling}, without any sharing of jobs between instances.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@EnableScheduling
public @interface EnableDistributedScheduling {
}
