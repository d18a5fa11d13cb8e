/*
 * A serializable request for a batch add. It holds one numeric ticket ID and a single string
 * carrying the position collection, exposed through plain getters and setters.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;

/**
 * 批量添加
 */
public class AdTicketPositionAddBatchDto implements Serializable {

    /**
     * A fixed version ID keeps serialized forms readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 3150888510226003950L;

    /**
     * 礼券id
     */
    private Long ticketId;

    /**
     * 广告位集合 
     */
    private String positionId;

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * All positions of the batch arrive as this one string and are not split here.
     */
    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }


}
