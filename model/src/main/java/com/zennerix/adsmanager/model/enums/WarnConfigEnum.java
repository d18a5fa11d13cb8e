/*
 * Pairs warning configuration keys with descriptions: positionSpareTicket for the share of spare
 * tickets a position issues, and ticketUrl for the landing-page arrival rate.
 */
package com.zennerix.adsmanager.model.enums;

public enum  WarnConfigEnum {

    POSITION_SPARE_TICKET("positionSpareTicket", "备用券发券占比"),
    TICKET_URL("ticketUrl", "落地页到达率");

    private String configKey;
    private String configDesc;

    WarnConfigEnum(String configKey, String configDesc) {
        this.configKey = configKey;
        this.configDesc = configDesc;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigDesc() {
        return configDesc;
    }
}
