/*
 * MyBatis mapper for ticket income split by media and by position, with current and Old variants
 * of the grouped reads, a total consume lookup, and a bulk update of day cash from a list of
 * certificate rows. Every list query returns AdTicketIncomePositionVo rows, whether it is keyed by
 * date, ticket id, product or appId.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit.ext;

import com.zennerix.adsmanager.model.dao.adprofit.InfoActivityCertificateDaycash;
import com.zennerix.adsmanager.model.vo.AdTicketIncomePositionVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketIncomePositionMapperExt {
    List<AdTicketIncomePositionVo> fingMsgGroupMedia(String datetime);

    List<AdTicketIncomePositionVo> fingMsgGroupPosition(String datetime);

    List<AdTicketIncomePositionVo> findAdTicketIncomeGroupMediaOld(String datetime);

    List<AdTicketIncomePositionVo> fingMsgGroupPositionOld(String datetime);

    List<AdTicketIncomePositionVo> findTicketIncomeOld(Map<String, Object> params);

    /**
     * Returns a boxed Long, so a caller should handle null before unboxing.
     */
    Long fingToTalConsume(String yesterday);

    /**
     * 将以前的现金比例拿来更新
     */
    void updateOldDayCash(@Param("datetime") String datetime,@Param("list")List<InfoActivityCertificateDaycash> list);


    List<AdTicketIncomePositionVo> findTicketIncomeByPosition(@Param("datetime") String datetime,@Param("ticketId") Long ticketId);

    List<AdTicketIncomePositionVo> findTicketIncomeByPositionOld(@Param("datetime") String datetime,@Param("ticketId") Long ticketId);

    /**
     * 根据日期和产品名查询数据
     * @param datetime
     * @param product
     * @return
     */
    List<AdTicketIncomePositionVo> findAllByType(@Param("datetime") String datetime, @Param("product") String product);

    /**
     * The Java parameter appId is bound as appid in lower case, and the SQL must use that
     * spelling.
     */
    List<AdTicketIncomePositionVo> findAllByAppId(@Param("datetime") String datetime, @Param("appid")String appId);
}
