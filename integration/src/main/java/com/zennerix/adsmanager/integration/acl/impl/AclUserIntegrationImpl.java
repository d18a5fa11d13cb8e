/*
 * Wraps the permission system's user service so that callers never see its exceptions or failed
 * results. Each method calls the remote service and returns the payload only when the response
 * exists, reports success and has a non-null value. Otherwise it logs any exception and falls back
 * to a default: an empty map for role lookups, null for username lookups.
 */
package com.zennerix.adsmanager.integration.acl.impl;

import com.zennerix.acl.facade.AclUserService;
import com.zennerix.acl.facade.model.ResultModel;
import com.zennerix.acl.facade.model.UserRo;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 权限系统用户信息查询
 */
@Service
public class AclUserIntegrationImpl implements AclUserIntegration {
    private static final Logger log = LoggerFactory.getLogger(AclUserIntegrationImpl.class);
    @Resource
    private AclUserService aclUserService;

    @Override
    public Map<String, String> queryUserByRoleCode(String roleCode, Boolean onlyShowEnable) {
        try {
            // Boolean.TRUE.equals turns a null onlyShowEnable into false instead of unboxing it
            // into a NullPointerException.
            ResultModel<Map<String, String>> response = aclUserService.queryUserByRoleCode(roleCode, Boolean.TRUE.equals(onlyShowEnable));
            if (response != null && response.isSuccessed() && response.getReturnValue() != null) {
                return response.getReturnValue();
            }
        } catch (Exception e) {
            log.error("请求权限系统查询角色对应用户信息异常:", e);
        }
        // A new HashMap is built on every fallback, so a caller that adds entries to it affects no
        // other call.
        return new HashMap<String, String>();
    }

    @Override
    public UserRo queryUserByUsername(String username) {
        try {
            ResultModel<UserRo> response = aclUserService.getUserByUsername(username);
            if (response != null && response.isSuccessed() && response.getReturnValue() != null) {
                return response.getReturnValue();
            }
        } catch (Exception e) {
            log.error("请求权限系统查询username对应用户信息异常:", e);
        }
        // Null covers both an unknown username and a failed call, and callers cannot tell which
        // happened.
        return null;
    }
}
