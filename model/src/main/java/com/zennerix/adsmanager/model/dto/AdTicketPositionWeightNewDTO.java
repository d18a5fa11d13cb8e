/*
 * Search criteria that add ticket and position keyword strings, a position code and a ticket ID to
 * the fields inherited from CommonSearchDto. No constraints are declared, so each criterion may be
 * left null. The getters and setters only store and return the values.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;

/**
 * 查询多个
 */
public class AdTicketPositionWeightNewDTO extends CommonSearchDto {

    /**
     * 礼券
     */
    private String ticketKeyWords;
    
    /**
     * 广告位
     */
    private String positionKeyWords;
    
    /**
     * 广告位
     */
    private String positionCode;

    /**
     * 礼券ID
     */
    private Long ticketId;

    public String getTicketKeyWords() {
        return ticketKeyWords;
    }

    public void setTicketKeyWords(String ticketKeyWords) {
        this.ticketKeyWords = ticketKeyWords;
    }

    public String getPositionKeyWords() {
        return positionKeyWords;
    }

    public void setPositionKeyWords(String positionKeyWords) {
        this.positionKeyWords = positionKeyWords;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * The ticket ID is a Long here, while AdTicketNameDto and AdTicketFlowPackageDto hold ticket
     * IDs as strings, so callers moving values between them must convert.
     */
    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }   
}
