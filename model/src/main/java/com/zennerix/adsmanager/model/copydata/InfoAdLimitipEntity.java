/*
 * Serializable bean with three fields, each passed through a plain getter and setter pair with no
 * conversion.
 */
package com.zennerix.adsmanager.model.copydata;

import java.io.Serializable;

public class InfoAdLimitipEntity implements Serializable {

    private static final long serialVersionUID = -4224342244511553742L;

    private Integer certificateid;

    private String district;

    /**
     * Returned exactly as stored, unlike the getter of the same-named field in
     * InfoAdLimitappEntity, which remaps it.
     */
    private String limittype;

    public Integer getCertificateid() {
        return certificateid;
    }

    public void setCertificateid(Integer certificateid) {
        this.certificateid = certificateid;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLimittype() {
        return limittype;
    }

    public void setLimittype(String limittype) {
        this.limittype = limittype;
    }
}
