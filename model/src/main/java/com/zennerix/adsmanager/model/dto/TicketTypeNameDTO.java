/*
 * Result row mapping one ticket id to the display name of its ticket type.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 广告券类型名称
 */
@Data
public class TicketTypeNameDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long ticketId;

    private String typeName;
}
