/*
 * Carries one ticket id with its tag names and tag codes, each held as a single String, through
 * plain getters and setters that do no checks.
 */
package com.zennerix.adsmanager.model.dto.tbltag;

public class AdTagNameTicketAuditDTO{
    private Long ticketId;
    private String tagNames;
    private String tagCodes;

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public String getTagCodes() {
        return tagCodes;
    }

    public void setTagCodes(String tagCodes) {
        this.tagCodes = tagCodes;
    }
}
