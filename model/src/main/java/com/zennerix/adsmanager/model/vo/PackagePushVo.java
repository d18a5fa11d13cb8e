/*
 * Serializable holder for five nullable values: a ticket id, a position-id string, a group id, a
 * limit and a price. Each value is read and written only through its own getter and setter, with
 * no checks or defaults.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

public class PackagePushVo  implements Serializable {

    private static final long serialVersionUID = 7656500468791383941L;

    /** 卡券id */
    private Long ticketId;

    /**
     * Kept as one String, not a collection; this class does no parsing of it.
     */
    private String positionIds;

    private Long groupId;

    /**
     * Wrapper Long, so an unset limit stays null rather than zero, and unboxing it unchecked would
     * throw.
     */
    private Long limit;

    private Long price;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public String getPositionIds() {
        return positionIds;
    }

    public void setPositionIds(String positionIds) {
        this.positionIds = positionIds;
    }

    public Long getLimit() {
        return limit;
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }
}
