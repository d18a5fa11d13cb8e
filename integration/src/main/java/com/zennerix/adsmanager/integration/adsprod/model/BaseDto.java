/*
 * Adds a row offset for paged queries, derived from CommonDto's page number and page size.
 */
package com.zennerix.adsmanager.integration.adsprod.model;

import com.zennerix.util.dto.CommonDto;

import java.io.Serializable;

/**
 * 所有Dto通用属性
 */
public class BaseDto extends CommonDto implements Serializable {
    private static final long serialVersionUID = 5241308758877453481L;

    private Integer pageStart;

    public Integer getPageStart() {
        // Computed on every call rather than read from the field, e.g. page 3 with size 20 gives
        // (3-1)*20 = 40.
        return (this.getPageNum() - 1) * this.getPageSize();
    }

    public void setPageStart(Integer pageStart) {
        this.pageStart = pageStart;
    }
}
