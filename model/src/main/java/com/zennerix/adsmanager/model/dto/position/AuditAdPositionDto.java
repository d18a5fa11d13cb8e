/*
 * Carries a batch review decision for ad positions: the ids to act on, the outcome state and, for
 * rejections, a free-text reason plus a string of reason ids.
 */
package com.zennerix.adsmanager.model.dto.position;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class AuditAdPositionDto {

    /**
     * Typed as a list of Long, so each id is a separate element here whatever the annotation text
     * says about separators.
     */
    @ApiModelProperty("审核的id，多个以逗号隔开")
    private List<Long> ids;

    @ApiModelProperty("拒绝原因")
    private String refuseReason;

    /**
     * Held as one String rather than a list like ids, so any splitting into separate reason ids
     * happens wherever this value is read.
     */
    @ApiModelProperty("拒绝原因ID列表")
    private String reviewRefuseIds;

    /**
     * No constraint annotation checks this field, so null or values other than 1 and 2 pass
     * through unchanged.
     */
    @ApiModelProperty("广告位状态：1通过,2拒绝")
    private Integer state;

    /**
     * Accessors are plain field reads and writes with no checks or copying.
     */
    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getReviewRefuseIds() {
        return reviewRefuseIds;
    }

    public void setReviewRefuseIds(String reviewRefuseIds) {
        this.reviewRefuseIds = reviewRefuseIds;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
