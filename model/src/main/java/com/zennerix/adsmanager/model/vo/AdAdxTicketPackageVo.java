/*
 * Extends AdTicketAllVo with three Double metrics, exposed only through plain getters and setters.
 */
package com.zennerix.adsmanager.model.vo;

public class AdAdxTicketPackageVo extends AdTicketAllVo{
    /**
     * All three fields start null and nothing here derives them; whatever fills the object must
     * set each one.
     */
    private Double validClickRate;
    private Double openPvAurp;
    private Double clickAurp;

    public Double getValidClickRate() {
        return validClickRate;
    }

    public void setValidClickRate(Double validClickRate) {
        this.validClickRate = validClickRate;
    }

    public Double getOpenPvAurp() {
        return openPvAurp;
    }

    public void setOpenPvAurp(Double openPvAurp) {
        this.openPvAurp = openPvAurp;
    }

    public Double getClickAurp() {
        return clickAurp;
    }

    public void setClickAurp(Double clickAurp) {
        this.clickAurp = clickAurp;
    }
}
