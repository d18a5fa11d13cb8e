/*
 * Holds the settings for the spare-ticket share alarm on positions: a pv threshold, a share range
 * in percent and a look-back window in hours. It also carries the current user, the medium and the
 * position lists to include or exclude.
 */
package com.zennerix.adsmanager.model.dto.monitor;

import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.user.User;
import lombok.Data;

import java.util.List;

/**
 * 广告位备用券发券占比告警查询
 */
@Data
public class PositionSpareTicketDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    /**
     * 当前登录用户
     */
    private User user;

    /**
     * 媒介
     */
    private String mediumCode;

    /**
     * 广告位发券量阈值
     */
    private Double openPv;

    /**
     * 备用券发券占比阈值（%）
     */
    private Double spareOpenProportionMin;

    /**
     * Upper share bound paired with spareOpenProportionMin; nothing here keeps the minimum below
     * the maximum.
     */
    private Double spareOpenProportionMax;

    /**
     * 告警监测时间段（小时）
     */
    private Integer monitorPeriod;

    private List<String> positionIds;

    private List<String> excludePositionIds;
}
