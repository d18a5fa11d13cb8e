/*
 * Links positions to whitelisted tickets, each side held as one string rather than a list.
 */
package com.zennerix.adsmanager.model.dto.mediamanager;

import lombok.Data;

import java.io.Serializable;

/**
 * 广告位白名单券；均为逗号分隔
 */
@Data
public class MediaPositionWhiteTicketDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String positionId;

    private String ticketId;
}
