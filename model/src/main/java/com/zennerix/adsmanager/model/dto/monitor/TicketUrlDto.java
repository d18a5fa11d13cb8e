/*
 * Holds the filters for the landing page arrival-rate alarm: a click threshold, an arrival
 * percentage range over a window of hours, and tickets to include or exclude. A keyword is split
 * into either an id or a name.
 */
package com.zennerix.adsmanager.model.dto.monitor;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.util.List;

/**
 * 落地页到达率告警查询
 */
@Data
public class TicketUrlDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private String sale;

    private List<Long> certificateIds;

    private List<Long> excludeCertificateIds;

    /**
     * 广告点击量阈值
     */
    private Double clickPv;

    /**
     * 落地页到达率阈值（%）
     */
    private Double exposureRateMin;

    private Double exposureRateMax;

    /**
     * 告警监测时间段（小时）
     */
    private Integer monitorPeriod;

    /**
     * 关键字为数字时按券id查，否则按券名称查
     */
    private Long certificateId;

    private String certificateName;
}
