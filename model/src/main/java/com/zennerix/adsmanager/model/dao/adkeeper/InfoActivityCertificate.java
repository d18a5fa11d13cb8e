/*
 * Mutable bean with a certificate id, descriptive text, click and redirect counters with their
 * limits, money amounts, dates and integer flags. It has no logic beyond accessors: every String
 * setter trims surrounding whitespace and keeps null, while the Long, Integer, Double and Date
 * setters store the value as given. No field is checked against any other, so any combination of
 * values is accepted and consistency is left to callers.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

public class InfoActivityCertificate {
    /**
     * Null until set, like every boxed field in this class; a newly constructed bean has all
     * fields null.
     */
    private Long certificateid;

    private String certificatename;

    private String shopsname;

    /**
     * Integer codes such as this are stored raw; the class enforces no allowed set of values and
     * accepts null.
     */
    private Integer shopstype;

    /**
     * Date fields are held by reference: the getter returns the stored object itself, so a caller
     * that mutates it also changes this bean.
     */
    private Date validitytime;

    private Integer certificatestate;

    /**
     * Nothing here fills createtime or updatetime automatically; the caller has to set both.
     */
    private Date createtime;

    private Date updatetime;

    private String certicateimg;

    private String certificateintro;

    private String buttontext;

    private String resourcelink;

    /**
     * Boxed ordering value; code that sorts beans by it must handle null before unboxing.
     */
    private Integer ordernum;

    private Integer isnewcertificate;

    private String nosupportappos;

    /**
     * limitadclick and alreadyadclick are independent Integers: setting one never changes the
     * other, and neither is bounded or compared here.
     */
    private Integer limitadclick;

    private Integer alreadyadclick;

    private Integer alreadyredict;

    /**
     * As with the click pair, limitredict and alreadyredict are separate values; any comparison or
     * increment happens outside this class.
     */
    private Integer limitredict;

    private String nosupportbusiness;

    private String remark;

    /**
     * Double amounts carry binary floating-point rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004, so sums of these values may need rounding before display or equality
     * checks.
     */
    private Double limitmoney;

    private Integer isclearclick;

    private Integer isclearredict;

    private String cercomment;

    private Integer settlementtype;

    /**
     * Stored as plain Integers rather than Dates; the class neither converts this pair nor checks
     * their order.
     */
    private Integer limitstartdate;

    private Integer limitenddate;

    private String businessname;

    private Integer uafilter;

    private String adshop;

    private String bd;

    private Integer adshoptype;

    /**
     * Kept as text here, unlike the Double unitprice in the day cash bean; the setter only trims
     * it, so parsing and bad input are the caller's concern.
     */
    private String unitprice;

    /**
     * dailybudget and independentcost are separate Doubles; neither is derived from limitmoney or
     * from each other.
     */
    private Double dailybudget;

    private Double independentcost;

    private String certificatetitle;

    /**
     * A full Date, while limitstartdate is an Integer, so the two are not converted into each
     * other.
     */
    private Date starttime;

    //设备类型
    private Integer device;

    public Long getCertificateid() {
        return certificateid;
    }

    public void setCertificateid(Long certificateid) {
        this.certificateid = certificateid;
    }

    public String getCertificatename() {
        return certificatename;
    }

    public void setCertificatename(String certificatename) {
        // Trims on write: "  abc " is stored as "abc", and a whitespace-only name becomes the
        // empty string rather than null.
        this.certificatename = certificatename == null ? null : certificatename.trim();
    }

    public String getShopsname() {
        return shopsname;
    }

    public void setShopsname(String shopsname) {
        this.shopsname = shopsname == null ? null : shopsname.trim();
    }

    public Integer getShopstype() {
        return shopstype;
    }

    public void setShopstype(Integer shopstype) {
        this.shopstype = shopstype;
    }

    public Date getValiditytime() {
        return validitytime;
    }

    public void setValiditytime(Date validitytime) {
        this.validitytime = validitytime;
    }

    public Integer getCertificatestate() {
        return certificatestate;
    }

    public void setCertificatestate(Integer certificatestate) {
        this.certificatestate = certificatestate;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public String getCerticateimg() {
        return certicateimg;
    }

    public void setCerticateimg(String certicateimg) {
        this.certicateimg = certicateimg == null ? null : certicateimg.trim();
    }

    public String getCertificateintro() {
        return certificateintro;
    }

    public void setCertificateintro(String certificateintro) {
        this.certificateintro = certificateintro == null ? null : certificateintro.trim();
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext == null ? null : buttontext.trim();
    }

    public String getResourcelink() {
        return resourcelink;
    }

    public void setResourcelink(String resourcelink) {
        this.resourcelink = resourcelink == null ? null : resourcelink.trim();
    }

    public Integer getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(Integer ordernum) {
        this.ordernum = ordernum;
    }

    public Integer getIsnewcertificate() {
        return isnewcertificate;
    }

    public void setIsnewcertificate(Integer isnewcertificate) {
        this.isnewcertificate = isnewcertificate;
    }

    public String getNosupportappos() {
        return nosupportappos;
    }

    public void setNosupportappos(String nosupportappos) {
        // Only the ends of the whole string are trimmed: " a, b " becomes "a, b", keeping inner
        // spaces.
        this.nosupportappos = nosupportappos == null ? null : nosupportappos.trim();
    }

    public Integer getLimitadclick() {
        return limitadclick;
    }

    public void setLimitadclick(Integer limitadclick) {
        this.limitadclick = limitadclick;
    }

    public Integer getAlreadyadclick() {
        return alreadyadclick;
    }

    public void setAlreadyadclick(Integer alreadyadclick) {
        this.alreadyadclick = alreadyadclick;
    }

    public Integer getAlreadyredict() {
        return alreadyredict;
    }

    public void setAlreadyredict(Integer alreadyredict) {
        this.alreadyredict = alreadyredict;
    }

    public Integer getLimitredict() {
        return limitredict;
    }

    public void setLimitredict(Integer limitredict) {
        this.limitredict = limitredict;
    }

    public String getNosupportbusiness() {
        return nosupportbusiness;
    }

    public void setNosupportbusiness(String nosupportbusiness) {
        this.nosupportbusiness = nosupportbusiness == null ? null : nosupportbusiness.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Double getLimitmoney() {
        return limitmoney;
    }

    public void setLimitmoney(Double limitmoney) {
        // Accepts null and any double, including negative values, infinity or NaN, without a
        // check.
        this.limitmoney = limitmoney;
    }

    public Integer getIsclearclick() {
        return isclearclick;
    }

    public void setIsclearclick(Integer isclearclick) {
        this.isclearclick = isclearclick;
    }

    public Integer getIsclearredict() {
        return isclearredict;
    }

    public void setIsclearredict(Integer isclearredict) {
        this.isclearredict = isclearredict;
    }

    public String getCercomment() {
        return cercomment;
    }

    public void setCercomment(String cercomment) {
        this.cercomment = cercomment == null ? null : cercomment.trim();
    }

    public Integer getSettlementtype() {
        return settlementtype;
    }

    public void setSettlementtype(Integer settlementtype) {
        this.settlementtype = settlementtype;
    }

    public Integer getLimitstartdate() {
        return limitstartdate;
    }

    public void setLimitstartdate(Integer limitstartdate) {
        this.limitstartdate = limitstartdate;
    }

    public Integer getLimitenddate() {
        return limitenddate;
    }

    public void setLimitenddate(Integer limitenddate) {
        this.limitenddate = limitenddate;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname == null ? null : businessname.trim();
    }

    public Integer getUafilter() {
        return uafilter;
    }

    public void setUafilter(Integer uafilter) {
        this.uafilter = uafilter;
    }

    public String getAdshop() {
        return adshop;
    }

    public void setAdshop(String adshop) {
        this.adshop = adshop == null ? null : adshop.trim();
    }

    public String getBd() {
        return bd;
    }

    public void setBd(String bd) {
        this.bd = bd == null ? null : bd.trim();
    }

    public Integer getAdshoptype() {
        return adshoptype;
    }

    public void setAdshoptype(Integer adshoptype) {
        this.adshoptype = adshoptype;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice == null ? null : unitprice.trim();
    }

    public Double getDailybudget() {
        return dailybudget;
    }

    public void setDailybudget(Double dailybudget) {
        this.dailybudget = dailybudget;
    }

    public Double getIndependentcost() {
        return independentcost;
    }

    public void setIndependentcost(Double independentcost) {
        this.independentcost = independentcost;
    }

    public String getCertificatetitle() {
        return certificatetitle;
    }

    public void setCertificatetitle(String certificatetitle) {
        this.certificatetitle = certificatetitle == null ? null : certificatetitle.trim();
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Integer getDevice() {
        return device;
    }

    public void setDevice(Integer device) {
        this.device = device;
    }
}
