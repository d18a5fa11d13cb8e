/*
 * Holds one media record as a plain mutable bean. Each field is a boxed or reference type that
 * stays null until set, and is read and written only through its paired getter and setter, with no
 * validation or derived values. It inherits whatever BaseModel carries and is serializable, so
 * instances can be written out and read back.
 */
package com.zennerix.adsmanager.model.dao.media;

import com.zennerix.adsmanager.model.base.BaseModel;

import java.io.Serializable;
import java.util.Date;

public class AdMedia extends BaseModel implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class changes; altering it makes
     * previously serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = -9046466000392507555L;

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	private Integer number;
    private String appname;
    private String appkey;
    private Integer businessCount;//广告位
    private Integer uvrate;
    private String mjcode;
    private String mjText;
    private String bdcode;
    private String bdText;
    /**
     * Boxed Boolean, so it has three states, null, true and false; unboxing a null value into a
     * boolean throws NullPointerException.
     */
    private Boolean prepay;//预付款
    private String remark;
    
    private Integer accountType;
    private Date createDate;

    private String companyName;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public Integer getBusinessCount() {
		return businessCount;
	}

	public void setBusinessCount(Integer businessCount) {
		this.businessCount = businessCount;
	}

	public Integer getUvrate() {
		return uvrate;
	}

	public void setUvrate(Integer uvrate) {
		this.uvrate = uvrate;
	}

	public String getMjcode() {
		return mjcode;
	}

	public void setMjcode(String mjcode) {
		this.mjcode = mjcode;
	}

	public String getMjText() {
		return mjText;
	}

	public void setMjText(String mjText) {
		this.mjText = mjText;
	}

	public String getBdcode() {
		return bdcode;
	}

	public void setBdcode(String bdcode) {
		this.bdcode = bdcode;
	}

	public String getBdText() {
		return bdText;
	}

	public void setBdText(String bdText) {
		this.bdText = bdText;
	}

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Named with get rather than is because bean introspection recognizes the is prefix only for
     * primitive boolean.
     */
    public Boolean getPrepay() {
		return prepay;
	}

	public void setPrepay(Boolean prepay) {
		this.prepay = prepay;
	}

    public Integer getAccountType() {
		return accountType;
	}

	public void setAccountType(Integer accountType) {
		this.accountType = accountType;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller mutating it also changes this
	 * object's value.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
