// Stand-in for the maker's acl client library (not available here): only what this project calls.
package com.zennerix.acl.facade.model;

import lombok.Data;

/**
 * 权限系统用户
 */
@Data
public class UserRo {

    private String name;
}
