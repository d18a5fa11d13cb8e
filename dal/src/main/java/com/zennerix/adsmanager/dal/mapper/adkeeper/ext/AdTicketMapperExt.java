/*
 * Extends AdTicketMapper with the ticket queries used for advertiser views, CPC weighting and
 * audit screens, along with status counts and a map-driven bulk status update. Most search methods
 * bind their AdTicketSearchDto as search, so their statements read fields with that prefix.
 * getTicketAuditList instead passes its DTO unwrapped, so its fields are read directly. For
 * parameters bound with @Param, the statement sees the @Param name, not the Java parameter name.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dto.AdTicketAuditSearchDTO;
import com.zennerix.adsmanager.model.dto.AdTicketCheckDto;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.dto.AdvertiserCheckDto;
import com.zennerix.adsmanager.model.dto.TicketTypeNameDTO;
import com.zennerix.adsmanager.model.vo.AdTicketAuditVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.model.vo.AdTicketWeightVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketMapperExt extends AdTicketMapper {
    /**
     * 根据广告主ID，查询该广告主下所有票据
     * @param search
     * @return List<AdTicket>
     */
    List<AdTicket> findTicketByAdvertiser(@Param("search") AdTicketSearchDto search);

    /**
     * 按票据名称/ID模糊查询票据
     * @param search
     * @return List<AdTicket>
     */
    List<AdTicket> getTicketsByNameOrId(@Param("search") AdTicketSearchDto search );

    /**
     * 根据条件查询待查询的票据名称和id
     * @param search
     * @return List<AdTicket>
     */
    List<AdTicket> findTicketListByCondition(@Param("search")AdTicketSearchDto search);


    /**
     * 查询物料cpc票据
     * @param search
     * @return
     */
    List<AdTicketWeightVo> getTicketsByCondition(@Param("search") AdTicketSearchDto search );


    /**
     * 初审的ticket票据统计
     *
     * @return List<AdvertiserCheckDto>
     */
    List<AdvertiserCheckDto> findStatusNum(@Param("advertiserIds") List<Integer> advertiserIds);


    /**
     * 查询待审核的票据信息 (审核系统)
     * @param ids
     * @param status   票据状态
     * @return List<AdTicketCheckDto>
     */
    List<AdTicketCheckDto> findCheckTicket(@Param("ids") List<Integer> ids, @Param("status") Integer status,@Param("keyWord") String keyWord);


    /**
     * 批量修改广告票据状态
     * @param map
     * @return int
     */
    int updateStatus(Map<String, Object> map);


    /**
     * 分页查询广告主对应的经过初审的票据信息
     * @param ids
     * @return List<AdTicketCheckDto>
     */
    List<AdTicketCheckDto> findWaitCheckTicket(@Param("ids") List<Integer> ids,@Param("status") Integer status,@Param("keyWord")String keyWord,@Param("createUser")String creteUser,@Param("queryFlag") String queryFlag,@Param("ae")String ae);


    /**
     * 根据状态获取状态数量
     * @param status
     * @return long
     */
    long findTicketByStatus(@Param("status")short status);

    /**
     * @Description 根据广告主和票据类型类型查询票据信息
     * @param advertiserId 广告主id
     * @param typeCode 票据类型
     * @return
     **/
    List<AdTicket> findCpcTicketByAdvertiserAndType(@Param("advertiserId") Integer advertiserId, @Param("typeCode") Integer typeCode);

    /**
     * The single unannotated List is exposed by MyBatis under the name list, which the statement
     * must use to iterate the ids.
     */
    List<Long> findExistTicketId(List<Long> queryParams);

    /**
     * Works like findExistTicketId: the advertiser id list is reachable only as list.
     */
    List<AdTicketVo> findTicketIdsByAdvertiserId(List<Long> advertiserIds);

    /**
     * The DTO is the sole unannotated parameter, so the statement references its properties
     * without any prefix.
     */
    List<AdTicketAuditVo> getTicketAuditList(AdTicketAuditSearchDTO param);

    /**
     * Binds the ticket ids explicitly as ticketIds. Each returned DTO carries a ticket's type
     * name.
     */
    List<TicketTypeNameDTO> getTypeNameByTickets(@Param("ticketIds") List<Long> ticketIds);
}
