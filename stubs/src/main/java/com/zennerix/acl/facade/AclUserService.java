// Stand-in for the maker's acl client library (not available here): only what this project calls.
package com.zennerix.acl.facade;

import java.util.Map;

import com.zennerix.acl.facade.model.ResultModel;
import com.zennerix.acl.facade.model.UserRo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 权限系统用户查询
 */
@FeignClient(name = "acl", contextId = "aclUserService")
public interface AclUserService {

    /**
     * 查询角色对应的用户(username -> name)
     */
    @RequestMapping(value = "/facade/user/queryUserByRoleCode", method = RequestMethod.GET)
    ResultModel<Map<String, String>> queryUserByRoleCode(@RequestParam("roleCode") String roleCode,
                                                         @RequestParam("onlyShowEnable") Boolean onlyShowEnable);

    /**
     * 根据用户名或工号查询用户
     */
    @RequestMapping(value = "/facade/user/getUserByUsername", method = RequestMethod.GET)
    ResultModel<UserRo> getUserByUsername(@RequestParam("username") String username);
}
