/*
 * Pairs a warning name with a list of TicketCostWarnName entries, set through the constructor or
 * the setters.
 */
package com.zennerix.adsmanager.model.dto;

import java.util.List;

public class TicketCostWarnTag {
    private String cosWarn;
    private List<TicketCostWarnName> list;

    public String getCosWarn() {
        return cosWarn;
    }

    public void setCosWarn(String cosWarn) {
        this.cosWarn = cosWarn;
    }

    public List<TicketCostWarnName> getList() {
        return list;
    }

    public void setList(List<TicketCostWarnName> list) {
        this.list = list;
    }

    /**
     * The only constructor; declaring it removes Java's implicit no-argument one, and the list
     * reference is kept without copying, so later changes to the caller's list show through
     * getList.
     */
    public TicketCostWarnTag(String cosWarn, List<TicketCostWarnName> list) {
        this.cosWarn = cosWarn;
        this.list = list;
    }
}
