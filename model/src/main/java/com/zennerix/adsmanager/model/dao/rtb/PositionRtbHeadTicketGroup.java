/*
 * Lombok data holder for one head ticket group of a position, keeping the raw ticket JSON beside a
 * HeadTicket list.
 */
package com.zennerix.adsmanager.model.dao.rtb;

import java.util.List;

import lombok.Data;

@Data
public class PositionRtbHeadTicketGroup {
    private Long id;
    private Short isAlgo;
    private Integer flow;
    private String positionId;
    private String headTicketJson;
    List<HeadTicket> headTicketList;
}
