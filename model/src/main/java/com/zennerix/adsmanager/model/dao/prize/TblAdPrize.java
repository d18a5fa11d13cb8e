/*
 * Lombok data holder for one prize entry: activity id and name, prize name, phone, a creation Date
 * and a separate createTimeShow string.
 */
package com.zennerix.adsmanager.model.dao.prize;

import java.util.Date;

import lombok.Data;

@Data
public class TblAdPrize {

    private String activityId;

    private String activityName;

    private String prizeName;

    private String telephone;

    private Date createTime;

    private String createTimeShow;
}
