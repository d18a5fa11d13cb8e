package com.zennerix.adsmanager.facade.model.position;

import java.io.Serializable;

import lombok.Data;

@Data
public class TicketPositionIncomeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Request: the day (yyyy-MM-dd) and the app. */
    private String datetime;

    private String appId;

    /** Answer rows: the position and its consume. */
    private String positionId;

    private Integer consume;
}
