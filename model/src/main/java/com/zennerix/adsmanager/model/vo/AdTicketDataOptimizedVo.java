/*
 * Carries one row of per-ticket report figures as a mutable, serializable bean filled through
 * setters: show, click, effect and consume counts, a click rate, a deduction status, ticket and
 * advertiser labels, and audit users and times. Its equals, hashCode and toString each read all
 * sixteen fields through the getters. Two instances therefore match only when every field matches,
 * including the audit fields. Inside equals, canEqual is asked from the other object's side, which
 * keeps equality symmetric if a subclass narrows what it will compare against.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.Date;

public class AdTicketDataOptimizedVo implements Serializable {

    /**
     * Fixed so that instances serialized earlier stay readable while the field set stays
     * compatible; changing fields without reconsidering this number can break their
     * deserialization.
     */
    private static final long serialVersionUID = 1360990077801639412L;
    //主键
    private Long id;
    //报表日期
    private String rptDate;
    //票据ID
    private Long ticketId;
    //展现数量
    private Long showNum;
    //点击数量
    private Long clickNum;
    //已作用数量
    private Long effectNum;
    //消耗数量
    private Long consumeNum;
    //点击率
    private Double clickRate;
    //扣费状态
    private Integer deductStatus;
    //系列名称
    private String ticketName;
    //广告主
    private Long advertiser;
    //广告主名称
    private String advertiserName;
    //Create by
    private String createUser;
    //Create date
    private Date createTime;
    //Modify User
    private String modifyUser;
    //Modify date
    private Date modifyTime;

    public Long getId() {
        return id;
    }

    public String getRptDate() {
        return rptDate;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public Long getShowNum() {
        return showNum;
    }

    public Long getClickNum() {
        return clickNum;
    }

    public Long getEffectNum() {
        return effectNum;
    }

    public Long getConsumeNum() {
        return consumeNum;
    }

    /**
     * The rate is returned exactly as it was set and is never derived from clickNum and showNum
     * here, so nothing in this class keeps the three consistent; whoever sets the counts must set
     * the rate too.
     */
    public Double getClickRate() {
        return clickRate;
    }

    public Integer getDeductStatus() {
        return deductStatus;
    }

    public String getTicketName() {
        return ticketName;
    }

    public Long getAdvertiser() {
        return advertiser;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getCreateUser() {
        return createUser;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it changes this
     * object's equality and hash.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    /**
     * Setters store values as passed, null included; every field is a wrapper type, so an unset
     * count reads back as null rather than zero.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setRptDate(final String rptDate) {
        this.rptDate = rptDate;
    }

    public void setTicketId(final Long ticketId) {
        this.ticketId = ticketId;
    }

    public void setShowNum(final Long showNum) {
        this.showNum = showNum;
    }

    public void setClickNum(final Long clickNum) {
        this.clickNum = clickNum;
    }

    public void setEffectNum(final Long effectNum) {
        this.effectNum = effectNum;
    }

    public void setConsumeNum(final Long consumeNum) {
        this.consumeNum = consumeNum;
    }

    public void setClickRate(final Double clickRate) {
        this.clickRate = clickRate;
    }

    public void setDeductStatus(final Integer deductStatus) {
        this.deductStatus = deductStatus;
    }

    public void setTicketName(final String ticketName) {
        this.ticketName = ticketName;
    }

    public void setAdvertiser(final Long advertiser) {
        this.advertiser = advertiser;
    }

    public void setAdvertiserName(final String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public void setCreateUser(final String createUser) {
        this.createUser = createUser;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setModifyUser(final String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public void setModifyTime(final Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Equal objects must give equal hashes, which holds because this method and hashCode cover
     * exactly the same sixteen fields; adding a field means adding it to both.
     */
    @Override
    public boolean equals(final Object o) {
        // Comparing an object with itself returns at once instead of walking all sixteen fields.
        if (o == this) return true;
        if (!(o instanceof AdTicketDataOptimizedVo)) return false;
        final AdTicketDataOptimizedVo other = (AdTicketDataOptimizedVo) o;
        // Asking the other object whether it accepts this one lets a subclass that overrides
        // canEqual refuse a plain instance, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Every field uses the same null-aware test: two nulls match, a null against a value does
        // not, and otherwise the field's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$rptDate = this.getRptDate();
        final Object other$rptDate = other.getRptDate();
        if (this$rptDate == null ? other$rptDate != null : !this$rptDate.equals(other$rptDate)) return false;
        final Object this$ticketId = this.getTicketId();
        final Object other$ticketId = other.getTicketId();
        if (this$ticketId == null ? other$ticketId != null : !this$ticketId.equals(other$ticketId)) return false;
        final Object this$showNum = this.getShowNum();
        final Object other$showNum = other.getShowNum();
        if (this$showNum == null ? other$showNum != null : !this$showNum.equals(other$showNum)) return false;
        final Object this$clickNum = this.getClickNum();
        final Object other$clickNum = other.getClickNum();
        if (this$clickNum == null ? other$clickNum != null : !this$clickNum.equals(other$clickNum)) return false;
        final Object this$effectNum = this.getEffectNum();
        final Object other$effectNum = other.getEffectNum();
        if (this$effectNum == null ? other$effectNum != null : !this$effectNum.equals(other$effectNum)) return false;
        final Object this$consumeNum = this.getConsumeNum();
        final Object other$consumeNum = other.getConsumeNum();
        if (this$consumeNum == null ? other$consumeNum != null : !this$consumeNum.equals(other$consumeNum))
            return false;
        final Object this$clickRate = this.getClickRate();
        final Object other$clickRate = other.getClickRate();
        // Double.equals compares bit patterns, so a NaN rate equals another NaN rate, while 0.0
        // and -0.0 count as different.
        if (this$clickRate == null ? other$clickRate != null : !this$clickRate.equals(other$clickRate)) return false;
        final Object this$deductStatus = this.getDeductStatus();
        final Object other$deductStatus = other.getDeductStatus();
        if (this$deductStatus == null ? other$deductStatus != null : !this$deductStatus.equals(other$deductStatus))
            return false;
        final Object this$ticketName = this.getTicketName();
        final Object other$ticketName = other.getTicketName();
        if (this$ticketName == null ? other$ticketName != null : !this$ticketName.equals(other$ticketName))
            return false;
        final Object this$advertiser = this.getAdvertiser();
        final Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null : !this$advertiser.equals(other$advertiser))
            return false;
        final Object this$advertiserName = this.getAdvertiserName();
        final Object other$advertiserName = other.getAdvertiserName();
        if (this$advertiserName == null ? other$advertiserName != null : !this$advertiserName.equals(other$advertiserName))
            return false;
        final Object this$createUser = this.getCreateUser();
        final Object other$createUser = other.getCreateUser();
        if (this$createUser == null ? other$createUser != null : !this$createUser.equals(other$createUser))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        // Date.equals compares millisecond instants, so two times that print alike but differ in
        // milliseconds do not match.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$modifyUser = this.getModifyUser();
        final Object other$modifyUser = other.getModifyUser();
        if (this$modifyUser == null ? other$modifyUser != null : !this$modifyUser.equals(other$modifyUser))
            return false;
        final Object this$modifyTime = this.getModifyTime();
        final Object other$modifyTime = other.getModifyTime();
        if (this$modifyTime == null ? other$modifyTime != null : !this$modifyTime.equals(other$modifyTime))
            return false;
        return true;
    }

    /**
     * Accepting any instance of this class is what the check inside equals relies on; a subclass
     * with extra fields would override this to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AdTicketDataOptimizedVo;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + fieldHash, and a null field contributes 43;
        // across sixteen fields the int arithmetic wraps silently, which does not affect hashing.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // For the first field, a null id gives 1 * 59 + 43 = 102, while an id of 7 gives 1 * 59 +
        // 7 = 66, since Long.hashCode(7) is 7.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $rptDate = this.getRptDate();
        result = result * PRIME + ($rptDate == null ? 43 : $rptDate.hashCode());
        final Object $ticketId = this.getTicketId();
        result = result * PRIME + ($ticketId == null ? 43 : $ticketId.hashCode());
        final Object $showNum = this.getShowNum();
        result = result * PRIME + ($showNum == null ? 43 : $showNum.hashCode());
        final Object $clickNum = this.getClickNum();
        result = result * PRIME + ($clickNum == null ? 43 : $clickNum.hashCode());
        final Object $effectNum = this.getEffectNum();
        result = result * PRIME + ($effectNum == null ? 43 : $effectNum.hashCode());
        final Object $consumeNum = this.getConsumeNum();
        result = result * PRIME + ($consumeNum == null ? 43 : $consumeNum.hashCode());
        final Object $clickRate = this.getClickRate();
        result = result * PRIME + ($clickRate == null ? 43 : $clickRate.hashCode());
        final Object $deductStatus = this.getDeductStatus();
        result = result * PRIME + ($deductStatus == null ? 43 : $deductStatus.hashCode());
        final Object $ticketName = this.getTicketName();
        result = result * PRIME + ($ticketName == null ? 43 : $ticketName.hashCode());
        final Object $advertiser = this.getAdvertiser();
        result = result * PRIME + ($advertiser == null ? 43 : $advertiser.hashCode());
        final Object $advertiserName = this.getAdvertiserName();
        result = result * PRIME + ($advertiserName == null ? 43 : $advertiserName.hashCode());
        final Object $createUser = this.getCreateUser();
        result = result * PRIME + ($createUser == null ? 43 : $createUser.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $modifyUser = this.getModifyUser();
        result = result * PRIME + ($modifyUser == null ? 43 : $modifyUser.hashCode());
        final Object $modifyTime = this.getModifyTime();
        result = result * PRIME + ($modifyTime == null ? 43 : $modifyTime.hashCode());
        // The result depends on every mutable field, so changing one after the object is put in a
        // HashSet or used as a HashMap key leaves it under its old hash and lookups miss it.
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order using each value's own toString; nulls print as
        // "null" and dates in Date's default local-time form.
        return "AdTicketDataOptimizedVo(id=" + this.getId() + ", rptDate=" + this.getRptDate() + ", ticketId=" + this.getTicketId() + ", showNum=" + this.getShowNum() + ", clickNum=" + this.getClickNum() + ", effectNum=" + this.getEffectNum() + ", consumeNum=" + this.getConsumeNum() + ", clickRate=" + this.getClickRate() + ", deductStatus=" + this.getDeductStatus() + ", ticketName=" + this.getTicketName() + ", advertiser=" + this.getAdvertiser() + ", advertiserName=" + this.getAdvertiserName() + ", createUser=" + this.getCreateUser() + ", createTime=" + this.getCreateTime() + ", modifyUser=" + this.getModifyUser() + ", modifyTime=" + this.getModifyTime() + ")";
    }

}
