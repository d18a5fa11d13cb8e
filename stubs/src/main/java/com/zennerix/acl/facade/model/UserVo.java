// Stand-in for the maker's acl client library (not available here): only what this project calls.
package com.zennerix.acl.facade.model;

import java.util.List;

import lombok.Data;

/**
 * 当前登录用户
 */
@Data
public class UserVo {

    private String username;

    private List<String> roleCodes;
}
