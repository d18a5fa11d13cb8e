/*
 * Declares MyBatis statements for TicketArpu rows, plus a combined lookup that returns
 * AdTicketArpuVo views.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.TicketArpu;
import com.zennerix.adsmanager.model.vo.AdTicketArpuVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TicketArpuMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TicketArpu record);

    TicketArpu selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TicketArpu record);

    /**
     * Activity ticket ids come in as strings and normal ticket ids as Longs, so they are passed as
     * two separate, separately named lists.
     */
    List<AdTicketArpuVo> selectByParams(@Param("activityTicketIds") List<String> activityTicketIds,
                                    @Param("normalsTicketIds") List<Long> normalsTicketIds);


}
