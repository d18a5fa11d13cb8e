package com.zennerix.adsmanager.service.review.meituan.entity;

import lombok.Builder;
import lombok.Data;

/**
 * A qualification of an advertiser sent to Meituan: its name and the URL of its image.
 */
@Data
@Builder
public class AdvertiserQualification {
    private String name;
    private String url;
}
