/*
 * Pairs a ticket id with its ADX audit status and message. It implements Serializable directly
 * rather than through BaseDto, and Lombok generates the accessors.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdAssetsTemplateAssetsAdxAuditStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long ticketId;
    private Short adxAuditStatus;
    @Deprecated
    private String oppoAuditMessage;
    private String adxAuditMessage;


}
