package com.zennerix.adsmanager.integration.acl;

import com.zennerix.acl.facade.model.UserRo;

import java.util.Map;

/**
 * 权限系统 service
 */
public interface AclUserIntegration {
    /**
     * 查询出所有审核人员信息
     * @param roleCode
     * @param onlyShowEnable
     * @return
     */
    public Map<String, String> queryUserByRoleCode(String roleCode,Boolean onlyShowEnable);

    /**
     * 根据用户或工号查询用户
     * @param username
     * @return
     */
    public UserRo queryUserByUsername(String username);
}
