/*
 * Lombok data holder for a position and ad group's cvr, shallow and deep ratios, a string time
 * window and an enable flag.
 */
package com.zennerix.adsmanager.model.dao.rtb;

import lombok.Data;

@Data
public class RtbRatioControl {

    private Long id;

    private String positionId;

    private String adGroupId;

    private Double cvr;

    private Double shallowRatio;

    private Double deepRatio;

    private String startTime;

    private String endTime;

    private Boolean enable;
}
