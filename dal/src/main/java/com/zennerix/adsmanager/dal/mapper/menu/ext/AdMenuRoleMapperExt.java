/*
 * Adds to AdMenuRoleMapper one lookup from a list of role codes to menu codes, with the list bound
 * under the name roleCodes.
 */
package com.zennerix.adsmanager.dal.mapper.menu.ext;

import com.zennerix.adsmanager.dal.mapper.menu.AdMenuRoleMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdMenuRoleMapperExt extends AdMenuRoleMapper{

    /**
     * 根据角色编码查询菜单的编码
     * @param roleCodes 角色编码列表
     * @return 菜单的编码列表
     */
    List<String> selectMenuByRole(@Param("roleCodes") List<String> roleCodes);
}
