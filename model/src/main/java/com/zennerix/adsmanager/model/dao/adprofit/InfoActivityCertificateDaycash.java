/*
 * Serializable record of a certificate id and a text datetime with a Double unit price, a Double
 * cash amount, an Integer click count and a Date created stamp. Accessors only: no setter trims or
 * validates, and cash is not computed from unitprice and clickpv here.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import java.io.Serializable;
import java.util.Date;

public class InfoActivityCertificateDaycash implements Serializable {

    private static final long serialVersionUID = -1259884520357092850L;

    /**
     * Held as a String, while created is a Date, so this class does not keep the two in step.
     */
    private String datetime;

    private Long certificateid;

    private Double unitprice;

    private Double cash;

    private Integer clickpv;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Long getCertificateid() {
        return certificateid;
    }

    public void setCertificateid(Long certificateid) {
        this.certificateid = certificateid;
    }

    public Double getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(Double unitprice) {
        this.unitprice = unitprice;
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public Integer getClickpv() {
        return clickpv;
    }

    public void setClickpv(Integer clickpv) {
        this.clickpv = clickpv;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    private Date created;


}
