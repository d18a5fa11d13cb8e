/*
 * Links a flow package to its offer configuration, with quota and consumption carried as text.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketFlowPackageOfferRelationVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String consume;

    private Long flowPackageId;

    private Long flowPackageOfferConfId;

    private String quota;
}
