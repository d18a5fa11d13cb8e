/*
 * Spring service that answers each role query by passing its argument straight to TSBaseUserMapper
 * and returning the mapper's result. It adds no checks, caching or conversion of its own.
 */
package com.zennerix.adsmanager.service.role.impl;

import com.zennerix.adsmanager.dal.mapper.baseuser.TSBaseUserMapper;
import com.zennerix.adsmanager.service.role.RoleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl implements RoleService {
    @Autowired
    private TSBaseUserMapper tsBaseUserMapper;

    @Override
    public List<String> getUserName(String rolecode) {
        // Whatever the mapper query returns for the role code is returned as is; a null argument
        // is not checked here.
        return tsBaseUserMapper.selectByCode(rolecode);
    }
    @Override
    public List<String> selectRoleCodes(String userName) {
        return tsBaseUserMapper.selectRoles(userName);
    }
    @Override
    public String getUserMobile(String saleMobile) {
        return tsBaseUserMapper.getUserMobile(saleMobile);
    }
}
