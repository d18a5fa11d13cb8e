package com.zennerix.adsmanager.service.adprofit;

import com.zennerix.adsmanager.model.dto.AdTicketProfitSearchDto;
import com.zennerix.adsmanager.model.vo.AdTicketIncomeDetailVo;
import com.zennerix.adsmanager.model.vo.AdTicketIncomeVo;
import com.zennerix.adsmanager.model.vo.AdvertiserTicketConsumeInfoVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @Description 激励广告利润管理
 */
public interface AdIncomeTicketService {

    int update(Integer type, int type1, String remoteUsername) throws Exception;

    /**
     * Records entries for one app on the given datetime, attributed to remoteUsername.
     */
    void entering(String appId, String datetime, String remoteUsername) throws Exception;

    List<AdTicketIncomeVo> getTicketIncomeList(AdTicketProfitSearchDto searchDto) throws Exception;

    List<AdTicketIncomeDetailVo> getTicketIncomeDeatil(AdTicketProfitSearchDto dto) throws Exception;

    public Map<String,Integer> getTicketIncomeGroupMedia(String datetime);

    /**
     * 更新广告位的激励视频流量分发比例
     * @param appId
     * @param weight
     */
    void updatePositionTicketWeight(Long appId,Long weight);

    /** 重置该券自身所有广告位的权重（无单独的updateId） */
    default void updatePositionTicketWeight(Long ticketId) {
        updatePositionTicketWeight(ticketId, null);
    }

    /**
     * Consumption summary for a list of advertisers over the range from startDate to endDate.
     */
    AdvertiserTicketConsumeInfoVO getTicketConsumeInfoByAdvertiserIds(List<Long> advertiserIds, Date startDate, Date endDate);
}
