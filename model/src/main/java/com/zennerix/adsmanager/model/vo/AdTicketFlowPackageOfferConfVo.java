/*
 * Holds one flow-package offer configuration for a ticket: its id, name, type code and the list of
 * flow-package relation entries it groups. It defines no equals or hashCode, so two instances
 * compare by identity only. The list is stored and returned as the same reference.
 */
package com.zennerix.adsmanager.model.vo;

import java.util.List;

public class AdTicketFlowPackageOfferConfVo {
    private Long id;
    private Long ticketId;
    private String configName;
    private Short configType;
    /**
     * Stays null until setFlowPackages is called, so code that iterates it must handle null.
     */
    private List<AdTicketFlowPackageOfferRelationVo> flowPackages;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public Short getConfigType() {
        return configType;
    }

    public void setConfigType(Short configType) {
        this.configType = configType;
    }

    public List<AdTicketFlowPackageOfferRelationVo> getFlowPackages() {
        return flowPackages;
    }

    public void setFlowPackages(List<AdTicketFlowPackageOfferRelationVo> flowPackages) {
        this.flowPackages = flowPackages;
    }
}
