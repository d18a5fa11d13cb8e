/*
 * Carries one offline offer record as a mutable, serializable value object: its offer, app,
 * payment, tracking, traffic, material, targeting and policy data. Each of the 40 instance fields
 * has a getter that returns the stored reference and a setter that replaces it, with no
 * validation, defaulting or copying in between. equals, hashCode and toString read the same 40
 * fields through the getters, in declaration order, so the three stay in step. Two objects that
 * agree on every value compare equal and hash alike. The three material lists hold
 * OverseasGeneralMaterialVo elements, so equality of this object also depends on that type's
 * equals.
 */
package com.zennerix.adsmanager.model.vo.overseas;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 离线广告视图
 *
 */
public class OverseasOfflineAdvertVo implements Serializable {

    /**
     * id is compared in equals like every other field, so two records with identical offer data
     * but different ids are unequal. A null id matches only another null id.
     */
    private Long id;
    /**
     * Holds the same Date instance that was passed to setCreateTime. Date.equals compares
     * millisecond values, so two objects match on this field only when both times are the same
     * instant or both are null.
     */
    private Date createTime;
    /**
     * No code in this class updates modifiedTime when other setters run; it changes only through
     * setModifiedTime.
     */
    private Date modifiedTime;
    /**
     * 离线广告id
     */
    private String offerId;
    /**
     * 离线广告来源
     */
    private Integer offerSource;

    /**
     * 离线广告分类
     */
    private String offerCategory;

    /**
     * 离线广告状态
     */
    private Integer offerStatus;

    /**
     * 离线广告名称
     */
    private String offerName;

    /**
     * 离线广告描述
     */
    private String offerDesc;

    /**
     * 离线广告投放国家
     */
    private String offerCountry;

    /**
     * App名称
     */
    private String appName;

    /**
     * App包名
     */
    private String appPackageName;

    /**
     * App分类
     */
    private String appCategory;

    /**
     * App大小
     */
    private Integer appSize;

    /**
     * App评分
     */
    private String appRate;

    /**
     * App标签
     */
    private String appLabel;

    /**
     * App描述
     */
    private String appDesc;

    /**
     * 付费价格
     */
    private String payPrice;

    /**
     * 付费类型
     */
    private Integer payType;

    /**
     * 追踪链接
     */
    private String trackingLink;

    /**
     * 追踪链接参数
     */
    private String trackingLinkParameter;

    /**
     * 流量源
     */
    private String trafficSource;

    /**
     * 流量网络
     */
    private String trafficNetwork;

    /**
     * 流量排除
     */
    private String trafficExclude;

    /**
     * Icon素材
     */
    private List<OverseasGeneralMaterialVo> iconMaterial;

    /**
     * Image素材
     */
    private List<OverseasGeneralMaterialVo> imageMaterial;

    /**
     * Video素材
     */
    private List<OverseasGeneralMaterialVo> videoMaterial;

    /**
     * 目标平台
     */
    private String targetPlatform;

    /**
     * 目标设备
     */
    private String targetDevice;

    /**
     * 目标运营商
     */
    private String targetCarries;

    /**
     * 预览url
     */
    private String previewUrl;

    /**
     * 最低版本
     */
    private String minVersion;

    /**
     * 法律文档
     */
    private String legalDoc;

    /**
     * kpi
     */
    private String kpi;

    /**
     * 转化流程
     */
    private String conversionFlow;

    /**
     * 每日上限
     */
    private String dailyCap;

    /**
     * 追踪链接类型
     */
    private Integer linkType;

    /**
     * 黑名单
     */
    private String blacklist;

    /**
     * 白名单
     */
    private String whitelist;

    /**
     * 任务描述
     */
    private String taskDesc;

    /**
     * Fixed version number for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException. Writing an instance also writes
     * the three material lists, so serialization succeeds only if those list objects and their
     * elements are serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 返回id
     * @return id
     */
    public Long getId() {
        // Returns the field as stored. No constructor or initializer assigns it, so it stays null
        // until setId is called.
        return id;
    }

    /**
     * 返回createTime
     * @return createTime
     */
    public Date getCreateTime() {
        // Returns the mutable Date object held by this instance, not a copy, so calling setTime on
        // the result changes this object's createTime, and with it the equals outcome and the
        // hashCode.
        return createTime;
    }

    /**
     * 返回modifiedTime
     * @return modifiedTime
     */
    public Date getModifiedTime() {
        // Same sharing rule as getCreateTime: the caller receives the stored Date itself, and
        // changes to it show up in this object.
        return modifiedTime;
    }

    /**
     * 返回offerId
     * @return offerId
     */
    public String getOfferId() {
        // offerId is a String compared with String.equals, so matching is exact and
        // case-sensitive; "ABC" and "abc" make two otherwise identical records unequal.
        return offerId;
    }

    /**
     * 返回offerSource
     * @return offerSource
     */
    public Integer getOfferSource() {
        // offerSource is a boxed Integer and comes back as null when unset, not 0. Unboxing the
        // result into an int in that case throws NullPointerException.
        return offerSource;
    }

    /**
     * 返回offerCategory
     * @return offerCategory
     */
    public String getOfferCategory() {
        return offerCategory;
    }

    /**
     * 返回offerStatus
     * @return offerStatus
     */
    public Integer getOfferStatus() {
        // offerStatus follows the same boxed rule. Integer.equals compares numeric value, so two
        // separately boxed 7s are equal here even where == on them would be false.
        return offerStatus;
    }

    /**
     * 返回offerName
     * @return offerName
     */
    public String getOfferName() {
        return offerName;
    }

    /**
     * 返回offerDesc
     * @return offerDesc
     */
    public String getOfferDesc() {
        return offerDesc;
    }

    /**
     * 返回offerCountry
     * @return offerCountry
     */
    public String getOfferCountry() {
        return offerCountry;
    }

    /**
     * 返回appName
     * @return appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 返回appPackageName
     * @return appPackageName
     */
    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * 返回appCategory
     * @return appCategory
     */
    public String getAppCategory() {
        return appCategory;
    }

    /**
     * 返回appSize
     * @return appSize
     */
    public Integer getAppSize() {
        // appSize is held as an Integer, while appRate is held as text. The size is compared
        // numerically; the rate is not.
        return appSize;
    }

    /**
     * 返回appRate
     * @return appRate
     */
    public String getAppRate() {
        // appRate is compared as a string, not as a number, so "4.5" and "4.50" make two records
        // unequal and usually give them different hash codes.
        return appRate;
    }

    /**
     * 返回appLabel
     * @return appLabel
     */
    public String getAppLabel() {
        return appLabel;
    }

    /**
     * 返回appDesc
     * @return appDesc
     */
    public String getAppDesc() {
        return appDesc;
    }

    /**
     * 返回payPrice
     * @return payPrice
     */
    public String getPayPrice() {
        // payPrice is stored as text with no parsing or rounding, so "1" and "1.0" are different
        // values under equals, hashCode and toString.
        return payPrice;
    }

    /**
     * 返回payType
     * @return payType
     */
    public Integer getPayType() {
        // payType is a boxed Integer; no range or set of allowed values is checked anywhere in
        // this class.
        return payType;
    }

    /**
     * 返回trackingLink
     * @return trackingLink
     */
    public String getTrackingLink() {
        // trackingLink and trackingLinkParameter are kept as two separate strings. Nothing here
        // joins them, and each takes part in equality on its own.
        return trackingLink;
    }

    /**
     * 返回trackingLinkParameter
     * @return trackingLinkParameter
     */
    public String getTrackingLinkParameter() {
        return trackingLinkParameter;
    }

    /**
     * 返回trafficSource
     * @return trafficSource
     */
    public String getTrafficSource() {
        return trafficSource;
    }

    /**
     * 返回trafficNetwork
     * @return trafficNetwork
     */
    public String getTrafficNetwork() {
        return trafficNetwork;
    }

    /**
     * 返回trafficExclude
     * @return trafficExclude
     */
    public String getTrafficExclude() {
        return trafficExclude;
    }

    /**
     * 返回iconMaterial
     * @return iconMaterial
     */
    public List<OverseasGeneralMaterialVo> getIconMaterial() {
        // Returns the list object itself, not a copy. Adding or removing elements through the
        // result alters this object's equals and hashCode, and a null list is not equal to an
        // empty one.
        return iconMaterial;
    }

    /**
     * 返回imageMaterial
     * @return imageMaterial
     */
    public List<OverseasGeneralMaterialVo> getImageMaterial() {
        // Same sharing rule as the icon list. Order matters, because List.equals compares the
        // elements pairwise by position.
        return imageMaterial;
    }

    /**
     * 返回videoMaterial
     * @return videoMaterial
     */
    public List<OverseasGeneralMaterialVo> getVideoMaterial() {
        // Same sharing and ordering rules as the other two material lists.
        return videoMaterial;
    }

    /**
     * 返回targetPlatform
     * @return targetPlatform
     */
    public String getTargetPlatform() {
        return targetPlatform;
    }

    /**
     * 返回targetDevice
     * @return targetDevice
     */
    public String getTargetDevice() {
        return targetDevice;
    }

    /**
     * 返回targetCarries
     * @return targetCarries
     */
    public String getTargetCarries() {
        // targetCarries is an ordinary string field, returned as stored.
        return targetCarries;
    }

    /**
     * 返回previewUrl
     * @return previewUrl
     */
    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * 返回minVersion
     * @return minVersion
     */
    public String getMinVersion() {
        return minVersion;
    }

    /**
     * 返回legalDoc
     * @return legalDoc
     */
    public String getLegalDoc() {
        return legalDoc;
    }

    /**
     * 返回kpi
     * @return kpi
     */
    public String getKpi() {
        return kpi;
    }

    /**
     * 返回conversionFlow
     * @return conversionFlow
     */
    public String getConversionFlow() {
        return conversionFlow;
    }

    /**
     * 返回dailyCap
     * @return dailyCap
     */
    public String getDailyCap() {
        // dailyCap is held as text, so no numeric comparison or limit check happens in this class.
        return dailyCap;
    }

    /**
     * 返回linkType
     * @return linkType
     */
    public Integer getLinkType() {
        // linkType is a boxed Integer, returned as stored and null when unset.
        return linkType;
    }

    /**
     * 返回blacklist
     * @return blacklist
     */
    public String getBlacklist() {
        // blacklist and whitelist are independent strings; nothing here checks whether they
        // overlap or conflict.
        return blacklist;
    }

    /**
     * 返回whitelist
     * @return whitelist
     */
    public String getWhitelist() {
        return whitelist;
    }

    /**
     * 返回taskDesc
     * @return taskDesc
     */
    public String getTaskDesc() {
        // taskDesc is the last field compared in equals, the last one folded into hashCode and the
        // last one printed by toString.
        return taskDesc;
    }

    /**
     * Assigns the value without any check. Passing null clears the id, and a null id still takes
     * part in equals and hashCode.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Stores the caller's Date reference, so later changes the caller makes to that Date show
     * through getCreateTime and affect equality.
     */
    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setModifiedTime(final Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * Strings are stored unchanged, with no trimming or empty-to-null conversion, so " x" and "x"
     * remain distinct values under equals.
     */
    public void setOfferId(final String offerId) {
        this.offerId = offerId;
    }

    public void setOfferSource(final Integer offerSource) {
        this.offerSource = offerSource;
    }

    public void setOfferCategory(final String offerCategory) {
        this.offerCategory = offerCategory;
    }

    public void setOfferStatus(final Integer offerStatus) {
        this.offerStatus = offerStatus;
    }

    public void setOfferName(final String offerName) {
        this.offerName = offerName;
    }

    public void setOfferDesc(final String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public void setOfferCountry(final String offerCountry) {
        this.offerCountry = offerCountry;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(final String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppCategory(final String appCategory) {
        this.appCategory = appCategory;
    }

    /**
     * Accepts any Integer, including null, zero and negative values; no range is enforced.
     */
    public void setAppSize(final Integer appSize) {
        this.appSize = appSize;
    }

    public void setAppRate(final String appRate) {
        this.appRate = appRate;
    }

    public void setAppLabel(final String appLabel) {
        this.appLabel = appLabel;
    }

    public void setAppDesc(final String appDesc) {
        this.appDesc = appDesc;
    }

    public void setPayPrice(final String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayType(final Integer payType) {
        this.payType = payType;
    }

    public void setTrackingLink(final String trackingLink) {
        this.trackingLink = trackingLink;
    }

    public void setTrackingLinkParameter(final String trackingLinkParameter) {
        this.trackingLinkParameter = trackingLinkParameter;
    }

    public void setTrafficSource(final String trafficSource) {
        this.trafficSource = trafficSource;
    }

    public void setTrafficNetwork(final String trafficNetwork) {
        this.trafficNetwork = trafficNetwork;
    }

    public void setTrafficExclude(final String trafficExclude) {
        this.trafficExclude = trafficExclude;
    }

    /**
     * Stores the caller's list reference directly. If this object is held in a HashSet or used as
     * a HashMap key, changing the list afterwards changes hashCode, and the entry can no longer be
     * found by lookup.
     */
    public void setIconMaterial(final List<OverseasGeneralMaterialVo> iconMaterial) {
        this.iconMaterial = iconMaterial;
    }

    /**
     * Same reference-sharing rule as setIconMaterial applies to the image list.
     */
    public void setImageMaterial(final List<OverseasGeneralMaterialVo> imageMaterial) {
        this.imageMaterial = imageMaterial;
    }

    public void setVideoMaterial(final List<OverseasGeneralMaterialVo> videoMaterial) {
        this.videoMaterial = videoMaterial;
    }

    public void setTargetPlatform(final String targetPlatform) {
        this.targetPlatform = targetPlatform;
    }

    public void setTargetDevice(final String targetDevice) {
        this.targetDevice = targetDevice;
    }

    public void setTargetCarries(final String targetCarries) {
        this.targetCarries = targetCarries;
    }

    public void setPreviewUrl(final String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setMinVersion(final String minVersion) {
        this.minVersion = minVersion;
    }

    public void setLegalDoc(final String legalDoc) {
        this.legalDoc = legalDoc;
    }

    public void setKpi(final String kpi) {
        this.kpi = kpi;
    }

    public void setConversionFlow(final String conversionFlow) {
        this.conversionFlow = conversionFlow;
    }

    public void setDailyCap(final String dailyCap) {
        this.dailyCap = dailyCap;
    }

    /**
     * Accepts any Integer, including null; the value is not checked against a fixed set.
     */
    public void setLinkType(final Integer linkType) {
        this.linkType = linkType;
    }

    public void setBlacklist(final String blacklist) {
        this.blacklist = blacklist;
    }

    public void setWhitelist(final String whitelist) {
        this.whitelist = whitelist;
    }

    public void setTaskDesc(final String taskDesc) {
        this.taskDesc = taskDesc;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object always equals itself, so all 40 field comparisons are
        // skipped for that case.
        if (o == this) {
            return true;
        }
        // instanceof is false for null and for unrelated types, so equals(null) returns false
        // without throwing NullPointerException.
        if (!(o instanceof OverseasOfflineAdvertVo)) {
            return false;
        }
        final OverseasOfflineAdvertVo other = (OverseasOfflineAdvertVo) o;
        // Asks the other object whether it accepts this one as a peer. A subclass that overrides
        // canEqual to demand its own type refuses comparison with a base instance, so a.equals(b)
        // and b.equals(a) agree.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisId = getId();
        final Object otherId = other.getId();
        // Null-safe pattern repeated for every field: when this value is null the other must also
        // be null, otherwise this value's equals decides. The first mismatch returns false, and
        // the remaining fields are not read.
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        final Object thisCreateTime = getCreateTime();
        final Object otherCreateTime = other.getCreateTime();
        // Example: this createTime null and the other's set to any Date makes the null branch test
        // otherCreateTime != null, which is true, so equals returns false.
        if (thisCreateTime == null ? otherCreateTime != null : !thisCreateTime.equals(otherCreateTime)) {
            return false;
        }
        final Object thisModifiedTime = getModifiedTime();
        final Object otherModifiedTime = other.getModifiedTime();
        if (thisModifiedTime == null ? otherModifiedTime != null : !thisModifiedTime.equals(otherModifiedTime)) {
            return false;
        }
        final Object thisOfferId = getOfferId();
        final Object otherOfferId = other.getOfferId();
        if (thisOfferId == null ? otherOfferId != null : !thisOfferId.equals(otherOfferId)) {
            return false;
        }
        final Object thisOfferSource = getOfferSource();
        final Object otherOfferSource = other.getOfferSource();
        if (thisOfferSource == null ? otherOfferSource != null : !thisOfferSource.equals(otherOfferSource)) {
            return false;
        }
        final Object thisOfferCategory = getOfferCategory();
        final Object otherOfferCategory = other.getOfferCategory();
        if (thisOfferCategory == null ? otherOfferCategory != null : !thisOfferCategory.equals(otherOfferCategory)) {
            return false;
        }
        final Object thisOfferStatus = getOfferStatus();
        final Object otherOfferStatus = other.getOfferStatus();
        if (thisOfferStatus == null ? otherOfferStatus != null : !thisOfferStatus.equals(otherOfferStatus)) {
            return false;
        }
        final Object thisOfferName = getOfferName();
        final Object otherOfferName = other.getOfferName();
        if (thisOfferName == null ? otherOfferName != null : !thisOfferName.equals(otherOfferName)) {
            return false;
        }
        final Object thisOfferDesc = getOfferDesc();
        final Object otherOfferDesc = other.getOfferDesc();
        if (thisOfferDesc == null ? otherOfferDesc != null : !thisOfferDesc.equals(otherOfferDesc)) {
            return false;
        }
        final Object thisOfferCountry = getOfferCountry();
        final Object otherOfferCountry = other.getOfferCountry();
        if (thisOfferCountry == null ? otherOfferCountry != null : !thisOfferCountry.equals(otherOfferCountry)) {
            return false;
        }
        final Object thisAppName = getAppName();
        final Object otherAppName = other.getAppName();
        if (thisAppName == null ? otherAppName != null : !thisAppName.equals(otherAppName)) {
            return false;
        }
        final Object thisAppPackageName = getAppPackageName();
        final Object otherAppPackageName = other.getAppPackageName();
        if (thisAppPackageName == null ? otherAppPackageName != null : !thisAppPackageName.equals(otherAppPackageName)) {
            return false;
        }
        final Object thisAppCategory = getAppCategory();
        final Object otherAppCategory = other.getAppCategory();
        if (thisAppCategory == null ? otherAppCategory != null : !thisAppCategory.equals(otherAppCategory)) {
            return false;
        }
        final Object thisAppSize = getAppSize();
        final Object otherAppSize = other.getAppSize();
        // Integer.equals here means a null appSize differs from an appSize of 0.
        if (thisAppSize == null ? otherAppSize != null : !thisAppSize.equals(otherAppSize)) {
            return false;
        }
        final Object thisAppRate = getAppRate();
        final Object otherAppRate = other.getAppRate();
        if (thisAppRate == null ? otherAppRate != null : !thisAppRate.equals(otherAppRate)) {
            return false;
        }
        final Object thisAppLabel = getAppLabel();
        final Object otherAppLabel = other.getAppLabel();
        if (thisAppLabel == null ? otherAppLabel != null : !thisAppLabel.equals(otherAppLabel)) {
            return false;
        }
        final Object thisAppDesc = getAppDesc();
        final Object otherAppDesc = other.getAppDesc();
        if (thisAppDesc == null ? otherAppDesc != null : !thisAppDesc.equals(otherAppDesc)) {
            return false;
        }
        final Object thisPayPrice = getPayPrice();
        final Object otherPayPrice = other.getPayPrice();
        if (thisPayPrice == null ? otherPayPrice != null : !thisPayPrice.equals(otherPayPrice)) {
            return false;
        }
        final Object thisPayType = getPayType();
        final Object otherPayType = other.getPayType();
        if (thisPayType == null ? otherPayType != null : !thisPayType.equals(otherPayType)) {
            return false;
        }
        final Object thisTrackingLink = getTrackingLink();
        final Object otherTrackingLink = other.getTrackingLink();
        if (thisTrackingLink == null ? otherTrackingLink != null : !thisTrackingLink.equals(otherTrackingLink)) {
            return false;
        }
        final Object thisTrackingLinkParameter = getTrackingLinkParameter();
        final Object otherTrackingLinkParameter = other.getTrackingLinkParameter();
        if (thisTrackingLinkParameter == null ? otherTrackingLinkParameter != null : !thisTrackingLinkParameter.equals(otherTrackingLinkParameter)) {
            return false;
        }
        final Object thisTrafficSource = getTrafficSource();
        final Object otherTrafficSource = other.getTrafficSource();
        if (thisTrafficSource == null ? otherTrafficSource != null : !thisTrafficSource.equals(otherTrafficSource)) {
            return false;
        }
        final Object thisTrafficNetwork = getTrafficNetwork();
        final Object otherTrafficNetwork = other.getTrafficNetwork();
        if (thisTrafficNetwork == null ? otherTrafficNetwork != null : !thisTrafficNetwork.equals(otherTrafficNetwork)) {
            return false;
        }
        final Object thisTrafficExclude = getTrafficExclude();
        final Object otherTrafficExclude = other.getTrafficExclude();
        if (thisTrafficExclude == null ? otherTrafficExclude != null : !thisTrafficExclude.equals(otherTrafficExclude)) {
            return false;
        }
        final Object thisIconMaterial = getIconMaterial();
        final Object otherIconMaterial = other.getIconMaterial();
        // List.equals requires the same size and equal elements at each index, so [a, b] and [b,
        // a] differ. Element equality is decided by OverseasGeneralMaterialVo.equals.
        if (thisIconMaterial == null ? otherIconMaterial != null : !thisIconMaterial.equals(otherIconMaterial)) {
            return false;
        }
        final Object thisImageMaterial = getImageMaterial();
        final Object otherImageMaterial = other.getImageMaterial();
        if (thisImageMaterial == null ? otherImageMaterial != null : !thisImageMaterial.equals(otherImageMaterial)) {
            return false;
        }
        final Object thisVideoMaterial = getVideoMaterial();
        final Object otherVideoMaterial = other.getVideoMaterial();
        if (thisVideoMaterial == null ? otherVideoMaterial != null : !thisVideoMaterial.equals(otherVideoMaterial)) {
            return false;
        }
        final Object thisTargetPlatform = getTargetPlatform();
        final Object otherTargetPlatform = other.getTargetPlatform();
        if (thisTargetPlatform == null ? otherTargetPlatform != null : !thisTargetPlatform.equals(otherTargetPlatform)) {
            return false;
        }
        final Object thisTargetDevice = getTargetDevice();
        final Object otherTargetDevice = other.getTargetDevice();
        if (thisTargetDevice == null ? otherTargetDevice != null : !thisTargetDevice.equals(otherTargetDevice)) {
            return false;
        }
        final Object thisTargetCarries = getTargetCarries();
        final Object otherTargetCarries = other.getTargetCarries();
        if (thisTargetCarries == null ? otherTargetCarries != null : !thisTargetCarries.equals(otherTargetCarries)) {
            return false;
        }
        final Object thisPreviewUrl = getPreviewUrl();
        final Object otherPreviewUrl = other.getPreviewUrl();
        if (thisPreviewUrl == null ? otherPreviewUrl != null : !thisPreviewUrl.equals(otherPreviewUrl)) {
            return false;
        }
        final Object thisMinVersion = getMinVersion();
        final Object otherMinVersion = other.getMinVersion();
        if (thisMinVersion == null ? otherMinVersion != null : !thisMinVersion.equals(otherMinVersion)) {
            return false;
        }
        final Object thisLegalDoc = getLegalDoc();
        final Object otherLegalDoc = other.getLegalDoc();
        if (thisLegalDoc == null ? otherLegalDoc != null : !thisLegalDoc.equals(otherLegalDoc)) {
            return false;
        }
        final Object thisKpi = getKpi();
        final Object otherKpi = other.getKpi();
        if (thisKpi == null ? otherKpi != null : !thisKpi.equals(otherKpi)) {
            return false;
        }
        final Object thisConversionFlow = getConversionFlow();
        final Object otherConversionFlow = other.getConversionFlow();
        if (thisConversionFlow == null ? otherConversionFlow != null : !thisConversionFlow.equals(otherConversionFlow)) {
            return false;
        }
        final Object thisDailyCap = getDailyCap();
        final Object otherDailyCap = other.getDailyCap();
        if (thisDailyCap == null ? otherDailyCap != null : !thisDailyCap.equals(otherDailyCap)) {
            return false;
        }
        final Object thisLinkType = getLinkType();
        final Object otherLinkType = other.getLinkType();
        if (thisLinkType == null ? otherLinkType != null : !thisLinkType.equals(otherLinkType)) {
            return false;
        }
        final Object thisBlacklist = getBlacklist();
        final Object otherBlacklist = other.getBlacklist();
        if (thisBlacklist == null ? otherBlacklist != null : !thisBlacklist.equals(otherBlacklist)) {
            return false;
        }
        final Object thisWhitelist = getWhitelist();
        final Object otherWhitelist = other.getWhitelist();
        if (thisWhitelist == null ? otherWhitelist != null : !thisWhitelist.equals(otherWhitelist)) {
            return false;
        }
        final Object thisTaskDesc = getTaskDesc();
        final Object otherTaskDesc = other.getTaskDesc();
        if (thisTaskDesc == null ? otherTaskDesc != null : !thisTaskDesc.equals(otherTaskDesc)) {
            return false;
        }
        // Reached only after all 40 fields have matched.
        return true;
    }

    /**
     * Returns true for this class and every subclass. It is protected so a subclass can narrow it,
     * and equals calls it on the other object to keep comparison symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OverseasOfflineAdvertVo;
    }

    @Override
    public int hashCode() {
        // 59 is the multiplier and 43 the fixed contribution of a null field. Changing either
        // changes every hash value but keeps hashCode consistent with equals, as long as every
        // compared field is still folded in.
        final int PRIME = 59;
        // Each field is folded in as result * 59 + fieldHash. With every field null, the first
        // step gives 1 * 59 + 43 = 102 and the second gives 102 * 59 + 43 = 6061, continuing
        // through all 40 fields.
        int result = 1;
        final Object id = getId();
        // int arithmetic wraps silently on overflow, which happens within a few dozen
        // multiplications by 59; the wrapped value is still deterministic for the same field
        // values.
        result = result * PRIME + (id == null ? 43 : id.hashCode());
        final Object createTime = getCreateTime();
        result = result * PRIME + (createTime == null ? 43 : createTime.hashCode());
        final Object modifiedTime = getModifiedTime();
        result = result * PRIME + (modifiedTime == null ? 43 : modifiedTime.hashCode());
        final Object offerId = getOfferId();
        // String.hashCode depends only on the characters, so equal offerId texts always contribute
        // the same amount here.
        result = result * PRIME + (offerId == null ? 43 : offerId.hashCode());
        final Object offerSource = getOfferSource();
        result = result * PRIME + (offerSource == null ? 43 : offerSource.hashCode());
        final Object offerCategory = getOfferCategory();
        result = result * PRIME + (offerCategory == null ? 43 : offerCategory.hashCode());
        final Object offerStatus = getOfferStatus();
        result = result * PRIME + (offerStatus == null ? 43 : offerStatus.hashCode());
        final Object offerName = getOfferName();
        result = result * PRIME + (offerName == null ? 43 : offerName.hashCode());
        final Object offerDesc = getOfferDesc();
        result = result * PRIME + (offerDesc == null ? 43 : offerDesc.hashCode());
        final Object offerCountry = getOfferCountry();
        result = result * PRIME + (offerCountry == null ? 43 : offerCountry.hashCode());
        final Object appName = getAppName();
        result = result * PRIME + (appName == null ? 43 : appName.hashCode());
        final Object appPackageName = getAppPackageName();
        result = result * PRIME + (appPackageName == null ? 43 : appPackageName.hashCode());
        final Object appCategory = getAppCategory();
        result = result * PRIME + (appCategory == null ? 43 : appCategory.hashCode());
        final Object appSize = getAppSize();
        result = result * PRIME + (appSize == null ? 43 : appSize.hashCode());
        final Object appRate = getAppRate();
        result = result * PRIME + (appRate == null ? 43 : appRate.hashCode());
        final Object appLabel = getAppLabel();
        result = result * PRIME + (appLabel == null ? 43 : appLabel.hashCode());
        final Object appDesc = getAppDesc();
        result = result * PRIME + (appDesc == null ? 43 : appDesc.hashCode());
        final Object payPrice = getPayPrice();
        result = result * PRIME + (payPrice == null ? 43 : payPrice.hashCode());
        final Object payType = getPayType();
        result = result * PRIME + (payType == null ? 43 : payType.hashCode());
        final Object trackingLink = getTrackingLink();
        result = result * PRIME + (trackingLink == null ? 43 : trackingLink.hashCode());
        final Object trackingLinkParameter = getTrackingLinkParameter();
        result = result * PRIME + (trackingLinkParameter == null ? 43 : trackingLinkParameter.hashCode());
        final Object trafficSource = getTrafficSource();
        result = result * PRIME + (trafficSource == null ? 43 : trafficSource.hashCode());
        final Object trafficNetwork = getTrafficNetwork();
        result = result * PRIME + (trafficNetwork == null ? 43 : trafficNetwork.hashCode());
        final Object trafficExclude = getTrafficExclude();
        result = result * PRIME + (trafficExclude == null ? 43 : trafficExclude.hashCode());
        final Object iconMaterial = getIconMaterial();
        // List.hashCode combines the element hashes in order, so the contents of the list matter
        // and not its identity, and reordering materials usually changes the result.
        result = result * PRIME + (iconMaterial == null ? 43 : iconMaterial.hashCode());
        final Object imageMaterial = getImageMaterial();
        result = result * PRIME + (imageMaterial == null ? 43 : imageMaterial.hashCode());
        final Object videoMaterial = getVideoMaterial();
        result = result * PRIME + (videoMaterial == null ? 43 : videoMaterial.hashCode());
        final Object targetPlatform = getTargetPlatform();
        result = result * PRIME + (targetPlatform == null ? 43 : targetPlatform.hashCode());
        final Object targetDevice = getTargetDevice();
        result = result * PRIME + (targetDevice == null ? 43 : targetDevice.hashCode());
        final Object targetCarries = getTargetCarries();
        result = result * PRIME + (targetCarries == null ? 43 : targetCarries.hashCode());
        final Object previewUrl = getPreviewUrl();
        result = result * PRIME + (previewUrl == null ? 43 : previewUrl.hashCode());
        final Object minVersion = getMinVersion();
        result = result * PRIME + (minVersion == null ? 43 : minVersion.hashCode());
        final Object legalDoc = getLegalDoc();
        result = result * PRIME + (legalDoc == null ? 43 : legalDoc.hashCode());
        final Object kpi = getKpi();
        result = result * PRIME + (kpi == null ? 43 : kpi.hashCode());
        final Object conversionFlow = getConversionFlow();
        result = result * PRIME + (conversionFlow == null ? 43 : conversionFlow.hashCode());
        final Object dailyCap = getDailyCap();
        result = result * PRIME + (dailyCap == null ? 43 : dailyCap.hashCode());
        final Object linkType = getLinkType();
        result = result * PRIME + (linkType == null ? 43 : linkType.hashCode());
        final Object blacklist = getBlacklist();
        result = result * PRIME + (blacklist == null ? 43 : blacklist.hashCode());
        final Object whitelist = getWhitelist();
        result = result * PRIME + (whitelist == null ? 43 : whitelist.hashCode());
        final Object taskDesc = getTaskDesc();
        result = result * PRIME + (taskDesc == null ? 43 : taskDesc.hashCode());
        // Every field compared in equals is folded in here, so equal objects always produce equal
        // hash codes. Unequal objects may still collide.
        return result;
    }

    @Override
    public String toString() {
        // Builds "OverseasOfflineAdvertVo(id=…, …)" with fields in declaration order. String
        // concatenation renders null as the text null, so an unset offerName prints as
        // offerName=null. Dates print through Date.toString, which uses the JVM default time zone,
        // and each material list prints through its own toString.
        return "OverseasOfflineAdvertVo(" +
                "id=" + getId() +
                ", createTime=" + getCreateTime() +
                ", modifiedTime=" + getModifiedTime() +
                ", offerId=" + getOfferId() +
                ", offerSource=" + getOfferSource() +
                ", offerCategory=" + getOfferCategory() +
                ", offerStatus=" + getOfferStatus() +
                ", offerName=" + getOfferName() +
                ", offerDesc=" + getOfferDesc() +
                ", offerCountry=" + getOfferCountry() +
                ", appName=" + getAppName() +
                ", appPackageName=" + getAppPackageName() +
                ", appCategory=" + getAppCategory() +
                ", appSize=" + getAppSize() +
                ", appRate=" + getAppRate() +
                ", appLabel=" + getAppLabel() +
                ", appDesc=" + getAppDesc() +
                ", payPrice=" + getPayPrice() +
                ", payType=" + getPayType() +
                ", trackingLink=" + getTrackingLink() +
                ", trackingLinkParameter=" + getTrackingLinkParameter() +
                ", trafficSource=" + getTrafficSource() +
                ", trafficNetwork=" + getTrafficNetwork() +
                ", trafficExclude=" + getTrafficExclude() +
                ", iconMaterial=" + getIconMaterial() +
                ", imageMaterial=" + getImageMaterial() +
                ", videoMaterial=" + getVideoMaterial() +
                ", targetPlatform=" + getTargetPlatform() +
                ", targetDevice=" + getTargetDevice() +
                ", targetCarries=" + getTargetCarries() +
                ", previewUrl=" + getPreviewUrl() +
                ", minVersion=" + getMinVersion() +
                ", legalDoc=" + getLegalDoc() +
                ", kpi=" + getKpi() +
                ", conversionFlow=" + getConversionFlow() +
                ", dailyCap=" + getDailyCap() +
                ", linkType=" + getLinkType() +
                ", blacklist=" + getBlacklist() +
                ", whitelist=" + getWhitelist() +
                ", taskDesc=" + getTaskDesc() +
                ")";
    }
}
