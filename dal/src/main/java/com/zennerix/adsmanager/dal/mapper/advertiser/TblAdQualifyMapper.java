/*
 * MyBatis mapper for TblAdQualify records by Integer id, plus a count whose filters arrive in a
 * caller-built map.
 */
package com.zennerix.adsmanager.dal.mapper.advertiser;

import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;

import java.util.Map;

public interface TblAdQualifyMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TblAdQualify record);

    int insertSelective(TblAdQualify record);

    TblAdQualify selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TblAdQualify record);

    int updateByPrimaryKey(TblAdQualify record);

    /**
     * The raw Map's keys must match the names its statement reads; a key left out binds as null.
     */
    int countByParam(Map map);
}
