/*
 * Holds an advertiser id with its qualification type and status as strings, exposed through
 * hand-written getters and setters that do no checking, so any field may be null.
 */
package com.zennerix.adsmanager.model.dto;

public class QualifyTypeStrDTO {
    private Long advertiserId;
    private String qualifyTypeStr;
    private String qualifyStatusStr;
    public String getQualifyStatusStr() {
        return qualifyStatusStr;
    }
    public void setQualifyStatusStr(String qualifyStatusStr) {
        this.qualifyStatusStr = qualifyStatusStr;
    }

    public Long getAdvertiserId() {
        return advertiserId;
    }
    public void setAdvertiserId(Long advertiserId) {
        this.advertiserId = advertiserId;
    }
    public String getQualifyTypeStr() {
        return qualifyTypeStr;
    }
    public void setQualifyTypeStr(String qualifyTypeStr) {
        this.qualifyTypeStr = qualifyTypeStr;
    }
}
