/*
 * Turns any exception that escapes a controller into a ResultModel built by FAILED500 from the
 * exception's message, after logging it with its stack trace.
 */
package com.zennerix.adsmanager.monitor.exception;

import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalExceptionController {

    private static final Logger LOG = LoggerFactory.getLogger(GlobalExceptionController.class);

    @ExceptionHandler(value = Exception.class)
    public ResultModel exception(Exception e) {
        LOG.error("捕获到异常" + e.getMessage(), e);
        return ResultModelFactory.FAILED500(e.getMessage());
    }

    /**
     * Spring picks the closest matching handler, so runtime exceptions land here and checked ones
     * in the handler above, and both give the same response.
     */
    @ExceptionHandler(value = RuntimeException.class)
    public ResultModel runtimeException(RuntimeException e) {
        LOG.error("捕获到异常" + e.getMessage(), e);
        return ResultModelFactory.FAILED500(e.getMessage());
    }

}
