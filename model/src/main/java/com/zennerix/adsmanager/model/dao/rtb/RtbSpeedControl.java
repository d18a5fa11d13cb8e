/*
 * Lombok data holder tying a position id and an adTicketId to an enable flag.
 */
package com.zennerix.adsmanager.model.dao.rtb;

import lombok.Data;

@Data
public class RtbSpeedControl {

    private Long id;

    private String positionId;

    private String adTicketId;

    private Boolean enable;
}
