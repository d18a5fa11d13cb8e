/*
 * Repository mapper for ticket cost logs: id-keyed insert, read, update and delete, a count and a
 * list that both take a search object and an account id list, and a map-driven query.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCostLog;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.AdTicketCostLogVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketCostLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketCostLog record);

    int insertSelective(AdTicketCostLog record);

    AdTicketCostLog selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketCostLog record);

    int updateByPrimaryKey(AdTicketCostLog record);

    /**
     * Primitive int return, so the count query must yield a number; the search binds as "search"
     * and the accounts as "list".
     */
    int totalcount(@Param(value = "search") AdTicketSearchDto search, @Param(value = "list") List<Long> accounts);

    List<AdTicketCostLogVo> findAll(@Param(value = "search") AdTicketSearchDto search, @Param(value = "list") List<Long> accounts);

    /**
     * Takes a plain Map, so the statement reads its parameters by the map's keys.
     */
    List<AdTicketCostLogVo> findToDing(Map<String,Object> map);
}
