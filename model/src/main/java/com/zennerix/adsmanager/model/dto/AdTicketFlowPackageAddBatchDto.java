/*
 * Carries one request to attach a flow package to an ad ticket; price, quota and both CPA amounts
 * stay as yuan text, and nothing here parses them.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 批量给广告券添加流量包；金额为元的文本
 */
@Data
public class AdTicketFlowPackageAddBatchDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long ticketId;

    private Long flowPackageId;

    private String price;

    private String quota;

    private String cpaPrice;

    private String deepCpaPrice;
}
