/*
 * Explore setting for a ticket: daily budget, click threshold, a date range, daily start and end
 * times held both as LocalTime and as String, a sequence, a status, estimated consume and audit
 * fields.
 */
package com.zennerix.adsmanager.model.dao.explore;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class TicketExplore {

    private Long id;

    private Long ticketId;

    private Long budgetDaily;

    private Integer clickThreshold;

    private LocalDate startDate;

    private LocalDate endDate;

    private LocalTime dayStartTime;

    private LocalTime dayEndTime;

    private String startTime;

    private String endTime;

    private String sequence;

    private List<String> sequenceList;

    private Short status;

    private String estimateConsume;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifiedTime;
}
