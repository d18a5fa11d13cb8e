package com.zennerix.adsmanager.service.rtb;

import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.CvrStatisticDto;
import com.zennerix.adsmanager.model.dto.rtb.PositionRtbDto;
import com.zennerix.adsmanager.model.vo.AdTicketValueVo;
import com.zennerix.adsmanager.model.vo.CvrStatisticVo;
import com.zennerix.adsmanager.model.vo.rtb.PositionRtbVo;

import java.util.List;

/**
 * 广告位、RTB排除关系
 */
public interface PositionRTBService {

    /**
     * 按广告位ID取得RTB信息
     *
     * @param positionId 广告位ID
     * @return 返回RTB
     */
    PositionRtbVo getPositionRtbByPositionId(String positionId);

    /**
     * 新建或更新排除关系
     *
     * @param positionRtbDto 排除关系业务对象
     * @param user        当前用户
     */
    void saveOrUpdate(PositionRtbDto positionRtbDto, User user);

    /**
     * Takes comma-separated ticketIds and returns the ticket values found for them.
     */
    List<AdTicketValueVo> getTicketByIds(String ticketIds);

    List<String> getNewPositionIds(String positionIds);

    List<CvrStatisticVo> getCvrStatistic(CvrStatisticDto cvrStatisticDto);

    /**
     * Takes the positionIds whose cached entries are to be refreshed.
     */
    void refreshCache(List<String> positionIds);

    /**
     * Returns the white ids for an appKey and id as one string.
     */
    String getWhiteIds(String appKey, String id);
}
