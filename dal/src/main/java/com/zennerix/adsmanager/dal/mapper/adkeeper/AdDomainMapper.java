/*
 * MyBatis mapper for domain records with id-keyed insert, read, update and delete, a bulk insert
 * from a list, and a list query driven by a base search object bound as "search".
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdDomain;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdDomainMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdDomain record);

    int insertSelective(AdDomain record);

    AdDomain selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdDomain record);

    int updateByPrimaryKey(AdDomain record);

    int addBatch(List<AdDomain> list);

    List<AdDomain> findAll(@Param(value = "search") BaseDto search);
}
