/*
 * Holds one creative's ids, advertiser, ad type, position, time window, landing and monitoring
 * URLs and materials as a Lombok builder-built value object.
 */
package com.zennerix.adsmanager.service.review.meituan.entity;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class MeiTuanCreativeRequest {
    private Long creativeId;
    private String dspCreativeId;
    private Long advertiserId;
    private Integer adType;
    private Long positionId;
    private Long startTime;
    private Long endTime;
    private Integer landingPageType;
    private String landingPage;
    private String marketUrl;
    private String downloadUrl;
    private String clickMonitorUrl;
    private String monitorUrl;
    private String backgroundColor;
    /**
     * Without a builder default, this list stays null rather than empty when it is not set.
     */
    private List<Material> materialList;
}
