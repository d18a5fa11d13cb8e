/*
 * Declares the MyBatis mapper for PrechargeNewConfig rows keyed by a Long id. It adds a list query
 * filtered by account text and ids, and a count driven by a Map.
 */
package com.zennerix.adsmanager.dal.mapper.precharge;

import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewConfig;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PrechargeNewConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PrechargeNewConfig record);

    int insertSelective(PrechargeNewConfig record);

    PrechargeNewConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PrechargeNewConfig record);

    int updateByPrimaryKey(PrechargeNewConfig record);

    /**
     * The id list is bound as searchIds, not ids.
     */
    List<PrechargeNewConfig> listPrechargeConfig(@Param("account") String account,@Param("searchIds") List<Long> ids);

    /**
     * Takes a Map whose keys only the mapped statement defines.
     */
    int countByParam(Map<String, Object> params);
}
