/*
 * Declares persistence for SystemParameter rows keyed by an Integer id, with a single-row lookup
 * by parameter name string.
 */
package com.zennerix.adsmanager.dal.mapper.system;

import com.zennerix.adsmanager.model.dao.system.SystemParameter;

public interface SystemParameterMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(SystemParameter record);

    int insertSelective(SystemParameter record);

    SystemParameter selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(SystemParameter record);

    /**
     * A third update form, alongside the selective and plain ones, that takes the whole record.
     */
    int updateByPrimaryKeyWithBLOBs(SystemParameter record);

    int updateByPrimaryKey(SystemParameter record);

    SystemParameter selectByParamname(String paramname);
}
