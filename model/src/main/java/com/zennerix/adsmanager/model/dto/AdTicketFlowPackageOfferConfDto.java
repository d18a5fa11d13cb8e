/*
 * Holds one named bid configuration and the flow packages it prices. Each entry in flowPackages
 * carries its own yuan amounts as text, and checked marks which configuration takes effect.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 流量包出价配置
 */
@Data
public class AdTicketFlowPackageOfferConfDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String configName;

    private Short configType;

    /**
     * 选中的配置生效
     */
    private Boolean checked;

    private List<AdTicketFlowPackageOfferRelationDto> flowPackages;
}
