/*
 * Declares the MyBatis mapper for OverseasOfflineAdvert records. It has single-row calls keyed by
 * a Long id, two list queries that take a record as a filter, and a call that takes a collection
 * of ids.
 */
package com.zennerix.adsmanager.dal.mapper.overseas;

import com.zennerix.adsmanager.model.dao.overseas.OverseasOfflineAdvert;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OverseasOfflineAdvertMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OverseasOfflineAdvert record);

    int insertSelective(OverseasOfflineAdvert record);

    OverseasOfflineAdvert selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OverseasOfflineAdvert record);

    int updateByPrimaryKey(OverseasOfflineAdvert record);

    List<OverseasOfflineAdvert> selectByCondition(@Param("sourceIds") List<Integer> sourceIds,@Param("advert") OverseasOfflineAdvert advert);

    List<OverseasOfflineAdvert> selectBySelective(OverseasOfflineAdvert advert);

    /**
     * The collection is bound as ids, not under the Java name idsList.
     */
    int deleteByIds(@Param("ids") Collection<Long> idsList);
}
