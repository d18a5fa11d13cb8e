/*
 * Lombok data holder pairing a position id with one ticket id, plus the creating user and creation
 * time.
 */
package com.zennerix.adsmanager.model.dao.media;

import java.util.Date;

import lombok.Data;

@Data
public class AdPositionWhiteTicket {

    private String positionId;

    private String ticketId;

    private String createUser;

    private Date createTime;
}
