/*
 * Reads and writes AdTicket rows and a few related records through MyBatis: single rows by primary
 * key, searches driven by DTOs, lookups by id lists, advertisers, the ae string or a URL, and
 * narrow updates of chosen columns. Most search DTOs are bound under the name search, so the two
 * count methods and their list partners each read one criteria object. Single unannotated List
 * arguments reach their statements under MyBatis's default name list.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dto.AdAbnormalTicketConsumeSearchDTO;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.dto.AvilableTicketSearchDto;
import com.zennerix.adsmanager.model.dto.DirectTicketSearch;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;
import com.zennerix.adsmanager.model.dto.mobile.TicketQueryConditionDTO;
import com.zennerix.adsmanager.model.vo.AdAbnormalTicketConsumeVo;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.AdTicketAppEntranceVo;
import com.zennerix.adsmanager.model.vo.AdTicketValueVo;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketMapper {

	int deleteByPrimaryKey(Long id);

	Long insert(AdTicket record);

	int insertSelective(AdTicket record);

	AdTicket selectByPrimaryKey(Long id);
	int updateByPrimaryKey(AdTicket record);

	int updateByPrimaryKeySelective(AdTicket record);

	/**
	 * Pairs with findAll: both read one AdTicketSearchDto under the name search, so a total and
	 * its rows come from the same criteria.
	 */
	Integer totalcount(@Param("search") AdTicketSearchDto search);

	List<AdTicket> findAll(@Param("search") AdTicketSearchDto search);


	List<AdTicket> findAllByIds(List<Long> ticketids);

	int updateByTempOther(AdTicket record);

	List<AdTicket> findByids(List<Long> ticketidList);

	/**
	 * Updates one ticket row by id; being void, it gives the caller no affected-row count to
	 * check.
	 */
	void updateGroupIdAndRightsId(@Param("id") Long id, @Param("groupId") Long groupId, @Param("rightsId") Long rightsId, @Param("ticketActivityMatchTag") Integer ticketActivityMatchTag);

	List<AdTicket> findAllTicket();

	List<Long> findIdsByName(@Param("ticketName") String ticketName);

	List<AdTicket> findTicketsInMobile(TicketQueryConditionDTO condition);

	List<AdTicket> findTicketsByAdvertiserIds(@Param("advertiserIds") List<Long> advertiserIds);

	int findAvalibaleTicketCount(@Param("positionId") String positionId);

	List<AdTicket> findAvalibaleTicketList(@Param("search") CommonSearchDto search);

	List<AdTicketUrlTest> findUrlTestList(@Param("search") AdTicketSearchDto search);

    /**
     * Count partner of findUrlTestList, reading the same search DTO.
     */
    Integer urlTestCount(@Param("search")AdTicketSearchDto search);

    List<AdTicket> findDirectTicketsByParams(@Param("search") DirectTicketSearch search);


    /**
     * 根据广告计划id+投放广告尺寸获取最后一次排除的定向包id
     *
     * @param ticketId
     * @param positionSize
     * @return
     */
    Long findLastDirectTicket(@Param("ticketId") Long ticketId, @Param("positionSize") String positionSize);

    /**
     * 记录该广告计划排除的定向
     *
     * @param ticketId
     * @param positionSize
     * @param assetsId
     */
    void insertDirectTicket(@Param("ticketId") Long ticketId, @Param("positionSize") String positionSize, @Param("assetsId") Long assetsId);

    /**
     * 获取当前作用人是一个人员的广告计划
     *
     * @param id
     * @param createName
     */
    AdTicket findOneByIdAndAe(@Param("id") Long id, @Param("ae") String createName);


    List<AdTicket> findTicketByAe(@Param("ae") String ae);


	List<AdTicket> findTicketsByAdvertisers(@Param("advertiserIds") List<Long> advertiserIds);

    /**
     * The Short list is given the explicit name list, the same name MyBatis assigns to the
     * unannotated lists of findAllByIds and findByids.
     */
    List<Long> findAdtickets(@Param("id") Long id, @Param("list") List<Short> list);


	List<Long> findAdticketsByUrl(@Param("url") String url);

    /**
     * 获取指定广告位黑名单广告计划id
     *
     * @param positionId
     * @return
     */
    List<String> findPositionBlackIds(@Param("positionId") String positionId);

    void updateFlowPackageOfferConfId(@Param("id") Long id, @Param("flowPackageOfferConfId") Long flowPackageOfferConfId);

    List<TicketVo> getStoppedTicket(@Param("keyword") String keyword);

    List<AdTicket> findAllTicketsByAdvertiserIds(@Param("advertiserIds") List<Long> advertiserIds);

    /**
     * 更新广告计划投放时间
	 * @param id
	 */
	void updateDateTimeById(@Param("id") Long id);

	List<AdTicketAllVo> getAvailableTicket(AvilableTicketSearchDto search);

	List<AdTicketAppEntranceVo> getAdTicketAppEntrance(@Param("keywords") String keywords, @Param("types") List<String> types, @Param("status") Short status,
                                                       @Param("ids") List<String> ids, @Param("pauseReason") Integer pauseReason);

	List<AdAbnormalTicketConsumeVo> getAbnormalTicketConsume(AdAbnormalTicketConsumeSearchDTO condition);

	/**
	 * Ticket ids arrive as strings here, unlike the Long id lists of findAllByIds and findByids.
	 */
	List<AdTicketValueVo> findValusByIds(List<String> ticketIds);

	List<Long> selectTicketIdsByOpenStatus();
}
