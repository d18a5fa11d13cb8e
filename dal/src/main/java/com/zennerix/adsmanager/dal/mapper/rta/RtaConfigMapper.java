/*
 * Declares persistence for RtaConfig rows keyed by Integer id, plus a listing pair that reads
 * RtaVo view rows rather than RtaConfig entities.
 */
package com.zennerix.adsmanager.dal.mapper.rta;

import com.zennerix.adsmanager.model.dao.rta.RtaConfig;
import com.zennerix.adsmanager.model.dto.rta.RtaSearchDto;
import com.zennerix.adsmanager.model.vo.rta.RtaVo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface RtaConfigMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(RtaConfig record);

    int insertSelective(RtaConfig record);

    RtaConfig selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(RtaConfig record);

    int updateByPrimaryKey(RtaConfig record);

    /**
     * page and count take the same RtaSearchDto, so one search object yields both a page of rows
     * and the total count for those criteria.
     */
    List<RtaVo> page(RtaSearchDto record);

    int count(RtaSearchDto record);

}
