// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils.response;

import java.io.Serializable;

import lombok.Data;

/**
 * Result of a call: success flag, error code and text, and the value.
 */
@Data
public class ResultModel<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean successed = true;

    private String errorCode;

    private String errorDesc;

    private T returnValue;
}
