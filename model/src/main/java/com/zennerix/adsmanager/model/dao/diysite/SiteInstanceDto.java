/*
 * Site instance filter: one advertiser id or a list of them, advertiser name, template id, URL, an
 * own-domain flag, and pageNum and pageSize for paging.
 */
package com.zennerix.adsmanager.model.dao.diysite;

import java.util.List;

import lombok.Data;

@Data
public class SiteInstanceDto {

    private Long id;

    private Long advertiserId;

    private List<Long> advertiserIds;

    private String advertiserName;

    private Long templateId;

    private String url;

    private Integer useOwnDomain;

    private Integer pageNum;

    private Integer pageSize;
}
