/*
 * MyBatis mapper for Getui label records: id-keyed insert, read, update and delete, a count and a
 * list that both take a base search object bound as "search", and a lookup by label id.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdGetuiLabel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdGetuiLabelMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdGetuiLabel record);

    int insertSelective(AdGetuiLabel record);

    AdGetuiLabel selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdGetuiLabel record);

    int updateByPrimaryKey(AdGetuiLabel record);
    
    /**
     * Declared as Integer rather than int, so a null result reaches the caller instead of failing
     * MyBatis's result binding.
     */
    Integer totalcount(@Param(value = "search") BaseDto search);
    
    List<AdGetuiLabel> findAll(@Param(value = "search") BaseDto search);

	/**
	 * Single-row result, so it yields null when nothing matches the given id string.
	 */
	AdGetuiLabel findByLabelid(String ruleId);
}
