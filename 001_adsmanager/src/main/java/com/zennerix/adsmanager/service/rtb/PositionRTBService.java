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
     * @param positionRtb 排除关系业务对象
     * @param user        当前用户
     */
    void saveOrUpdate(PositionRtbDto positionRtb, User user);

    /**
     * Takes a single id string and returns the ticket values found for it.
     */
    List<AdTicketValueVo> getTicketByIds(String id);

    List<String> getNewPositionIds(String positionId);

    List<CvrStatisticVo> getCvrStatistic(CvrStatisticDto cvrStatistic);

    /**
     * Takes the ids whose cached entries are to be refreshed.
     */
    void refreshCache(List<String> ids);

    /**
     * Returns the white ids for a position and activity type as one string.
     */
    String getWhiteIds(String positionId, String activityType);
}
