/*
 * Stores ticket cost rows keyed by a Long id, with single-row CRUD plus batch insert, update and
 * delete over lists. selectByParams takes two id lists. selectTicketListByParams builds
 * TicketInfoVo views from an AdTicketSearchDto bound as search.
 */
package com.zennerix.adsmanager.dal.mapper.cost;

import com.zennerix.adsmanager.model.dao.cost.AdTicketCost;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.TicketInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 票券费用
 */
public interface AdTicketCostMapper {

    /**
     * 删除
     *
     * @param id
     * @return
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 新增
     *
     * @param record
     * @return
     */
    int insert(AdTicketCost record);

    /**
     * 查询
     *
     * @param id
     * @return
     */
    AdTicketCost selectByPrimaryKey(Long id);

    /**
     * 更新
     *
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(AdTicketCost record);

    /**
     * The batch methods return void, so callers get no affected-row count back.
     */
    void batchInsert(@Param("records") List<AdTicketCost> records);

    void batchUpdate(@Param("records") List<AdTicketCost> records);

    List<AdTicketCost> selectByParams(@Param("ticketIds") List<Long> ticketIds, @Param("ids") List<Long> ids);

    /**
     * The list is bound as ids even though the Java argument is named diff.
     */
    void deleteByIds(@Param("ids") List<Long> diff);

    List<TicketInfoVo> selectTicketListByParams(@Param("search") AdTicketSearchDto search);
}
