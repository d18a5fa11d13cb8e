// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils.response;

public class ResultModelFactory {

    /** A successful result without a value. */
    public static <T> ResultModel<T> SUCCESS() {
        return new ResultModel<>();
    }

    /** A failed result with code 500 and the given text. */
    public static <T> ResultModel<T> FAILED500(String errorDesc) {
        ResultModel<T> model = new ResultModel<>();
        model.setSuccessed(false);
        model.setErrorCode("500");
        model.setErrorDesc(errorDesc);
        return model;
    }
}
