/*
 * Ticket info row: status text and code, pause reason, cost warning text, raw JSON, cost warning
 * names, need and tag texts.
 */
package com.zennerix.adsmanager.model.vo;

import com.zennerix.adsmanager.model.dto.TicketCostWarnName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TicketInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;

    private Long id;

    private Long ticketId;

    private Short ticketStatus;

    private String pauseReason;

    private String cosWarn;

    private String json;

    private List<TicketCostWarnName> list;

    private String need;

    private String tag;
}
