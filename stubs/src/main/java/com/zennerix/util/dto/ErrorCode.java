// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.util.dto;

public enum ErrorCode {

    SERVER_ERROR("500", "服务器内部错误");

    private final String errorCode;

    private final String errorMessage;

    ErrorCode(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
