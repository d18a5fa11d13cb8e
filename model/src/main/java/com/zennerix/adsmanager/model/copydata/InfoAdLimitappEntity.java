/*
 * Serializable bean holding one app-level limit record: ids, app key, names, two limit strings and
 * a creation time. Every accessor passes its value through unchanged except getLimittype, which
 * maps the stored code to "1" or "2". That getter never returns null, and it never returns the
 * stored value as is.
 */
package com.zennerix.adsmanager.model.copydata;

import java.io.Serializable;
import java.util.Date;

public class InfoAdLimitappEntity implements Serializable {

    private static final long serialVersionUID = -6897023220951076723L;

    private Integer id;

    private Integer certificateid;

    private String appkey;

    private String limittype;

    /**
     * The getter and setter hand over the same Date object, so mutating it through either
     * reference changes this entity.
     */
    private Date createtime;

    private String appname;

    private String shopsname;

    private String limitblack;

    private String limitwhite;

    /**
     * A String, unlike the Integer certificateid; nothing in this class parses or checks its
     * contents.
     */
    private String certificateids;

    //商业化代码：1 个人版，2 企业版
    private String business;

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

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /**
     * Traced cases: stored "1" gives "2", while stored null, "2" or "0" gives "1". Because the
     * setter stores the raw value, copying get into set turns "1" into "2", and a second copy
     * turns it into "1".
     */
    public String getLimittype() {
        //取值时反转：存储值为 1 时返回 2，其余返回 1
        if ("1".equals(limittype)){
            return "2";
        }

        return "1";
    }

    public void setLimittype(String limittype) {
        this.limittype = limittype;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getShopsname() {
        return shopsname;
    }

    public void setShopsname(String shopsname) {
        this.shopsname = shopsname;
    }

    public String getLimitblack() {
        return limitblack;
    }

    public void setLimitblack(String limitblack) {
        this.limitblack = limitblack;
    }

    public String getLimitwhite() {
        return limitwhite;
    }

    public void setLimitwhite(String limitwhite) {
        this.limitwhite = limitwhite;
    }

    public String getCertificateids() {
        return certificateids;
    }

    public void setCertificateids(String certificateids) {
        this.certificateids = certificateids;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }
}
