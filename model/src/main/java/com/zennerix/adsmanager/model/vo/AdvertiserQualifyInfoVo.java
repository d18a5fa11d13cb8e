/*
 * Serializable carrier for one advertiser qualification record and its audit outcome, with
 * hand-written getters and setters and no other logic. Each setter stores the given value or list
 * reference as it is, and each getter hands it back unchanged. No field is validated, defaulted or
 * copied.
 */
package com.zennerix.adsmanager.model.vo;

import com.zennerix.adsmanager.model.ro.QualifyContentRo;

import java.io.Serializable;
import java.util.List;

public class AdvertiserQualifyInfoVo implements Serializable {

    /**
     * Fixed version ID; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4776841940317988571L;
    /**
     * Integer id, unlike the Long advertiserId below; the accessors keep each type, so callers
     * convert when comparing the two.
     */
    private Integer qualifyId;
    private Long advertiserId;
    private String advertiserName;
    private String advertiserTypeStr;
    //资质内容
    private String content;
    //图片列表
    private List<String> imgList;
    //拒绝理由
    private String refuseReason;
    //审核状态
    private Integer auditStatus;
    /**
     * Separate from imgList; no accessor derives one from the other, so a caller that reads both
     * must set both.
     */
    private String imgStr;

    private String remark;
    private Integer qualifyName;
    private String refuseRemark;
    /**
     * 页面返回
     */
    private String qualifyContent;

    /**
     * Returns whatever was last set, or null until then; it is independent of content.
     */
    public String getQualifyContent() {
        return qualifyContent;
    }

    public void setQualifyContent(String qualifyContent) {
        this.qualifyContent = qualifyContent;
    }

    /**
     * 处理后展示用的实体
     */
    private List<QualifyContentRo> qualifyContentRoList;

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<QualifyContentRo> getQualifyContentRoList() {
        return qualifyContentRoList;
    }

    public void setQualifyContentRoList(List<QualifyContentRo> qualifyContentRoList) {
        this.qualifyContentRoList = qualifyContentRoList;
    }

    public String getRefuseRemark() {
        return refuseRemark;
    }

    public void setRefuseRemark(String refuseRemark) {
        this.refuseRemark = refuseRemark;
    }

    public Integer getQualifyId() {
        return qualifyId;
    }

    public void setQualifyId(Integer qualifyId) {
        this.qualifyId = qualifyId;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserTypeStr() {
        return advertiserTypeStr;
    }

    public void setAdvertiserTypeStr(String advertiserTypeStr) {
        this.advertiserTypeStr = advertiserTypeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list change this object's
     * images.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getQualifyName() {
        return qualifyName;
    }

    public void setQualifyName(Integer qualifyName) {
        this.qualifyName = qualifyName;
    }

    public Long getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(Long advertiserId) {
        this.advertiserId = advertiserId;
    }
}
