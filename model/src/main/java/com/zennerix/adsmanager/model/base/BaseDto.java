/*
 * Transfer object extending CommonDto with a serializable row offset for paged queries.
 */
package com.zennerix.adsmanager.model.base;

import com.zennerix.util.dto.CommonDto;

import java.io.Serializable;

/**
*standard BaseDto
*
*/
public class BaseDto extends CommonDto implements Serializable {

    private static final long serialVersionUID = 3150888510226003950L;

    private Integer pageStart;

    public Integer getPageStart() {
        // Zero-based offset of the first row on the page: pageNum 3 with pageSize 20 gives
        // (3-1)*20 = 40, and pageNum 1 gives 0.
        return (this.getPageNum() - 1) * this.getPageSize();
    }

    public void setPageStart(Integer pageStart) {
        this.pageStart = pageStart;
    }
}
