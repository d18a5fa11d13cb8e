/*
 * Holds one ticket's OCPC settings: expected and deep expected CPA prices, the matching action
 * types, a support flag and a close threshold.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketOcpcConf {
    private Long ticketId;

    private Short isSupportOcpc;

    private Integer cpaExpectPrice;

    private Integer cpaDeepExpectPrice;

    private Short expectActionType;

    private Short deepExpectActionType;

    private Integer closeThreshold;
}
