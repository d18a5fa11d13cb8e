/*
 * Links an alarm plan, by alarmPlanId, to one position id.
 */
package com.zennerix.adsmanager.model.dao.alarm;

import lombok.Data;

@Data
public class AlarmPlanPosition {

    private Long id;

    private Long alarmPlanId;

    private String positionId;
}
