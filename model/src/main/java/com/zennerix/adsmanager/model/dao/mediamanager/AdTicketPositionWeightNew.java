/*
 * Lombok data holder for a ticket's weight on one position, with ticket name, position code, a
 * list string, stop time, status, creator, and create and update times.
 */
package com.zennerix.adsmanager.model.dao.mediamanager;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class AdTicketPositionWeightNew {

    private Long id;

    private Long ticketId;

    private String ticketName;

    private String positionId;

    private String positionCode;

    private String list;

    private BigDecimal weight;

    private Date stopTime;

    private Integer status;

    private String createUser;

    private Date createTime;

    private Date updateTime;

    /**
     * Nested Lombok holder carrying just a ticket id and its name.
     */
    @Data
    public static class TicketDTO {

        private Long ticketId;

        private String ticketName;
    }
}
