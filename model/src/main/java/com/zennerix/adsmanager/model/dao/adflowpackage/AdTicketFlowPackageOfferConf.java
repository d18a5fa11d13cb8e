/*
 * Named offer configuration belonging to one ticket, with a Short config type and creator and
 * modifier names.
 */
package com.zennerix.adsmanager.model.dao.adflowpackage;

import lombok.Data;

@Data
public class AdTicketFlowPackageOfferConf {

    private Long id;

    private Long ticketId;

    private String configName;

    private Short configType;

    private String createUser;

    private String modifyUser;
}
