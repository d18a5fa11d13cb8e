/*
 * Carries one flow package's ID, name and pricing figures (price, original price, quota, CPA and
 * deep CPA prices) as a serializable bean. Lombok @Data generates its accessors, equals, hashCode
 * and toString. Amounts are held as strings, so nothing here parses them.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdFlowPackageNewDto implements Serializable {

    private static final long serialVersionUID = 7170591065763137230L;

    private Long flowPackageId;

    /**
     * 流量包价格
     */
    private String price;

    /**
     * 包含的流量个数
     */
    private String quota;

    /**
    * 包含的流量cpa价格
    */
    private String cpaPrice;

    /**
     * 包含的流量深度cpa价格
     */
    private String deepCpaPrice;

    /**
     * 原价
     */
    private String oldPrice;

    /**
     * 流量包名称
     */
    private String packageName;


}
