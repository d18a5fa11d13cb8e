/*
 * Serializable detail view of one advertiser, with the list view's fields plus advertiser type,
 * name, site, licence and supplementary licence data; Lombok's @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.vo.bes;

import lombok.Data;

import java.io.Serializable;

/**
 * <p>Description:[广告主详细信息]</p>
 */
@Data
public class BesAdvertiserInfoDetailVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    /***
     * 平台广告主ID
     */
    private Integer advertiserId;

    private String company;

    /**
     * This is a Byte wrapper, so it is null until it is set.
     */
    private Byte accountType;

    private Integer adxAdvertiserType;

    /****
     * 广告主id
     */
    private String adxAdvertiserId;

    private Integer auditState;

    private String advertiserName;

    /***
     * 网站名称
     */
    private String siteName;

    /***
     * 网站地址
     */
    private String siteUrl;

    private Integer licenceType;

    /***
     * 营业执照号
     */
    private String businessLicenseNo;

    /***
     * 补充营业执照
     */
    private String supplementLicenseImg;


}
