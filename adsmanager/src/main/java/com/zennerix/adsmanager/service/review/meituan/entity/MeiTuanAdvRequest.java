/*
 * Holds one advertiser's ids, name, homepage, industry ids and qualifications, created through
 * Lombok's builder with generated accessors, equals and hashCode.
 */
package com.zennerix.adsmanager.service.review.meituan.entity;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class MeiTuanAdvRequest {
    private String dspAdvertiserId;
    private Long advertiserId;
    private String name;
    private String homepage;
    private String primaryIndustryId;
    private String secondaryIndustryId;
    private List<AdvertiserQualification> qualifications;
}
