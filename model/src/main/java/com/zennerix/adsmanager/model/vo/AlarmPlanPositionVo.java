/*
 * Mutable Lombok carrier joining a code position's last-period figures to an alarm plan's id, name
 * and creator; it is not Serializable.
 */
package com.zennerix.adsmanager.model.vo;

import lombok.Data;

@Data
public class AlarmPlanPositionVo {
    /**
     * 代码位名
     */
    private String positionName;

    /**
     * 代码位id
     */
    private String positionId;

    /**
     * 媒体名
     */
    private String mediaName;

    /**
     * 上期收益
     */
    private Double lastIncome;

    /**
     * 上期UV
     */
    private Integer lastUV;


    /**
     * 计划id
     */
    private Long alarmPlanId;

    private String alarmPlanName;

    private String creatorName;

}
