/*
 * Describes one landing page plan for a ticket: a date range and a daily time window kept as four
 * separate text fields, plus the landing page configurations the plan uses.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.vo.LandingPageConfigVo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 落地页计划
 */
@Data
public class LandingPagePlanDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long ticketId;

    private String startDate;

    private String endDate;

    private String startTime;

    private String endTime;

    private List<LandingPageConfigVo> landingPageConfigVoList;
}
