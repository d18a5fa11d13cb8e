package com.zennerix.adsmanager.model.vo;

import lombok.Data;

/**
 * RTB浅层比例参数
 * 用于控制浅层比例实际下发一个广告的比例
 *
 */
@Data
public class RtbRatioControlVo {
    //ID
    private Long id;
    //广告位ID
    private String positionId;
    //计划ID
    private String adGroupId;
    //转化率
    private Double cvr;
    //浅层比例
    private Double shallowRatio;
    //深层比例
    private Double deepRatio;
    //上次变更浅层比例生效开始时间
    private String startTime;
    //上次变更浅层比例生效结束时间
    private String endTime;
    //是否开启 0==否|1==是
    private Integer enable;
    //最近7天接口调用成功次数
    private Integer feedbackSuccess;
    //最近7天负数次数
    private Integer minus;
    //最近7天负数总计（有多个减循环里多个）
    private Integer minusTotal;
    //最近7天正数次数
    private Integer plus;
    //广告花费
    private Double cost;
    //最后一次获取快手数据更新时间
    private String kuaishouDataLastUpdateTime;

}
