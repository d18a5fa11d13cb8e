/*
 * MyBatis mapper extension for per-media profit rows. It offers grouped daily reads keyed by a
 * datetime string, a search page with a matching count, and a bulk update of the deduction base
 * for one date.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit.ext;

import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitMediaMapper;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitMedia;
import com.zennerix.adsmanager.model.dto.AdMediaPositionProfitSearchDto;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitMediaVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdProfitMediaMapperExt extends AdProfitMediaMapper {
    List<AdProfitMedia> getProfitMsgGroupMedia(String datetime);

    /**
     * Binds the search DTO as search, and countMediaMsg takes the same object under the same name,
     * so one filter yields both a page and its total.
     */
    List<AdProfitMediaVo> getMediaProfitPage(@Param("search") AdMediaPositionProfitSearchDto searchDto);

    Integer countMediaMsg(@Param("search") AdMediaPositionProfitSearchDto searchDto);

    /**
     * 获得媒体每日消耗
     * @return
     */
    List<AdProfitMedia> getProfitMsgGroupMediaOld(String datetime);

    List<AdProfitMedia> findProfitMediaByDatetime(String datetime);

    /**
     * 更新媒体的扣量基数
     * @param datetime
     */
    void updateProfitDeductByDatetime(String datetime);

    List<AdProfitMedia> findProfitMediaByParam(Map<String, Object> params);
}
