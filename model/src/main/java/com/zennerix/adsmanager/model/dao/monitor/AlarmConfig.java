/*
 * Mutable alarm configuration record with Lombok-generated accessors, linked to its plan through
 * alarmPlanId.
 */
package com.zennerix.adsmanager.model.dao.monitor;

import lombok.Data;

@Data
public class AlarmConfig {
    private Integer id;

    /**
     * New instances start with dimension 1 until a setter replaces it.
     */
    private Byte dimension=Byte.valueOf("1");

    private Integer sampleSize;

    private Byte isUp;

    private Integer change;

    private String name;

    private String calculationFormula;

    /**
     * 配置计划Id
     */
    private Long alarmPlanId;
}
