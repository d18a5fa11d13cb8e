/*
 * Extends AdTicketPositionWeightMapper with queries over ticket-position weight rows: lookups by
 * position, ticket and search filter, factor updates, and batch writes. Each @Param value is the
 * name the mapped SQL uses for that argument. Renaming one therefore means changing the matching
 * statement too.
 */
package com.zennerix.adsmanager.dal.mapper.mediamanager.ext;

import com.zennerix.adsmanager.dal.mapper.mediamanager.AdTicketPositionWeightMapper;
import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeight;
import com.zennerix.adsmanager.model.dto.InfoMediaMsgDto;
import com.zennerix.adsmanager.model.dto.InfoPositionMsgDto;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;
import com.zennerix.adsmanager.model.vo.AdTicketPositionWeightVo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Inherits every single-row method of AdTicketPositionWeightMapper, so callers that need plain
 * CRUD and these queries can depend on this one type.
 */
public interface AdTicketPositionWeightMapperExt extends AdTicketPositionWeightMapper {

    /**
     *  根据当前用户角色ID获取媒体，如果是管理员角色则直接返回所有媒体
     * @param search 查询帅选条件
     * @param infoMediaRoleId 管理员角色ID
     * @return
     */
    @Deprecated
    List<InfoMediaMsgDto> findMediaByRole(@Param("search") CommonSearchDto search, @Param("roleCode") String infoMediaRoleId);

    /**
     *  根据当前用户角色ID获取广告位ID，如果是管理员角色则直接返回所有广告位
     * @param search 查询帅选条件
     * @param infoMediaRoleId 管理员角色ID
     * @return
     */
    @Deprecated
    List<InfoPositionMsgDto> findPositionByRole(@Param("search") CommonSearchDto search, @Param("roleCode") String infoMediaRoleId);


    /**
     *  根据当前用户角色ID获取媒体，如果是管理员角色则直接返回所有媒体
     * @param search 查询帅选条
     * @return
     */
    @Deprecated
    List<InfoMediaMsgDto> findMediaAll(@Param("search") CommonSearchDto search);

    /**
     *  根据当前用户角色ID获取广告位ID，如果是管理员角色则直接返回所有广告位
     * @param search 查询帅选条件
     * @return
     */

    @Deprecated
    List<InfoPositionMsgDto> findPositionAll(@Param("search") CommonSearchDto search);


    /**
     * 查询所有媒体MediaId
     * @param search 查询条件
     * @return
     */
    List<AdTicketPositionWeightVo> findAll(@Param("search") CommonSearchDto search);


    /**
     * 根据ticketId 更新 factor
     * @param ticketId
     */
    void updateFactorByTicket(Long ticketId);


    /**
     * 根据ID更新数据
     * @param record
     */
    void updateByRecord(@Param("record")AdTicketPositionWeight record);

    /**
     * Returns the ticket ids linked to one position; the position id is passed as a String here.
     */
    List<Long> getTicketIdsByPosition(@Param("positionId") String positionId);


    /**
     * Both ids are passed as Strings here, while findAllByTicketId takes the ticket id as a Long.
     */
    int getExistBySearch(@Param("positionId") String positionId, @Param("ticketId") String ticketId);


    //获取广告位根据广告位tag
    @Deprecated
    List<InfoPositionMsgDto> findPositionAll2(Map<String, Object> stringObjectHashMap);

    List<AdTicketPositionWeightVo> findWeightMsg(Long ticketId);

    /**
     * 根据主键的集合批量更新人员干预因子值
     * @param interventionFactor 人员干预因子值
     * @param ids 主键集合
     * @return
     */
    Integer batchUpdateInterventionFactorByIds(@Param("ids") List<Long> ids, @Param("interventionFactor") Double interventionFactor);

    /**
     * 根据主键的集合批量更新，传入老的因子值与新的因子值，类似CAS(CompareAndSwap)
     * @param oldInterventionFactor 旧因子值
     * @param newInterventionFactor 新因子值
     * @param ids 更新键
     * @return
     */
    Integer batchCompareAndUpdateInterventionFactorByIds(@Param("ids") List<Long> ids, @Param("oldInterventionFactor") Double oldInterventionFactor
            , @Param("newInterventionFactor") Double newInterventionFactor);

    /**
     * Position ids arrive as a Set, so duplicates are already collapsed before the statement is
     * built.
     */
    List<AdTicketPositionWeight> findAllByPositionIds(@Param("positionIds") Set<String> positionIdSet);

    /**
     * Returns full AdTicketPositionWeight rows for one ticket, not the Vo projection that
     * findWeightMsg returns.
     */
    List<AdTicketPositionWeight> findAllByTicketId(@Param("ticketId") Long ticketId);

    /**
     * The int result is the row count MyBatis reports for the batch insert statement.
     */
    int batchInsert(@Param("adTicketPositionWeights") List<AdTicketPositionWeight> adTicketPositionWeightList);

}
