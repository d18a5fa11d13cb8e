/*
 * Serializable record of an app limit tied to a certificate id, holding the app key, app name,
 * shop name, business, creation time and a black or white list type. Every accessor stores and
 * returns its value unchanged except setLimittype, which stores the opposite of its argument.
 */
package com.zennerix.adsmanager.integration.admanager.model;

import java.io.Serializable;
import java.util.Date;

public class InfoAdLimitapp implements Serializable {
    private static final long serialVersionUID = 2574186322866060801L;

    //1为黑名单类型
    public static final String black = "1";
    //2为白名单类型
    public static final String white = "2";

    private Integer id;


    private Integer certificateid;

    private String appkey;

    /**
     * 1：黑名单，2：白名单
     */
    private String limittype;

    private Date createtime;

    private String appname;

    private String shopsname;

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

    public String getLimittype() {
        return limittype;
    }

    /**
     * Only "1" maps to "2"; every other input maps to "1". Example: setLimittype("1") stores "2",
     * while setLimittype("2") or setLimittype(null) stores "1". Copying getLimittype() into
     * another instance's setter therefore flips the type each time, and reading a value back never
     * returns the "1" that was written.
     */
    public void setLimittype(String limittype) {
        if("1".equals(limittype)){
            this.limittype="2";
        }else{
            this.limittype="1";
        }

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

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }
}
