package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One row of the advertiser audit list, with its audit texts and qualifications.
 */
@Data
public class AdvertiserAuditVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer advertiserId;

    private String sale;

    private String adAuditInfo;

    private String qualifyAuditInfo;

    /** The advertiser's qualifications (model.vo.AdvertiserQualifyInfoVo, a module this one can't see). */
    private List<? extends Serializable> advertiserQualifyInfoVos;
}
