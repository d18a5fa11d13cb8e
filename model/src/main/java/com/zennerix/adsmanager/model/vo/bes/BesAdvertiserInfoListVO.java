/*
 * Serializable list-row view of an advertiser that holds a subset of the detail view's fields;
 * Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.vo.bes;

import lombok.Data;

import java.io.Serializable;

/**
 * <p>Description:[广告主列表信息]</p>
 */
@Data
public class BesAdvertiserInfoListVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    /***
     * 平台广告主ID
     */
    private Integer advertiserId;

    private String company;


    private Byte accountType;


    private Integer auditState;


    /****
     * 广告主id
     */
    private String adxAdvertiserId;


}
