/*
 * Cost log entry for a ticket: a status both as a Short and as text, cost, warning and pause
 * texts, and time both as text and as a Date.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AdTicketCostLogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ticketStatus;

    private String time;

    private Long ticketId;

    private Short status;

    private String pauseReason;

    private String cosWarn;

    private Double cost;

    private Date createTime;

    private String need;

    private String outsideUrl;

    private String tag;
}
