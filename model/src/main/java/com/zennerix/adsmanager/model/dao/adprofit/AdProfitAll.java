/*
 * Status row for a datetime string: overall, media and position Short status codes, plus the user
 * who last modified it.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import lombok.Data;

@Data
public class AdProfitAll {

    private Long id;

    private String datetime;

    private Short status;

    private Short mediaStatus;

    private Short positionStatus;

    private String modifyUser;
}
