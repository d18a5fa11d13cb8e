/*
 * Holds an activity id and name, a prize name, a telephone and a Date createTime, plus a separate
 * string field createTimeShow, with accessors generated by Lombok.
 */
package com.zennerix.adsmanager.facade.model.prize;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TblAdPrize implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activityId;

    private String activityName;

    private String prizeName;

    private String telephone;

    private Date createTime;

    private String createTimeShow;
}
