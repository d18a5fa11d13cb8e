/*
 * MyBatis mapper for AdMenuRole rows keyed by an Integer id, with full and selective variants of
 * insert and update.
 */
package com.zennerix.adsmanager.dal.mapper.menu;

import com.zennerix.adsmanager.model.dao.menu.AdMenuRole;

public interface AdMenuRoleMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdMenuRole record);

    int insertSelective(AdMenuRole record);

    AdMenuRole selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdMenuRole record);

    int updateByPrimaryKey(AdMenuRole record);
}
