package com.zennerix.adsmanager.utils;

import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ResultModel;

/**
 * Failed results for the callers' ResultModel.
 */
public class ResultModelFactory {

    private ResultModelFactory() {
    }

    /**
     * A failed result with the SERVER_ERROR code and message.
     */
    public static <T> ResultModel<T> FAIL() {
        return failed(ErrorCode.SERVER_ERROR.getErrorCode(), ErrorCode.SERVER_ERROR.getErrorMessage());
    }

    /**
     * A failed result with code 400 and the given message.
     */
    public static <T> ResultModel<T> FAIL400(String errorDesc) {
        return failed("400", errorDesc);
    }

    /**
     * A failed result with code 500 and the given message.
     */
    public static <T> ResultModel<T> FAIL500(String errorDesc) {
        return failed("500", errorDesc);
    }

    private static <T> ResultModel<T> failed(String errorCode, String errorDesc) {
        ResultModel<T> model = new ResultModel<>();
        model.setSuccessed(false);
        model.setErrorCode(errorCode);
        model.setErrorDesc(errorDesc);
        return model;
    }
}
