/*
 * Serializable holder for a position's monitoring figures: a rebate and the charges of the
 * previous and current hour, kept as BigDecimal values set and read through plain accessors.
 */
package com.zennerix.adsmanager.facade.model.position;

import java.io.Serializable;
import java.math.BigDecimal;

public class PositionMonitorRoiResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All three fields start null until set, and no zero default is applied.
     */
    private BigDecimal rebate;
    private BigDecimal lastHourCharge;
    private BigDecimal currentHourCharge;

    public BigDecimal getRebate() {
        return this.rebate;
    }

    public void setRebate(BigDecimal rebate) {
        this.rebate = rebate;
    }

    public BigDecimal getLastHourCharge() {
        return this.lastHourCharge;
    }

    public void setLastHourCharge(BigDecimal lastHourCharge) {
        this.lastHourCharge = lastHourCharge;
    }

    public BigDecimal getCurrentHourCharge() {
        return this.currentHourCharge;
    }

    public void setCurrentHourCharge(BigDecimal currentHourCharge) {
        this.currentHourCharge = currentHourCharge;
    }
}
