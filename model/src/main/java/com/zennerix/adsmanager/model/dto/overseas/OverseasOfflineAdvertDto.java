/*
 * Carries filter criteria for a paged list of offline overseas offers, with paging defaulting to
 * page 1 and 10 records per page when the caller leaves those fields unset.
 */
package com.zennerix.adsmanager.model.dto.overseas;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OverseasOfflineAdvertDto implements Serializable {

    /**
     * 国内/国外来源
     */
    private List<Integer> offerSource;

    /**
     * offerId
     */
    private String offerId;

    /**
     * 适用国家
     */
    private String offerCountry;

    /**
     * 付费方式
     */
    private Integer payType;

    /**
     * 上线状态
     */
    private Integer offerStatus;

    /**
     * 平台 android/ios
     */
    private String targetPlatform;

    /**
     * 当前页码
     */
    private Integer pageNum = 1;

    /**
     * 每页记录数
     */
    private Integer pageSize = 10;
}
