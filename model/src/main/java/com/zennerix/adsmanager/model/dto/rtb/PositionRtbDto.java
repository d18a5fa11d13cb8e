/*
 * Carries a flat, mutable set of values that the field comments label as RTB settings for one ad
 * position or a batch of positions: ids, a traffic type, enable and copy flags, two coefficient
 * strings, and several JSON payloads kept as raw text. Values enter only through the setters and
 * leave through the getters, with no validation, parsing or conversion in between. The equals,
 * hashCode and toString methods read the same 22 fields through the getters, so they agree on what
 * makes two instances alike. isUse and isCopy start at 0, and every other field starts null.
 */
package com.zennerix.adsmanager.model.dto.rtb;

/**
 * 广告位rtb信息
 *
 */
public class PositionRtbDto {
    /**
     * 主键id
     */
    private Long id;

    /**
     * 广告位openId
     */
    private String positionId;

    /**
     * 批量广告位openId，英文逗号分割
     */
    private String positionIds;

    /**
     * 流量类型
     */
    private Byte targetType;

    /**
     * 是否启用：0否
     */
    private Byte isUse=0;

    /**
     * 是否拷贝：0否
     */
    private Byte isCopy=0;

    /**
     * 展示系数
     */
    private String targetOneRtb;

    /**
     * 跳转系数
     */
    private String targetTwoRtb;

    /**
     * token
     */
    private String token;

    /**
     * 工单系统商户id
     */
    private String customerId;

    /**
     * 平台来源
     */
    private String sourceId;

    /**
     * 头工单id集
     */
    private String headTicketJson;

    /**
     * 辅工单id集
     */
    private String helpTicketJson;

    /**
     * 关联来源类型
     */
    private Integer sourceType;

    /**
     * 活动ios id
     */
    private String activityOne;

    /**
     * 活动安卓ids
     */
    private String activityTwo;

    /**
     * 控量比例配置
     */
    private String ratioControlJson;

    /**
     * 工单ROI数据
     */
    private String ticketControlJson;

    /**
     * 活动控量配置
     */
    private String activityControlJson;

    /**
     * 平台支持的转化类型
     */
    private Byte conversionControlType;

    /**
     * 新增头工单数据
     */
    private String newHeadTicketJson;

    /**
     * 关联的广告位id集合
     */
    private String updateIds;

    /**
     * Returns the stored primary key as set, or null on a fresh instance; no code here assigns it.
     */
    public Long getId() {
        return id;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * Returns the batch string unchanged; nothing here splits it on commas or checks that it
     * agrees with positionId.
     */
    public String getPositionIds() {
        return positionIds;
    }

    public Byte getTargetType() {
        return targetType;
    }

    /**
     * A new instance reports 0 here before any setter runs, because the field is initialised to 0
     * rather than left null.
     */
    public Byte getIsUse() {
        return isUse;
    }

    /**
     * Like getIsUse, this starts at 0 on a new instance and changes only through setIsCopy.
     */
    public Byte getIsCopy() {
        return isCopy;
    }

    /**
     * The coefficient comes back as a String, not a number, so callers must parse it themselves
     * and handle text that does not parse.
     */
    public String getTargetOneRtb() {
        return targetOneRtb;
    }

    public String getTargetTwoRtb() {
        return targetTwoRtb;
    }

    public String getToken() {
        return token;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * The ticket collections here and in the other *Json getters come back as raw JSON text;
     * nothing in this class checks that the text is valid JSON.
     */
    public String getHeadTicketJson() {
        return headTicketJson;
    }

    public String getHelpTicketJson() {
        return helpTicketJson;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getActivityOne() {
        return activityOne;
    }

    public String getActivityTwo() {
        return activityTwo;
    }

    /**
     * Returns the ratio-control configuration text exactly as stored, with no parsing or
     * defaulting.
     */
    public String getRatioControlJson() {
        return ratioControlJson;
    }

    public String getTicketControlJson() {
        return ticketControlJson;
    }

    public String getActivityControlJson() {
        return activityControlJson;
    }

    public Byte getConversionControlType() {
        return conversionControlType;
    }

    public String getNewHeadTicketJson() {
        return newHeadTicketJson;
    }

    public String getUpdateIds() {
        return updateIds;
    }

    /**
     * Setters store the given reference directly and accept null without checks.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setPositionId(final String positionId) {
        this.positionId = positionId;
    }

    /**
     * Stores the comma-separated list as one string; whitespace, duplicates or empty entries such
     * as "a,,b" are kept as given.
     */
    public void setPositionIds(final String positionIds) {
        this.positionIds = positionIds;
    }

    public void setTargetType(final Byte targetType) {
        this.targetType = targetType;
    }

    /**
     * Passing null here replaces the default 0, so getIsUse then returns null and equals treats
     * the flag as unset rather than as 0.
     */
    public void setIsUse(final Byte isUse) {
        this.isUse = isUse;
    }

    /**
     * Same rule as setIsUse: null overwrites the 0 default and changes equality and the hash.
     */
    public void setIsCopy(final Byte isCopy) {
        this.isCopy = isCopy;
    }

    public void setTargetOneRtb(final String targetOneRtb) {
        this.targetOneRtb = targetOneRtb;
    }

    public void setTargetTwoRtb(final String targetTwoRtb) {
        this.targetTwoRtb = targetTwoRtb;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setCustomerId(final String customerId) {
        this.customerId = customerId;
    }

    public void setSourceId(final String sourceId) {
        this.sourceId = sourceId;
    }

    public void setHeadTicketJson(final String headTicketJson) {
        this.headTicketJson = headTicketJson;
    }

    public void setHelpTicketJson(final String helpTicketJson) {
        this.helpTicketJson = helpTicketJson;
    }

    /**
     * sourceType is an Integer while targetType and the flags are Byte, so callers must box values
     * of the matching type.
     */
    public void setSourceType(final Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setActivityOne(final String activityOne) {
        this.activityOne = activityOne;
    }

    public void setActivityTwo(final String activityTwo) {
        this.activityTwo = activityTwo;
    }

    public void setRatioControlJson(final String ratioControlJson) {
        this.ratioControlJson = ratioControlJson;
    }

    public void setTicketControlJson(final String ticketControlJson) {
        this.ticketControlJson = ticketControlJson;
    }

    public void setActivityControlJson(final String activityControlJson) {
        this.activityControlJson = activityControlJson;
    }

    /**
     * Accepts any Byte, including null; no range of allowed conversion types is enforced here.
     */
    public void setConversionControlType(final Byte conversionControlType) {
        this.conversionControlType = conversionControlType;
    }

    public void setNewHeadTicketJson(final String newHeadTicketJson) {
        this.newHeadTicketJson = newHeadTicketJson;
    }

    /**
     * The related ids are kept as one string and are not split or checked.
     */
    public void setUpdateIds(final String updateIds) {
        this.updateIds = updateIds;
    }

    @Override
    public boolean equals(final Object o) {
        // Returns true at once when both references point to the same object, so no fields are
        // compared.
        if (o == this) return true;
        // Rejects null and objects of other types, since instanceof is false for null.
        if (!(o instanceof PositionRtbDto)) return false;
        final PositionRtbDto other = (PositionRtbDto) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can refuse a plain PositionRtbDto, which keeps a.equals(b) and b.equals(a) in step.
        if (!other.canEqual(this)) return false;
        // Each field is read through its getter. Two nulls count as a match, one null against a
        // value is a mismatch, and otherwise the wrapper's equals decides, so two separate Long
        // objects holding 5 are equal.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // The checks stop at the first field that differs, so later fields are not read once a
        // mismatch is found.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$positionId = this.getPositionId();
        final Object other$positionId = other.getPositionId();
        if (this$positionId == null ? other$positionId != null : !this$positionId.equals(other$positionId))
            return false;
        final Object this$positionIds = this.getPositionIds();
        final Object other$positionIds = other.getPositionIds();
        if (this$positionIds == null ? other$positionIds != null : !this$positionIds.equals(other$positionIds))
            return false;
        final Object this$targetType = this.getTargetType();
        final Object other$targetType = other.getTargetType();
        if (this$targetType == null ? other$targetType != null : !this$targetType.equals(other$targetType))
            return false;
        final Object this$isUse = this.getIsUse();
        final Object other$isUse = other.getIsUse();
        if (this$isUse == null ? other$isUse != null : !this$isUse.equals(other$isUse)) return false;
        final Object this$isCopy = this.getIsCopy();
        final Object other$isCopy = other.getIsCopy();
        if (this$isCopy == null ? other$isCopy != null : !this$isCopy.equals(other$isCopy)) return false;
        final Object this$targetOneRtb = this.getTargetOneRtb();
        final Object other$targetOneRtb = other.getTargetOneRtb();
        if (this$targetOneRtb == null ? other$targetOneRtb != null : !this$targetOneRtb.equals(other$targetOneRtb))
            return false;
        final Object this$targetTwoRtb = this.getTargetTwoRtb();
        final Object other$targetTwoRtb = other.getTargetTwoRtb();
        if (this$targetTwoRtb == null ? other$targetTwoRtb != null : !this$targetTwoRtb.equals(other$targetTwoRtb))
            return false;
        final Object this$token = this.getToken();
        final Object other$token = other.getToken();
        if (this$token == null ? other$token != null : !this$token.equals(other$token)) return false;
        final Object this$customerId = this.getCustomerId();
        final Object other$customerId = other.getCustomerId();
        if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId))
            return false;
        final Object this$sourceId = this.getSourceId();
        final Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId)) return false;
        final Object this$headTicketJson = this.getHeadTicketJson();
        final Object other$headTicketJson = other.getHeadTicketJson();
        if (this$headTicketJson == null ? other$headTicketJson != null : !this$headTicketJson.equals(other$headTicketJson))
            return false;
        final Object this$helpTicketJson = this.getHelpTicketJson();
        final Object other$helpTicketJson = other.getHelpTicketJson();
        if (this$helpTicketJson == null ? other$helpTicketJson != null : !this$helpTicketJson.equals(other$helpTicketJson))
            return false;
        final Object this$sourceType = this.getSourceType();
        final Object other$sourceType = other.getSourceType();
        if (this$sourceType == null ? other$sourceType != null : !this$sourceType.equals(other$sourceType))
            return false;
        final Object this$activityOne = this.getActivityOne();
        final Object other$activityOne = other.getActivityOne();
        if (this$activityOne == null ? other$activityOne != null : !this$activityOne.equals(other$activityOne))
            return false;
        final Object this$activityTwo = this.getActivityTwo();
        final Object other$activityTwo = other.getActivityTwo();
        if (this$activityTwo == null ? other$activityTwo != null : !this$activityTwo.equals(other$activityTwo))
            return false;
        final Object this$ratioControlJson = this.getRatioControlJson();
        final Object other$ratioControlJson = other.getRatioControlJson();
        if (this$ratioControlJson == null ? other$ratioControlJson != null : !this$ratioControlJson.equals(other$ratioControlJson))
            return false;
        final Object this$ticketControlJson = this.getTicketControlJson();
        final Object other$ticketControlJson = other.getTicketControlJson();
        if (this$ticketControlJson == null ? other$ticketControlJson != null : !this$ticketControlJson.equals(other$ticketControlJson))
            return false;
        final Object this$activityControlJson = this.getActivityControlJson();
        final Object other$activityControlJson = other.getActivityControlJson();
        if (this$activityControlJson == null ? other$activityControlJson != null : !this$activityControlJson.equals(other$activityControlJson))
            return false;
        final Object this$conversionControlType = this.getConversionControlType();
        final Object other$conversionControlType = other.getConversionControlType();
        if (this$conversionControlType == null ? other$conversionControlType != null : !this$conversionControlType.equals(other$conversionControlType))
            return false;
        final Object this$newHeadTicketJson = this.getNewHeadTicketJson();
        final Object other$newHeadTicketJson = other.getNewHeadTicketJson();
        if (this$newHeadTicketJson == null ? other$newHeadTicketJson != null : !this$newHeadTicketJson.equals(other$newHeadTicketJson))
            return false;
        final Object this$updateIds = this.getUpdateIds();
        final Object other$updateIds = other.getUpdateIds();
        if (this$updateIds == null ? other$updateIds != null : !this$updateIds.equals(other$updateIds))
            return false;
        // Reached only when all 22 fields matched, so two fresh instances are equal: each holds
        // null everywhere except isUse and isCopy, which are both 0.
        return true;
    }

    /**
     * Returns true for any PositionRtbDto or subclass instance. A subclass that adds fields can
     * override this so plain instances never compare equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PositionRtbDto;
    }

    @Override
    public int hashCode() {
        // The multiplier 59 mixes each field into the running total, and 43 stands in for a null
        // field. This means the hash covers the same 22 fields as equals, and equal objects get
        // equal hashes.
        final int PRIME = 59;
        // Starting at 1 makes field order count. With id and positionId both null, the steps are
        // 1*59+43=102, then 102*59+43=6061.
        int result = 1;
        final Object $id = this.getId();
        // Later steps overflow int and wrap around, which Java int arithmetic allows silently. The
        // result is still stable for the same field values.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $positionId = this.getPositionId();
        result = result * PRIME + ($positionId == null ? 43 : $positionId.hashCode());
        final Object $positionIds = this.getPositionIds();
        result = result * PRIME + ($positionIds == null ? 43 : $positionIds.hashCode());
        final Object $targetType = this.getTargetType();
        result = result * PRIME + ($targetType == null ? 43 : $targetType.hashCode());
        final Object $isUse = this.getIsUse();
        // Byte's hashCode is its numeric value, so the default flag of 0 adds nothing beyond the
        // multiply. A null flag adds 43, which makes a null flag and a 0 flag hash differently.
        result = result * PRIME + ($isUse == null ? 43 : $isUse.hashCode());
        final Object $isCopy = this.getIsCopy();
        result = result * PRIME + ($isCopy == null ? 43 : $isCopy.hashCode());
        final Object $targetOneRtb = this.getTargetOneRtb();
        result = result * PRIME + ($targetOneRtb == null ? 43 : $targetOneRtb.hashCode());
        final Object $targetTwoRtb = this.getTargetTwoRtb();
        result = result * PRIME + ($targetTwoRtb == null ? 43 : $targetTwoRtb.hashCode());
        final Object $token = this.getToken();
        result = result * PRIME + ($token == null ? 43 : $token.hashCode());
        final Object $customerId = this.getCustomerId();
        result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
        final Object $sourceId = this.getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $headTicketJson = this.getHeadTicketJson();
        result = result * PRIME + ($headTicketJson == null ? 43 : $headTicketJson.hashCode());
        final Object $helpTicketJson = this.getHelpTicketJson();
        result = result * PRIME + ($helpTicketJson == null ? 43 : $helpTicketJson.hashCode());
        final Object $sourceType = this.getSourceType();
        result = result * PRIME + ($sourceType == null ? 43 : $sourceType.hashCode());
        final Object $activityOne = this.getActivityOne();
        result = result * PRIME + ($activityOne == null ? 43 : $activityOne.hashCode());
        final Object $activityTwo = this.getActivityTwo();
        result = result * PRIME + ($activityTwo == null ? 43 : $activityTwo.hashCode());
        final Object $ratioControlJson = this.getRatioControlJson();
        result = result * PRIME + ($ratioControlJson == null ? 43 : $ratioControlJson.hashCode());
        final Object $ticketControlJson = this.getTicketControlJson();
        result = result * PRIME + ($ticketControlJson == null ? 43 : $ticketControlJson.hashCode());
        final Object $activityControlJson = this.getActivityControlJson();
        result = result * PRIME + ($activityControlJson == null ? 43 : $activityControlJson.hashCode());
        final Object $conversionControlType = this.getConversionControlType();
        result = result * PRIME + ($conversionControlType == null ? 43 : $conversionControlType.hashCode());
        final Object $newHeadTicketJson = this.getNewHeadTicketJson();
        result = result * PRIME + ($newHeadTicketJson == null ? 43 : $newHeadTicketJson.hashCode());
        final Object $updateIds = this.getUpdateIds();
        result = result * PRIME + ($updateIds == null ? 43 : $updateIds.hashCode());
        // The result depends on mutable fields, so an instance stored in a HashSet or used as a
        // HashMap key must not be changed through a setter while it is stored there.
        return result;
    }

    @Override
    public String toString() {
        // Lists all 22 fields in declaration order, read through the getters. A null field prints
        // as "null", and the JSON text fields appear in full, unescaped inside the parentheses.
        return "PositionRtbDto(id=" + this.getId() + ", positionId=" + this.getPositionId() + ", positionIds=" + this.getPositionIds() + ", targetType=" + this.getTargetType() + ", isUse=" + this.getIsUse() + ", isCopy=" + this.getIsCopy() + ", targetOneRtb=" + this.getTargetOneRtb() + ", targetTwoRtb=" + this.getTargetTwoRtb() + ", token=" + this.getToken() + ", customerId=" + this.getCustomerId() + ", sourceId=" + this.getSourceId() + ", headTicketJson=" + this.getHeadTicketJson() + ", helpTicketJson=" + this.getHelpTicketJson() + ", sourceType=" + this.getSourceType() + ", activityOne=" + this.getActivityOne() + ", activityTwo=" + this.getActivityTwo() + ", ratioControlJson=" + this.getRatioControlJson() + ", ticketControlJson=" + this.getTicketControlJson() + ", activityControlJson=" + this.getActivityControlJson() + ", conversionControlType=" + this.getConversionControlType() + ", newHeadTicketJson=" + this.getNewHeadTicketJson() + ", updateIds=" + this.getUpdateIds() + ")";
    }
}
