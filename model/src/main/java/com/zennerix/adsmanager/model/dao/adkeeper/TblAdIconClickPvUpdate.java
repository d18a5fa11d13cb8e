package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

/**
 * Icon (or scroll bar) exposures and clicks of an ad position (appKey + business) on a day, as
 * edited by hand; they replace datapark's counts in the report of that day.
 */
@Data
public class TblAdIconClickPvUpdate {

    private Integer id;

    private String appKey;

    private String business;

    /** yyyy-MM-dd */
    private String datetime;

    private Integer iconPv;

    private Integer iconClickPv;

    private Date createTime;

    private Date updateTime;
}
