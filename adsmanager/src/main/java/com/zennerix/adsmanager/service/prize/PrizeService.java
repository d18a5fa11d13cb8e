package com.zennerix.adsmanager.service.prize;

import com.zennerix.adsmanager.model.dao.prize.TblAdPrize;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 领取福利
 */
public interface PrizeService {

    /**
     * 领取
     * @param activityId 活动ID
     * @param activityName 活动名称
     * @param prizeName 奖品名称
     * @param telephone 手机号
     * @param token 校验key
     * @return 接口标准响应
     */
    ResultModel<Boolean> prizeInsert(String activityId, String activityName, String prizeName, String telephone, String token);

    /**
     * 分页查询
     * @param dateTime 时间
     * @param keyWords 关键词
     * @param pageNum 第几页
     * @param pageSize 页大小
     * @return 分页列表
     */
    PageInfo<TblAdPrize> prizeFindPage(String dateTime, String keyWords, int pageNum, int pageSize);

    /**
     * 查询
     * @param dateTime 时间
     * @param keyWords 关键词
     * @return 列表
     */
    List<TblAdPrize> prizeFind(String dateTime, String keyWords);
}
