/*
 * Carries one ad position's direct-ticket traffic share as a whole number from 0 to 100, checked
 * by Bean Validation before use.
 */
package com.zennerix.adsmanager.model.dto.position;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

public class PositionDirectFlowAssignDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled.
     */
    private static final long serialVersionUID = -6878029870715095934L;

    /**
     * NotBlank rejects null, empty and whitespace-only ids alike.
     */
    @NotBlank(message = "请先选择对应的广告位")
    private String positionId;

    /**
     * Max and Min are inclusive and treat null as valid, so NotNull is what rejects a missing
     * value: 0 and 100 pass, 101 fails Max, -1 fails Min, null fails only NotNull.
     */
    @Max(value = 100L, message = "直投券流量分配最大值为100")
    @Min(value = 0L, message = "直投券流量分配最小值为0")
    @NotNull(message = "请设置直投券流量分配,范围在0-100")
    private Integer directTicketRatio;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public Integer getDirectTicketRatio() {
        return directTicketRatio;
    }

    public void setDirectTicketRatio(Integer directTicketRatio) {
        this.directTicketRatio = directTicketRatio;
    }
}
