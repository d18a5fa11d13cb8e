/*
 * Serializable record of a district limit tied to a certificate id, with a black or white list
 * type and a creation time. Unlike the app limit model, every setter here, including setLimittype,
 * stores its argument exactly as given.
 */
package com.zennerix.adsmanager.integration.admanager.model;

import java.io.Serializable;
import java.util.Date;

public class InfoAdLimitip implements Serializable {
    private static final long serialVersionUID = -7902378969670364991L;

    //1为黑名单类型
    public static final String black = "1";

    //2为白名单类型
    public static final String white = "2";

    private Integer id;

    private Integer certificateid;

    private String district;

    private String limittype;

    private Date createtime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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

    /**
     * The value is not checked against black or white, so any string, including null, is stored.
     */
    public void setLimittype(String limittype) {
        this.limittype = limittype;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

}
