/*
 * Binds a gift ticket ID to one combined string of flow package IDs and quotas. Both fields must
 * be non-blank when validated under the Add or Update group. The nested interfaces only name those
 * groups.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 礼券流量包
 */
public class AdTicketFlowPackageDto extends BaseDto {

    /**
     * 流量包id
     */
    @NotBlank(message = "流量包id不能为空", groups = { Add.class, Update.class })
    private String flowPackageIdsAndQuota;

    /**
     * 礼券id
     */
    @NotBlank(message = "礼券id不能为空", groups = { Add.class, Update.class })
    private String ticketId;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getFlowPackageIdsAndQuota() {
        return flowPackageIdsAndQuota;
    }

    public void setFlowPackageIdsAndQuota(String flowPackageIdsAndQuota) {
        this.flowPackageIdsAndQuota = flowPackageIdsAndQuota;
    }

    public interface Add {
    }

    public interface Update {
    }
}
