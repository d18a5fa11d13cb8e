/*
 * Spring advice that turns exceptions escaping REST controllers into a logged error plus a failure
 * result carrying the exception's message.
 */
package com.zennerix.adsmanager.timer.exception;

import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalExceptionController {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionController.class);

    @ExceptionHandler(value = Exception.class)
    public ResultModel exception(Exception e) {
        log.error("捕获到异常" + e.getMessage(), e);
        return ResultModelFactory.FAILED500(e.getMessage());
    }

    /**
     * Spring picks the closest matching handler, so runtime exceptions land here and all other
     * exceptions reach the general handler; both respond identically.
     */
    @ExceptionHandler(value = RuntimeException.class)
    public ResultModel runtimeException(RuntimeException e) {
        log.error("捕获到异常" + e.getMessage(), e);
        return ResultModelFactory.FAILED500(e.getMessage());
    }

}
