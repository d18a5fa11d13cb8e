/*
 * Serializable bean whose fields are each read and written through a plain getter and setter pair,
 * with no conversion or validation.
 */
package com.zennerix.adsmanager.model.copydata;

import java.io.Serializable;

public class InfoActivityCertificateEntity implements Serializable {

    /**
     * Pinned so that serialized instances stay readable as long as the field set stays compatible;
     * changing it makes earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = -3016350368303510782L;

    private Integer id;

    private String nosupportappos;

    /**
     * Held as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String unitprice;

    private Integer ordernum;

    /**
     * A Long, unlike the Integer fields, so values beyond the int range fit.
     */
    private Long limitadclick;

    private Integer settlementtype;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNosupportappos() {
        return nosupportappos;
    }

    public void setNosupportappos(String nosupportappos) {
        this.nosupportappos = nosupportappos;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    public Integer getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(Integer ordernum) {
        this.ordernum = ordernum;
    }

    public Integer getSettlementtype() {
        return settlementtype;
    }

    public void setSettlementtype(Integer settlementtype) {
        this.settlementtype = settlementtype;
    }

    public Long getLimitadclick() {
        return limitadclick;
    }

    public void setLimitadclick(Long limitadclick) {
        this.limitadclick = limitadclick;
    }
}
