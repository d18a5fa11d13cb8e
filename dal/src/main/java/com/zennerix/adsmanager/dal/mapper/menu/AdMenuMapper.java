/*
 * MyBatis mapper for single-row insert, select, update and delete of AdMenu rows keyed by an
 * Integer id.
 */
package com.zennerix.adsmanager.dal.mapper.menu;

import com.zennerix.adsmanager.model.dao.menu.AdMenu;

public interface AdMenuMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdMenu record);

    int insertSelective(AdMenu record);

    AdMenu selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdMenu record);

    int updateByPrimaryKey(AdMenu record);
}
