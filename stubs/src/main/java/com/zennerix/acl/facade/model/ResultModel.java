// Stand-in for the maker's acl client library (not available here): only what this project calls.
package com.zennerix.acl.facade.model;

import lombok.Data;

/**
 * 权限系统接口返回结果
 */
@Data
public class ResultModel<T> {

    private boolean successed;

    private T returnValue;
}
