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

    int update(Integer id, int number, String username) throws Exception;

    /**
     * Records entries for the income record ids on the given datetime, attributed to userName.
     */
    void entering(String ids, String datetime, String userName) throws Exception;

    List<AdTicketIncomeVo> getTicketIncomeList(AdTicketProfitSearchDto search) throws Exception;

    List<AdTicketIncomeDetailVo> getTicketIncomeDeatil(AdTicketProfitSearchDto search) throws Exception;

    public Map<String,Integer> getTicketIncomeGroupMedia(String datetime);

    /**
     * 更新广告位的激励视频流量分发比例
     * @param ticketId
     * @param updateId
     */
    void updatePositionTicketWeight(Long ticketId,Long updateId);

    /** 重置该券自身所有广告位的权重（无单独的updateId） */
    default void updatePositionTicketWeight(Long ticketId) {
        updatePositionTicketWeight(ticketId, null);
    }

    /**
     * Consumption summary for a list of advertisers over the range from beginDate to endDate.
     */
    AdvertiserTicketConsumeInfoVO getTicketConsumeInfoByAdvertiserIds(List<Long> advertiserIds, Date beginDate, Date endDate);
}
