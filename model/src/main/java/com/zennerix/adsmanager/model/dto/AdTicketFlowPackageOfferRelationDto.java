/*
 * One flow package entry inside a bid configuration, with the same price, quota and CPA text
 * fields as the batch-add request but no ticket id.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 出价配置中的一个流量包；金额为元的文本
 */
@Data
public class AdTicketFlowPackageOfferRelationDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long flowPackageId;

    private String price;

    private String quota;

    private String cpaPrice;

    private String deepCpaPrice;
}
