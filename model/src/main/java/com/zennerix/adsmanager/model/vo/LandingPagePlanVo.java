/*
 * Landing page plan of a ticket: a status, a date and time window kept as strings, and its landing
 * page configs.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LandingPagePlanVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long ticketId;

    private Short status;

    private String startDate;

    private String endDate;

    private String startTime;

    private String endTime;

    private List<LandingPageConfigVo> landingPageConfigs;
}
