/*
 * A per-ticket grade rule that pairs a label id with a score and a veto flag.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketPersonsGradeConf {
    private Long ticketId;

    private String labelId;

    private Integer score;

    private Short isVeto;
}
