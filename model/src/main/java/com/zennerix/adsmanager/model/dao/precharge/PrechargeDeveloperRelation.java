package com.zennerix.adsmanager.model.dao.precharge;

import lombok.Data;

@Data
public class PrechargeDeveloperRelation {

    private Integer id;

    private Long accountId;

    private String providerAppKey;

    private String startDate;

    private String endDate;

    /**
     * Whether the day (same format as startDate/endDate) lies in [startDate, endDate]; a blank
     * endDate means the relation is still running.
     */
    public boolean containDate(String date) {
        if (date == null || startDate == null || date.compareTo(startDate) < 0) {
            return false;
        }
        return endDate == null || endDate.trim().isEmpty() || date.compareTo(endDate) <= 0;
    }
}
