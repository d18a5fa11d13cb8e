/*
 * Mutable Lombok @Data bean holding paging, filter and sort parameters, with generated accessors,
 * equality and toString.
 */
package com.zennerix.adsmanager.model.ro;

import java.util.List;

import lombok.Data;

@Data
public class AdPositionAlarmRo {

    /**
     * Paging starts at page 1 with 20 rows unless a setter overrides it.
     */
    private Integer pageNum = 1;

    private Integer pageSize = 20;

    private String mediaName;

    private String adPositionId;

    private Long alarmPlanId;

    private String mjcode;

    private List<String> adPositionIds;

    private String orderBy;

    private String orderType;

}
