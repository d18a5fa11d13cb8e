/*
 * Lombok data holder for a position and ad group's cvr and deepCvr over a start–end window given
 * as strings, with an enable flag and two switches.
 */
package com.zennerix.adsmanager.model.dao.rtb;

import lombok.Data;

@Data
public class RtbCvrControl {

    private Long id;

    private String positionId;

    private String adGroupId;

    private Double cvr;

    private Double deepCvr;

    private String startTime;

    private String endTime;

    private Boolean enable;

    /** 转化率控制开关 */
    private Boolean cvrControlSwitch;

    /** 效果控制开关 */
    private Boolean rateControlSwitch;

    /**
     * Boolean.TRUE.equals makes a null switch count as off instead of throwing on unboxing.
     */
    public boolean enableCvrControl() {
        return Boolean.TRUE.equals(cvrControlSwitch);
    }

    /**
     * Same null handling as enableCvrControl: only an explicit TRUE returns true.
     */
    public boolean enableRateControl() {
        return Boolean.TRUE.equals(rateControlSwitch);
    }
}
