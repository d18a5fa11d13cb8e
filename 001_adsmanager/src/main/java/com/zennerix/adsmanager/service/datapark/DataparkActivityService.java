package com.zennerix.adsmanager.service.datapark;

import com.zennerix.adsmanager.model.dto.InfoActivityMsgDto;

import java.util.List;

/**
 * Contract for pulling activity participation and claim records for a date range, optionally
 * limited to a comma-separated list of activity ids.
 */
public interface DataparkActivityService {

    /**
     * 拉取参与活动和领取信息
     *
     * @param startDate   获取数据的开始时间 不能为空
     * @param endDate     获取数据的结束时间 不能为空
     * @param activityIds 活动ids 可以为空,逗号分隔
     * @return {@link List< InfoActivityMsgDto >}
     */
    List<InfoActivityMsgDto> getActivityMsg(String startDate, String endDate, String activityIds);
}
