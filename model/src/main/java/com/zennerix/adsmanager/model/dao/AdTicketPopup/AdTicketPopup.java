/*
 * Holds one ticket's popup placement, meaning its position id, scene and sequence, plus who
 * created it and when.
 */
package com.zennerix.adsmanager.model.dao.AdTicketPopup;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketPopup {

    private String ticketId;

    private Integer sequence;

    private String createUser;

    private Date createTime;

    private String positionId;

    private Integer scene;
}
